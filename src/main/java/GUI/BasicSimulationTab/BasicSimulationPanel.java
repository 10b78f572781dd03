/*
 * Builds the main simulation view: a tabbed set of parameter, visualization and statistics panels
 * above a run button and an editable time selector, with a scrolling monospaced results area
 * filling the rest. Pressing the button clears the paint panel held statically by MainFrame,
 * passes the chosen time text to Simulation.doit, and then asks the MainFrame to draw
 * Simulation.nw if the run left one set.
 */
package GUI.BasicSimulationTab;

import GUI.BasicSimulationTab.SimulationParametersTab.SimulationParametersTabbedPane;
import GUI.BasicSimulationTab.StatisticsTab.StatisticsPanel;
import GUI.BasicSimulationTab.VisualizationTab.VisualizationPanel;
import GUI.MainFrame;
import GUI.Simulation;
import GUI.Visualization;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class BasicSimulationPanel extends JPanel{
	private JComboBox rep = null;
	private MainFrame mf = null;
	
	/**
	 * Public and static so it can be reached without a panel reference; each new
	 * BasicSimulationPanel replaces it with a fresh text area.
	 */
	public static JTextArea jtaBasicSimulationResults = null;
	
	public BasicSimulationPanel(MainFrame mf_) {
		super(new BorderLayout());
		// Must be stored before the tabs are built on the next line, because VisualizationPanel is
		// constructed with mf.
		mf = mf_;
		
		add(getPanelContainingTabbedPane_And_Simulation_Button(),BorderLayout.PAGE_START);
			
		jtaBasicSimulationResults = new JTextArea();
		jtaBasicSimulationResults.setFont(new Font("Courier", Font.PLAIN, 12));
		add(new JScrollPane(jtaBasicSimulationResults),BorderLayout.CENTER);
	}
	
	private JPanel getPanelContainingTabbedPane_And_Simulation_Button() {
		JPanel ret = new JPanel(new BorderLayout());
				
		ret.add(getPanelContainingTabbedPane(),BorderLayout.CENTER);
		ret.add(getPanelContainingSimulationButton(),BorderLayout.PAGE_END);
		
		return ret;
	}
	
	private JPanel getPanelContainingTabbedPane() {
		JPanel ret = new JPanel(new BorderLayout());
		JTabbedPane tp = new JTabbedPane();
		
		tp.add("Simulation Parameters", new SimulationParametersTabbedPane());
		tp.add("Visualization", new VisualizationPanel(mf));
		tp.add("Statistics", new StatisticsPanel());
		
		ret.add(tp, BorderLayout.CENTER);
		
		return ret;
	}
	
	private JPanel getPanelContainingSimulationButton() {	
		rep = new JComboBox();
		rep.setEditable(true);	
		// Offers 1, 10, 100, 1000 and 10000: i grows tenfold and the loop stops once it reaches
		// 100000. The box is editable, so other values can be typed.
		for (int i = 1; i < 100000; i *= 10)
			rep.addItem(i + "");
		
		JButton jb_Simulation = new JButton("Run simulation");
		jb_Simulation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clear existing visualization pane
				Visualization.clearPaintPanel((Graphics2D) MainFrame.paintPanel.getGraphics(), MainFrame.paintPanel.getWidth(), MainFrame.paintPanel.getHeight());
		
				// The selected or typed entry is passed as text, not as a parsed number.
				Simulation.doit(rep.getSelectedItem().toString());
				
				// Draw last network view
				if (Simulation.nw != null) mf.drawNW(Simulation.nw);
			}
		});
	
		JPanel ret = new JPanel();		
		ret.add(jb_Simulation);
		ret.add(rep);
		ret.add(new JLabel("time(s)"));

		return ret;
	}
}
