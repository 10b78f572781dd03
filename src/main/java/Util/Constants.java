/*
 * Shared settings: one unseeded random generator used by every sampler, plus size limits and the
 * bisection tolerance.
 */
package Util;

import java.util.Random;

public class Constants 
{
	public static Random ranGen = new Random();
	
	public static final int KEY_LENGTH = 128;
	public static final int KEY_ID_LENGTH = 7;
	
	public static final int MAX_DENSITY = 80;
	public static final int MAX_NETWORK_SIZE = 10000;
	public static final int MAX_NUM_OF_COMMON_KEYS = 20;
	
	public static final double EPS = 1E-10;	
}
