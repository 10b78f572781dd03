package DataCollector.Theory;

import Calc.Basic_Prob_Calc;
import Calc.Scheme_VRing_EG;

/**
 * 
 * This class print out the theoretical size of each node's virtual ring 
 * inorder to have the above SV-scheme virtual ring satisfying the condition
 *   	( If for any node in the network has (n1-1) neighbors in its virtual ring, 
 *  	then any two of its neighbors share exactly t keys. )
 */
public class T_VRSize {
	static int P = 1000000;
	static int N = 1000;
    public static void main(String[] args) {
        int np = 40;
        double tn1, vrs, p;
            // k takes only 296 and 303.
            for (int k = 296; k < 307; k += 7){
                p = Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key(P, k);
                tn1 = p*np;
                // tn1 + 1 is passed as n1, matching the (n1-1) neighbours in the class comment.
                vrs = Scheme_VRing_EG.expected_Size_Of_The_Virtual_Ring(tn1 + 1, P, k);
                System.out.println(k+ "    " + vrs);
            }
    }

}
