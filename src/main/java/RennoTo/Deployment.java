/*
 * Places a given number of nodes at random in an area and records which pairs lie within wireless
 * range. The constructor runs initVars, generateAllLocations and detWirelessNeighbors in that
 * order, so subclass overrides run before the subclass constructor body. Neighbor data is kept in
 * static arrays, so each new deployment replaces the previous one's data.
 */
package RennoTo;

import Util.Constants;
import Util.Statistic;

public abstract class Deployment 
{
	public static final int UNIT_SQUARE = 0;
	public static final int UNIT_SPHERE_SURFACE = 1;
	
	protected int networkSize;
	protected double range;
	
	protected String deploymentAreaName;
	
	public Location[] loc;
	
	/**
	 * Node i's neighbors j > i sit in wNeighbor from wNeighborOffset[i] up to
	 * wNeighborOffset[i+1], with each pair stored once; wNeighborNum[i] counts neighbors in both
	 * directions.
	 */
	public static int[] wNeighborOffset;
	public static int[] wNeighborNum;
	public static int[] wNeighbor;
	
	public Deployment( int network_size , double wireless_range )
	{		
		networkSize = network_size;
		range = wireless_range;
		
		initVars();
		generateAllLocations();
		detWirelessNeighbors();
	}
	
	public static Deployment getARennoTo( int deploymentType , int networkSize , int networkDensity )
	{
		if( deploymentType == UNIT_SQUARE )
			return UnitSquare.getAnUnitSquareDeployment( networkSize , networkDensity );
		else if( deploymentType == UNIT_SPHERE_SURFACE )
			return UnitSphereSurface.getAnUnitSphereSurface( networkSize , networkDensity );
		else return null;
	}
	
	public static double getExpectedDensity( int deploymentType , int networkSize , double range )
	{
		// Expected neighbors per node is the chance that one other node lies in range times the
		// n−1 other nodes; on the sphere, that chance is the cap fraction (1 − cos range)/2.
		if( deploymentType == UNIT_SQUARE )
			return UnitSquare.getExpectedCircleArea( range ) * ( networkSize - 1 );
		else if( deploymentType == UNIT_SPHERE_SURFACE )
			return ( ( 1 - Math.cos( range ) ) / 2 ) * ( networkSize - 1 );
		else return 0;
	}
	
	protected void initVars()
	{
		try
		{
			wNeighborOffset = new int[ networkSize + 1 ];
			wNeighborNum = new int[ networkSize ];
			// each neighbor pair is stored once, hence half of the maximum density per node
			wNeighbor = new int[ networkSize * Constants.MAX_DENSITY / 2 ];
		}
		catch( Error e )
		{
			throw new Error( "Out of memory! Too many wireless neighbors!" );
		}
	}
	
	protected abstract Location getOneRandomLocation();

	protected void generateAllLocations()
	{
		loc = new Location[ networkSize ];
		for( int i = 0 ; i < networkSize ; i++ )
			loc[ i ] = getOneRandomLocation();		
	}
	
	protected void detWirelessNeighbors()
	{
		try
		{
			for( int i = 0 ; i < networkSize ; i++ )
			{
				wNeighborOffset[ i + 1 ] = wNeighborOffset[ i ];
				
				for( int j = i + 1 ; j < networkSize ; j++ )
				{
					if( loc[ i ].isNeighbor( loc[ j ] , range ) )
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
			// When there are too many pairs, writes past the end of wNeighbor raise an index
			// exception, which is reported here as the same Error a failed allocation gives.
			throw new Error( "Out of memory! Too many wireless neighbors!" );
		}
	}
	
	public double getAvgNumOfWNeighbors()
	{
		// The last offset is the pair count, and each pair adds to two nodes; for example, pairs
		// (0,1) and (1,2) over 3 nodes give 2*2/3 ≈ 1.33.
		return 2.0 * wNeighborOffset[ networkSize ] / networkSize;
	}
	
	public double[] getDistributionOfNumOfWNeighbors( int maxDegree )
	{
		return Statistic.getDistributionInPercentage( wNeighborNum , maxDegree );
	}

	public double getRange()
	{
		return range;
	}

	public String getName()
	{
		return deploymentAreaName;
	}	
}
