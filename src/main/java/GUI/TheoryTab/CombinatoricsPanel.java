/*
 * Lets the user compute closed-form probabilities for random key rings drawn from a key pool: the
 * chance that two rings share at least q keys or exactly q keys, and the chance that a random key
 * lies in the union of k rings. N and m come from editable combo boxes, and q and k come from text
 * fields. Each Calculate button validates these, calls Basic_Prob_Calc, and writes the result, or
 * an error message, into the shared TheoryPanel.jtaTheoreticalResults area. init() must build the
 * controls before the constructor lays them out in two stacked grids.
 */
package GUI.TheoryTab;

import Calc.Basic_Prob_Calc;

import Util.Presentation;
import Util.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class CombinatoricsPanel extends JPanel {

    /**
     * The at-least row and the exactly row each have their own q field, so each row keeps its own
     * value.
     */
    private JTextField jtf_q1;
    private JTextField jtf_q2;
    private JTextField jtf_NumOfRings;
    private JComboBox jcb_KeyPoolSize;
    private JComboBox jcb_KeyRingSize;
    private JButton jb_CalcAtLeastSharing;
    private JButton jb_CalcExactSharing;
    private JButton jb_CalcKeyBelonging;
    
    public CombinatoricsPanel() {
        init();
        
        setLayout(new BorderLayout());
        add(getMainPanel(), BorderLayout.PAGE_START);
    }
    
    private JPanel getMainPanel() {
        JPanel ret = new JPanel (new SpringLayout());
        ret.add(getPanel1());
        ret.add(getPanel2());
        // Two rows and one column, with the N and m settings above the three calculation rows.
        SpringUtilities.makeCompactGrid (ret, 2, 1, 0, 0, 0, 0);
        return ret;
    }
    
    private JPanel getPanel1() {
        JPanel ret = new JPanel (new SpringLayout());
        
        ret.add (new JLabel ("Key pool size (N)"));
        ret.add (jcb_KeyPoolSize);
        ret.add (new JLabel ("Key ring size (m)"));
        ret.add (jcb_KeyRingSize);
        
        SpringUtilities.makeCompactGrid (ret, 2, 2, 5, 5, 5, 5);
        
        return ret;
    }
    
    private JPanel getPanel2() {
        JPanel ret = new JPanel(new SpringLayout());
        
        ret.add(jb_CalcAtLeastSharing);
        ret.add (new JLabel ("Pr[two key rings have at least", JLabel.LEADING));
        ret.add (jtf_q1);
        ret.add (new JLabel ("key(s) in common]"));
        
        ret.add (jb_CalcExactSharing);
        ret.add (new JLabel ("Pr[two key rings have exactly", JLabel.LEADING));
        ret.add (jtf_q2);
        ret.add (new JLabel ("key(s) in common]"));
        
        ret.add (jb_CalcKeyBelonging);
        ret.add (new JLabel ("Pr[a key is/isn't in", JLabel.LEADING));
        ret.add (jtf_NumOfRings);
        ret.add (new JLabel ("random key ring(s)]"));
        
        // Three rows of four cells each: button, leading text, input field and trailing text,
        // which reads as one sentence per row.
        SpringUtilities.makeCompactGrid(ret, 3, 4, 5, 0, 5, 5);
        return ret;
    }

    private void init() {
        jcb_KeyPoolSize = new JComboBox ();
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
        // Index 8 is 100000, so the default pool is 100000 keys, with a ring size of 100 (index 2
        // below).
        jcb_KeyPoolSize.setSelectedIndex(8);
        
        jcb_KeyRingSize = new JComboBox ();
        jcb_KeyRingSize.setEditable(true);
        jcb_KeyRingSize.addItem("10");
        jcb_KeyRingSize.addItem("50");
        jcb_KeyRingSize.addItem("100");
        jcb_KeyRingSize.addItem("200");
        jcb_KeyRingSize.addItem("300");
        jcb_KeyRingSize.setSelectedIndex(2);
        
        jtf_q1 = new JTextField("1");
        jtf_q2 = new JTextField("1");
        jtf_NumOfRings = new JTextField("1");
        
        jb_CalcAtLeastSharing = new JButton("Calculate");
        jb_CalcAtLeastSharing.addActionListener(new ActionListener () {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Type 0 selects the at-least probability and reads jtf_q1, while type 1 selects
                // the exactly probability and reads jtf_q2.
                calcKeySharing(0);
            }
        });
        
        jb_CalcExactSharing = new JButton("Calculate");
        jb_CalcExactSharing.addActionListener(new ActionListener () {
            @Override
            public void actionPerformed(ActionEvent e) {
                calcKeySharing(1);
            }
        });
     
        jb_CalcKeyBelonging = new JButton("Calculate");
        jb_CalcKeyBelonging.addActionListener(new ActionListener () {
            @Override
            public void actionPerformed(ActionEvent e) {
                calcKeyBelonging();
            }
        });
    }
    
    
    /**
     * Validates N first, then m, then q, and stops at the first failure with a message that
     * replaces the results text. The valid ranges are N at least 1, m from 1 to N, and q from 0 to
     * m. With the defaults N=100000, m=100 and q=1, type 0 yields Pr[two rings share at least 1
     * key].
     */
    private void calcKeySharing(int type) {
        // The combo is editable, so the selected item may be typed text, and it is parsed and
        // range-checked like free input.
        int N = Presentation.getInt(jcb_KeyPoolSize.getSelectedItem().toString());
        if (N < 1) {
            TheoryPanel.jtaTheoreticalResults.setText("Invalid key pool size!");
            return;
        }
        
        int m = Presentation.getInt (jcb_KeyRingSize.getSelectedItem().toString());
        if (m < 1 || m > N) {
            TheoryPanel.jtaTheoreticalResults.setText("Invalid key ring size!");
            return;
        }
        
        int q = Presentation.getInt (type == 0 ?
                jtf_q1.getText() : jtf_q2.getText());
        if (q < 0 || q > m) {
            TheoryPanel.jtaTheoreticalResults.setText("Invalid key parameter!");
            return;
        }
      
        double prob = type == 0 ?
                Basic_Prob_Calc.prob_2_Rings_Share_At_Least (N, m, q) :
                Basic_Prob_Calc.prob_2_Rings_Share_Exactly (N, m, q);
            
        // setText clears any earlier output before the lines below are appended.
        TheoryPanel.jtaTheoreticalResults.setText ("Key pool size : " + N + "\n");
        TheoryPanel.jtaTheoreticalResults.append ("Key ring size : " + m + "\n\n");

        TheoryPanel.jtaTheoreticalResults.append ("Probability that two randomly-chosen "
           + "key rings \n" + "have " + (type == 0 ? "at least " : "exactly ")
           + q + " key(s) in common is " + prob);            

    }
    
    /**
     * Applies the same N and m checks as calcKeySharing, then requires k to be non-negative, with
     * no upper limit. The single value from link_comp_prob_in_EG is shown as Pr[k in S], and its
     * complement 1 - prob as Pr[k not in S], so the two printed lines sum to 1 up to rounding.
     */
    private void calcKeyBelonging() {
        int N = Presentation.getInt(jcb_KeyPoolSize.getSelectedItem().toString());
        if (N < 1) {
            TheoryPanel.jtaTheoreticalResults.setText("Invalid key pool size!");
            return;
        }
        
        int m = Presentation.getInt (jcb_KeyRingSize.getSelectedItem().toString());
        if (m < 1 || m > N) {
            TheoryPanel.jtaTheoreticalResults.setText("Invalid key ring size!");
            return;
        }
        
        int k = Presentation.getInt (jtf_NumOfRings.getText());
        if (k < 0) {
            TheoryPanel.jtaTheoreticalResults.setText("Invalid number of key rings!");
            return;
        }
        
        double prob = Basic_Prob_Calc.link_comp_prob_in_EG(N, m, k);

        TheoryPanel.jtaTheoreticalResults.setText ("Key pool size : " + N + "\n");
        TheoryPanel.jtaTheoreticalResults.append ("Key ring size : " + m + "\n\n");

        TheoryPanel.jtaTheoreticalResults.append ("Let S be the union of " + k
                + " randomly-chosen key ring(s).\n");            
        TheoryPanel.jtaTheoreticalResults.append ("Given a randomly-chosen key k, "
                + "we have\n");            
        TheoryPanel.jtaTheoreticalResults.append ("Pr[k in S]     : " + prob + "\n");
        TheoryPanel.jtaTheoreticalResults.append ("Pr[k not in S] : " + (1.0 - prob) + "\n");
    }

}
