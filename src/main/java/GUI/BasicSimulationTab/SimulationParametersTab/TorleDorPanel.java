/*
 * Builds the Adversary tab: a model combo box and three numeric text fields, each starting at "0",
 * of which only the field matching the chosen model is shown. The components are public static
 * fields created in init. The constructor must call init before getMainPanel lays them out in a
 * four-row grid.
 */
package GUI.BasicSimulationTab.SimulationParametersTab;

import Util.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class TorleDorPanel extends JPanel {
	public static JTextField jtf_NumOfCapturedNodes = null;
	public static JTextField jtf_ProbOfKeyCompromise = null;
	public static JTextField jtf_NumOfCompromisedKeys = null;
	public static JComboBox jcb_TorleDor = null;
	
	private JLabel label_numOfCNodes = null;
	private JLabel label_probOfKeyC = null;
	private JLabel label_numOfCKeys = null;
	
	public TorleDorPanel() {
		init();		
		setLayout(new BorderLayout());
		add(getMainPanel(), BorderLayout.PAGE_START);
	}
	
	private JPanel getMainPanel() {
		JPanel ret = new JPanel(new SpringLayout());
		
		ret.add(new JLabel("Adversary model"));
		ret.add(jcb_TorleDor);
		
		ret.add(label_numOfCNodes);
		ret.add(jtf_NumOfCapturedNodes);
		
		ret.add(label_probOfKeyC);
		ret.add(jtf_ProbOfKeyCompromise);
		
		ret.add(label_numOfCKeys);
		ret.add(jtf_NumOfCompromisedKeys);
		
		// Four rows: the model selector plus the three label and field pairs, hidden ones
		// included.
		SpringUtilities.makeCompactGrid(ret,
                4, 2, //rows, cols
                5, 5, //initX, initY
                5, 5);//xPad, yPad
		
		return ret;
	}
	
	private void init() {
		jcb_TorleDor = new JComboBox();
		jcb_TorleDor.addItem("Random node capture");
		jcb_TorleDor.addItem("Key compromise (probability)");
		jcb_TorleDor.addItem("Key compromise (fixed amount)");
		
		jtf_NumOfCapturedNodes = new JTextField("0");
		jtf_ProbOfKeyCompromise = new JTextField("0");
		jtf_NumOfCompromisedKeys = new JTextField("0");
		
		label_numOfCNodes = new JLabel("# of captured nodes");
		label_probOfKeyC = new JLabel("Pr[key compromise]");
		label_numOfCKeys = new JLabel("# of compromised keys");
		
		// Indices follow the add order: 0 shows captured nodes, 1 the key compromise probability,
		// and 2 the compromised key count. The other two rows are hidden.
		jcb_TorleDor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				label_numOfCNodes.setVisible(jcb_TorleDor.getSelectedIndex() == 0);
				jtf_NumOfCapturedNodes.setVisible(jcb_TorleDor.getSelectedIndex() == 0);
				
				label_probOfKeyC.setVisible(jcb_TorleDor.getSelectedIndex() == 1);
				jtf_ProbOfKeyCompromise.setVisible(jcb_TorleDor.getSelectedIndex() == 1);
				
				label_numOfCKeys.setVisible(jcb_TorleDor.getSelectedIndex() == 2);
				jtf_NumOfCompromisedKeys.setVisible(jcb_TorleDor.getSelectedIndex() == 2);
			}
		});
		
		// Index 0 is already selected by the first addItem, before this listener existed.
		// setSelectedIndex still fires an action event even though the selection is unchanged, so
		// the two unused rows start hidden.
		jcb_TorleDor.setSelectedIndex(0);
	}
}
