/*
 * Opens one MyFrame on the event thread before any test, and every test then drives a tab on the
 * event thread by setting its network-size and pool-size combo boxes and clicking its button. The
 * tests share that one static frame. The medium and large tests compare the text area with
 * averages read straight from the data file, and check that gnu-data.txt ends with the expected
 * bar label, that gnu-diagram.png was written 1000 pixels wide, and that a MyImageViewer window is
 * showing.
 */
package SelviVel;

import static GUI.Swing.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

/** The window that DistributionOfNodeDegreeAnalysisGUI opens, with the shipped data. */
public class ComparisonWindowTest
{
	static MyFrame frame;

	@BeforeClass
	public static void open() throws Exception
	{
		onEdt( () -> {
			frame = new MyFrame();
			frame.setVisible( true );
		} );
	}

	/** The three averages of a block of a shipped file, as the window prints them. */
	static String[] averages( String file, int n, int pool ) throws Exception
	{
		List<String> lines = Files.readAllLines( Paths.get( file ) );
		// The averages sit two lines below the block's header, space-separated, with at least
		// three values.
		String[] ret = lines.get( lines.indexOf( "network size: " + n + ", pool size: " + pool ) + 2 ).split( " " );
		for( int i = 0; i < 3; i++ )
			ret[ i ] = "" + Double.parseDouble( ret[ i ] );
		return ret;
	}

	/**
	 * ring[0] is expected on both the simulation line and the first theory line, and ring[1] on
	 * the second theory line.
	 */
	static void showsBlockAndDiagram( int[] ring, String[] avg, String lastBar ) throws Exception
	{
		String out = frame.jta.getText();
		assertTrue( out, out.contains( "    - Simulation (ring size = " + ring[ 0 ] + "): " + avg[ 0 ] + "\n"
				+ "    - Theory (ring size = " + ring[ 0 ] + "): " + avg[ 1 ] + "\n"
				+ "    - Theory (ring size = " + ring[ 1 ] + "): " + avg[ 2 ] + "\n" ) );
		List<String> data = Files.readAllLines( Paths.get( "gnu-data.txt" ) );
		assertTrue( data.get( data.size() - 1 ).startsWith( lastBar + " " ) );
		BufferedImage img = ImageIO.read( new File( "gnu-diagram.png" ) );
		assertEquals( 1000, img.getWidth() );
		boolean shown = false;
		for( Window w : Window.getWindows() )
			shown |= w instanceof MyImageViewer && w.isShowing();
		assertTrue( shown );
	}

	@Test
	public void mediumTabShowsTheSelectedBlock() throws Exception
	{
		// Deleting the image first means the read below can only succeed on a file written by this
		// click.
		new File( "gnu-diagram.png" ).delete();
		onEdt( () -> {
			frame.jd2_nwSize.setSelectedItem( 50 );
			frame.jd2_pSize.setSelectedItem( 30 );
			frame.jbutton2.doClick();
		} );
		// A network of 50 has degrees up to 25 here, each with its own bar.
		showsBlockAndDiagram( MyFrame.d2_rSize[ 8 ][ 4 ], averages( "data-medium.txt", 50, 30 ), "25+" );
	}

	@Test
	public void largeTabShowsTheSelectedBlock() throws Exception
	{
		new File( "gnu-diagram.png" ).delete();
		onEdt( () -> {
			frame.jd3_nwSize.setSelectedItem( 10000 );
			frame.jd3_pSize.setSelectedItem( 1000 );
			frame.jbutton3.doClick();
		} );
		showsBlockAndDiagram( MyFrame.d3_rSize[ 24 ][ 3 ], averages( "data-large.txt", 10000, 1000 ), "30+" );
	}

	@Test
	public void smallTabShowsTheRingSizes() throws Exception
	{
		onEdt( () -> {
			frame.jd1_nwSize.setSelectedItem( 5 );
			frame.jd1_pSize.setSelectedItem( 8 );
			frame.jbutton1.doClick();
		} );
		// The small tab prints only the simulated ring size, after fixed padding.
		assertTrue( frame.jta.getText().contains( "   - Simulation:              " + MyFrame.d1_rSize[ 2 ][ 5 ] + "\n" ) );
	}
}
