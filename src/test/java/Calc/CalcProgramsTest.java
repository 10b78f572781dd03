package Calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import RennoTo.UnitSquare;

import Util.Programs;

import java.math.BigDecimal;

import org.junit.Test;

public class CalcProgramsTest
{
	/**
	 * Main's table row for n = 1000, n' = 30, with its own P and c.
	 */
	@Test
	public void mainRowGivesTheSmallestRingSizeForEachScheme()
	{
		int P = 100000, n = 1000, np = 30;
		double c = 0.9999;
		double p = RandomGraph_Calc.getP_ver2( n, np, c );
		assertEquals( p * np, RandomGraph_Calc.getD( n, c ), 1e-9 );

		int eg = Scheme_EG.expected_K( P, p );
		assertTrue( Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key( P, eg ) >= p );
		assertTrue( Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key( P, eg - 1 ) < p );

		// At least one common key is the EG condition, so q = 1 gives the same size; more
		// common keys need larger rings.
		int[] qc = new int[ 4 ];
		for( int q = 1; q <= 3; q++ )
			qc[ q ] = Scheme_QComposite.expected_K( P, p, q );
		assertEquals( eg, qc[ 1 ] );
		assertTrue( qc[ 1 ] < qc[ 2 ] && qc[ 2 ] < qc[ 3 ] );

		// The virtual rings add the second round's neighbours, so smaller physical rings do.
		int t = Scheme_VRing_EG.expected_K( P, n, np, c );
		assertTrue( t > 1 && t < eg );
		assertTrue( Scheme_VRing_EG.expected_Number_Of_Trust_Neighbors( P, t, np ) >= RandomGraph_Calc.getD( n, c ) );
		double f = Scheme_VRing_EG.fraction_Of_Generated_Keys_VS_Real_Keys_In_Tuan_Scheme( P, t, np );
		assertTrue( f > 0 && f < 1 );
		int tqc2 = Scheme_VRing_QComposite.expected_K( P, n, np, c, 2 );
		assertTrue( tqc2 > t && tqc2 < qc[ 2 ] );
	}

	@Test
	public void randomGraphCalcPrintsTheDegreeProbabilities() throws Exception
	{
		String[] lines = Programs.output( () -> RandomGraph_Calc.main( null ) ).trim().split( "\n" );
		assertEquals( 3, lines.length );
		double[] v = new double[ 3 ];
		for( int i = 0; i < 3; i++ )
		{
			assertTrue( lines[ i ], lines[ i ].endsWith( "%" ) );
			v[ i ] = Double.parseDouble( lines[ i ].replace( "%", "" ) );
		}
		assertTrue( v[ 0 ] <= v[ 1 ] && v[ 1 ] < v[ 2 ] && v[ 2 ] < 100 );
		// All degrees together are certain.
		assertEquals( 1.0, RandomGraph_Calc.getProbThatAnodeHasADegreeLessThanOrEqualToK( 10, 0.3, 9 ), 1e-12 );
		// C(9,3) * 7 * 0.5 / 0.3 / 3 has no finite decimal expansion.
		assertEquals( 84 * 7 * 0.5 / 0.3 / 3, RandomGraph_Calc.getProbThatANodeHasADegreeOfK2( 10, new BigDecimal( "0.5" ),
				new BigDecimal( "0.3" ), 3, new BigDecimal( 84 ) ).doubleValue(), 1e-9 );
	}

	@Test
	public void virtualRingMainPrintsBothRoundsOfTrustNeighbors() throws Exception
	{
		String out = Programs.output( () -> Scheme_VRing_EG.main( null ) );
		String[] lines = out.trim().split( "\n" );
		assertEquals( "P = 100000, k = 94, n' = 30", lines[ 0 ] );
		double t1 = Double.parseDouble( lines[ 2 ].substring( 5 ) );
		double t2 = Double.parseDouble( lines[ 3 ].substring( 5 ) );
		assertEquals( 30 * Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key( 100000, 94 ), t1, 1e-9 );
		assertEquals( "vr = " + ( int ) Scheme_VRing_EG.expected_Size_Of_The_Virtual_Ring( t1 + 1, 100000, 94 ), lines[ 1 ] );
		assertEquals( t1 + t2, Double.parseDouble( lines[ 4 ].substring( 8 ) ), 1e-9 );
	}

	/** The range agrees with the one that the deployment uses. */
	@Test
	public void wirelessRangeGivesTheRequestedDensity() throws Exception
	{
		String[] lines = Programs.output( () -> WirelessRangeCalc.main( null ) ).trim().split( "\n" );
		double r = Double.parseDouble( lines[ 1 ] );
		assertEquals( 30, UnitSquare.getExpectedCircleArea( r ) * 999, 1e-6 );
		assertEquals( UnitSquare.getRange( 1000, 30 ), r, 1e-9 );
	}
}
