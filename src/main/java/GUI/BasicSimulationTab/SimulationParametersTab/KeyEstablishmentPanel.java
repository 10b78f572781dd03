/*
 * Builds the Key Establishment tab, a seven-row label and field grid for the scheme, q, round
 * count, key pool and ring sizes, key selection and Theta. Its inputs are public static fields
 * given defaults in init. Two combo listeners show only the rows that apply: q for the q-composite
 * variants, rounds for the virtual key ring variants, and Theta only for Zipf. The scheme listener
 * also toggles the two-round link controls on the visualization tab once those exist.
 */
package GUI.BasicSimulationTab.SimulationParametersTab;

import GUI.BasicSimulationTab.VisualizationTab.VisualizationPanel;

import Util.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class KeyEstablishmentPanel extends JPanel{
	private static final int DEFAULT_KEY_POOL_SIZE = 15;
	private static final int DEFAULT_KEY_RING_SIZE = 2;
	private static final int DEFAULT_Q = 2;
	private static final int DEFAULT_L = 2;
	private static final double DEFAULT_SKEW = 0.0;
	
	public static JTextField jtf_KeyPoolSize = null;
	public static JTextField jtf_KeyRingSize = null;
	public static JTextField jtf_q = null;
	public static JTextField jtf_numOfRound = null;
	public static JTextField jtf_skew = null;
	public static JComboBox jcb_KeySelection = null;
	public static JComboBox jcb_Scheme = null;
	
	private JLabel label_q = null;
	private JLabel label_round = null;
	private JLabel label_skew = null;
		
	public KeyEstablishmentPanel() {
		init();
		setLayout(new BorderLayout());
		add(getMainPanel(), BorderLayout.PAGE_START);
	}
	
	private JPanel getMainPanel() {
		JPanel ret = new JPanel(new SpringLayout());
		
		ret.add(new JLabel("Scheme"));
		ret.add(jcb_Scheme);
		
		ret.add(label_q);
		ret.add(jtf_q);
		
		ret.add(label_round);
		ret.add(jtf_numOfRound);
		
		ret.add(new JLabel("Key pool size (N)"));
		ret.add(jtf_KeyPoolSize);
		
		ret.add(new JLabel("Key ring size (m)"));
		ret.add(jtf_KeyRingSize);
		
		ret.add(new JLabel("Key selection"));
		ret.add(jcb_KeySelection);
		
		ret.add(label_skew);
		ret.add(jtf_skew);
				
		SpringUtilities.makeCompactGrid(ret,
                7, 2, //rows, cols
                5, 5, //initX, initY
                5, 5);//xPad, yPad
		
		return ret;
	}

	private void init() {
		jtf_KeyPoolSize = new JTextField(DEFAULT_KEY_POOL_SIZE+"");
		jtf_KeyRingSize = new JTextField(DEFAULT_KEY_RING_SIZE+"");
		jtf_q = new JTextField(Integer.toString(DEFAULT_Q));
		label_q = new JLabel("q");
		jtf_numOfRound = new JTextField(Integer.toString(DEFAULT_L));
		// The round count is shown but fixed at DEFAULT_L, which is 2.
		jtf_numOfRound.setEditable(false);
		label_round = new JLabel("Number of rounds");
		jcb_Scheme= new JComboBox();
		// label_q, jtf_q and label_round are created above because this listener runs as soon as
		// the first item is added.
		jcb_Scheme.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				click_jcb_Scheme();
			}
		});
		// Adding the first item to the empty box selects index 0 and fires the listener, so EG
		// starts with the q and round rows hidden.
		jcb_Scheme.addItem("Eschenauer-Gligor (EG)");
		jcb_Scheme.addItem("q-composite (qc)");
		jcb_Scheme.addItem("Virtual key ring on EG");
		jcb_Scheme.addItem("Virtual key ring on qc");
		
		label_skew = new JLabel("Theta");
		jtf_skew = new JTextField(DEFAULT_SKEW+"");
		jcb_KeySelection = new JComboBox();
		jcb_KeySelection.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Index 1 is Zipf; Theta is hidden for Uniform, which the first addItem below
				// selects, firing this listener.
				label_skew.setVisible(jcb_KeySelection.getSelectedIndex() == 1);
				jtf_skew.setVisible(jcb_KeySelection.getSelectedIndex() == 1);
			}
		});
		jcb_KeySelection.addItem("Uniform");
		jcb_KeySelection.addItem("Zipf");
	}

	private void click_jcb_Scheme() {
		// Indices follow the add order: 0 EG, 1 qc, 2 virtual ring on EG, 3 virtual ring on qc.
		// For example, index 3 shows both q and rounds.
		label_q.setVisible(jcb_Scheme.getSelectedIndex() == 1 || jcb_Scheme.getSelectedIndex() == 3);
		jtf_q.setVisible(jcb_Scheme.getSelectedIndex() == 1 || jcb_Scheme.getSelectedIndex() == 3);
		
		label_round.setVisible(jcb_Scheme.getSelectedIndex() == 2 || jcb_Scheme.getSelectedIndex() == 3);
		jtf_numOfRound.setVisible(jcb_Scheme.getSelectedIndex() == 2 || jcb_Scheme.getSelectedIndex() == 3);
		
		// The visualization tab is built after the parameter tabs, so during the first init these
		// controls may still be null.
		if (VisualizationPanel.linkLabel != null) {
			VisualizationPanel.linkLabel.setVisible(jcb_Scheme.getSelectedIndex() == 2 || jcb_Scheme.getSelectedIndex() == 3);
			VisualizationPanel.jcb_Hide2RoundLinks.setVisible(jcb_Scheme.getSelectedIndex() == 2 || jcb_Scheme.getSelectedIndex() == 3);
		}
	}
}
