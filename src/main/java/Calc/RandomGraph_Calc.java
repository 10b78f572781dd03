package Calc;

import Util.Presentation;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * A class with a number of random graph calculations<br>
 *
 */
public class RandomGraph_Calc
{
	/**
	 * Finds the probability a graph must have in order to be formed with a probability c
	 * having a larger probability than this would strongly indicate that it is going to 
	 * be created (strongly indicate). 
	 * @param n The number of nodes
	 * @param c The probability that a graph will be formed
	 * @return probability
	 */
	public static double getP(int n, double c)
	{
		// c must lie strictly between 0 and 1, or a logarithm gets 0 or a negative argument.
		// Example n=1000, c=0.9999: (6.908+9.210)/1000=0.0161.
		return (Math.log(n)-Math.log(-Math.log(c)))/(n);
	}
	
	/**
	 * 
	 * Finds the probability a graph must have in order to be formed with a probability c
	 * having a larger probability than this would strongly indicate that it is going to 
	 * be created (strongly indicate). 
	 * @param n The number of nodes
	 * @param np The expected number of neighbores each node should have
	 * @param c The probability that a graph will be formed
	 * @return probability
	 */
	public static double getP_ver2(int n, double np, double c)
	{
		// Same threshold scaled by (n-1)/np, so the result times np equals getD.
		return (Math.log(n)-Math.log(-Math.log(c)))/(n)*(n-1)/np;
	}
	

	/**
	 *  
	 * Finds expected degree of each node in a graph
	 * @param n The number of nodes
	 * @param c Probability that a graph will be created
	 * @return degree
	 */
	public static double getD(int n, double c)
	{
		return (n-1)*getP(n, c);
	}
	
	/**
	 *  
	 * Finds the probability that a node has a degree of k in a graph
	 * @param n The number of nodes
	 * @param p The probability that a link exists between two nodes
	 * @param k
	 * @return probability
	 */
	public static double getProbThatANodeHasADegreeOfK(int n, double p, int k)
	{
		// Binomial C(n-1,k)*p^k*(1-p)^(n-1-k). BigDecimal products are exact, so digit counts grow
		// with n; rounding happens only at doubleValue.
		BigDecimal ret=new BigDecimal(Combinatorial_Calc.getCombination(k,n-1));
		BigDecimal d1=new BigDecimal(p);
		BigDecimal d2=new BigDecimal(1.0-p);
		for(int i=0;i<k;i++)
			ret=ret.multiply(d1); //p^k
		for(int i=0;i<n-k-1;i++)
			ret=ret.multiply(d2); //(1-p)^(n-k-1)
		return ret.doubleValue();
	}
	
	/**
	 *  
	 * Finds the probability that a node has a degree of k in a graph
	 * @param n The number of nodes
	 * @param p The probability that a link exists between two nodes
	 * @param k 
	 * @param CNK C(k,n-1) should be given as an argument (can be useful to speed up the algorithm).<br> 
	 * You should call Combinatorial_Calc.getCombination(k,n-1) to obtain a number, which you then pass.
	 * @return probability
	 */
	public static double getProbThatANodeHasADegreeOfK(int n, double p, int k, BigDecimal CNK)
	{
		// CNK must equal C(n-1,k) for this to match the overload above.
		BigDecimal ret=CNK.add(new BigDecimal(0));
		BigDecimal d1=new BigDecimal(p);
		BigDecimal d2=new BigDecimal(1.0-p);
		for(int i=0;i<k;i++)
			ret=ret.multiply(d1); //p^k
		for(int i=0;i<n-k-1;i++)
			ret=ret.multiply(d2); //(1-p)^(n-k-1)
		return ret.doubleValue();
	}
	
	/**
	 *  
	 * Finds the probability that a node has a degree of k in a graph
	 * @param n The number of nodes
	 * @param p The probability that a link exists between two nodes (a probability 
	 * a graph must have in order to be formed with a high probability.
	 * @param pc
	 * @param k 
	 * @param CNK
	 * @return probability
	 */
	public static BigDecimal getProbThatANodeHasADegreeOfK2(int n, BigDecimal p, BigDecimal pc, int k, BigDecimal CNK)
	{
		//CNK*(n-k)*p/pc/k
		
		return CNK.multiply(new BigDecimal(n-k)).multiply(p).divide(pc, MathContext.DECIMAL128).divide(new BigDecimal(k), MathContext.DECIMAL128);
	}
	
	/**
	 *  
	 * Finds the probability that a node has a degree of less-than-or-equal k in a graph
	 * @param n The number of nodes
	 * @param p The probability that a link exists between two nodes
	 * @param k
	 * @return probability
	 */
	public static double getProbThatAnodeHasADegreeLessThanOrEqualToK(int n, double p, int k)
	{
		double ret=0;
		// Each term recomputes its own combination and products, so the cost grows with k times n.
		for(int i=0;i<=k;i++)
			ret+=getProbThatANodeHasADegreeOfK(n,p,i);
		return ret;
	}

	public static double getR(int n, int np, double c)
	{
		// Result is sqrt((ln n + np*ln ln n + ln np! - ln(-ln c))/(n*pi)); every step prints its
		// running value.
		double ret=0;
		
		ret+=Math.log(n);
		System.out.println(ret);
		ret+=np*Math.log(Math.log(n));
		System.out.println(ret);
		for(int i=1;i<=np;i++)
			ret+=Math.log(i);
		System.out.println(ret);
	
		ret-=Math.log(-Math.log(c));
		System.out.println(ret);
		ret/=n*Math.PI;
		System.out.println(ret);
		
		return Math.sqrt(ret);
	}
	
	/**
	 * For testing
	 * @param args -
	 */
	public static void main(String[] args)
	{

		// n=1000 and p=0.03 give an expected degree near 30.
		System.out.println(Presentation.toP(getProbThatANodeHasADegreeOfK(1000,0.03,8)));
		System.out.println(Presentation.toP(getProbThatAnodeHasADegreeLessThanOrEqualToK(1000,0.03,8)));
		System.out.println(Presentation.toP(getProbThatAnodeHasADegreeLessThanOrEqualToK(1000,0.03,15)));

	}

}
