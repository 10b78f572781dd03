/*
 * Repeats the virtual-ring estimate with a threshold q on shared keys. The ring-size sum starts at
 * i=q, and both link phases use prob_2_Rings_Share_At_Least with threshold q, the second with ring
 * size k2. Neighbour counts are truncated to ints. expected_K binary-searches k against the target
 * degree, while the fraction method returns the second-phase share of links.
 */
package Calc;

import java.math.BigInteger;

public class Scheme_VRing_QComposite {
	

	/* return the expectation of virtual ring size.
	 * n: number of sensor nodes.
	 * P: key pool size.
	 * k: key ring size.
	 * q: least common key number.
	 * 
	 */

	public static double expected_Size_Of_The_Virtual_Ring(int n, int P, int k, int q)
	{

		BigInteger t1 = BigInteger.ZERO;
		BigInteger t2 = BigInteger.ZERO;
		
		// Starting at q leaves out rings sharing fewer than q keys; q above k empties both loops,
		// t2 stays zero, and the division throws ArithmeticException.
		for(int i = q; i <= k; i ++)
			t1 = t1.add(Basic_Prob_Calc.number_Of_Different_Rings_Created_From_S1_And_S2(P, k, i)
			.multiply(new BigInteger(String.valueOf(k-i))));
		
		for(int i = q; i <= k; i ++)
			t2 = t2.add(Basic_Prob_Calc.number_Of_Different_Rings_Created_From_S1_And_S2(P, k, i));
		
		t2 = t2.multiply(new BigInteger(String.valueOf(P-k)));
		 
		t1 = t1.multiply(new BigInteger(Basic_Prob_Calc.pre_s));
		t1 = t1.divide(t2);
		
		double tmp = t1.doubleValue() / Basic_Prob_Calc.pre_d;
		tmp = Math.pow((1- tmp), n-1);
		tmp = (1-tmp) * (P-k);
		
		return tmp+k;
	}
	

	
	public static double expected_Number_Of_Trust_Neighbors(int P, int k, int np, int q) {
		
		double p = Basic_Prob_Calc.prob_2_Rings_Share_At_Least(P, k, q);
		
		int tn1 = (int) (p * np);
		int k2 = (int) expected_Size_Of_The_Virtual_Ring(tn1+1, P, k, q);
		
		double pp = Basic_Prob_Calc.prob_2_Rings_Share_At_Least(P, k2, q);
		
		int tn2 = (int) (pp * (np - tn1)); 
		
		return tn1+tn2;
	}
	
	public static int expected_K(int P, int n, int np, double c, int q) {
		
		double d = RandomGraph_Calc.getP(n, c) * (n-1);
		
		int l = 1;
		int h = 500;
		
		while(h-l > 1) {
			
			int mid = (h + l)/2;
			double dd = expected_Number_Of_Trust_Neighbors(P, mid, np, q);
			
			if(dd >= d) h = mid;
			else l = mid;
		}
		
		// h only moves to a k reaching d, so 500 is returned when none does.
		return h;
	}
	
	public static double fraction_Of_Generated_Keys_VS_Real_Keys_In_Tuan_Scheme(int P, int k, int np, int q) {
		
		double p = Basic_Prob_Calc.prob_2_Rings_Share_At_Least(P, k, q);
		
		int tn1 = (int) (p * np);
		int k2 = (int) expected_Size_Of_The_Virtual_Ring(tn1+1, P, k, q);
		
		double pp = Basic_Prob_Calc.prob_2_Rings_Share_At_Least(P, k2, q);
		int tn2 = (int) (pp * (np - tn1));
		
		double tmp = tn2;
		
		return tmp / (tn1+ tn2);
		
	}
	
}
