/*
 * Drives the simulator's main window through its tabs on the Swing event thread and checks the
 * text that each button writes into the panels' results areas, the objects left in Simulation's
 * static fields, and the files and images that the window produces. One MainFrame is built once
 * for the class. The panels' combo boxes and text fields are static, so each test starts from
 * whatever an earlier test left, and tests that change visualization or check-box settings set
 * them back before they end. The helpers in Swing find components by type, field name or button
 * text, and onEdt runs each body on the event thread before the assertions read the results.
 */
package GUI;

import static GUI.Swing.button;
import static GUI.Swing.choose;
import static GUI.Swing.field;
import static GUI.Swing.find;
import static GUI.Swing.onEdt;
import static GUI.Swing.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Calc.Basic_Prob_Calc;
import Calc.RandomGraph_Calc;

import GUI.AdvancedSimulationTab.AdvancedSimulationPanel;
import GUI.AdvancedSimulationTab.CliqueCounterPanel;
import GUI.AdvancedSimulationTab.ConnectivityPanel;
import GUI.AdvancedSimulationTab.FindKeyRingSizePanel;
import GUI.AdvancedSimulationTab.MaximalCliquePanel;
import GUI.BasicSimulationTab.BasicSimulationPanel;
import GUI.BasicSimulationTab.SimulationParametersTab.KeyEstablishmentPanel;
import GUI.BasicSimulationTab.SimulationParametersTab.NetworkTopologyPanel;
import GUI.BasicSimulationTab.SimulationParametersTab.TorleDorPanel;
import GUI.BasicSimulationTab.StatisticsTab.StatisticsPanel;
import GUI.BasicSimulationTab.VisualizationTab.VisualizationPanel;
import GUI.TheoryTab.CombinatoricsPanel;
import GUI.TheoryTab.KeyGraphAsRanDomGraphPanel;
import GUI.TheoryTab.RandomGraphPanel;
import GUI.TheoryTab.TheoryPanel;

import ObleTor.CompositeScheme;
import ObleTor.EGScheme;
import ObleTor.VirtualKeyRingSchemeOnEG;
import ObleTor.VirtualKeyRingSchemeOnQComposite;

import RennoTo.UnitSphereSurface;
import RennoTo.UnitSquare;

import Util.Presentation;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The simulator window as Simulator starts it.
 */
public class MainFrameTest
{
	/**
	 * Built once in open and shared by every test; the window stays open between tests.
	 */
	static MainFrame frame;

	@BeforeClass
	public static void open() throws Exception
	{
		// Built and shown on the event thread, as Swing components must be.
		onEdt( () -> {
			frame = new MainFrame();
			frame.setVisible( true );
		} );
	}

	/**
	 * The results areas are static fields of the panels, so they are read directly and not through
	 * frame.
	 */
	static String basicResults() { return BasicSimulationPanel.jtaBasicSimulationResults.getText(); }
	static String advancedResults() { return AdvancedSimulationPanel.jtaAdvancedSimulationResults.getText(); }
	static String theoryResults() { return TheoryPanel.jtaTheoreticalResults.getText(); }

	/** Sets the tabs of Basic Simulation for a network of 20 nodes and presses Run simulation. */
	static void simulate( int topology, int scheme, int adversary, String reps ) throws Exception
	{
		// Fixed entries: 20 nodes at density 5, a pool of 15 with rings of 2 and q = 1, and one
		// entry per adversary (3 captured nodes, key probability 0.5, 4 keys); only the chosen
		// adversary's entry is reported.
		onEdt( () -> {
			NetworkTopologyPanel.jcb_Topology.setSelectedIndex( topology );
			NetworkTopologyPanel.jcb_NetworkSize.setSelectedItem( "20" );
			NetworkTopologyPanel.jcb_NetworkDensity.setSelectedItem( "5" );
			KeyEstablishmentPanel.jcb_Scheme.setSelectedIndex( scheme );
			KeyEstablishmentPanel.jtf_KeyPoolSize.setText( "15" );
			KeyEstablishmentPanel.jtf_KeyRingSize.setText( "2" );
			KeyEstablishmentPanel.jtf_q.setText( "1" );
			TorleDorPanel.jcb_TorleDor.setSelectedIndex( adversary );
			TorleDorPanel.jtf_NumOfCapturedNodes.setText( "3" );
			TorleDorPanel.jtf_ProbOfKeyCompromise.setText( "0.5" );
			TorleDorPanel.jtf_NumOfCompromisedKeys.setText( "4" );
			BasicSimulationPanel basic = find( frame, BasicSimulationPanel.class );
			// reps is passed as text, so a value such as "abc" reaches the panel's own check
			// unchanged.
			choose( basic, "rep", reps );
			button( basic, "Run simulation" ).doClick();
		} );
	}

