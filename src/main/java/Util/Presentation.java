package Util;

import java.util.Locale;

/**
 * Parses the numbers typed in the windows and formats the numbers that they print.
 */
public class Presentation 
{
	/**
	 * Text that is not a whole number gives -1, which every input check rejects.
	 */
	public static int getInt( String s )
	{
		try
		{
			return Integer.parseInt( s.trim() );
		}
		catch( NumberFormatException e )
		{
			return -1;
		}
	}
	
	/**
	 * Text that is not a number, such as the density entry "---", gives -1.
	 */
	public static double getDouble( String s )
	{
		try
		{
			return Double.parseDouble( s.trim() );
		}
		catch( NumberFormatException e )
		{
			return -1;
		}
	}
	
	/**
	 * x with d decimals. Example: format( 0.25 , 6 ) gives "0.250000".
	 */
	public static String format( double x , int d )
	{
		return String.format( Locale.US , "%." + d + "f" , x );
	}
	
	/**
	 * x with d decimals, right-aligned in a field at least w characters wide. Example: format( 2.5 ,
	 * 6 , 3 ) gives " 2.500".
	 */
	public static String format( double x , int w , int d )
	{
		return String.format( Locale.US , "%" + w + "." + d + "f" , x );
	}
	
	/**
	 * A fraction as a percentage. Example: 0.25 gives "25.00%".
	 */
	public static String toP( double x )
	{
		return format( x * 100 , 2 ) + "%";
	}
	
	/**
	 * A running time in milliseconds as seconds. Example: 61500 gives "61.500 s".
	 */
	public static String msToString( long ms )
	{
		return format( ms / 1000.0 , 3 ) + " s";
	}
}
