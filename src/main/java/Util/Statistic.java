/*
 * Histograms and averages over arrays of counts or values.
 */
package Util;

public class Statistic 
{
	public static int[] getDistributionInNumber( int[] data , int maxVal )
	{
		int[] ret = new int[ maxVal + 1 ];
				
		for( int i = 0 ; i < data.length ; i++ )
			ret[ data[ i ] >= maxVal ? maxVal : data[ i ] ]++;
		
		return ret;
	}
	
	public static double[] getDistributionInPercentage( int[] data , int maxVal )
	{
		int[] dis = getDistributionInNumber( data , maxVal );
		
		double[] ret = new double[ maxVal + 1 ];
		
		for( int i = 0 ; i <= maxVal ; i++ )
			ret[ i ] = ( double ) dis[ i ] / data.length;
		
		return ret;
	}
	
	public static double getSum( int[] data )
	{
		double ret = 0;
		
		for( int i = 0 ; i < data.length ; i++ )
			ret += data[ i ];
		
		return ret;
	}
	
	public static double getSum( double[] data )
	{
		double ret = 0;
		
		for( int i = 0 ; i < data.length ; i++ )
			ret += data[ i ];
		
		return ret;
	}
	
	public static double getAvg( int[] data )
	{
		// Empty data gives 0.0/0, which is NaN.
		return getSum( data ) / data.length;
	}
	
	public static double getAvg( double[] data )
	{
		return getSum( data ) / data.length;
	}
}
