/*
 * Estimates how many of a node's np neighbours it links to when rings of k keys are drawn from a
 * pool of P keys, split into a direct share count tn1 and a second-phase count tn2. From those two
 * counts it derives a ring-size search, link ratios, compromise probabilities and broadcast costs.
 * Most public methods follow one chain. Basic_Prob_Calc's share probability gives tn1,
 * expected_Size_Of_The_Virtual_Ring with tn1+1 nodes gives the virtual ring size, and
 * prob2ndPhaseLinkSetup turns that size into the linking fraction of the remaining np−tn1. Large
 * products stay in BigInteger and are divided in fixed point. The class has no fields, so calls
 * share no state.
 */
package Calc;

import Util.Constants;

import java.math.BigInteger;

public class Scheme_VRing_EG {
	
	/* return the expectation of virtual ring size.
	 * n: number of sensor nodes.
	 * P: key pool size.
	 * k: key ring size.
	 * 
	 */
	public static double expected_Size_Of_The_Virtual_Ring(double n, int P, int k)
	{

		// t1 accumulates N(P,k,i)·(k−i) and t2 accumulates N(P,k,i) for i from 1 to k, where N is
		// number_Of_Different_Rings_Created_From_S1_And_S2; their quotient over P−k is the
		// N-weighted average of (k−i)/(P−k).
		BigInteger t1 = BigInteger.ZERO;
		BigInteger t2 = BigInteger.ZERO;
		
		for(int i = 1; i <= k; i ++)
			t1 = t1.add(Basic_Prob_Calc.number_Of_Different_Rings_Created_From_S1_And_S2(P, k, i)
			.multiply(new BigInteger(String.valueOf(k-i))));
		
		for(int i = 1; i <= k; i ++)
			t2 = t2.add(Basic_Prob_Calc.number_Of_Different_Rings_Created_From_S1_And_S2(P, k, i));
		
		// If k is below 1 or P equals k, t2 is zero and the division below throws
		// ArithmeticException.
		t2 = t2.multiply(new BigInteger(String.valueOf(P-k)));
		 
		// Scaling by pre_s before the BigInteger division keeps fractional digits that integer
		// division would drop; dividing by pre_d below turns the quotient back into a fraction.
		t1 = t1.multiply(new BigInteger(Basic_Prob_Calc.pre_s));
		t1 = t1.divide(t2);
		
		double tmp = t1.doubleValue() / Basic_Prob_Calc.pre_d;
		// (1−tmp)^(n−1) is the chance that none of the other n−1 nodes supplies a given outside
		// key; e.g. tmp=0.01, n=31, P−k=1000, k=50 gives 0.99^30≈0.740, so (1−0.740)·1000+50≈310.
		tmp = Math.pow((1- tmp), n-1);
		tmp = (1-tmp) * (P-k);
		
		return tmp+k;
	}
	
	/**
	 * Builds falling factorials t1=(P−kp1)!/(P−kp1−kp2)!, t2=(P−k)!/(P−kp2)! and
	 * t3=(P−k)!/(P−2k)!, returning 1−t1/(t2·t3); for P=10, k=2, kp1=kp2=3: t1=5·6·7=210, t2=8,
	 * t3=7·8=56, result 1−210/448=0.53125.
	 */
	public static double prob_vring_share_key(int P, int k, int kp1, int kp2) {
		
		int t1_tmp = P - kp1 -kp2;
		BigInteger t1 = BigInteger.ONE;
		for(int i=1; i<=kp2; i++)
			t1 = t1.multiply(new BigInteger(""+ (t1_tmp+i) ));
		
		int t2_tmp = P-kp2;
		BigInteger t2 = BigInteger.ONE;
		for(int i=1; i<=kp2-k; i++)
			t2 = t2.multiply(new BigInteger(""+(t2_tmp+i)));
		
		int t3_tmp = P-2*k;
		BigInteger t3 = BigInteger.ONE;
		for(int i=1; i<=k; i++)
			t3 = t3.multiply(new BigInteger(""+(t3_tmp+i)));
		
		
		// fixed-point scale factor to keep precision in the integer division
		int num = 100000000;
		// Multiplying by num before both integer divisions keeps eight decimal digits; dividing
		// the double by num removes the scaling.
		return 1-
				(t1.multiply(new BigInteger(""+num)).divide(t2)).divide(t3)
				.doubleValue()/num;
	}
	
