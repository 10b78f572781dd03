/*
 * Groups the four parameter panels as tabs; constructing it runs each panel's init, filling their
 * public static fields.
 */
package GUI.BasicSimulationTab.SimulationParametersTab;

import javax.swing.JTabbedPane;

public class SimulationParametersTabbedPane extends JTabbedPane{
	
	public SimulationParametersTabbedPane() {
		add("Network", new NetworkTopologyPanel());
		add("Key Establishment", new KeyEstablishmentPanel());
		add("Adversary", new TorleDorPanel());
		add("Data Collection",new DataCollectionPanel());
	}
}