	/** Every scheme, adversary and topology. */
	@Test
	public void runSimulationReportsEveryCombination() throws Exception
	{
		// Each array is indexed by the combo-box index that simulate selects, so its order must
		// follow the order of the items in the boxes.
		String[] schemes = { "EG", "q-composite", "Virtual key ring/EG", "Virtual key ring/q-c" };
		Class<?>[] types = { EGScheme.class, CompositeScheme.class, VirtualKeyRingSchemeOnEG.class, VirtualKeyRingSchemeOnQComposite.class };
		String[] adversaries = { "  -- # of bad nodes : 3", "  -- Pr[key is bad] : 0.5", "  -- # of bad keys  : 4" };
		// 2 topologies x 4 schemes x 3 adversaries make 24 runs of 2 repetitions each.
		for( int topology = 0; topology < 2; topology++ )
			for( int scheme = 0; scheme < 4; scheme++ )
				for( int adversary = 0; adversary < 3; adversary++ )
				{
					simulate( topology, scheme, adversary, "2" );
					String out = basicResults();
					assertTrue( out, out.startsWith( "Simulation parameters\n" ) );
					assertTrue( out, out.contains( "Topology            : " + ( topology == 0 ? "Unit Square" : "Unit Sphere Surface" ) ) );
					assertTrue( out, out.contains( "Key scheme          : " + schemes[ scheme ] + "\n" ) );
					assertTrue( out, out.contains( adversaries[ adversary ] + "\n" ) );
					assertTrue( out, out.contains( "# of repititions    : 2\n\nSimulation results\n" ) );
					assertTrue( out, out.contains( "Running time: " ) );
					// Simulation.scheme and Simulation.area hold the objects of the most recent
					// run, so they are checked right after it.
					assertTrue( types[ scheme ].isInstance( Simulation.scheme ) );
					assertTrue( ( topology == 0 ? UnitSquare.class : UnitSphereSurface.class ).isInstance( Simulation.area ) );
					if( adversary == 0 )
						assertTrue( out, out.contains( "There are 3 captured nodes:\n" ) );
					if( adversary == 2 )
						assertTrue( out, out.contains( "There are 4 compromised keys:\n" ) );
				}
	}

	/** A bad entry prints its error line instead of results. */
	@Test
	public void runSimulationRejectsBadEntries() throws Exception
	{
		// Each bad entry replaces the whole results text with one error line; entries are made
		// valid one at a time so that the next error shows.
		simulate( 0, 0, 0, "abc" );
		assertEquals( "ERROR! Invalid number of reps!", basicResults() );
		onEdt( () -> {
			BasicSimulationPanel basic = find( frame, BasicSimulationPanel.class );
			choose( basic, "rep", "1" );
			// A ring of 16 keys cannot be drawn from a pool of 15.
			KeyEstablishmentPanel.jtf_KeyRingSize.setText( "16" );
			button( basic, "Run simulation" ).doClick();
		} );
		assertEquals( "ERROR! Invalid key ring size!", basicResults() );
		onEdt( () -> {
			KeyEstablishmentPanel.jtf_KeyRingSize.setText( "2" );
			// 21 captured nodes are more than the 20 nodes in the network.
			TorleDorPanel.jtf_NumOfCapturedNodes.setText( "21" );
			button( find( frame, BasicSimulationPanel.class ), "Run simulation" ).doClick();
		} );
		assertEquals( "ERROR! Invalid number of captured nodes!", basicResults() );
	}

