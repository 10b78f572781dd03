package Calc;

/**
 * A class with a number of specific probabilistic calculations relevant to the EG-Scheme
 * 
 *
 */
public class Scheme_EG
{
	/**
	 * Calculate the expected key ring size k for a given P (the key space)
	 * @param P
	 * @param p required probability that two rings share a key
	 * @return ring size
	 */
	public static int expected_K(int P, double p)
	{
		//Binary search for k
		int k=P/5,l=1;
		double pp;

		// Narrows toward the first size reaching p, assuming the probability grows with ring size;
		// size 1 is never evaluated, and P/5 comes back if none reaches p.
		while(k-l>1)
		{
			int tmp=(k+l)/2;

			//Calculate the probability for two randomly chosen rings (from a key space of size P) 
			//share at least one common key
			pp=Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key(P,tmp);
			
			if(pp<p)
			{
				l=tmp;
			}
			else
			{
				k=tmp;
			}
		}
		return k;
	}

}
