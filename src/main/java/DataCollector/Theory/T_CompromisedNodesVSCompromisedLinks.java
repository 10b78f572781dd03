/*
 * Computes the chance that a link's keys are exposed once numOfCNodes nodes are captured, for the
 * EG scheme and the q-composite scheme. Each scheme has a remaining-network value (RN) and a
 * whole-network value (WN). The WN value also counts links that touch a captured node, using (1 -
 * c/n)^2 as the chance that both ends survive. main prints both values for c from 1 to maxC.
 */
package DataCollector.Theory;

import Calc.Basic_Prob_Calc;
import Calc.Scheme_VRing_EG;

public class T_CompromisedNodesVSCompromisedLinks {
	private static int maxC = 500;
	/**
	 * Returns 1 - (1 - k/P)^c; for k/P = 0.5 and c = 2 this is 1 - 0.25 = 0.75.
	 */
	public static double getP(int P, int k, int c) {
		double ret = (double)k/P; //probability of a key in a node belongs the pool of c compromised nodes
 		ret = 1 - ret; //probability of a key NOT belongs to the pool
		ret = Math.pow(ret, c); //probability of all c keys in all c nodes don't belong to the pool
		ret = 1 - ret;
		return ret;
	}	
	/**
	 * @Return
	 * 	Probability of link compromised by compromising x nodes. 
	 */
	public static double getProbOfALinkBeingCompromised_EG_RN (int poolSize, int ringSize, int numOfCNodes){
		return getP(poolSize, ringSize, numOfCNodes);
	}
	public static double getProbOfALinkBeingCompromised_EG_WN (int poolSize, int ringSize, int numOfCNodes, int nw_size){
		// For 100 captured nodes out of 1000, tmp is 0.81, so the result is 0.19 + 0.81 * RN.
		double tmp = Math.pow((1-(double) numOfCNodes/nw_size), 2);
		return 1 - tmp + tmp*getProbOfALinkBeingCompromised_EG_RN(poolSize, ringSize, numOfCNodes);
	}
	/**
	 * Index 0 holds the RN value and index 1 the WN value; main prints index 1 first.
	 */
	public static double [] getProbOfALinkBeingCompromised_EG (int poolSize, int ringSize, int numOfCNodes, int nw_size){
		double [] ret = new double [2];
		double tmp = Math.pow((1-(double) numOfCNodes/nw_size), 2);
		ret[0] = getProbOfALinkBeingCompromised_EG_RN(poolSize, ringSize, numOfCNodes);
		ret[1] = 1 - tmp + tmp*ret[0];
		return ret;
	}
	/**
	 * Weights getP^i by prob_2_Rings_Share_Exactly for every overlap i from q to ringSize, then
	 * divides by the summed weights, giving an average over links sharing at least q keys. A zero
	 * total weight makes the result NaN.
	 */
	public static double getProbOfALinkBeingCompromised_QC_RN (int poolSize, int ringSize, int q, int numOfCNodes){
		double ret = 0;
		double p = 0;
		double tmp;
		for (int i = q; i <= ringSize; i++){
			tmp = Basic_Prob_Calc.prob_2_Rings_Share_Exactly(poolSize, ringSize, i);
			ret += tmp * Math.pow(getP(poolSize, ringSize, numOfCNodes), i);
			p += tmp;
		}
		return ret/p;
	}
	public static double getProbOfALinkBeingCompromised_QC_WN(int poolSize, int ringSize, int q, int numOfCNodes, int nw_size)
	{
		double ret = 0;
		double p = 0;
		double tmp;
		// Repeats the RN loop so the WN value can be formed without calling the RN method.
		for (int i = q; i <= ringSize; i++){
			tmp = Basic_Prob_Calc.prob_2_Rings_Share_Exactly(poolSize, ringSize, i);
			ret += tmp * Math.pow(getP(poolSize, ringSize, numOfCNodes), i);
			p += tmp;
		}
		tmp = Math.pow((1-(double) numOfCNodes/nw_size), 2);
		return 1 - tmp + tmp*ret/p;
	}
	public static double[] getProbOfALinkBeingCompromised_QC(int poolSize, int ringSize, int q, int numOfCNodes, int nw_size){
		double[] ret = new double[2];
		double tmp = Math.pow((1-(double) numOfCNodes/nw_size), 2);
		ret[0] = getProbOfALinkBeingCompromised_QC_RN(poolSize, ringSize, q, numOfCNodes);
		ret[1] = 1 - tmp + tmp*ret[0];
		return ret;
	}
	public static double[] getProbOfALinkBeingCompromised_T(int poolSize, int ringSize, int np, int numOfCNodes){
		// Passes 1000 as the first argument, and np and numOfCNodes next.
		return Scheme_VRing_EG.probLinkIsCompromised(1000, np, numOfCNodes, poolSize, ringSize);// IS IT CORRECT???
	}
	public static void main(String[] args) {
		System.out.println("Theoretical result");
		System.out.println("# # of c nodes    EG scheme (whole network / remaining network )     Composite scheme ( wn / rn)      New scheme model 1 (wn / rn)         New scheme model 2 (wn / rn)");
		double[] ret ;
		for (int i = 1; i <= maxC; i++){
			System.out.print(i);
			// Uses a pool of 100000, an EG ring of 392 and a network of 1000; the q-composite line
			// uses ring 537 with q = 2.
			ret = getProbOfALinkBeingCompromised_EG(100000, 392, i, 1000);
			System.out.print("      "+ ret[1] + "      " + ret[0]);
			
			ret = getProbOfALinkBeingCompromised_QC(100000, 537, 2, i, 1000);
			System.out.print("      "+ ret[1] + "      " + ret[0]);
			System.out.println();
		}
	}
}
