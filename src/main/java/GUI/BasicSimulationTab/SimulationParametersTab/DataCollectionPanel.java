/*
 * Builds the Data Collection tab: three public static check boxes, all selected by default, one
 * per extra measurement named by its label, laid out as a two-column label and box grid under a
 * warning line.
 */
package GUI.BasicSimulationTab.SimulationParametersTab;

import Util.SpringUtilities;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class DataCollectionPanel extends JPanel{
	public static JCheckBox jcb_SConnectivity = null;
	public static JCheckBox jcb_distroWN = null;
	public static JCheckBox jcb_distroTN = null;

	public DataCollectionPanel() {
		// getMainPanel adds the boxes that init creates, so init runs first.
		init();
		setLayout(new BorderLayout());
		
		add(getMainPanel(),BorderLayout.PAGE_START);
	}
	
	private JPanel getMainPanel() {
		JPanel ret = new JPanel(new SpringLayout());
		
		ret.add(new JLabel("*** Selecting these options will slow down the simulation"));
		// The warning plus five empty labels fill the first three rows, so the grid holds exactly
		// the 12 cells that makeCompactGrid's 6 rows by 2 columns expect.
		ret.add(new JLabel(""));
		ret.add(new JLabel(""));
		ret.add(new JLabel(""));
		ret.add(new JLabel(""));
		ret.add(new JLabel(""));
		
		ret.add(new JLabel("Network conectivity and connected components"));
		ret.add(jcb_SConnectivity);
		
		ret.add(new JLabel("Distribution of the number of wireless neighbors"));
		ret.add(jcb_distroWN);
		
		ret.add(new JLabel("Distribution of the number of trust neighbors"));
		ret.add(jcb_distroTN);
		
		SpringUtilities.makeCompactGrid(ret,
                6, 2, //rows, cols
                5, 5, //initX, initY
                5, 5);//xPad, yPad
		
		return ret;
	}
	
	private void init() {
		jcb_SConnectivity = new JCheckBox();
		jcb_SConnectivity.setSelected(true);
		
		jcb_distroWN = new JCheckBox();
		jcb_distroWN.setSelected(true);
		
		jcb_distroTN = new JCheckBox();
		jcb_distroTN.setSelected(true);

	}
}