	/** A key compromise reports its keys and links also after a run that captured none. */
	@Test
	public void keyCompromiseReportsCompromisedLinks() throws Exception
	{
		// Runs in order: 3 captured nodes, then none, then key compromise with 4 keys.
		simulate( 0, 0, 0, "1" );
		onEdt( () -> {
			TorleDorPanel.jtf_NumOfCapturedNodes.setText( "0" );
			button( find( frame, BasicSimulationPanel.class ), "Run simulation" ).doClick();
			TorleDorPanel.jcb_TorleDor.setSelectedIndex( 2 );
			button( find( frame, BasicSimulationPanel.class ), "Run simulation" ).doClick();
		} );
		String out = basicResults();
		// The count is printed with three decimals: 4 keys in one repetition give 4.000.
		assertTrue( out, out.contains( "# of compromised keys       : 4.000\n\nFraction of compromised links in\n" ) );
	}

	@Test
	public void networkTabKeepsRangeAndDensityTogether() throws Exception
	{
		onEdt( () -> {
			NetworkTopologyPanel.jcb_Topology.setSelectedIndex( 0 );
			NetworkTopologyPanel.jcb_NetworkDensity.setSelectedItem( "10" );
			NetworkTopologyPanel.jcb_NetworkSize.setSelectedItem( "1000" );
		} );
		// The range field shows the double that getRange returns, in Java's default text, so the
		// strings compare exactly; a change of topology or density computes it again.
		assertEquals( UnitSquare.getRange( 1000, 10 ) + "", NetworkTopologyPanel.jtf_WirelessRange.getText() );
		onEdt( () -> NetworkTopologyPanel.jcb_Topology.setSelectedIndex( 1 ) );
		assertEquals( UnitSphereSurface.getRange( 1000, 10 ) + "", NetworkTopologyPanel.jtf_WirelessRange.getText() );
		onEdt( () -> NetworkTopologyPanel.jcb_NetworkDensity.setSelectedItem( "20" ) );
		assertEquals( UnitSphereSurface.getRange( 1000, 20 ) + "", NetworkTopologyPanel.jtf_WirelessRange.getText() );
		onEdt( () -> {
			// postActionEvent sends the same action event as pressing Enter in the field, and the
			// panel answers by setting the density to "---".
			NetworkTopologyPanel.jtf_WirelessRange.setText( "0.3" );
			NetworkTopologyPanel.jtf_WirelessRange.postActionEvent();
		} );
		assertEquals( "---", NetworkTopologyPanel.jcb_NetworkDensity.getSelectedItem() );
		assertEquals( "0.3", NetworkTopologyPanel.jtf_WirelessRange.getText() );
		// With the density not fixed, a new size keeps the typed range.
		onEdt( () -> NetworkTopologyPanel.jcb_NetworkSize.setSelectedItem( "20" ) );
		assertEquals( "0.3", NetworkTopologyPanel.jtf_WirelessRange.getText() );
	}

	/**
	 * Grabs the pixels of MainFrame.paintPanel from the screen: sync flushes pending drawing, the
	 * sleep gives the window system time to show it, and the empty onEdt waits for repaints queued
	 * before it. It needs a display and an uncovered panel; Robot cannot be created in a headless
	 * run.
	 */
	static int[] screen() throws Exception
	{
		onEdt( () -> Toolkit.getDefaultToolkit().sync() );
		Thread.sleep( 300 );
		onEdt( () -> { } );
		Point at = MainFrame.paintPanel.getLocationOnScreen();
		Rectangle r = new Rectangle( at.x, at.y, MainFrame.paintPanel.getWidth(), MainFrame.paintPanel.getHeight() );
		return new Robot().createScreenCapture( r ).getRGB( 0, 0, r.width, r.height, null, 0, r.width );
	}

