/*
 * Builds a lookup table of key-sharing probabilities for small pool sizes and reports key ring
 * sizes from two formulas. main must fill the static pools and probRing tables before getRingSize,
 * or getTheoreticalRingSize_ER, which calls it, can run. Row i of probRing holds, for pool size
 * pools[i], the value of prob_2_Rings_Share_At_Least_One_Common_Key at each ring size. main then
 * prints both estimates for every pairing of network size and pool size.
 */
package DataCollector.Theory;

import Calc.Basic_Prob_Calc;
import Calc.RandomGraph_Calc;

public class KeyRingSize {
	static double[][] probRing;
	static int[] pools;
	/**
	 * Finds the row whose pool size matches and returns the first ring size whose stored value is
	 * at least minP. Returns -1 if the pool size is absent or no entry reaches minP. Ring size 0
	 * is returned only when minP <= 0, because its entry is fixed at 0.
	 */
	public static int getRingSize(double minP, int poolSize)
	{
		
		System.out.println(minP);
		for (int i = 0; i < pools.length; i ++)
		{
			if (poolSize == pools[i])
			{
				for (int j = 0; j < probRing[i].length; j ++)
				{
					if (probRing[i][j] >= minP)
					{
						
						return j;
					}
				}
			}
		}
		return -1;
	}
	
	public static int getTheoreticalRingSize_ER(int networkSize, int poolSize)
	{
		double connectivity = 0.999;
		double edgeProbability = RandomGraph_Calc.getP(networkSize, connectivity);
		return getRingSize(edgeProbability, poolSize);
	}
	public static int getTheoreticalRingSize_RedoutableNetwork(int networkSize, int poolSize)
	{
		// Dividing log10 values gives log base 2, so this is sqrt(poolSize * log2(networkSize) /
		// networkSize); for poolSize 8 and networkSize 4: 8 * 2 / 4 = 4, sqrt 2, ceiling 2.
		double ringSize = Math.sqrt(poolSize*Math.log10(networkSize)/Math.log10(2)/networkSize);
		return (int)Math.ceil(ringSize);
	}
	public static void main(String[] args) {
		pools = new int[]{3,4,5,6,7,8,9};
		int[] maxs = new int[]{3,4,5,6,7,8,9};
		probRing = new double[pools.length][];
		for (int i = 0; i < pools.length; i ++)
		{
			// One extra slot makes the column index equal the ring size.
			probRing[i] = new double[maxs[i] + 1];
			System.out.println(pools[i]);
			probRing[i][0] = 0;
			for (int j = 1; j <= maxs[i]; j ++)
			{
				probRing[i][j] = Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key(pools[i], j);
				System.out.println(pools[i] + " " + j + " " + probRing[i][j]);
			}
		}
		int[] networkSize = new int[]{3,4,5,6,7,8,9};
		for (int i = 0; i < networkSize.length; i ++)
			for (int j = 0; j < pools.length; j ++)
			{
				int n = networkSize[i];
				int p = pools[j];
				System.out.println("Network size: " + n + ", pool size: " + p +", ring size: " + KeyRingSize.getTheoreticalRingSize_ER(n, p) +", "+ KeyRingSize.getTheoreticalRingSize_RedoutableNetwork(n,p));
			}
	}

}
