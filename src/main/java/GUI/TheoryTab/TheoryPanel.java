/*
 * Stacks a tab set of three calculator panels above one scrolling result area, which is kept in a
 * static field so that every panel's Calculate handler writes to the same place.
 */
package GUI.TheoryTab;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class TheoryPanel extends JPanel{

	/**
	 * Assigned after the tabs are built; the panels read it only from button handlers, so it is
	 * set before any click.
	 */
	public static JTextArea jtaTheoreticalResults;
	
	public TheoryPanel(){
		super(new BorderLayout(5,5));
		
		// for general analysis of subject
		add(getTabbedPane(), BorderLayout.PAGE_START);
		
		// for results from calculations
		jtaTheoreticalResults = new JTextArea();
		// A monospaced font keeps the colon-aligned result lines lined up.
		jtaTheoreticalResults.setFont(new Font("Courier", Font.PLAIN, 12));
		add(new JScrollPane(jtaTheoreticalResults), BorderLayout.CENTER);
	}
	
	private JTabbedPane getTabbedPane(){
		JTabbedPane tp = new JTabbedPane();
		tp.add("Key Graph as Random Graph", new KeyGraphAsRanDomGraphPanel());
		tp.add("Random Graph", new RandomGraphPanel());
		tp.add("Combinatorics", new CombinatoricsPanel());
		return tp;
	}
	
}
