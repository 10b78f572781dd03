/*
 * Picks a key index uniformly from 0 to n−1 using the shared generator.
 */
package RalvoTro;

import Util.Constants;

public class Uniform extends KeySelection 
{
	private int n;
	
	public Uniform( int n )
	{
		this.n = n;
	}
	
	public int randInt()
	{
		return Constants.ranGen.nextInt( n );
	}
}