	/**
	 * Averages prob_vring_share_key over both endpoints' neighbour counts i and j, weighting each
	 * pair by pr1[i]·pr1[j], with ring sizes from expected_Size_Of_The_Virtual_Ring for i+1 and
	 * j+1 nodes.
	 */
	public static double prob2ndPhaseLinkSetup_secondApp(int P, int k, int np)
	{
		
		double p = Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key(P, k);
		
		int num = 100000000;
		BigInteger bi = new BigInteger(""+num);
		
		BigInteger bi_np = BigInteger.ONE;
		for(int i=0; i<np; i++)
			bi_np = bi_np.multiply(bi);
		
		double[] pr1 = new double[np+1];
		for(int i=0; i<=np; i++)
		{
			// p and 1−p are truncated to eight-digit integers, so pr1[i] is getCombination(i,
			// np)·p^i·(1−p)^(np−i) on those truncated values.
			int t1 = (int) (p * num);
			int t2 = (int) ((1-p) * num);
			
			BigInteger ret = Combinatorial_Calc.getCombination(i, np);
			
			BigInteger tmp_p1 = new BigInteger(""+t1);
			for(int j=0; j<i; j++)
				ret = ret.multiply(tmp_p1);
			
			BigInteger tmp_p2 = new BigInteger(""+t2);
			for(int j=0; j<np-i; j++)
				ret = ret.multiply(tmp_p2);

			// bi_np is num^np; multiplying by bi first leaves the quotient scaled by num, so eight
			// fractional digits survive.
			ret = ret.multiply(bi);
			ret = ret.divide(bi_np);
			
			pr1[i] = ret.doubleValue()/num;
		}
		
		double eps = 0.000000000001;
		double ret = 0;
		for(int i=0; i<=np; i++)
		{
			// Weights under 1e-12 are skipped, avoiding the ring-size and factorial work for them.
			if(pr1[i] < eps) continue;
			
			int kp1 = (int) expected_Size_Of_The_Virtual_Ring(i+1, P, k);
			
			for(int j=0; j<=np; j++)
			{
				if(pr1[j] < eps) continue;
				
				int kp2 = (int) expected_Size_Of_The_Virtual_Ring(j+1, P, k);
				
				ret += pr1[i] * pr1[j] * prob_vring_share_key(P, k, kp1, kp2);
			}
		}
		
		return ret;
		
	}
	
	/**
	 * k2 is the virtual ring size for the tn1 sharing neighbours plus the node itself. Every call
	 * prints its inputs and counts, including each probe made by expected_K.
	 */
	public static double expected_Number_Of_Trust_Neighbors(int P, int k, int np) {
		
		double p = Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key(P, k);
		
		double tn1 = p * np;
		int k2 = (int) expected_Size_Of_The_Virtual_Ring(tn1+1, P, k);
		
		double pp = prob2ndPhaseLinkSetup(k, k2, P);
		double tn2 = pp * (np - tn1); 
		
		System.out.println("P = " + P + ", k = " + k + ", n\' = " + np);
		System.out.println("vr = " + k2);
		System.out.println("t1 = " + tn1);
		System.out.println("t2 = " + tn2);
		System.out.println("total = " + (tn1+tn2));
		
		return tn1+tn2;
	}
	
	/**
	 * Binary search for the smallest k whose expected trust-neighbour count reaches d, relying on
	 * that count growing with k. h only moves to a k that reaches d, so if none does the result
	 * stays 500; mid always exceeds l, so the result is at least 2.
	 */
	public static int expected_K(int P, int n, int np, double c) {
		
		double d = RandomGraph_Calc.getP(n, c) * (n-1);
		
		int l = 1;
		int h = 500;
		
		while(h-l > 1) {
			
			int mid = (h + l)/2;
			double dd = expected_Number_Of_Trust_Neighbors(P, mid, np);
			
			if(dd >= d) h = mid;
			else l = mid;
		}
		
		return h;
	}
	
	/**
	 * Both counts are truncated to ints, and the second phase uses
	 * prob_2_Rings_Share_At_Least_One_Common_Key with ring size k2. If both counts truncate to 0
	 * the double division gives NaN.
	 */
	public static double fraction_Of_Generated_Keys_VS_Real_Keys_In_Tuan_Scheme(int P, int k, int np) {
		
		double p = Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key(P, k);
		
		int tn1 = (int) (p * np);
		int k2 = (int) expected_Size_Of_The_Virtual_Ring(tn1+1, P, k);
		
		double pp = Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key(P, k2);
		int tn2 = (int) (pp * (np - tn1));
		
		double tmp = tn2;
		
		return tmp / (tn1+ tn2);
		
	}