	/** Each option redraws the last network. */
	@Test
	public void everyVisualizationOptionRedraws() throws Exception
	{
		onEdt( () -> {
			// Other windows must not cover the drawing.
			for( Window w : Window.getWindows() )
				if( w != frame ) w.setVisible( false );
			VisualizationPanel.jcb_GraphType.setSelectedIndex( 0 );
			VisualizationPanel.jcb_HideCnodes.setSelected( false );
		} );
		simulate( 0, 0, 0, "1" );
		int[] before = screen();
		// Drawn, not blank: the inner area has more than its two background colours.
		assertTrue( Arrays.stream( before ).distinct().count() > 2 );
		// Applied in sequence, each against the state that the earlier ones left; each must change
		// the pixels against the previous capture, so an option that redraws the same picture
		// fails.
		Swing.Body[] options = {
			() -> VisualizationPanel.jcb_GraphType.setSelectedIndex( 2 ),
			() -> VisualizationPanel.jcb_SKeyRing.doClick(),
			() -> VisualizationPanel.jcb_ProtectionKey.doClick(),
			() -> VisualizationPanel.jcb_HideCnodes.doClick(),
			() -> VisualizationPanel.jcb_showBoundary.setSelectedIndex( 0 ),
			() -> VisualizationPanel.jcb_Size.setSelectedIndex( 2 ),
			() -> VisualizationPanel.js_boundarySize.setValue( 40 ) };
		for( Swing.Body option : options )
		{
			onEdt( option );
			int[] after = screen();
			assertFalse( Arrays.equals( before, after ) );
			before = after;
		}
		// Restores the visualization settings so that later tests start from these values.
		onEdt( () -> {
			VisualizationPanel.jcb_SKeyRing.setSelected( true );
			VisualizationPanel.jcb_ProtectionKey.setSelected( true );
			VisualizationPanel.jcb_HideCnodes.setSelected( false );
			VisualizationPanel.jcb_showBoundary.setSelectedIndex( 1 );
			VisualizationPanel.jcb_Size.setSelectedIndex( 1 );
			VisualizationPanel.js_boundarySize.setValue( 20 );
			VisualizationPanel.jcb_GraphType.setSelectedIndex( 0 );
		} );
	}

	static BufferedImage shownDiagram( File png ) throws Exception
	{
		// The empty body waits for events queued before it; ImageIO.read returns null for a file
		// that it cannot decode.
		onEdt( () -> { } );
		BufferedImage img = ImageIO.read( png );
		assertNotNull( img );
		return img;
	}

	/** Each Show draws out.png through gnuplot from the last run's data. */
	@Test
	public void statisticsDrawsEachDiagramWithGnuplot() throws Exception
	{
		// Ten repetitions give the distributions that data.txt is checked against.
		simulate( 0, 0, 0, "10" );
		StatisticsPanel panel = find( frame, StatisticsPanel.class );
		JComboBox<?> type = ( JComboBox<?> ) field( panel, "jcb_type" );
		// out.png is deleted before each Show, so the image read back is the one that this Show
		// made.
		File png = new File( "out.png" );
		for( int t = 0; t < 3; t++ )
		{
			int tt = t;
			png.delete();
			onEdt( () -> {
				type.setSelectedIndex( tt );
				button( panel, "Show" ).doClick();
			} );
			BufferedImage img = shownDiagram( png );
			assertEquals( 1000, img.getWidth() );
			assertEquals( 500, img.getHeight() );
			List<String> data = Files.readAllLines( Paths.get( "data.txt" ) );
			if( t == 0 )
			{
				assertEquals( "\"Node Degree\" \"Random Graph (theory) \" \"Unit Square (simulation)\" ", data.get( 0 ) );
				assertEquals( "5 " + Basic_Prob_Calc.distroOfDegree( 20, 5, 100 )[ 5 ] + " " + Simulation.distrofWNeighbors[ 5 ], data.get( 6 ) );
				assertTrue( data.get( 31 ).startsWith( "30+ " ) );
			}
			else if( t == 1 )
				assertEquals( "5 " + Basic_Prob_Calc.distroOfDegree( 20, Simulation.rAvgNumOfTNeighbors, 100 )[ 5 ] + " " + Simulation.distrofTNeighbors[ 5 ], data.get( 6 ) );
			else
			{
				// With a limit of 15, index 0 holds the pairs with no path, printed as DISC, and
				// index 15 holds lengths 15 and above.
				double[] pl = Simulation.nw.getTheDistributionOfPathLength( 15 );
				assertEquals( "\"Path Length\" \"EG scheme\" ", data.get( 0 ) );
				assertEquals( "DISC " + pl[ 0 ] + " ", data.get( 1 ) );
				assertEquals( "15+ " + pl[ 15 ], data.get( 16 ) );
				// The average path length leaves out the pairs with no path.
				pl = Simulation.nw.getTheDistributionOfPathLength( 100 );
				double sum = 0;
				// sum weights each length by its share over all pairs, with disconnected pairs
				// adding 0; dividing by 1 - pl[0] gives the mean over connected pairs. Example: pl
				// = {0.2, 0.4, 0.4} gives 1.2 / 0.8 = 1.5.
				for( int i = 1; i < pl.length; i++ )
					sum += i * pl[ i ];
				// pl[0] above 0 makes the check cover a case where pairs without a path are left
				// out.
				assertTrue( pl[ 0 ] > 0 );
				assertEquals( sum / ( 1 - pl[ 0 ] ), Simulation.nw.getTheAvgPathLength(), 1e-9 );
			}
		}
		// Resizing the dialog draws the diagram again at the new size.
		ImageViewer viewer = null;
		// Keeps the last showing viewer in Window.getWindows order; its title shows that it is the
		// third diagram.
		for( Window w : Window.getWindows() )
			if( w instanceof ImageViewer && w.isShowing() ) viewer = ( ImageViewer ) w;
		assertEquals( "Distribution of the path length", viewer.getTitle() );
		ImageViewer shown = viewer;
		png.delete();
		// Resizing makes the viewer write a new out.png at the content pane's size, which
		// shownDiagram then reads.
		onEdt( () -> shown.setSize( 700, 400 ) );
		BufferedImage img = shownDiagram( png );
		Container content = shown.getContentPane();
		assertTrue( img.getWidth() < 1000 && img.getWidth() == content.getWidth() && img.getHeight() == content.getHeight() );
	}

