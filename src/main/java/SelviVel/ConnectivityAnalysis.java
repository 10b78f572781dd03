/*
 * For network sizes 7 to 100 with a 100-key pool, compares two ring sizes. The first is the
 * smallest ring size whose random FullVisibleNetwork instances are connected in at least 990 of
 * 1000 trials, found by binary search. The second is the smallest ring size that meets a threshold
 * formula.
 */
package SelviVel;

import Calc.Basic_Prob_Calc;

public class ConnectivityAnalysis {
	static int reps = 1000;
	static int minCon = 990; // 99% of 1000
	static FullVisibleNetwork fNW;
	private static boolean goodConnectivity(int networkSize, int pSize, int rSize){
		// Returns without simulating for ring size 1 and for rings larger than half the pool.
		if (rSize == 1){
			if (pSize == 1) return true;
			else 			return false;
		}
		if (rSize*2 > pSize) return true;
		int maxDisc = reps - minCon;
		int curDisc = 0;
		for (int i = 0; i < reps; i ++){
			fNW = new FullVisibleNetwork(networkSize, pSize, rSize);
			if (!fNW.isConnected()){
				curDisc ++;
			}
			// Stops early once more than 10 of the trials are disconnected.
			if (curDisc > maxDisc) return false;
			System.gc();
		}
		return true;
	}
	
	private static int goodRingSize_simulation(int networkSize, int pSize, int lBound, int hBound){
		int low = lBound;
		int high = hBound;
		// Keeps high passing and low failing; the search assumes lBound fails.
		while (high - low > 1){
			int mid = (low + high)/2;
			if (goodConnectivity(networkSize, pSize, mid)) high = mid;
			else low = mid;
		}
		return high;
	}
	
	private static int goodRingSize_theory(int networkSize, int pSize, double c){
		// Threshold is (ln n - ln(-ln c)) / n; with c = 0.99 this is about (ln n + 4.6) / n.
		double threshold = (Math.log(networkSize) - Math.log(-Math.log(c)))/networkSize; 
		for (int m = 1; m < pSize/2 + 1; m ++){
			if (Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key(pSize, m) >= threshold){
				return m;
			} 
		}
		return -1;
	}
	public static void main(String[] args) {
		int ps = 100;
		int maxBound = ps/2 + 1, s,t;
		for (int n = 7; n <= 100; n ++){
			s = goodRingSize_simulation(n, ps, 1, maxBound);
			t = goodRingSize_theory(n, ps, 0.99);
			System.out.println(n + " " + s + " " + t);
			// The next, larger network starts its search no higher than this result.
			maxBound = s;
			
		}
		
	}

}
