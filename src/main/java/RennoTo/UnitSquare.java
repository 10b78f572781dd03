/*
 * Deploys nodes uniformly in the unit square. It finds the range that yields a target density by
 * bisection, sorts nodes by x so the neighbor search can stop early, and estimates the area
 * covered by sensors on a grid.
 */
package RennoTo;

import Util.Constants;

import java.util.Arrays;

public class UnitSquare extends Deployment 
{
	public UnitSquare( int network_size , double wireless_range )
	{
		super( network_size , wireless_range );
		
		deploymentAreaName = "Unit Square";
	}
	
	public static UnitSquare getAnUnitSquareDeployment( int networkSize , double networkDensity )
	{		
		return new UnitSquare( networkSize , getRange( networkSize , networkDensity ) );
	}
	
	public static double getExpectedCircleArea( double range )
	{		
		// Computes π r² − (8/3) r³ + r⁴/2; for example, r=0.1 gives about 0.0288.
		return range * range * ( Math.PI - 16.0 / 6.0 * range + 4.0 / 8.0 * range * range );
	}
	
	public static double getRange( int networkSize , double networkDensity )
	{
		double desiredArea = networkDensity / ( networkSize - 1 );
		
		double l = 0 , r = 1;
		
		// The polynomial increases on [0,1], so bisection converges to the smallest r within EPS
		// whose area reaches the target, returning the upper end.
		while( r - l > Constants.EPS )
		{
			double mid = ( r + l ) / 2;
			
			if( getExpectedCircleArea( mid ) >= desiredArea )
				r = mid;
			else l = mid;
		}
		
		return r;
	}	
	
	protected Location getOneRandomLocation()
	{
		return new Loc_UnitSquare( Constants.ranGen.nextDouble() , Constants.ranGen.nextDouble() );
	}
	
	protected void generateAllLocations()
	{
		super.generateAllLocations();
		
		// Sorting makes node indices follow the x order, and every later index refers to this
		// sorted order.
		Arrays.sort( loc , new LocComparator() );
	}
	
	protected void detWirelessNeighbors()
	{
		try
		{
			// The squared range lets pairs be compared without a square root.
			double r2 = range * range;
			
			for( int i = 0 ; i < networkSize ; i++ )
			{
				wNeighborOffset[ i + 1 ] = wNeighborOffset[ i ];
				
				for( int j = i + 1 ; j < networkSize ; j++ )
				{
					// Nodes after j are at least this far away in x, so none of them can be in
					// range.
					if( ( ( Loc_UnitSquare ) loc[ j ] ).x - ( ( Loc_UnitSquare ) loc[ i ] ).x > this.range )
						break;
					
					if( ( ( Loc_UnitSquare ) loc[ i ] ).isNeighbor_R2( loc[ j ] , r2 ) )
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
			e.printStackTrace();
			throw new Error( "Out of memory! Too many wireless neighbors!" );
		}
	}
	
	public double getCoverageArea( int[] sensors , double sensingRange , int k )
	{
		double ret = 0;
		
		// Each of the k×k cells has area 1/k² and is tested at its center; with k=2, the centers
		// are 0.25 and 0.75.
		double rk = 1 / ( double ) k , rk2 = rk * rk;
		
		for( int i = 0 ; i < k ; i++ )
		{
			for( int j = 0 ; j < k ; j++ )
			{
				double x = ( i + 0.5 ) * rk;
				double y = ( j + 0.5 ) * rk;
				
				for( int s : sensors )
				{
					if( ( ( Loc_UnitSquare ) loc[ s ] ).isWithinRange( x , y , sensingRange ) )
					{
						ret += rk2;
						// Stopping at the first covering sensor counts each cell once.
						break;
					}
				}
			}			
		}
		
		return ret;		
	}
}
