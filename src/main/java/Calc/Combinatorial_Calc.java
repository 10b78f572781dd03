package Calc;

import java.math.BigInteger;

/**
 * A class with a number of combinatorial calculations
 *
 */
public class Combinatorial_Calc
{
	/**
	 * Factorial
	 * @param n
	 * @return n! as a BigInteger
	 */
	public static BigInteger getFactorial(int n)
	{
		if (n < 2)
			return BigInteger.ONE;
		BigInteger ret = BigInteger.ONE;
		for (int i = 2; i <= n; i++)
			ret = ret.multiply(new BigInteger("" + i));
		return ret;
	}

	/**
	 * C(k,n)
	 * @param k
	 * @param n
	 * @return C(k,n) as a BigInteger 
	 */
	public static BigInteger getCombination(int k, int n)
	{
		// Returns n choose k. A negative k also gives 0 through the swap below.
		if (k > n)
			return BigInteger.ZERO;
		if (n == k)
			return BigInteger.ONE;
		if (n-k > k)
			return getCombination(n-k, n);
		BigInteger ret=BigInteger.ONE;
		for (int i = n-k+1; i <= n; i++)
			ret = ret.multiply(new BigInteger("" + i));
		// Dividing by 2..k in turn stays exact, because a product of k consecutive integers is
		// divisible by k!.
		for(int i=2;i<=k;i++)
			ret = ret.divide(new BigInteger("" + i));
		return ret;
	}
}
