/*
 * Runs three console programs in the same process with Programs.output capturing their printing,
 * after overwriting some of their static fields to shrink the work. Each printed or written result
 * is checked against Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key or
 * KeyRingBoundary.getP. Only d2_nwSize is put back after its run.
 */
package SelviVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Calc.Basic_Prob_Calc;

import Util.Programs;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class SelviVelProgramsTest
{
	/** With 20 instead of 1000 networks per ring size. */
	@Test
	public void connectivityAnalysisPrintsSimulatedAndTheoreticalRingSizes() throws Exception
	{
		ConnectivityAnalysis.reps = 20;
		ConnectivityAnalysis.minCon = 19;
		String[] lines = Programs.output( () -> ConnectivityAnalysis.main( null ) ).trim().split( "\n" );
		// One line for each network size from 7 to 100.
		assertEquals( 94, lines.length );
		int bound = 51;
		for( int i = 0; i < lines.length; i++ )
		{
			String[] v = lines[ i ].split( " " );
			int n = Integer.parseInt( v[ 0 ] ), s = Integer.parseInt( v[ 1 ] ), t = Integer.parseInt( v[ 2 ] );
			assertEquals( 7 + i, n );
			// Each search is bounded by the previous result.
			assertTrue( s >= 2 && s <= bound );
			// bound starts at 51, so the first s is at most 51 and each later s is no larger than
			// the one before.
			bound = s;
			// For n = 7 this is (1.946 + 4.600) / 7, about 0.935.
			double threshold = ( Math.log( n ) - Math.log( -Math.log( 0.99 ) ) ) / n;
			assertTrue( Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key( 100, t ) >= threshold );
			// So t is the smallest ring size, drawn from a pool of 100, whose share probability
			// reaches the threshold.
			assertTrue( Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key( 100, t - 1 ) < threshold );
		}
	}

	/**
	 * out2.txt in the block format that the comparison window reads, here with one network
	 * per block and the three largest network sizes replaced by small ones.
	 */
	@Test
	public void nodeDegreeAnalysisWritesOneBlockPerSizeAndPool() throws Exception
	{
		int[] sizes = DistributionOfNodeDegreeAnalysis.d2_nwSize.clone();
		DistributionOfNodeDegreeAnalysis.rep = 1;
		// Entries 22 to 24 become 100, 125 and 150; the clone above is what the finally block
		// copies back.
		System.arraycopy( new int[] { 100, 125, 150 }, 0, DistributionOfNodeDegreeAnalysis.d2_nwSize, 22, 3 );
		try
		{
			Programs.output( () -> DistributionOfNodeDegreeAnalysis.main( null ) );
		}
		finally
		{
			System.arraycopy( sizes, 0, DistributionOfNodeDegreeAnalysis.d2_nwSize, 0, sizes.length );
		}
		List<String> lines = Files.readAllLines( Paths.get( "out2.txt" ) );
		// Three sizes times ten pools gives 30 blocks, each of 56 lines: header, label, averages,
		// label, maximum and the 51 rows for degrees 0 to 50.
		assertEquals( 30 * 56, lines.size() );
		for( int b = 0; b < 30; b++ )
		{
			// b / 10 picks the size and b % 10 the pool, so b = 13 is n = 125 with d2_pSize[3].
			int at = 56 * b, n = 100 + 25 * ( b / 10 ), pool = DistributionOfNodeDegreeAnalysis.d2_pSize[ b % 10 ];
			assertEquals( "network size: " + n + ", pool size: " + pool, lines.get( at ) );
			assertEquals( "Avg node degree", lines.get( at + 1 ) );
			String[] avg = lines.get( at + 2 ).split( " " );
			int ring = DistributionOfNodeDegreeAnalysis.d2_rSize[ 22 + b / 10 ][ b % 10 ][ 0 ];
			// The theoretical average is the share probability times the n − 1 possible
			// neighbours.
			assertEquals( Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key( pool, ring ) * ( n - 1 ), Double.parseDouble( avg[ 1 ] ), 1e-9 );
			assertEquals( "Max degree", lines.get( at + 3 ) );
			assertEquals( "50", lines.get( at + 4 ) );
			double simulated = 0, degree = 0;
			for( int d = 0; d <= 50; d++ )
			{
				String[] row = lines.get( at + 5 + d ).split( " " );
				assertEquals( "" + d, row[ 0 ] );
				simulated += Double.parseDouble( row[ 1 ] );
				degree += d * Double.parseDouble( row[ 1 ] );
			}
			// The simulated fractions must sum to 1.
			assertEquals( 1.0, simulated, 1e-9 );
			// With every degree below 50 the average is the mean of the distribution.
			if( Double.parseDouble( lines.get( at + 55 ).split( " " )[ 1 ] ) == 0 )
				assertEquals( Double.parseDouble( avg[ 0 ] ), degree, 1e-6 );
		}
	}

	/** Each upper bound is the first n whose edge probability falls to 1/N. */
	@Test
	public void keyRingBoundaryPrintsTheFirstSufficientNetworkSize() throws Exception
	{
		String[] lines = Programs.output( () -> KeyRingBoundary.main( null ) ).trim().split( "\n" );
		assertEquals( "#c     N        upper bound of n", lines[ 0 ] );
		assertEquals( 20, lines.length );
		for( int i = 1; i < lines.length; i++ )
		{
			String[] v = lines[ i ].trim().split( " +" );
			int N = Integer.parseInt( v[ 1 ] ), n = Integer.parseInt( v[ 2 ] );
			assertEquals( 100 * i, N );
			// n is the smallest size whose probability is at most 1/N, and the next line checks
			// that n − 1 is still above it.
			assertTrue( KeyRingBoundary.getP( n, 0.999 ) <= 1.0 / N );
			assertTrue( KeyRingBoundary.getP( n - 1, 0.999 ) > 1.0 / N );
		}
	}
}
