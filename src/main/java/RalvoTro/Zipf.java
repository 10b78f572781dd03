/*
 * Draws key indices 0 to n−1 with weights 1/i^theta for rank i, so index 0 is the most likely. The
 * constructor builds a cumulative table once, and randInt places a uniform draw in that table by
 * bisection.
 */
package RalvoTro;

import Util.Constants;

public class Zipf extends KeySelection 
{
	private int n;
	
	private double[] acProb;
	
	public Zipf( int n , double theta )
	{
		this.n = n;
		
		// acProb[i] is the total probability of ranks 1..i; for example, n=2 and theta=1 give
		// weights 1 and 0.5, normalized to 2/3 and 1/3, so acProb holds 0, 2/3, 1.
		acProb = new double[ n + 1 ];
		
		double[] prob = new double[ n + 1 ];
		double sumProb = 0;
		
		int i;
		
		for( i = 1 ; i <= n ; i++ )
		{			
			prob[ i ] = 1 / Math.pow( i , theta );			
			sumProb += prob[ i ];
		}
		
		for( i = 1 ; i <= n ; i++ )
			prob[ i ] /= sumProb;
		
		acProb[ 0 ] = 0;
		
		for( i = 1 ; i <= n ; i++ )
			acProb[ i ] = acProb[ i - 1 ] + prob[ i ];
	}
	
	public int randInt()
	{
		double tmp = Constants.ranGen.nextDouble();
		
		if( tmp >= acProb[ n ] )
			return n - 1;
		
		if( tmp <= acProb[ 1 ] )
			return 0;
		
		int low = 1;
		int high = n;
		
		// Keeps acProb[low] < tmp <= acProb[high], so high is the rank whose interval holds tmp,
		// and rank high maps to index high−1.
		while( high - low > 1 )
		{
			int mid;
			
			if( tmp <= acProb[ mid = ( low + high ) / 2 ] )
				high = mid;
			else
				low = mid;
		}
		
		return high - 1;
		
	}
}