	public static double firstPhaseLinkRatio_round(int np, int k, int p) {
		
		double prob = Basic_Prob_Calc.prob_2_Rings_Share_At_Least(p, k, 1);
		// The fraction that truncation drops from tn1 is printed in angle brackets; tn2 is
		// truncated too, unlike firstPhaseLinkRatio_noround.
		double tn1 = (int) (prob * np);

		System.out.print(" <" + (prob*np-tn1) + "> ");
		
		double vrs = expected_Size_Of_The_Virtual_Ring(tn1+1, p, k);
		double prob2 = prob2ndPhaseLinkSetup(k, (int)vrs, p);

		double tn2 = (int) (prob2 * (np-tn1));
		
		return tn1 / (tn1 + tn2);
	}
	
	public static double firstPhaseLinkRatio_noround(int np, int k, int p) {
		
		double prob = Basic_Prob_Calc.prob_2_Rings_Share_At_Least(p, k, 1);
		double tn1 = prob * np;

		double vrs = expected_Size_Of_The_Virtual_Ring(tn1+1, p, k);
		double prob2 = prob2ndPhaseLinkSetup(k, (int)vrs, p);

		double tn2 = prob2 * (np-tn1);
		
		return tn1 / (tn1 + tn2);
	}
	
	/**
	 * With dk=kp−k, computes t1=(P−k)!/(P−kp)!, t2=(P−k)!/(P−2k)! and t3=(P−kp)!/(P−2kp)!,
	 * returning 1−t3/(t1·t2) in pre_s fixed point; k=2, kp=3, P=10 gives t1=8, t2=56, t3=210,
	 * result 0.53125.
	 */
	public static double prob2ndPhaseLinkSetup(int k, int kp, int P)
	{
		int dk = kp - k;
		
		BigInteger t1 = BigInteger.ONE;
		for(int i=1; i<=dk; i++)
			t1 = t1.multiply(new BigInteger(""+ (P-k-dk+i) ));
		
		BigInteger t2 = BigInteger.ONE;
		for(int i=1; i<=k; i++)
			t2 = t2.multiply(new BigInteger(""+ (P-2*k+i)));
		
		BigInteger t3 = BigInteger.ONE;
		for(int i=1; i<=k+dk; i++)
			t3 = t3.multiply(new BigInteger(""+ (P-2*k-2*dk+i)));
		
		t3 = t3.multiply(new BigInteger(Basic_Prob_Calc.pre_s));
		t3 = t3.divide(t1.multiply(t2));
		
		return 1- t3.doubleValue()/Basic_Prob_Calc.pre_d;
	}
	
	public static double[] probLinkIsCompromised_1stApproach(int n, int np, int c, int p, int k) {
		
		double prob = Basic_Prob_Calc.prob_2_Rings_Share_At_Least(p, k, 1);
		double tn1 = prob * np;
		
		double vrs = expected_Size_Of_The_Virtual_Ring(tn1+1, p, k);
		double prob2 = prob2ndPhaseLinkSetup(k, (int) vrs, p);

		double tn2 = prob2 * (np-tn1);
		
		// tmp=1−(1−k/p)^c; k=100, p=10000, c=10 gives 1−0.99^10≈0.0956, and ret[0] weights it by
		// the first-phase share of links.
		double tmp =  1 - Math.pow( 1- k*1.0/p , c);
		
		double[] ret = new double[2];
		ret[0] = ( tn1/(tn1+tn2))*tmp;
		ret[1] = tmp;
		
		return ret;
	}
	
