package DataCollector.Simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Calc.Basic_Prob_Calc;

import RennoTo.Deployment;

import Util.Programs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Each program at a small size. On the sphere surface, a density of n - 1 makes every pair wireless
 * neighbours, so connectivity depends on the keys alone.
 */
public class SimulationProgramsTest
{
	/** The bisection returns the smallest ring size that passed, or the upper bound. */
	@Test
	public void determineKeyRingSizeReportsTheSmallestGoodSize() throws Exception
	{
		Class<?> c = S_DetermineKeyRingSize.class;
		Programs.set( c, "reps", 3 );
		Programs.set( c, "minCon", 3 );
		Programs.set( c, "networkSize", 30 );
		Programs.set( c, "density", 29 );
		Programs.set( c, "deploymentType", Deployment.UNIT_SPHERE_SURFACE );
		String out = Programs.output( () -> S_DetermineKeyRingSize.main( null ) );
		int best = 250, tested = 0;
		Matcher m = Pattern.compile( "(?m)^(\\d+) (is bad|\\d+)$" ).matcher( out );
		while( m.find() )
		{
			int size = Integer.parseInt( m.group( 1 ) );
			assertTrue( size > 225 && size < 250 );
			tested++;
			if( !m.group( 2 ).equals( "is bad" ) )
				best = Math.min( best, size );
		}
		assertEquals( 4, tested );
		assertTrue( out, out.endsWith( "Key ring size should be " + best + " for a good connectivity\n" ) );
	}

	/** Prints the share of disconnected networks. */
	@Test
	public void determineNetworkConnectivityCountsDisconnectedNetworks() throws Exception
	{
		Class<?> c = S_DetermineNetworkConnectivity.class;
		Programs.set( c, "reps", 3 );
		Programs.set( c, "networkSize", 20 );
		Programs.set( c, "density", 19 );
		Programs.set( c, "deploymentType", Deployment.UNIT_SPHERE_SURFACE );
		// Rings of more than half the pool always share a key.
		Programs.set( c, "poolSize", 10 );
		Programs.set( c, "ringSize", 6 );
		assertEquals( "The connectivity is 0.0\n", Programs.output( () -> S_DetermineNetworkConnectivity.main( null ) ) );
		Programs.set( c, "poolSize", 100000 );
		Programs.set( c, "ringSize", 1 );
		assertEquals( "The connectivity is 1.0\n", Programs.output( () -> S_DetermineNetworkConnectivity.main( null ) ) );
	}

	/** Two simulated distributions and the random graph's, each summing to 1. */
	@Test
	public void distributionOfTrustNeighborsPrintsThreeDistributions() throws Exception
	{
		S_DistributionOfNumOfTrustNeighbors.reps = 2;
		S_DistributionOfNumOfTrustNeighbors.networkSize = 100;
		String[] lines = Programs.output( () -> S_DistributionOfNumOfTrustNeighbors.main( null ) ).trim().split( "\n" );
		assertEquals( 31, lines.length );
		double[] sums = new double[ 3 ];
		for( int i = 0; i <= 30; i++ )
		{
			String[] v = lines[ i ].split( " " );
			assertEquals( "" + i, v[ 0 ] );
			for( int j = 0; j < 3; j++ )
				sums[ j ] += Double.parseDouble( v[ j + 1 ] );
			assertEquals( Basic_Prob_Calc.distroOfDegree( 100, 13.8, 30 )[ i ], Double.parseDouble( v[ 3 ] ), 1e-12 );
		}
		for( double s : sums )
			assertEquals( 1.0, s, 1e-9 );
	}

	/** One row per ring size for both schemes. */
	@Test
	public void largestConnectedComponentPrintsComponentSizes() throws Exception
	{
		Programs.set( S_LargestConnectedComponent.class, "reps", 1 );
		Programs.set( S_LargestConnectedComponent.class, "networkSize", 40 );
		String[] lines = Programs.output( () -> S_LargestConnectedComponent.main( null ) ).trim().split( "\n" );
		assertEquals( 60, lines.length );
		for( int i = 1; i < lines.length; i++ )
		{
			String[] v = lines[ i ].trim().split( " +" );
			assertEquals( "" + 5 * i, v[ 0 ] );
			for( int s = 1; s <= 5; s += 4 )
			{
				double largest = Double.parseDouble( v[ s ] ), second = Double.parseDouble( v[ s + 1 ] );
				assertTrue( second <= largest && largest <= 40 && largest + second <= 40 );
				assertEquals( largest + second, Double.parseDouble( v[ s + 2 ] ), 1e-9 );
				assertTrue( Double.parseDouble( v[ s + 3 ] ) >= 1 );
			}
		}
	}

	private static double prob( int sType, int pSize, int rSize, int nOfCNodes ) throws Exception
	{
		return ( Double ) Programs.call( S_ProbOfLinkCompromise_vs_NumOfCapturedNodes.class, "getProb", 50, 10, 0, sType, pSize, rSize, nOfCNodes );
	}

	/** The fraction of compromised links under each scheme and model. */
	@Test
	public void probOfLinkCompromiseFollowsTheCapturedKeys() throws Exception
	{
		Class<?> c = S_ProbOfLinkCompromise_vs_NumOfCapturedNodes.class;
		Programs.set( c, "reps", 2 );
		Programs.set( c, "multiPath", 0 );
		assertEquals( 0.0, prob( 0, 1000, 20, 0 ), 0 );
		double some = prob( 0, 1000, 50, 5 );
		assertTrue( some > 0 && some < 1 );
		// Five captured rings of 9 keys from a pool of 10 hold every key.
		assertEquals( 1.0, prob( 0, 10, 9, 5 ), 0 );
		assertEquals( 1.0, prob( 1, 10, 9, 5 ), 0 );
		for( int model = 0; model <= 1; model++ )
		{
			Programs.set( c, "adv_model", model );
			assertEquals( 1.0, prob( 2, 10, 9, 5 ), 0 );
		}
		Programs.set( c, "multiPath", 1 );
		assertEquals( 1.0, prob( 0, 10, 9, 5 ), 0 );
		assertEquals( -1.0, prob( 4, 10, 9, 5 ), 0 );
	}
}
