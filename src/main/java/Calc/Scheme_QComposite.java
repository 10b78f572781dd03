package Calc;

/**
 * A class with a number of specific probabilistic calculations relevant to the QC-Scheme
 * 
 *
 */
public class Scheme_QComposite
{

	/**
	 * Calculate the expected key ring size k for a given P (the key space)
	 * and q (QC scheme's parameter)
	 * @param P
	 * @param p required probability that two rings share at least q keys
	 * @param q
	 * @return ring size
	 */
	public static int expected_K(int P, double p, int q)
	{
		//Binary search for k

		int k=P/5,l=1;

		// Same bisection as Scheme_EG but for at least q shared keys; size 1 is never evaluated,
		// and P/5 is returned when no size reaches p.
		while(k-l>1)
		{
			int tmp=(k+l)/2;

			//Calculate the probability for two randomly chosen rings (from a key space of size P)
			//that share at least q common keys.
			double pp=Basic_Prob_Calc.prob_2_Rings_Share_At_Least(P,tmp,q);
			
			if(pp<p)
				l=tmp;
			else
				k=tmp;
		}

		return k;
	}
}
