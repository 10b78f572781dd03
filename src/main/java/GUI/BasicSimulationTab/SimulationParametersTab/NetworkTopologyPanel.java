/*
 * Builds the Network tab, keeping topology, network size, density and wireless range consistent
 * with each other. Changing size, density or topology recomputes the range from n and the density
 * through UnitSquare or UnitSphereSurface. This happens unless density is on its last entry,
 * "---", which marks the range as fixed by the user. Editing the range, by pressing Enter or
 * leaving the field, checks it against the topology's bound and switches density to "---".
 */
package GUI.BasicSimulationTab.SimulationParametersTab;

import RennoTo.UnitSphereSurface;
import RennoTo.UnitSquare;

import Util.Constants;
import Util.Presentation;
import Util.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class NetworkTopologyPanel extends JPanel{
	
	public static JComboBox jcb_NetworkSize = null;
	public static JComboBox jcb_NetworkDensity = null;
	public static JComboBox jcb_Topology = null;
	public static JTextField jtf_WirelessRange = null;
	
	public NetworkTopologyPanel() {
		init();
		setLayout(new BorderLayout());
		add(getMainPanel(), BorderLayout.PAGE_START);
	}
	
	private JPanel getMainPanel() {
		JPanel ret = new JPanel(new SpringLayout());
		
		ret.add(new JLabel("Topology"));
		ret.add(jcb_Topology);
		
		ret.add(new JLabel("Network size (n)"));
		ret.add(jcb_NetworkSize);
		
		ret.add(new JLabel("<html>Density (n<sub>w</sub>)</html>"));
		ret.add(jcb_NetworkDensity);
		
		ret.add(new JLabel("Wireless range (r)"));
		ret.add(jtf_WirelessRange);
		
		SpringUtilities.makeCompactGrid(ret,
                4, 2, //rows, cols
                5, 5, //initX, initY
                5, 5);//xPad, yPad

		return ret;
	}
	
	private void init() {
		jtf_WirelessRange = new JTextField();
		jtf_WirelessRange.setEditable(true);
		
		jcb_NetworkSize = new JComboBox();
		jcb_NetworkSize.setEditable(true);
		jcb_NetworkSize.addItem("20");
		// Items are "20", followed by every multiple of 1000 up to Constants.MAX_NETWORK_SIZE.
		for (int i = 1000; i <= Constants.MAX_NETWORK_SIZE; i += 1000)
			jcb_NetworkSize.addItem(i + "");
		
		// Added after the items, so filling the box does not call getRange while the density box
		// is still missing.
		jcb_NetworkSize.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// if nw density is not fixed (i.e. last value), recompute wireless range
				if (jcb_NetworkDensity.getSelectedIndex() != jcb_NetworkDensity.getItemCount()-1) {
					jtf_WirelessRange.setText(getRange());
				}
			}
		});
		
		jcb_NetworkDensity = new JComboBox();
		jcb_NetworkDensity.setEditable(true);
		jcb_NetworkDensity.addItem("5");
		for (int i = 10; i <= 60; i += 10)
			jcb_NetworkDensity.addItem(i + "");
		// Must stay the last entry: every fixed-range check compares against getItemCount()-1.
		jcb_NetworkDensity.addItem("---");
		
		jcb_NetworkDensity.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// if nw density is not fixed (i.e. last value), recompute wireless range
				if (jcb_NetworkDensity.getSelectedIndex() != jcb_NetworkDensity.getItemCount()-1) {
					jtf_WirelessRange.setText(getRange());
				}
			}
		});
		
		jcb_Topology = new JComboBox();
		jcb_Topology.addItem("Unit square");
		jcb_Topology.addItem("Unit sphere surface");
		jcb_Topology.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// if nw density is not fixed (i.e. last value), recompute wireless range
				if (jcb_NetworkDensity.getSelectedIndex() != jcb_NetworkDensity.getItemCount()-1) {
					jtf_WirelessRange.setText(getRange());
				}
			}
		});

		// Set only once all three boxes exist. setText fires no action event, so density is not
		// forced to "---" here.
		jtf_WirelessRange.setText(getRange());
		jtf_WirelessRange.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateDensityBasedOnWirelessRange();
			}
		});
		
		jtf_WirelessRange.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {}

			public void focusLost(FocusEvent e) {
				updateDensityBasedOnWirelessRange();
			}
		});
	}

	private void updateDensityBasedOnWirelessRange() {
		double range = Presentation.getDouble(jtf_WirelessRange.getText());
		// check range
		if (jcb_Topology.getSelectedIndex() == 0) {
			if (range < 0 || range > 1) jtf_WirelessRange.setText("0.1");
		} else
			if (range < 0 || range > Math.PI) jtf_WirelessRange.setText("0.1");
						
		// Set nw density to fixed (i.e., last) index
		jcb_NetworkDensity.setSelectedIndex(jcb_NetworkDensity.getItemCount()-1);
	}
	
	private String getRange(){
		// Returns empty text if a box is not yet created, if n is below 1, or if the density is
		// not positive or not below n. For example, n 20 with density 30 gives "".
		if (jcb_NetworkSize == null)
			return "";					
		int n = Presentation.getInt(jcb_NetworkSize.getSelectedItem().toString());
		if (n < 1) return "";					
		double np = Presentation.getDouble(jcb_NetworkDensity.getSelectedItem().toString());
		if (np <= 0 || np >= n) return "";					
		if (jcb_Topology == null) return "";
		int type = jcb_Topology.getSelectedIndex();
		
		double ret;
		if (type == 0) 
			ret = UnitSquare.getRange(n, np);
		else
			ret = UnitSphereSurface.getRange(n, np);
			
		return ret + "";
	}
}
