/*
 * Builds a Swing form for graph size, key pool size, key ring size and repetitions. On the button
 * press it builds that many FullVisibleNetwork instances and records getMaximalCliqueSize from
 * each one. The samples are summarised as a mean, a standard deviation and a 99% confidence
 * half-width. These are then compared with a random-graph estimate derived from Basic_Prob_Calc,
 * and everything is written to the shared AdvancedSimulationPanel result area, which printParams
 * clears first.
 */
package GUI.AdvancedSimulationTab;

import Calc.Basic_Prob_Calc;

import SelviVel.FullVisibleNetwork;

import Util.Presentation;
import Util.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class MaximalCliquePanel extends JPanel {
    private JComboBox jcb_GraphSize;
    private JComboBox jcb_KeyPoolSize;
    private JComboBox jcb_KeyRingSize;
    private JComboBox jcb_Rep;

    private JButton jb_Simulate;

    /**
     * Shared by all instances; each repetition overwrites it, so the previous network becomes
     * unreachable before System.gc().
     */
    private static FullVisibleNetwork fNW;

    public MaximalCliquePanel() {
        init();

        setLayout(new BorderLayout());
        add(getMainPanel(), BorderLayout.PAGE_START);
    }

    private JPanel getMainPanel() {
        JPanel ret = new JPanel(new SpringLayout());

        ret.add(new JLabel("Graph size (n)"));
        ret.add(jcb_GraphSize);
        ret.add(new JLabel("Key pool size (N)"));
        ret.add(jcb_KeyPoolSize);
        ret.add(new JLabel("Key ring size (m)"));
        ret.add(jcb_KeyRingSize);        
        ret.add(new JLabel("Number of repetitions"));
        ret.add(jcb_Rep);
        ret.add(jb_Simulate);
        ret.add(new JLabel(""));

        // The ten components fill 5 rows by 2 columns; the empty label pads the button's row.
        SpringUtilities.makeCompactGrid(ret,
                                        5, 2, //rows, cols
                                        5, 5, //initX, initY
                                        5, 5);//xPad, yPad

        return ret;
    }

    private void init() {
        jcb_GraphSize = new JComboBox();
        jcb_GraphSize.setEditable(true);
        jcb_GraphSize.addItem("100");
        jcb_GraphSize.addItem("500");
        jcb_GraphSize.addItem("1000");
        jcb_GraphSize.addItem("5000");
        jcb_GraphSize.addItem("1000");
        jcb_GraphSize.addItem("5000");
        jcb_GraphSize.setSelectedIndex(2);

        jcb_KeyPoolSize = new JComboBox();
        jcb_KeyPoolSize.setEditable(true);
        jcb_KeyPoolSize.addItem("100");
        jcb_KeyPoolSize.addItem("500");    
        jcb_KeyPoolSize.addItem("1000");
        jcb_KeyPoolSize.addItem("5000");
        jcb_KeyPoolSize.addItem("1000");
        jcb_KeyPoolSize.addItem("5000");
        jcb_KeyPoolSize.addItem("10000");
        jcb_KeyPoolSize.addItem("50000");
        jcb_KeyPoolSize.addItem("100000");        
        jcb_KeyPoolSize.setSelectedIndex(8);

        jcb_KeyRingSize = new JComboBox();
        jcb_KeyRingSize.setEditable(true);
        jcb_KeyRingSize.addItem("10");
        jcb_KeyRingSize.addItem("20");
        jcb_KeyRingSize.addItem("30");
        jcb_KeyRingSize.addItem("40");
        jcb_KeyRingSize.addItem("50");
        jcb_KeyRingSize.addItem("60");
        jcb_KeyRingSize.addItem("70");
        jcb_KeyRingSize.addItem("80");
        jcb_KeyRingSize.addItem("90");
        jcb_KeyRingSize.addItem("100");
        jcb_KeyRingSize.setSelectedIndex(2);

        jcb_Rep = new JComboBox();
        jcb_Rep.setEditable(true);
        jcb_Rep.addItem("1");
        jcb_Rep.addItem("10");
        jcb_Rep.addItem("100");
        jcb_Rep.addItem("1000");
        // No explicit selection is made here; DefaultComboBoxModel selects the first item added,
        // so repetitions default to 1.
        jcb_Rep.addItem("10000");

        jb_Simulate = new JButton("Find maximal clique size");
        jb_Simulate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                detMaximalCliqueSize();
            }
        });        
    }

    private void printParams(int n, int N, int m, int rep) {
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Graph size (n)               : " + n + "\n");
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("Key pool size (N)            : " + N + "\n");
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("Key ring size (m)            : " + m + "\n");
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("Number of repetitions        : " + rep + "\n");        
    }

    /**
     * Computes the population standard deviation, dividing the squared deviations by the count
     * rather than the count minus one. The half-width uses 2.58, the two-sided normal quantile for
     * 99%. Example {4, 5, 6}: the mean is 5, the variance 2/3, the deviation about 0.8165, and the
     * half-width 2.58 * 0.8165 / sqrt(3), about 1.216. With a single sample, both the deviation
     * and the half-width are 0.
     */
    private void reportMaximalCliqueSize(int[] mls) {
        double sum_mls = 0;
        for (int i=0; i<mls.length; i++) sum_mls += mls[i];
        double mean_mls = sum_mls/mls.length;
        double tmp = 0;
        for (int i=0; i<mls.length; i++) tmp += Math.pow(mls[i]-mean_mls, 2);
        tmp /= mls.length;
        double stdDev = Math.sqrt(tmp);
        double interval = 2.58 * stdDev / Math.sqrt(mls.length);
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("\nMean of maximal clique size    : " + (mean_mls) + "\n");
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("Std Dev of maximal clique size : " + Presentation.format(stdDev, 6) + "\n");

        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("For the 99% confidence level, the true maximal\n");
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("clique size falls within " + Presentation.format(interval, 6) + " from " + mean_mls + ".\n");        
    }

    private void detMaximalCliqueSize() {
        int n = Presentation.getInt(jcb_GraphSize.getSelectedItem().toString());
        if (n<1) { AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Invalid graph size!"); return; }

        int N = Presentation.getInt(jcb_KeyPoolSize.getSelectedItem().toString());
        if (N<1) { AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Invalid key pool size!"); return; }

        int m = Presentation.getInt(jcb_KeyRingSize.getSelectedItem().toString());
        // The key ring size may not exceed the pool size N.
        if (m<1 || m>N) { AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Invalid key ring size!"); return; }

        int rep = Presentation.getInt(jcb_Rep.getSelectedItem().toString());
        if (rep<1) { AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Invalid number of repetitions!"); return; }

        printParams(n, N, m, rep);

        try {
            long start = (new Date()).getTime();

            // One slot per repetition. rep is at least 1 here, so the mean in
            // reportMaximalCliqueSize never divides by zero.
            int mls[] = new int[rep];
            for (int i = 0; i < rep; i++) {
                fNW = new FullVisibleNetwork(n, N, m);
                mls[i] = fNW.getMaximalCliqueSize();
                System.gc();
            }
            reportMaximalCliqueSize(mls);

            // The returned probability serves as p in 2 ln n / ln(1/p), the usual clique-number
            // estimate for a random graph with edge probability p. For n = 1000 and p = 0.5 this
            // is 2 * 6.908 / 0.693, about 19.93. Because it is computed inside the timed block, it
            // counts toward the reported running time.
            double p = Basic_Prob_Calc.prob_2_Rings_Share_At_Least(N, m, 1);
            double expectedMLS = 2*Math.log(n) / Math.log(1/p);
            AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("\nEstimate of maximal clique size based on\n" +
                    "random graph theory is " + Presentation.format(expectedMLS, 6) + ".\n");

            long timeUsed = (new Date()).getTime() - start;
            AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("\n\nRunning time: " + Presentation.msToString(timeUsed));
        } catch (Error e) {
            // An OutOfMemoryError gets a short message; any other Error is shown through its
            // toString.
            JOptionPane.showMessageDialog(null, e instanceof OutOfMemoryError ? "Out of memory" : e.toString());
        }
    }
}