	/** Keys that always meet connect every graph; a pool that never repeats connects none. */
	@Test
	public void connectivityReportsTheExperimentalProbability() throws Exception
	{
		// Any two rings of 6 keys from a pool of 10 share a key, since 6 + 6 > 10, so each of the
		// 10 graphs on 20 nodes is complete and c' is 1.0 with a spread of 0.0.
		ConnectivityPanel panel = find( frame, ConnectivityPanel.class );
		onEdt( () -> {
			choose( panel, "jcb_GraphSize", "20" );
			choose( panel, "jcb_KeyPoolSize", "10" );
			choose( panel, "jcb_KeyRingSize", "6" );
			choose( panel, "jcb_Rep", "10" );
			( ( JComboBox<?> ) field( panel, "jcb_ConnectivityType" ) ).setSelectedIndex( 0 );
			( ( AbstractButton ) field( panel, "jb_Simulate" ) ).doClick();
		} );
		String out = advancedResults();
		assertTrue( out, out.startsWith( "Graph size (n)               : 20\nKey pool size (N)            : 10\nKey ring size (m)            : 6\n" ) );
		assertTrue( out, out.contains( "Experimental connectivity probability (c') is 1.0.\n" ) );
		assertTrue( out, out.contains( "c falls within 0.0 from 1.0.\n" ) );
		// Types 1 and 2 count captured nodes, as the report line for 2 captured nodes shows; both
		// must give 0.0.
		for( int type = 1; type <= 2; type++ )
		{
			int t = type;
			onEdt( () -> {
				// One key for all: every captured node gives it away.
				choose( panel, "jcb_KeyPoolSize", "1" );
				choose( panel, "jcb_KeyRingSize", "1" );
				choose( panel, "jcb_NumOfCNodes", "2" );
				( ( JComboBox<?> ) field( panel, "jcb_ConnectivityType" ) ).setSelectedIndex( t );
				( ( AbstractButton ) field( panel, "jb_Simulate" ) ).doClick();
			} );
			out = advancedResults();
			assertTrue( out, out.contains( "# of randomly-captured nodes : 2\n" ) );
			assertTrue( out, out.contains( "Experimental connectivity probability (c') is 0.0.\n" ) );
		}
		onEdt( () -> {
			choose( panel, "jcb_GraphSize", "abc" );
			( ( AbstractButton ) field( panel, "jb_Simulate" ) ).doClick();
		} );
		// A graph size that is not a number replaces the results with a single error line.
		assertEquals( "Invalid graph size!", advancedResults() );
	}

