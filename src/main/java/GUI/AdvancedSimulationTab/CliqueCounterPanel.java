/*
 * Runs a sweep that compares clique counts in simulated key graphs with the expected clique count
 * in a random graph that has the same edge probability. init builds the widgets and the
 * constructor lays them out. The Run button calls detClique, which uses getParam to check the
 * input and load the shared sweep fields, then prints a header. It then loops: getNumOfCliques
 * computes one row, createStringPresentation formats it, and updateParams advances the chosen
 * variable until it passes its upper bound. All output goes to the static text area of
 * AdvancedSimulationPanel, which must exist before the button is pressed.
 */
package GUI.AdvancedSimulationTab;

import Calc.Basic_Prob_Calc;
import Calc.Combinatorial_Calc;

import SelviVel.FullVisibleNetwork;

import Util.Presentation;
import Util.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class CliqueCounterPanel extends JPanel {

    /**
     * The item order (graph size, clique size, pool size, ring size, none) gives the codes stored
     * in variableParam.
     */
    private JComboBox jcb_Variable;
    private JComboBox jcb_Rep;
    private JTextField jtf_graphSize1, jtf_graphSize2, jtf_CliqueSize1, jtf_CliqueSize2,
            jtf_KeyPoolSize1, jtf_KeyPoolSize2, jtf_KeyRingSize1, jtf_KeyRingSize2, jtf_StepSize;
    private JLabel jl_graphSizeTo, jl_cliqueSizeTo, jl_keyPoolSizeTo, jl_keyRingSizeTo, jl_Step;
    private JButton jb_Simulate;

    /**
     * The header line doubles as a column ruler: createStringPresentation pads each value up to
     * the index of the next letter here, so moving a letter moves that column.
     */
    private final String outputFormat = "# n    k   N     m     p          s1          s2";

    /**
     * Sweep state. getParam sets it, and updateParams advances the lower bound of the variable in
     * place, so after a run that field holds a value past the end until getParam reads the form
     * again.
     */
    private int N1, N2, m1, m2, n1, n2, k1, k2, reps, step;
    private int variableParam; // 0 -> n; 1-> k; 2 -> N; 3-> m; 4-> none;


    public CliqueCounterPanel() {
        init();
        setLayout(new BorderLayout());
        add(getMainPanel(), BorderLayout.PAGE_START);
    }

    private JPanel getMainPanel() {
        JPanel ret = new JPanel(new SpringLayout());
        ret.add(getParameterSetupPanel());
        ret.add(getPanelForButton());
        // Two rows of one column: the parameter grid above, the button row below.
        SpringUtilities.makeCompactGrid(ret, 2, 1, 0, 0, 0, 0);
        return ret;
    }

    private JPanel getParameterSetupPanel() {
        JPanel ret = new JPanel(new SpringLayout());

        ret.add(new JLabel("Variable"));
        ret.add(jcb_Variable);
        ret.add(new JLabel(""));
        ret.add(new JLabel(""));

        ret.add(jl_Step);
        ret.add(jtf_StepSize);
        ret.add(new JLabel(""));
        ret.add(new JLabel(""));

        ret.add(new JLabel("Graph size (n)"));
        ret.add(jtf_graphSize1);
        ret.add(jl_graphSizeTo);
        ret.add(jtf_graphSize2);

        ret.add(new JLabel("Clique size (k)"));
        ret.add(jtf_CliqueSize1);
        ret.add(jl_cliqueSizeTo);
        ret.add(jtf_CliqueSize2);

        ret.add(new JLabel("Key pool size (N)"));
        ret.add(jtf_KeyPoolSize1);
        ret.add(jl_keyPoolSizeTo);
        ret.add(jtf_KeyPoolSize2);

        ret.add(new JLabel("Key ring size (m)"));
        ret.add(jtf_KeyRingSize1);
        ret.add(jl_keyRingSizeTo);
        ret.add(jtf_KeyRingSize2);

        // Six rows of four cells. Every row must add exactly four components, which is why empty
        // labels fill the unused cells of the first two rows.
        SpringUtilities.makeCompactGrid(ret, 6, 4, 5, 5, 5, 5);
        return ret;
    }

    private JPanel getPanelForButton(){
        JPanel ret = new JPanel();
        ret.add(jb_Simulate);
        ret.add(jcb_Rep);
        ret.add(new JLabel("time(s) in each experiment"));
        return ret;
    }

    private void init(){

        jtf_graphSize1 = new JTextField("100");
        jtf_graphSize2 = new JTextField("110");
        jl_graphSizeTo = new JLabel("to");

        jtf_CliqueSize1 = new JTextField("3");
        jtf_CliqueSize2 = new JTextField("5");
        jl_cliqueSizeTo = new JLabel("to");

        jtf_KeyPoolSize1 = new JTextField("100");
        jtf_KeyPoolSize2 = new JTextField("110");
        jl_keyPoolSizeTo = new JLabel("to");

        jtf_KeyRingSize1 = new JTextField("10");
        jtf_KeyRingSize2 = new JTextField("15");
        jl_keyRingSizeTo = new JLabel("to");

        jcb_Rep = new JComboBox();
        // Editable, so any repetition count can be typed; getParam parses whatever the selected
        // item's text is.
        jcb_Rep.setEditable(true);
        jcb_Rep.addItem("1");
        jcb_Rep.addItem("10");
        jcb_Rep.addItem("100");
        jcb_Rep.addItem("1000");
        jcb_Rep.addItem("10000");

        jl_Step = new JLabel("Step size");
        jtf_StepSize = new JTextField("1");

        jcb_Variable = new JComboBox();
        jcb_Variable.addItem("Graph size");
        jcb_Variable.addItem("Clique size");
        jcb_Variable.addItem("Key pool size");
        jcb_Variable.addItem("Key ring size");
        jcb_Variable.addItem("None");
        // Shows the "to" field and label only for the variable being swept. With "None" (index 4),
        // all upper-bound fields and the step size are hidden.
        jcb_Variable.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                int idx = jcb_Variable.getSelectedIndex();

                jtf_graphSize2.setVisible(idx == 0);
                jl_graphSizeTo.setVisible(idx == 0);

                jtf_CliqueSize2.setVisible(idx == 1);
                jl_cliqueSizeTo.setVisible(idx == 1);

                jtf_KeyPoolSize2.setVisible(idx == 2);
                jl_keyPoolSizeTo.setVisible(idx == 2);

                jtf_KeyRingSize2.setVisible(idx == 3);
                jl_keyRingSizeTo.setVisible(idx == 3);

                jl_Step.setVisible(idx != 4);
                jtf_StepSize.setVisible(idx != 4);
            }

        });
        // The listener is registered before this call. Moving from the default first item to
        // "None" therefore fires it, and the range fields start hidden.
        jcb_Variable.setSelectedIndex(4);

        jb_Simulate = new JButton("Run simulation");

        jb_Simulate.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                detClique();
            }
        });
    }

    private void detClique(){

        // Clears output from any earlier run before validation, so a rejected form leaves the area
        // empty.
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("");
        if (!getParam())
            return;
        printParams();
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append(outputFormat + "\n");

        long start = new Date().getTime();
        long timeUsed;
        // The do-while always runs the body once, so "None" yields exactly one row. updateParams
        // returns true when the sweep is finished.
        try {
            do {

                double[] ret = getNumOfCliques(N1, m1, n1, k1);
                AdvancedSimulationPanel.jtaAdvancedSimulationResults.append(createStringPresentation(N1, m1, n1, k1, ret) + "\n");

            } while (!updateParams()) ;
        } catch (ArrayIndexOutOfBoundsException e){
            // Either handler ends the sweep early. Rows already appended stay, and the running
            // time below is still printed.
            JOptionPane.showMessageDialog(null, "Out of memory");
        } catch ( java.lang.Error e){
            // An OutOfMemoryError gets the short message; any other Error is shown with its
            // toString text.
            JOptionPane.showMessageDialog(null, e instanceof OutOfMemoryError ? "Out of memory" : e.toString());
        }

        // Wall-clock time in milliseconds, covering every row and any early stop.
        timeUsed = new Date().getTime() - start;
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("\n\n# Running time: " + Presentation.msToString(timeUsed));
    }

    /**
     * @return the edge probability, the average number of cliques in the
     * key graph and the expected number of cliques in the random graph,
     * in this order (the output columns p, s1, s2)
     */
    private double[] getNumOfCliques(int poolSize, int ringSize, int graphSize, int cliqueSize){
        // The same p drives the random-graph model, so the s2 column describes a random graph with
        // this edge probability.
        double p = Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key(poolSize, ringSize);
        double num1 = getNumOfCliques_RandomGraph(graphSize, cliqueSize, p);
        double num2 = getNumOfCliques_KeyGraph(graphSize, cliqueSize, poolSize, ringSize);
        // The locals are swapped here: num2 (key graph) goes before num1 (random graph).
        return new double[]{p, num2, num1};
    }

    private double getNumOfCliques_RandomGraph(int graphSize, int cliqueSize, double edgeP){
        
        // Scales p to whole millionths, dropping digits past the sixth decimal, so the power below
        // can be taken exactly with BigInteger. For example, p = 0.5 gives pi = 500000.
        int pi = (int) (edgeP * 1000000);

        BigInteger bi = new BigInteger(pi + "");
        // A k-clique has k(k-1)/2 edges: the exponent is 3 for k = 3 and 10 for k = 5.
        bi = bi.pow(cliqueSize * (cliqueSize - 1) / 2);

        // The denominator is 10^6 raised to the same exponent, which undoes the scaling.
        BigInteger bi2 = new BigInteger("1000000");
        bi2 =  bi2.pow(cliqueSize * (cliqueSize - 1) / 2);

        // The combination count from Combinatorial_Calc for cliqueSize and graphSize, multiplied
        // by the scaled probability power.
        BigInteger tmp = Combinatorial_Calc.getCombination(cliqueSize, graphSize);
        tmp = tmp.multiply(bi);

        BigDecimal tmp2 = new BigDecimal(tmp);

        // The divisor is a power of ten, so the quotient has a terminating decimal and divide
        // without a rounding mode cannot throw. For p = 0.5 and k = 3: C * 500000^3 / 10^18 = C *
        // 0.125.
        tmp2 = tmp2.divide(new BigDecimal(bi2));

        return tmp2.doubleValue();

    }

    /**
     * Builds reps independent networks with the same parameters and averages their clique counts.
     * getParam ensures reps is at least 1, so the division is defined.
     */
    private double getNumOfCliques_KeyGraph(int graphSize, int cliqueSize, int poolSize, int ringSize){
        double ret = 0;
        FullVisibleNetwork nw;
        for (int i = 0; i< reps; i++) {
            nw = new FullVisibleNetwork(graphSize, poolSize, ringSize);
            ret += nw.getNumOfCliques(cliqueSize);
        }
        return ret/reps;
    }

    /**
     * Each value is appended, then spaces are added up to the next header letter's offset. For
     * example, "100" becomes length 7, where k sits in the header. Padding only ever adds, so a
     * value wider than its gap shifts every later column right.
     */
    private String createStringPresentation(int poolSize, int ringSize, int graphSize, int cliqueSize, double[] data){
        String ret = "";
        ret = ret + graphSize;
        while (ret.length() < (outputFormat.indexOf("k"))){
            ret = ret + " ";
        }
        ret = ret + cliqueSize;
        while (ret.length() < (outputFormat.indexOf("N"))){
            ret = ret + " ";
        }
        ret = ret + poolSize ;
        while (ret.length() < (outputFormat.indexOf("m"))){
            ret = ret + " ";
        }
        ret = ret + ringSize ;
        while (ret.length() < (outputFormat.indexOf("p"))){
            ret = ret + " ";
        }
        ret = ret + Presentation.format(data[0], 6);
        while (ret.length() < (outputFormat.indexOf("s1"))){
            ret = ret + " ";
        }
        ret = ret + Presentation.format(data[1], 2);
        while (ret.length() < (outputFormat.indexOf("s2"))){
            ret = ret + " ";
        }
        ret = ret + Presentation.format(data[2], 2);
        return ret;
    }

    /**
     * Stops at the first bad field with a dialog and returns false. Only the upper bound of the
     * chosen variable is read; the others keep earlier values and are not used.
     */
    private boolean getParam(){
        variableParam = jcb_Variable.getSelectedIndex();

        n1 = Presentation.getInt(jtf_graphSize1.getText());
        if (n1 < 1){
            JOptionPane.showMessageDialog(null, "Invalid graph size!");
            return false;
        }

        if (variableParam == 0){
            n2 = Presentation.getInt(jtf_graphSize2.getText());
            if (n2 < n1){
                JOptionPane.showMessageDialog(null, "Invalid graph size!");
                return false;
            }
        }

        k1 = Presentation.getInt(jtf_CliqueSize1.getText());
        // The clique size must lie between 1 and the graph size. When n is swept, it is checked
        // against the smallest n.
        if (k1 < 1 || k1 > n1){
            JOptionPane.showMessageDialog(null, "Invalid clique size!");
            return false;
        }

        if (variableParam == 1){
            k2 = Presentation.getInt(jtf_CliqueSize2.getText());
            // The upper clique size is also capped by n1, not n2.
            if (k2 < k1 || k2 > n1){
                JOptionPane.showMessageDialog(null, "Invalid clique size!");
                return false;
            }
        }

        N1 = Presentation.getInt(jtf_KeyPoolSize1.getText());
        if (N1 < 1){
            JOptionPane.showMessageDialog(null, "Invalid key pool size!");
            return false;
        }

        if (variableParam == 2){
            N2 = Presentation.getInt(jtf_KeyPoolSize2.getText());
            if (N2 < N1){
                JOptionPane.showMessageDialog(null, "Invalid key pool size!");
                return false;
            }
        }

        m1 = Presentation.getInt(jtf_KeyRingSize1.getText());
        // The ring size cannot exceed the key pool size; both checks use the lower pool bound N1.
        if (m1 < 1 || m1 > N1){
            JOptionPane.showMessageDialog(null, "Invalid key ring size!");
            return false;
        }

        if (variableParam == 3){
            m2 = Presentation.getInt(jtf_KeyRingSize2.getText());
            if (m2 < m1 || m2 > N1){
                JOptionPane.showMessageDialog(null, "Invalid key ring size!");
                return false;
            }
        }

        // Takes the text of the selected or typed item, not a list index.
        reps = Presentation.getInt(jcb_Rep.getSelectedItem().toString());
        if (reps < 1){
            JOptionPane.showMessageDialog(null, "Invalid number of repetitions!");
            return false;
        }

        // The step is checked even when no variable is swept, although it then goes unused.
        step = Presentation.getInt(jtf_StepSize.getText());

        if (step < 1){
            JOptionPane.showMessageDialog(null, "Invalid step size!");
            return false;
        }

        return true;
    }

    /**
     * Writes a commented settings block. A swept variable appears as a range with its step, the
     * others as single values.
     */
    private void printParams(){
        if (variableParam == 0){
            AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("# Graph size (n)                   : " + n1 + " --> " + n2 + " (step: " + step+ ")\n");
        } else {
            AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("# Graph size (n)                   : " + n1 + "\n");
        }
        if (variableParam == 1){
            AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("# Clique size (k)                  : " + k1 + " --> " + k2 + " (step: " + step+ ")\n");
        } else {
            AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("# Clique size (k)                  : " + k1 + "\n");
        }
        if (variableParam == 2){
            AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("# Key pool size (N)                : " + N1 + " --> " + N2 + " (step: " + step+ ")\n");
        } else {
            AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("# Key pool size (N)                : " + N1 + "\n");
        }
        if (variableParam == 3){
            AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("# Key ring size (m)                : " + m1 + " --> " + m2 + " (step: " + step+ ")\n");
        } else {
            AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("# Key ring size (m)                : " + m1 + "\n");
        }
        // Lines ending in p, s1 and s2 name the output columns rather than printing values.
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("# Edge probability                 : p\n");
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("# Repetitions                      : " + reps+ "\n");
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("# Number of cliques (key graph)    : s1\n");
        AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("# Number of cliques (random graph) : s2\n\n");

    }

    /**
     * Adds step to the swept variable and returns true once it passes its upper bound. For
     * example, n from 100 to 110 with step 3 gives rows at 100, 103, 106 and 109, then 112 > 110
     * stops the loop.
     */
    private boolean updateParams(){
        if (variableParam == 0){
            n1 =  n1 + step;
            if (n1 > n2)
                return true;
            else
                return false;
        }
        if (variableParam == 1){
            k1 =  k1 + step;
            if (k1 > k2)
                return true;
            else
                return false;
        }
        if (variableParam == 2){
            N1 =  N1 + step;
            if (N1 > N2)
                return true;
            else
                return false;
        }
        if (variableParam == 3){
            m1 =  m1 + step;
            if (m1 > m2)
                return true;
            else
                return false;
        }
        // No variable swept (code 4): report done at once, so detClique prints exactly one row.
        return true;
    }
}
