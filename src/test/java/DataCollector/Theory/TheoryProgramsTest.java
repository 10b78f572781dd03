/*
 * Runs the programs in DataCollector.Theory with their printed output captured by Programs.output,
 * and checks each printed number against the Calc or program method that should produce it. Rows
 * are matched by regular expression or split on spaces. Programs.set gives maxC the value 3 before
 * one run so that only three rows are checked, and nothing sets it back, so it stays 3 for the
 * rest of the class.
 */
package DataCollector.Theory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Calc.Basic_Prob_Calc;
import Calc.RandomGraph_Calc;
import Calc.Scheme_EG;
import Calc.Scheme_VRing_EG;

import Util.Programs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class TheoryProgramsTest
{
	/** Every row, and the lookup of the smallest sufficient ring in the table that main fills. */
	@Test
	public void keyRingSizePrintsTheSmallestSufficientRing() throws Exception
	{
		String out = Programs.output( () -> KeyRingSize.main( null ) );
		// Each match is one row: network size, pool size, the ring size from the random-graph
		// route (possibly -1), then the ring size for the redoutable network; find() walks the
		// rows in order.
		Matcher m = Pattern.compile( "Network size: (\\d+), pool size: (\\d+), ring size: (-?\\d+), (\\d+)" ).matcher( out );
		int rows = 0;
		while( m.find() )
		{
			rows++;
			int n = Integer.parseInt( m.group( 1 ) ), pool = Integer.parseInt( m.group( 2 ) );
			// For these small networks the random graph asks for an edge probability above 1.
			assertTrue( RandomGraph_Calc.getP( n, 0.999 ) > 1 );
			// A sharing probability never exceeds 1, so with an edge probability above 1 no ring
			// size can be found, and -1 is printed.
			assertEquals( "-1", m.group( 3 ) );
			assertEquals( KeyRingSize.getTheoreticalRingSize_RedoutableNetwork( n, pool ), Integer.parseInt( m.group( 4 ) ) );
		}
		assertEquals( 49, rows );
		// The table that main fills: with a pool of 4, one key shares with 0.25 and two with 0.83.
		assertEquals( 2, KeyRingSize.getRingSize( 0.5, 4 ) );
		assertEquals( 1, KeyRingSize.getRingSize( 0.25, 4 ) );
		assertEquals( -1, KeyRingSize.getRingSize( 0.5, 10 ) );
	}

	@Test
	public void nodeDegreeIsSharingProbabilityTimesDensity() throws Exception
	{
		String[] lines = Programs.output( () -> NodeDegree.main( null ) ).trim().split( "\n" );
		// Ring sizes paired in order with densities 30, 40, 50 and 60.
		int[] k = { 220, 187, 161, 150 };
		assertEquals( 4, lines.length );
		for( int i = 0; i < 4; i++ )
		{
			int density = 30 + 10 * i;
			double p = Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key( 100000, k[ i ] );
			// The text is compared as it is, so the printed degree must be the same double as p *
			// density in Java's default double text.
			assertEquals( "density = " + density + ", degree = " + p * density, lines[ i ] );
		}
	}

	/** For the first three numbers of captured nodes. */
	@Test
	public void compromisedLinksGrowWithCapturedNodes() throws Exception
	{
		Programs.set( T_CompromisedNodesVSCompromisedLinks.class, "maxC", 3 );
		String[] lines = Programs.output( () -> T_CompromisedNodesVSCompromisedLinks.main( null ) ).trim().split( "\n" );
		// Main prints two lines before the rows, so three rows make 5 lines and row i is at i + 1.
		assertEquals( 5, lines.length );
		double last = 0;
		for( int i = 1; i <= 3; i++ )
		{
			String[] v = lines[ i + 1 ].trim().split( " +" );
			assertEquals( "" + i, v[ 0 ] );
			double egWhole = Double.parseDouble( v[ 1 ] ), egRemaining = Double.parseDouble( v[ 2 ] );
			// With 392/100000 as each captured node's chance to hold a given key, i nodes together
			// miss it with (1 - 392/100000)^i; for i = 1 the remaining fraction is 0.00392.
			assertEquals( 1 - Math.pow( 1 - 392 / 100000.0, i ), egRemaining, 1e-12 );
			// last makes the remaining fraction rise strictly with each captured node.
			assertTrue( egWhole > egRemaining && egRemaining > last );
			last = egRemaining;
			double qcWhole = Double.parseDouble( v[ 3 ] ), qcRemaining = Double.parseDouble( v[ 4 ] );
			// q = 2 needs both shared keys captured.
			assertTrue( qcWhole > qcRemaining && qcRemaining < egRemaining && qcRemaining > 0 );
		}
	}

	/** One cell of the table, printed as Java source. */
	@Test
	public void keySizeTablePrintsAsArraySource() throws Exception
	{
		int[][] trs = new int[ 10 ][ 4 ];
		// Only cell [0][0] is filled, with the EG ring size for n = 1000, n' = 30 and c = 0.9999;
		// it must print as 278.
		trs[ 0 ][ 0 ] = Scheme_EG.expected_K( 100000, RandomGraph_Calc.getP_ver2( 1000, 30, 0.9999 ) );
		String out = Programs.output( () -> T_KeySize.printArr( "trs_EG  ", trs ) );
		String[] lines = out.split( "\n" );
		assertEquals( 10, lines.length );
		// The name is padded to eight characters, and each later row is indented to sit under the
		// first row's opening brace.
		assertEquals( "public static int[][] trs_EG   = {{278, 0, 0, 0},", lines[ 0 ] );
		assertEquals( "                                  {0, 0, 0, 0}}", lines[ 9 ] );
	}

	@Test
	public void virtualRingSizeForTwoRingSizes() throws Exception
	{
		String[] lines = Programs.output( () -> T_VRSize.main( null ) ).trim().split( "\n" );
		assertEquals( 2, lines.length );
		for( int i = 0; i < 2; i++ )
		{
			int k = 296 + 7 * i;
			double tn1 = Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key( 1000000, k ) * 40;
			// Each line has a 7-character label before the number.
			double vrs = Double.parseDouble( lines[ i ].substring( 7 ) );
			assertEquals( Scheme_VRing_EG.expected_Size_Of_The_Virtual_Ring( tn1 + 1, 1000000, k ), vrs, 0 );
			// k * ( 1 + tn1 ) is the key count of tn1 + 1 rings of k keys added up, so the virtual
			// ring must stay below that total and above the halfway bound.
			assertTrue( vrs > k * ( 1 + tn1 / 2 ) && vrs < k * ( 1 + tn1 ) );
		}
	}
}