	/** The bisection raises the lower bound past failing sizes and lowers the upper one. */
	@Test
	public void findKeyRingSizeLogsTheBisection() throws Exception
	{
		// Interval (1, 3], 10 graphs, target 0.8: the midpoint m = 2 is tried, and 3 disconnected
		// out of 10 leaves at most 0.7, so the lower bound moves to 2 and the answer is 3.
		FindKeyRingSizePanel panel = find( frame, FindKeyRingSizePanel.class );
		onEdt( () -> {
			choose( panel, "jcb_GraphSize", "20" );
			choose( panel, "jcb_KeyPoolSize", "100000" );
			choose( panel, "jcb_Rep", "10" );
			choose( panel, "jcb_Connectivity", "0.8" );
			type( panel, "jtf_KeyRingSize1", "1" );
			type( panel, "jtf_KeyRingSize2", "3" );
			( ( AbstractButton ) field( panel, "jb_Simulate" ) ).doClick();
		} );
		String out = advancedResults();
		assertTrue( out, out.contains( "Interval of key ring size    : (1, 3]\n" ) );
		assertTrue( out, out.contains( "m=2 : # of disconnected graphs is (at least) 3/10.\n    --- Change lower bound from 1 to 2.\n" ) );
		assertTrue( out, out.contains( "Experimental key ring size m is 3.\n" ) );
		onEdt( () -> {
			// Rings of half the pool nearly always meet.
			choose( panel, "jcb_KeyPoolSize", "20" );
			// In (9, 11] with a pool of 20, m = 10 gives 0/10 disconnected, so the upper bound
			// drops to 10, which is the answer.
			type( panel, "jtf_KeyRingSize1", "9" );
			type( panel, "jtf_KeyRingSize2", "11" );
			( ( AbstractButton ) field( panel, "jb_Simulate" ) ).doClick();
		} );
		out = advancedResults();
		assertTrue( out, out.contains( "m=10 : # of disconnected graphs is 0/10.\n    --- Change upper bound from 11 to 10.\n" ) );
		assertTrue( out, out.contains( "Experimental key ring size m is 10.\n" ) );
	}

	/** One row per step, the key graph under s1 and the random graph under s2. */
	@Test
	public void cliqueCounterPrintsOneRowPerStep() throws Exception
	{
		CliqueCounterPanel panel = find( frame, CliqueCounterPanel.class );
		onEdt( () -> {
			( ( JComboBox<?> ) field( panel, "jcb_Variable" ) ).setSelectedIndex( 0 );
			type( panel, "jtf_graphSize1", "4" );
			type( panel, "jtf_graphSize2", "6" );
			type( panel, "jtf_StepSize", "1" );
			type( panel, "jtf_CliqueSize1", "2" );
			type( panel, "jtf_KeyPoolSize1", "4" );
			type( panel, "jtf_KeyRingSize1", "1" );
			choose( panel, "jcb_Rep", "1" );
			( ( AbstractButton ) field( panel, "jb_Simulate" ) ).doClick();
		} );
		String out = advancedResults();
		assertTrue( out, out.contains( "# Graph size (n)                   : 4 --> 6 (step: 1)\n" ) );
		// Pool 4 and rings of 1: two nodes are linked only when they hold the same key, p = 1/4,
		// and the random-graph count of 2-cliques is C(n,2) * p: 6/4, 10/4 and 15/4 for n = 4, 5,
		// 6.
		String[] expected = { "1.50", "2.50", "3.75" };
		String[] lines = out.split( "\n" );
		int header = Arrays.asList( lines ).indexOf( "# n    k   N     m     p          s1          s2" );
		for( int i = 0; i < 3; i++ )
		{
			String[] v = lines[ header + 1 + i ].trim().split( " +" );
			assertEquals( Arrays.asList( "" + ( 4 + i ), "2", "4", "1", "0.250000" ), Arrays.asList( v ).subList( 0, 5 ) );
			// One network: the key graph's count of pairs is whole, the estimate C(n,2)/4 is not.
			assertTrue( v[ 5 ], v[ 5 ].matches( "\\d+\\.00" ) && Double.parseDouble( v[ 5 ] ) <= ( 4 + i ) * ( 3 + i ) / 2 );
			assertEquals( expected[ i ], v[ 6 ] );
		}
		// A blank line ends the table after its three rows.
		assertEquals( "", lines[ header + 4 ] );
	}