	public static double[] probLinkIsCompromised_2ndApproach(int n, int np, int c, int p, int k) {
		
		double prob = Basic_Prob_Calc.prob_2_Rings_Share_At_Least(p, k, 1);
		double tn1 = prob * np;
		
		double vrs = expected_Size_Of_The_Virtual_Ring(tn1+1, p, k);
		double prob2 = prob2ndPhaseLinkSetup(k, (int) vrs, p);

		double tn2 = prob2 * (np-tn1);
		
		int kp = (int) vrs;
		double tmp =  1 - Math.pow( 1- k*1.0/p , c);
		// Evaluated left to right as ((kp−k)/kp)·c/n; kp=300, k=100, c=10, n=1000 gives
		// (1−0.00667)^2≈0.9867. Second-phase links then count 1−tmp2·(1−tmp).
		double tmp2 = Math.pow( 1-(kp-k)*1.0/kp*c/n,2);
		
		double[] ret = new double[2];
		ret[0] = ( tn1/(tn1+tn2))*tmp;
		ret[1] = ( tn1/(tn1+tn2))*tmp + ( tn2/(tn1+tn2))*(1-tmp2+tmp2*tmp);
		
		return ret;
	}
	
	public static double[] probLinkIsCompromised_1stApproach_round(int n, int np, int c, int p, int k) {
		
		double prob = Basic_Prob_Calc.prob_2_Rings_Share_At_Least(p, k, 1);
		int tn1 = (int)(prob * np);
		
		double vrs = expected_Size_Of_The_Virtual_Ring(tn1+1, p, k);
		double prob2 = prob2ndPhaseLinkSetup(k, (int) vrs, p);

		int tn2 = (int) (prob2 * (np-tn1));
		
		double tmp =  1 - Math.pow( 1- k*1.0/p , c);
		
		double[] ret = new double[2];
		// tn1 and tn2 are ints, so tn1*1.0 forces floating division; integer division would yield
		// only 0 or 1.
		ret[0] = (tn1*1.0/(tn1+tn2))*tmp;
		ret[1] = tmp;
		
		return ret;
	}
	
	public static double[] probLinkIsCompromised(int n, int np, int c, int p, int k) {
		
		double prob = Basic_Prob_Calc.prob_2_Rings_Share_At_Least(p, k, 1);
		double tn1 = prob * np;
		
		double vrs = expected_Size_Of_The_Virtual_Ring(tn1+1, p, k);
		double prob2 = prob2ndPhaseLinkSetup(k, (int) vrs, p);

		double tn2 = prob2 * (np-tn1);
		
		double tmp =  1 - Math.pow( 1- k*1.0/p , c);
		
		double[] ret = new double[2];
		ret[0] = ( tn1/(tn1+tn2))*tmp;
		ret[1] = tmp;
		
		return ret;
	}

	public static double expectedNumOfBroadcast(int n, int np, int k, int p) {
		
		double prob = Basic_Prob_Calc.prob_2_Rings_Share_At_Least(p, k, 1);
		double tn1 = prob * np;
		
		double vrs = expected_Size_Of_The_Virtual_Ring(tn1+1, p, k);
		double prob2 = prob2ndPhaseLinkSetup(k, (int) vrs, p);
		
		double tn2 = prob2 * (np-tn1);
		
		// Per node: 2 broadcasts plus, for each expected second-phase link, 0.5 plus
		// 2·(vrs−k)/vrs; the total is scaled by n.
		return n*( 2 + tn2*( 0.5 + 2*(vrs-k)/vrs ) );
	}
	
	public static double expectedNumOfBCBits(int n, int np, int k, int p) {
		
		double prob = Basic_Prob_Calc.prob_2_Rings_Share_At_Least(p, k, 1);
		double tn1 = prob * np;
		
		double vrs = expected_Size_Of_The_Virtual_Ring(tn1+1, p, k);
		double prob2 = prob2ndPhaseLinkSetup(k, (int) vrs, p);
		
		double tn2 = prob2 * (np-tn1);
		
		int keyLen = Constants.KEY_LENGTH;
		// Bits to index the pool, ceil(log2 p); p=100000 gives 17.
		int keyIDLen = (int) Math.ceil( Math.log(p) / Math.log(2) );
		
		// Per node: IDs for k+vrs keys, half of tn2 links carrying a key and ID, and a (vrs−k)/vrs
		// share of tn2 carrying two keys and an ID; tn2 is a double, so tn2*1/2 does not truncate.
		return n*(
				(k+vrs)*keyIDLen + 
				tn2*1/2*(keyLen + keyIDLen) + 
				(vrs-k)/vrs*tn2*( 2*keyLen + keyIDLen )
				); 
	}
	
	/**
	 * Runs one evaluation, which prints its counts; the returned total is discarded.
	 */
	public static void main(String[] args) {
		int P = 100000;
		int K = 94;
		int np = 30;
		
		expected_Number_Of_Trust_Neighbors(P, K, np);
		
	}
}
