/*
 * Deploys nodes uniformly on the unit sphere's surface, where range is an angle along the surface.
 * getRange inverts the expected-density formula, and neighbor tests compare dot products against
 * the cosine of the range.
 */
package RennoTo;

import Util.Constants;

public class UnitSphereSurface extends Deployment 
{	
	public UnitSphereSurface( int network_size , double wireless_range )
	{
		super( network_size , wireless_range );
		
		deploymentAreaName = "Unit Sphere's Surface";
	}
	
	public static UnitSphereSurface getAnUnitSphereSurface( int networkSize , double networkDensity )
	{		
		return new UnitSphereSurface( networkSize , getRange( networkSize , networkDensity ) );
	}
	
	public static double getRange( int networkSize , double networkDensity )
	{
		// Solves density = (1 − cos r)/2 · (n−1) for r; for example, n=101 and density 10 give
		// acos(1 − 20/100) = acos(0.8) ≈ 0.64.
		return Math.acos( 1 - 2 * networkDensity / ( networkSize - 1 ) );
	}
	
	// uniform point on the sphere surface from a random point inside the unit disc
	protected Location getOneRandomLocation()
	{
		while( true )
		{
			double x1 = 2 * Constants.ranGen.nextDouble() - 1;
			// Rejecting exactly −1 keeps both coordinates in the open interval (−1, 1).
			if( x1 == -1 ) continue;
			
			double x2;
			do
				x2 = 2 * Constants.ranGen.nextDouble() - 1;
			while( x2 == -1 );
			
			// Pairs outside the unit disc are drawn again, which happens for about 21% of tries.
			if( x1 * x1 + x2 * x2 < 1 )
			{						
				double sqr = x1 * x1 + x2 * x2;
				double x = 2 * x1 * Math.sqrt( 1 - sqr );
				double y = 2 * x2 * Math.sqrt( 1 - sqr );
				double z = 1 - 2 * sqr;

				return new Loc_UnitSphereSurface( x , y , z );
			}			
		}		
	}
	
	protected void detWirelessNeighbors()
	{
		try
		{
			// The cosine is computed once for all pairs; a range beyond π maps to −1, the lowest
			// dot product two unit vectors can have.
			double cos_range = range > Math.PI ? -1 : Math.cos( range );
			
			for( int i = 0 ; i < networkSize ; i++ )
			{
				wNeighborOffset[ i + 1 ] = wNeighborOffset[ i ];
				
				for( int j = i + 1 ; j < networkSize ; j++ )
				{
					if( loc[ i ].isNeighbor( loc[ j ] , cos_range ) )
					{
						wNeighbor[ wNeighborOffset[ i + 1 ]++ ] = j;
						wNeighborNum[ i ]++;
						wNeighborNum[ j ]++;
					}
				}
			}
		}
		catch( Exception e )
		{			
			throw new Error( "Out of memory! Too many wireless neighbors!" );
		}
	}
}
