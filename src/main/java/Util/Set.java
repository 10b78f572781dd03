/*
 * Operations on int arrays that must be sorted ascending, done by merge-walking both arrays.
 */
package Util;

import java.util.Arrays;

public class Set 
{
	public static int[] getUnion( int[] arr1 , int[] arr2 )
	{
		// The result is sized for the worst case with no shared values and then trimmed.
		int[] ret = new int[ arr1.length + arr2.length ];
		
		int len = 0;
		int idx1 = 0 , idx2 = 0;
		
		while( idx1 < arr1.length || idx2 < arr2.length )
		{
			if( idx1 == arr1.length )
				ret[ len++ ] = arr2[ idx2++ ];
			else if( idx2 == arr2.length )
				ret[ len++ ] = arr1[ idx1++ ];
			else
			{
				// A value present in both arrays is emitted once; for example, {1,3} and {3,4}
				// give {1,3,4}.
				if( arr1[ idx1 ] == arr2[ idx2 ] )
				{
					ret[ len++ ] = arr1[ idx1 ];
					idx1++;
					idx2++;
				}
				else if( arr1[ idx1 ] < arr2[ idx2 ] )
				{
					ret[ len++ ] = arr1[ idx1++ ];
				}
				else  
				{
					ret[ len++ ] = arr2[ idx2++ ];
				}
			}
				
		}
		
		return Arrays.copyOf( ret , len );
	}
	
	public static int[] getIntersection( int[] arr1 , int[] arr2 )
	{
		// An intersection can't be longer than arr1, so that length bounds the buffer.
		int[] ret = new int[ arr1.length ];
		
		int len = 0;
		int idx1 = 0 , idx2 = 0;
		
		while( idx1 < arr1.length && idx2 < arr2.length )
		{
			if( arr1[ idx1 ] == arr2[ idx2 ] )
			{
				ret[ len++ ] = arr1[ idx1 ];
				idx1++;
				idx2++;
			}				
			else if( arr1[ idx1 ] < arr2[ idx2 ] )
				idx1++;
			else
				idx2++;				
		}
		
		return Arrays.copyOf( ret , len );
	}
	
	public static boolean intersect( int[] arr1 , int[] arr2 )
	{
		int idx1 = 0 , idx2 = 0;
		
		while( idx1 < arr1.length && idx2 < arr2.length )
		{
			// Returns at the first shared value without scanning further.
			if( arr1[ idx1 ] == arr2[ idx2 ] )
				return true;
			else if( arr1[ idx1 ] < arr2[ idx2 ] )
				idx1++;
			else
				idx2++;
		}
		
		return false;
	}
	
	public static boolean hasKey( int[] keys , int k )
	{
		// Binary search gives correct answers only when keys is sorted.
		if( Arrays.binarySearch( keys , k ) >= 0 )
			return true;
		return false;
	}
}