	@Test
	public void maximalCliqueReportsMeanDeviationAndEstimate() throws Exception
	{
		MaximalCliquePanel panel = find( frame, MaximalCliquePanel.class );
		onEdt( () -> {
			// Rings of more than half the pool always meet, so the graph is complete.
			choose( panel, "jcb_GraphSize", "10" );
			choose( panel, "jcb_KeyPoolSize", "10" );
			choose( panel, "jcb_KeyRingSize", "6" );
			choose( panel, "jcb_Rep", "3" );
			( ( AbstractButton ) field( panel, "jb_Simulate" ) ).doClick();
		} );
		String out = advancedResults();
		// Three complete graphs of 10 nodes give mean 10.0 and no deviation.
		assertTrue( out, out.contains( "Mean of maximal clique size    : 10.0\nStd Dev of maximal clique size : 0.000000\n" ) );
		assertTrue( out, out.contains( "clique size falls within 0.000000 from 10.0.\n" ) );
		onEdt( () -> {
			choose( panel, "jcb_GraphSize", "30" );
			choose( panel, "jcb_KeyPoolSize", "1000" );
			choose( panel, "jcb_KeyRingSize", "10" );
			( ( AbstractButton ) field( panel, "jb_Simulate" ) ).doClick();
		} );
		double p = Basic_Prob_Calc.prob_2_Rings_Share_At_Least( 1000, 10, 1 );
		out = advancedResults();
		// The estimate is 2 ln n / ln(1/p), where p is the chance that two rings of 10 keys from
		// 1000 share at least one, printed with six decimals.
		assertTrue( out, out.contains( "random graph theory is " + Presentation.format( 2 * Math.log( 30 ) / Math.log( 1 / p ), 6 ) + ".\n" ) );
	}

	/** The estimate of m for the complete graph and the two remaining graphs. */
	@Test
	public void keyGraphAsRandomGraphEstimatesTheRingSize() throws Exception
	{
		KeyGraphAsRanDomGraphPanel panel = find( frame, KeyGraphAsRanDomGraphPanel.class );
		AbstractButton calc = ( AbstractButton ) field( panel, "jb_Calc" );
		JComboBox<?> type = ( JComboBox<?> ) field( panel, "jcb_ConnectivityType" );
		onEdt( () -> {
			choose( panel, "jcb_GraphSize", "1000" );
			choose( panel, "jcb_KeyPoolSize", "100000" );
			choose( panel, "jcb_Connectivity", "0.999" );
			type.setSelectedIndex( 0 );
			calc.doClick();
		} );
		// Type 0 uses all 1000 nodes: the ring size is found for the edge probability that gives
		// connectivity 0.999.
		double p = RandomGraph_Calc.getP( 1000, 0.999 );
		assertTrue( theoryResults(), theoryResults().endsWith( "Estimate of key ring size is " + Basic_Prob_Calc.findKeyRingSize( 100000, p ) + ".\n" ) );
		int[] m = new int[ 3 ];
		for( int t = 1; t <= 2; t++ )
		{
			int tt = t;
			onEdt( () -> {
				choose( panel, "jcb_NumOfCNodes", "10" );
				type.setSelectedIndex( tt );
				calc.doClick();
			} );
			String out = theoryResults();
			assertTrue( out, out.contains( "# of bad nodes (x) : 10\n" ) && out.contains( "Graph size (n') : 990\n" ) );
			// The greedy (?s).* keeps only the number after the last "Estimate of key ring size
			// is", which may be negative.
			m[ t ] = Integer.parseInt( out.replaceAll( "(?s).*Estimate of key ring size is (-?\\d+)\\.\n", "$1" ) );
		}
		// Types 1 and 2 leave out the 10 captured nodes, so p is computed for 990 nodes and each
		// type has its own ring-size method.
		p = RandomGraph_Calc.getP( 990, 0.999 );
		assertEquals( Basic_Prob_Calc.findKeyRingSize_model1( 100000, p, 10 ), m[ 1 ] );
		assertEquals( Basic_Prob_Calc.findKeyRingSize_model2( 100000, p, 10 ), m[ 2 ] );
		onEdt( () -> {
			( ( JCheckBox ) field( panel, "jcb_fullvisibility" ) ).doClick();
			choose( panel, "jcb_Density", "abc" );
			calc.doClick();
		} );
		assertEquals( "Invalid density!", theoryResults() );
		onEdt( () -> ( ( JCheckBox ) field( panel, "jcb_fullvisibility" ) ).doClick() );
	}

