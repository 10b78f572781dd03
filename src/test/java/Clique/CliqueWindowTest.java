package Clique;

import static GUI.Swing.field;
import static GUI.Swing.onEdt;
import static GUI.Swing.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Calc.Combinatorial_Calc;

import SelviVel.FullVisibleNetwork;

import Util.Programs;

import java.util.Arrays;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;

import org.junit.Test;

/** The window that CliqueInvestigation opens. */
public class CliqueWindowTest
{
	@Test
	public void runSimulationPrintsOneRowPerPoolSize() throws Exception
	{
		MyFrame[] frame = new MyFrame[ 1 ];
		onEdt( () -> {
			frame[ 0 ] = new MyFrame();
			frame[ 0 ].setVisible( true );
			( ( JComboBox<?> ) field( frame[ 0 ], "jcb" ) ).setSelectedIndex( 0 );
			type( frame[ 0 ], "keyPoolSize1", "4" );
			type( frame[ 0 ], "keyPoolSize2", "6" );
			type( frame[ 0 ], "keyRingSize1", "1" );
			type( frame[ 0 ], "numOfNodes1", "4" );
			type( frame[ 0 ], "cliqueSize1", "2" );
			type( frame[ 0 ], "numOfReps", "1" );
			( ( JButton ) field( frame[ 0 ], "simuBut" ) ).doClick();
		} );
		String[] lines = ( ( JTextArea ) field( frame[ 0 ], "result" ) ).getText().split( "\n" );
		assertTrue( Arrays.asList( lines ).contains( "# Key pool size (N)               : 4 --> 6 (step: 1)" ) );
		int header = Arrays.asList( lines ).indexOf( "# n     k       N       m     p          s1            s2" );
		// C(4,2) pairs, each an edge with p = 1/N.
		String[][] expected = { { "0.250000", "1.50" }, { "0.200000", "1.20" }, { "0.166667", "1.00" } };
		for( int i = 0; i < 3; i++ )
		{
			String[] v = lines[ header + 1 + i ].trim().split( " +" );
			assertEquals( Arrays.asList( "4", "2", "" + ( 4 + i ), "1", expected[ i ][ 0 ] ), Arrays.asList( v ).subList( 0, 5 ) );
			assertTrue( v[ 5 ], v[ 5 ].matches( "[0-6]\\.00" ) );
			assertEquals( expected[ i ][ 1 ], v[ 6 ] );
		}
		assertEquals( "", lines[ header + 4 ] );
	}

	/** The key-graph count (s1) that the window sums. */
	@Test
	public void keyGraphCountsEveryClique() throws Exception
	{
		// One key in a ring: the nodes holding the same key form a clique, the two groups together
		// a + b = 20 nodes with C(a,2) + C(b,2) links.
		Programs.set( FullVisibleNetwork.class, "r", new Random( 1 ) );
		FullVisibleNetwork nw = new FullVisibleNetwork( 20, 2, 1 );
		int links = nw.getNumOfCliques( 2 ), a = 0;
		while( a * ( a - 1 ) / 2 + ( 20 - a ) * ( 19 - a ) / 2 != links ) a++;
		assertTrue( a >= 4 && a <= 16 );
		assertEquals( Combinatorial_Calc.getCombination( 4, a ).add( Combinatorial_Calc.getCombination( 4, 20 - a ) ).intValue(), nw.getNumOfCliques( 4 ) );
		// A complete graph of 205 nodes has more links than the 205 * 200 / 2 slots first given.
		assertEquals( 205 * 204 / 2, new FullVisibleNetwork( 205, 1, 1 ).getNumOfCliques( 2 ) );
	}
}
