/*
 * Tabulates the expected key ring size K for six schemes: EG, q-composite with q = 2 and 3, and
 * the virtual-ring versions of all three. Each scheme has a 10 by 4 grid over network size n from
 * 1000 to 10000 and n' from 30 to 60. Every grid is then printed as Java array-initializer text by
 * printArr.
 */
package DataCollector.Theory;

import Calc.RandomGraph_Calc;
import Calc.Scheme_EG;
import Calc.Scheme_QComposite;
import Calc.Scheme_VRing_EG;
import Calc.Scheme_VRing_QComposite;

/**
 * 
 *         determine the key ring size of n' in Virtual Ring scheme to
 *         achieve the same performance as other scheme
 * 
 */
public class T_KeySize {
	/**
	 * Loop bounds are fixed at 10 rows and 4 columns, so arr must be at least that large.
	 */
	public static void printArr(String s, int[][] arr){
		System.out.print("public static int[][] " + s + " = {");
        for (int i = 0; i < 10; i ++){
        	if (i != 0) System.out.print("                                  ");
        	System.out.print("{");
        	for (int j = 0; j < 4; j ++){
        		System.out.print(arr[i][j]);
        		if (j != 3) System.out.print(", ");
        	}
        	System.out.print("}");
        	if (i != 9) System.out.print(",\n");
        }
        System.out.println("}");
	} 
    public static void main(String[] args) {
        int[][] trs_EG = new int[10][4];
        int[][] trs_QC2 = new int[10][4];
        int[][] trs_QC3 = new int[10][4];
        int[][] trs_T = new int[10][4];
        int[][] trs_TQC2 = new int[10][4];
        int[][] trs_TQC3 = new int[10][4];
        int P = 100000;
        double c = 0.9999;
        int np = 30;
        double d, p;
        int npiter = 4;
        // np takes the values 30, 40, 50 and 60 across the outer passes, and n is reset to 1000 on
        // each pass so every np meets all ten network sizes.
        for (int i = 0; i < npiter; i ++) {
        	int n = 1000;
        	int niter = 10;
            for (int j = 0; j < niter; j ++) {
                // d is only printed and feeds no table.
                d = (n - 1) * RandomGraph_Calc.getP(n, c);
                System.out.println("n = " + n + ",   n' = " + np + ",   expected d = " + d);
                
                //EG
                p = RandomGraph_Calc.getP_ver2(n, np, c);
                // [n / 1000 - 1][np / 10 - 3] maps n = 3000 and np = 50 to [2][2].
                trs_EG[n / 1000 - 1][np / 10 - 3] = Scheme_EG.expected_K(P, p);
                System.out.print(".");
                
                //QC2
                trs_QC2[n / 1000 - 1][np / 10 - 3] = Scheme_QComposite.expected_K(P, p, 2);
                System.out.print(".");
                
                //QC3
                trs_QC3[n / 1000 - 1][np / 10 - 3] = Scheme_QComposite.expected_K(P, p, 3);
                System.out.print(".");
                
                //T
                trs_T[n / 1000 - 1][np / 10 - 3] = Scheme_VRing_EG.expected_K(P, n, np, c);
                System.out.print(".");
                
                //T-QC2
                trs_TQC2[n / 1000 - 1][np / 10 - 3] = Scheme_VRing_QComposite.expected_K(P, n, np, c, 2);
                System.out.print(".");

                //T-QC3
                trs_TQC3[n / 1000 - 1][np / 10 - 3] = Scheme_VRing_QComposite.expected_K(P, n, np, c, 3);
                System.out.print(".\n");    
                n += 1000;
            }
            np += 10;
        }
        printArr("trs_EG  ", trs_EG);
        printArr("trs_QC2 ", trs_QC2);
        printArr("trs_QC3 ", trs_QC3);
        printArr("trs_T   ", trs_T);
        printArr("trs_TQC2", trs_TQC2);
        printArr("trs_TQC3", trs_TQC3);
    }
}
