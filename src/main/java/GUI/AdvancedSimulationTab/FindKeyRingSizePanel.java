/*
 * Builds a Swing form that reads a graph size, a key pool size, an interval of key ring sizes, a
 * repetition count, a target connectivity and a connectivity type. It then binary-searches the
 * interval for a key ring size m that meets the target. Each probe builds rep FullVisibleNetwork
 * instances from (n, N, m) and counts those that fail the chosen connectivity check; too many
 * failures raise the lower bound, otherwise the upper bound drops. Validation messages and
 * progress go to the shared text area AdvancedSimulationPanel.jtaAdvancedSimulationResults, which
 * each run clears first. The constructor must call init before building the layout, because the
 * panel builders add the components that init creates.
 */
package GUI.AdvancedSimulationTab;

import SelviVel.FullVisibleNetwork;

import GUI.NoteDialog.ConnectivityNote;
import GUI.NoteDialog.FindKeyRingSizeNote;

import Util.Constants;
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
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class FindKeyRingSizePanel extends JPanel {
    private JComboBox jcb_GraphSize;
    private JComboBox jcb_KeyPoolSize;
    private JComboBox jcb_Connectivity;
    private JComboBox jcb_ConnectivityType;
    private JComboBox jcb_NumOfCNodes;    
    private JComboBox jcb_Rep;

    private JTextField jtf_KeyRingSize1;
    private JTextField jtf_KeyRingSize2;
    private JButton jb_Simulate;

    /**
     * Label for x; it stays hidden, together with its combo box, until a connectivity type other
     * than the first is chosen.
     */
    private JLabel jcl_cNodes;

    /**
     * Static, so every instance of the panel shares one reference. Each repetition replaces it,
     * leaving the previous network unreachable before System.gc() runs.
     */
    private static FullVisibleNetwork fNW;

    public FindKeyRingSizePanel() {
        // Must come first: getMainPanel adds the fields that init assigns, and Container.add
        // throws a NullPointerException for a null component.
        init();
        setLayout(new BorderLayout());
        add(getMainPanel(), BorderLayout.PAGE_START);
    }

    private JPanel getMainPanel() {
        JPanel ret = new JPanel(new SpringLayout());

        ret.add(getParameterSetupPanel());

        SpringUtilities.makeCompactGrid(ret,
                                        1, 1,        //rows, cols
                                        0,  0, //initX, initY
                                        0,  0);//xPad, yPad

        return ret;
    }

    private JPanel getParameterSetupPanel() {
        JPanel ret = new JPanel(new SpringLayout());

        ret.add(new JLabel("Graph size (n)"));
        ret.add(jcb_GraphSize);
        ret.add(new JLabel("Key pool size (N)"));
        ret.add(jcb_KeyPoolSize);
        ret.add(new JLabel("Interval of key ring size"));
        ret.add(getPanelContainingLowerBoundOfKeyRingSize());
        ret.add(new JLabel(""));
        ret.add(getPanelContainingUpperBoundOfKeyRingSize());
        ret.add(new JLabel("Number of repetitions"));
        ret.add(jcb_Rep);
        ret.add(new JLabel("Desired connectivity (c)"));
        ret.add(jcb_Connectivity);
        ret.add(new JLabel("Connectivity of interest"));
        ret.add(getPanelContainingConnectivityType());
        ret.add(jcl_cNodes);
        ret.add(jcb_NumOfCNodes);
        ret.add(getPanelContainingCalcButton());
        ret.add(new JLabel(""));

        // The eighteen components above are added in row order, a label and then its control, so
        // they fill exactly the 9 rows by 2 columns given here. Empty labels take the cells beside
        // the upper bound and the button. Adding or removing a row means changing this row count
        // as well.
        SpringUtilities.makeCompactGrid(ret,
                                        9, 2, //rows, cols
                                        5, 5, //initX, initY
                                        5, 5);//xPad, yPad

        return ret;
    }

    private JPanel getPanelContainingLowerBoundOfKeyRingSize() {
        JPanel ret = new JPanel(new BorderLayout());
        ret.add(new JLabel("Lower bound  "), BorderLayout.LINE_START);
        ret.add(jtf_KeyRingSize1, BorderLayout.CENTER);

        return ret;
    }

    private JPanel getPanelContainingUpperBoundOfKeyRingSize() {
        JPanel ret = new JPanel(new BorderLayout());
        ret.add(new JLabel("Upper bound  "), BorderLayout.LINE_START);
        ret.add(jtf_KeyRingSize2, BorderLayout.CENTER);

        return ret;
    }

    private JPanel getPanelContainingConnectivityType() {
        JPanel tmp = new JPanel(new BorderLayout());
        tmp.add(new JLabel("  "), BorderLayout.CENTER);
        tmp.add(ConnectivityNote.getNoteButton(), BorderLayout.LINE_END);

        JPanel ret = new JPanel(new BorderLayout());
        ret.add(jcb_ConnectivityType, BorderLayout.CENTER);
        ret.add(tmp, BorderLayout.LINE_END);

        return ret;
    }

    private JPanel getPanelContainingCalcButton() {
        JPanel tmp = new JPanel(new BorderLayout());
        tmp.add(new JLabel("  "), BorderLayout.CENTER);
        tmp.add(FindKeyRingSizeNote.getNoteButton(), BorderLayout.LINE_END);

        JPanel ret = new JPanel(new BorderLayout());
        ret.add(jb_Simulate, BorderLayout.CENTER);
        ret.add(tmp, BorderLayout.LINE_END);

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
        // Index 2 is "1000". The other defaults are index 8 (100000) for the pool, 0.8 for
        // connectivity, 10 for x and 100 for repetitions.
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

        // The bounds are plain text fields, parsed only when the button is pressed.
        jtf_KeyRingSize1 = new JTextField("10");        
        jtf_KeyRingSize2 = new JTextField("50");

        jcb_Connectivity = new JComboBox();
        jcb_Connectivity.setEditable(true);
        jcb_Connectivity.addItem("0.5");
        jcb_Connectivity.addItem("0.6");
        jcb_Connectivity.addItem("0.7");
        jcb_Connectivity.addItem("0.8");
        jcb_Connectivity.addItem("0.9");
        jcb_Connectivity.addItem("0.99");
        jcb_Connectivity.addItem("0.999");
        jcb_Connectivity.addItem("0.9999");
        jcb_Connectivity.setSelectedIndex(3);

        jcl_cNodes = new JLabel("# of randomly-captured nodes (x)");
        jcl_cNodes.setVisible(false);

        jcb_NumOfCNodes = new JComboBox();
        jcb_NumOfCNodes.setEditable(true);
        jcb_NumOfCNodes.addItem("5");
        jcb_NumOfCNodes.addItem("10");
        jcb_NumOfCNodes.addItem("30");
        jcb_NumOfCNodes.addItem("50");
        jcb_NumOfCNodes.addItem("70");
        jcb_NumOfCNodes.addItem("100");
        jcb_NumOfCNodes.setSelectedIndex(1);
        jcb_NumOfCNodes.setVisible(false);

        jcb_ConnectivityType = new JComboBox();
        jcb_ConnectivityType.addItem("the complete graph ");
        jcb_ConnectivityType.addItem("the remaining graph *");
        jcb_ConnectivityType.addItem("the remaining graph **");
        // Type 0 needs no x, so the x label and combo box show only for indices 1 and 2. This
        // matches findKeyRingSize, which reads x only for those types.
        jcb_ConnectivityType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jcl_cNodes.setVisible(jcb_ConnectivityType.getSelectedIndex()!=0);
                jcb_NumOfCNodes.setVisible(jcb_ConnectivityType.getSelectedIndex()!=0);
            }
        });

        jcb_Rep = new JComboBox();
        jcb_Rep.setEditable(true);
        jcb_Rep.addItem("1");
        jcb_Rep.addItem("10");
        jcb_Rep.addItem("100");
        jcb_Rep.addItem("1000");
        jcb_Rep.addItem("10000");
        jcb_Rep.setSelectedIndex(2);

        jb_Simulate = new JButton("Find key ring size (m)");
        jb_Simulate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                findKeyRingSize();
            }
        });        
    }

    /**
     * setText wipes the previous run before the parameters are appended. The interval prints as
     * (m1, m2] because the search treats m1 as already failing and reports a value above it. x is
     * printed only for the capture types, since otherwise it is -1.
     */
    private void printParams(int n, int N, int m1, int m2, double c, int rep, int cType, int x) {
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Graph size (n)               : " + n + "\n");
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("Key pool size (N)            : " + N + "\n");
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("Interval of key ring size    : " + "(" + m1 + ", " + m2 + "]\n");
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("Desired connectivity         : " + c + "\n");
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("Connectivity of interest     : " +
                                                                               (cType==0?"the complete graph":
                                                                               (cType==1?"the remaining graph *":"the remaining graph **")) + "\n");
        if (cType!=0) AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("# of randomly-captured nodes : " + x + "\n");
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("Repetitions / Experiment (S) : " + rep + "\n");
    }

    private void findKeyRingSize() {
        // The combo boxes are editable, so getSelectedItem returns whatever text was typed. Each
        // value is checked in turn, and the first invalid one ends the run with a message before
        // any simulation starts.
        int n = Presentation.getInt(jcb_GraphSize.getSelectedItem().toString());
        if (n<1) { AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Invalid graph size!"); return; }

        int N = Presentation.getInt(jcb_KeyPoolSize.getSelectedItem().toString());
        if (N<1) { AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Invalid key pool size!"); return; }

        int m1 = Presentation.getInt(jtf_KeyRingSize1.getText());
        // Together with the next check this enforces 1 <= m1 <= m2 <= N. When m1 equals m2 the
        // search loop is skipped and m2 is reported directly.
        if (m1<1 || m1>N) { AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Invalid lower bound of key ring size!"); return; }
        int m2 = Presentation.getInt(jtf_KeyRingSize2.getText());
        if (m2<m1 || m2>N) { AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Invalid upper bound of key ring size!"); return; }

        int rep = Presentation.getInt(jcb_Rep.getSelectedItem().toString());
        if (rep<1) { AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Invalid number of repetitions!"); return; }
        double c = Presentation.getDouble(jcb_Connectivity.getSelectedItem().toString());
        if (c<0 || c>1) { AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Invalid desired connectivity!"); return;}
        int cType = jcb_ConnectivityType.getSelectedIndex();
        // -1 marks x as unused for the complete-graph type.
        int x = -1;
        if (cType==1 || cType==2) {
            x = Presentation.getInt(jcb_NumOfCNodes.getSelectedItem().toString());
            if (x<1) { AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Invalid # of randomly-captured nodes!"); return; }
        }

        printParams(n, N , m1, m2, c, rep, cType, x);

        try {
            long start = (new Date()).getTime();

            AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("\n");

            int m, disc;
            // Truncated toward zero. With c = 0.5 and rep = 100, up to 50 disconnected graphs are
            // tolerated. With c = 1 none is tolerated. With c = 0 the limit is never exceeded, so
            // every step lowers the upper bound. EPS keeps a product such as (1 - 0.8) * 100 =
            // 19.999999999999996 at 20.
            int maxDisc = (int) ((1 - c) * rep + Constants.EPS);
            // Binary search over (m1, m2]. m1 is kept as a size with too many disconnected graphs
            // and m2 as one within the limit; the starting m2 is taken as within the limit without
            // being simulated. Example with 10 and 50: m = 30; if 30 passes, m2 becomes 30 and the
            // next m is 20; if 20 fails, m1 becomes 20 and the next m is 25. The loop stops once
            // the bounds are adjacent, after at most six probes for this interval.
            while (m2 - m1 > 1) {
                // While the bounds differ by 2 or more, this integer midpoint lies strictly
                // between them, so every round narrows the interval.
                m = (m2 + m1)/2;
                disc = 0;

                for (int i=0; i<rep; i++) {
                    fNW = new FullVisibleNetwork(n, N, m);
                    if (cType==0) {
                        if (!fNW.isConnected()) disc++;
                    } else {
                        // cType 1 or 2 is passed on unchanged and selects which remaining-graph
                        // check is applied after capturing x nodes.
                        if (!fNW.isConnectedAfterNodeCaptureAttack(x, cType)) disc++;
                    }
                    // Sampling stops once the limit is passed, since the outcome can no longer
                    // change. The printed count is then a lower bound, which is why the message
                    // says "at least".
                    if (disc > maxDisc) break;
                    System.gc();
                }

                if (disc > maxDisc) { //disconnected graphs are too many; change lower bound
                    AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("m=" + m + " : # of disconnected graphs is (at least) " +
                                                        disc + "/" + rep + ".\n");
                    AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("    --- Change lower bound from " + m1 + " to " + m + ".\n");
                    m1 = m;
                } else {
                    AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("m=" + m + " : # of disconnected graphs is " +
                                                        disc + "/" + rep + ".\n");
                    AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("    --- Change upper bound from " + m2 + " to " + m + ".\n");                    
                    m2 = m;
                }

            }
            // m2 is the smallest probed size that met the limit, or the starting upper bound if no
            // probe met it.
            AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("\nExperimental key ring size m is " + m2 + ".\n");

            long timeUsed = (new Date()).getTime() - start;
            AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("\n\nRunning time: " + Presentation.msToString(timeUsed));
        } catch (Error e) {
            JOptionPane.showMessageDialog(null, "Out of memory");
        }
    }
}