	@Test
	public void randomGraphGivesEdgeProbabilityAndDegree() throws Exception
	{
		RandomGraphPanel panel = find( frame, RandomGraphPanel.class );
		onEdt( () -> {
			choose( panel, "jcb_GraphSize", "500" );
			choose( panel, "jcb_Connectivity", "0.99" );
			( ( AbstractButton ) field( panel, "jb_Calc" ) ).doClick();
		} );
		// The degree is p times the 499 other nodes, printed as a plain double, while p has ten
		// decimals.
		double p = RandomGraph_Calc.getP( 500, 0.99 );
		assertEquals( "Graph size                  : 500\nDesired connectivity        : 0.99\n"
				+ "Required edge probability   : " + Presentation.format( p, 10 ) + "\n"
				+ "Hence, required node degree : " + p * 499 + "\n", theoryResults() );
	}

	/** N = 10 and m = 2, where the counts are easy by hand. */
	@Test
	public void combinatoricsGivesTheSharingProbabilities() throws Exception
	{
		CombinatoricsPanel panel = find( frame, CombinatoricsPanel.class );
		onEdt( () -> {
			choose( panel, "jcb_KeyPoolSize", "10" );
			choose( panel, "jcb_KeyRingSize", "2" );
			type( panel, "jtf_q1", "1" );
			( ( AbstractButton ) field( panel, "jb_CalcAtLeastSharing" ) ).doClick();
		} );
		// 1 - C(8,2)/C(10,2) = 1 - 28/45
		assertEquals( 17 / 45.0, Double.parseDouble( theoryResults().replaceAll( "(?s).*have at least 1 key\\(s\\) in common is ", "" ) ), 1e-8 );
		onEdt( () -> {
			type( panel, "jtf_q2", "1" );
			( ( AbstractButton ) field( panel, "jb_CalcExactSharing" ) ).doClick();
		} );
		// C(2,1) C(8,1) / C(10,2) = 16/45
		assertEquals( 16 / 45.0, Double.parseDouble( theoryResults().replaceAll( "(?s).*have exactly 1 key\\(s\\) in common is ", "" ) ), 1e-8 );
		onEdt( () -> {
			type( panel, "jtf_NumOfRings", "2" );
			( ( AbstractButton ) field( panel, "jb_CalcKeyBelonging" ) ).doClick();
		} );
		// Each of the 2 rings misses a given key with C(9,2)/C(10,2) = 36/45 = 0.8, so the key is
		// in neither with 0.8 * 0.8 = 0.64 and in their union S with 0.36.
		assertTrue( theoryResults(), theoryResults().endsWith( "Pr[k in S]     : " + ( 1.0 - 0.8 * 0.8 ) + "\nPr[k not in S] : " + 0.8 * 0.8 + "\n" ) );
		onEdt( () -> {
			// A ring of 2 keys cannot share 3, so the entry is rejected.
			type( panel, "jtf_q1", "3" );
			( ( AbstractButton ) field( panel, "jb_CalcAtLeastSharing" ) ).doClick();
		} );
		assertEquals( "Invalid key parameter!", theoryResults() );
	}

	@Test
	public void noteButtonsOpenTheirDialogs() throws Exception
	{
		// Clicks every button labelled "?"; two dialogs with these two titles must then be
		// showing.
		onEdt( () -> {
			for( AbstractButton b : Swing.all( frame, AbstractButton.class ) )
				if( "?".equals( b.getText() ) ) b.doClick();
		} );
		int shown = 0;
		for( Window w : Window.getWindows() )
			if( w.isShowing() && w instanceof javax.swing.JDialog )
			{
				String title = ( ( javax.swing.JDialog ) w ).getTitle();
				if( title.equals( "Description of graphs" ) || title.equals( "How to find key ring size experimentally" ) )
					shown++;
			}
		assertEquals( 2, shown );
	}
}
