/*
 * Builds the advanced simulation view. A tab strip of four parameter panels sits at the top, and
 * one shared, scrollable, monospaced results area fills the rest.
 */
package GUI.AdvancedSimulationTab;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class AdvancedSimulationPanel extends JPanel {

    /**
     * Static so a sub-panel can append results without holding a reference to this panel. Each new
     * instance replaces it, so the area built last is the one written to.
     */
    public static JTextArea jtaAdvancedSimulationResults;


    public AdvancedSimulationPanel() {
        super(new BorderLayout(5, 5));
        add(getTabbedPane(), BorderLayout.PAGE_START);

        // The tabs are built before this line, so their constructors must not touch the results
        // area yet.
        jtaAdvancedSimulationResults = new JTextArea();
        jtaAdvancedSimulationResults.setFont(new Font("Courier", Font.PLAIN, 12));
        add(new JScrollPane(jtaAdvancedSimulationResults), BorderLayout.CENTER);
    }

    private JTabbedPane getTabbedPane() {
        JTabbedPane tp = new JTabbedPane();
        tp.add("Connectivity", new ConnectivityPanel());
        tp.add("Find Key Ring Size", new FindKeyRingSizePanel());
        tp.add("Clique Counter", new CliqueCounterPanel());
        tp.add("Maximal Clique", new MaximalCliquePanel());
        return tp;
    }
}
