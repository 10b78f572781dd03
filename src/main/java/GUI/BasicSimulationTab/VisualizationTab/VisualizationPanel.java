/*
 * Builds the visualisation controls of the basic simulation tab: a graph-type and image-size
 * choice, display checkboxes, a boundary on/off choice and a boundary-size slider. The controls
 * live in public static fields so other code can read the current settings. init() creates them
 * and wires every one to a single handler that redraws Simulation.nw through the MainFrame, and
 * the constructor then lays them out. Each new panel replaces the static controls.
 */
package GUI.BasicSimulationTab.VisualizationTab;

import GUI.MainFrame;
import GUI.Simulation;

import Util.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SpringLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VisualizationPanel extends JPanel {

	public static JComboBox jcb_GraphType;
	public static JCheckBox jcb_SKeyRing;
	public static JCheckBox jcb_ProtectionKey;
	public static JCheckBox jcb_HideCnodes;
	/**
	 * Stays unchecked and invisible, as does linkLabel, yet both still fill a row of the grid.
	 */
	public static JCheckBox jcb_Hide2RoundLinks; // Hidden
	public static JComboBox jcb_showBoundary;
	public static JComboBox jcb_Size;
	public static JLabel linkLabel; // Hidden
	public static JSlider js_boundarySize;

	private MainFrame mf;

	public VisualizationPanel(MainFrame mainFrame) {
		this.mf = mainFrame;

		// init must run first, because getMainPanel adds the static controls, which are only
		// created there.
		init ();

		setLayout(new BorderLayout());
		add(getMainPanel(), BorderLayout.PAGE_START);
	}

	private JPanel getMainPanel() {
		JPanel ret = new JPanel(new SpringLayout());

		ret.add(new JLabel("Graph"));
		ret.add(jcb_GraphType);
        ret.add(new JLabel("Visualization clarity"));
        ret.add(jcb_Size);
		ret.add(new JLabel("Show node IDs and key rings"));
		ret.add(jcb_SKeyRing);
		ret.add (new JLabel ("Show link keys"));
		ret.add (jcb_ProtectionKey);
		ret.add(new JLabel("Hide captured nodes"));
		ret.add(jcb_HideCnodes);
        ret.add(linkLabel);
        ret.add(jcb_Hide2RoundLinks);
        ret.add(new JLabel("Boundary"));
        ret.add(jcb_showBoundary);
        ret.add(new JLabel("Boundary size"));
        ret.add(js_boundarySize);

		// Eight rows of label and control pairs make sixteen components, counting the two hidden
		// ones, so adding a row means raising the 8.
		SpringUtilities.makeCompactGrid(ret, 8, 2, 5, 5, 5, 5);

		return ret;
	}

	private void init() {
		jcb_GraphType = new JComboBox();
		jcb_GraphType.addItem("Secure connectivity");
		jcb_GraphType.addItem("Wireless connectivity");
		jcb_GraphType.addItem("Wireless (range)");
		jcb_GraphType.addItem("Key connectivity");
		jcb_GraphType.addItem("None");
        
        jcb_Size = new JComboBox();
        jcb_Size.addItem("Small image size");
        jcb_Size.addItem("Medium image size");
        jcb_Size.addItem("Large image size");
        // Index 1 is the medium size. It is set before the listeners are attached, so the default
        // selection triggers no redraw.
        jcb_Size.setSelectedIndex(1); // Default is medium image size
		
		jcb_SKeyRing = new JCheckBox();
		jcb_SKeyRing.setSelected(true);

		jcb_ProtectionKey = new JCheckBox();
		jcb_ProtectionKey.setSelected(true);
		
		jcb_HideCnodes = new JCheckBox();

		jcb_Hide2RoundLinks = new JCheckBox();
        jcb_Hide2RoundLinks.setSelected(false);
        jcb_Hide2RoundLinks.setVisible(false); // Hidden
		
		jcb_showBoundary = new JComboBox();
		jcb_showBoundary.addItem("On");
		jcb_showBoundary.addItem("Off");
		// Index 1 selects Off, so the boundary is hidden by default.
		jcb_showBoundary.setSelectedIndex(1);

		// Range 0 to 100 starting at 20; the major ticks give labels 0, 20, 40, 60, 80 and 100.
		js_boundarySize = new JSlider (0, 100, 20);
        js_boundarySize.setMajorTickSpacing (20);
        js_boundarySize.setMinorTickSpacing (0);
        js_boundarySize.setPaintTicks (true);
        js_boundarySize.setPaintLabels (true);

        linkLabel = new JLabel ("Hide second-round links");
        linkLabel.setVisible (false); // Hidden

		/** Add Action listeners **/
		ActionListener act = new ActionListener () {
			@Override
			public void actionPerformed(ActionEvent e) {
			    // Controls can change before any simulation has built a network, so redrawing is
			    // skipped until Simulation.nw exists.
			    if (Simulation.nw == null) return;
				mf.drawNW (Simulation.nw);			
			}
		};

		jcb_GraphType.addActionListener (act);
		jcb_SKeyRing.addActionListener (act);
		jcb_ProtectionKey.addActionListener (act);
		jcb_HideCnodes.addActionListener (act);
		jcb_Hide2RoundLinks.addActionListener (act);
        jcb_Size.addActionListener (act);
		jcb_showBoundary.addActionListener (act);
		// A slider reports through a ChangeListener rather than an ActionListener, and it fires
		// while being dragged, so each step of a drag redraws the network.
		js_boundarySize.addChangeListener (new ChangeListener () {
			@Override
			public void stateChanged(ChangeEvent e) {
			    if (Simulation.nw == null) return;
				mf.drawNW (Simulation.nw);			
			}
		}); 
	}
}
