/*
 * Prints, for four ring sizes from a 100000-key pool, the shared-key probability scaled by
 * densities 30 to 60 as a degree.
 */
package DataCollector.Theory;

import Calc.Basic_Prob_Calc;

public class NodeDegree {

	public static void main(String[] args) {
		int P = 100000;
		int[] K = new int[]{220, 187, 161, 150};
		int n = 2000;
		for (int i = 0; i < 4; i ++)
		{
			double p = Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key(P, K[i]);
			int density = 30 + i*10;
			double degree = p*density;
			System.out.println("density = " + density + ", degree = " + degree);
		}
	}

}
