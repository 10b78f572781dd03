package Calc;

import Util.Constants;

import java.math.BigInteger;

/**
 * A class with number of basic probabilistic calculations on random ring schemes
 * 
 * In order to keep precision when dividing large integers the class uses a scaling factor.
 *
 */
public class Basic_Prob_Calc
{
	/**
	 * Scaling factor: a quotient of BigIntegers is multiplied by pre_bi before dividing
	 * and the result is divided by pre_d afterwards.
	 */
	public static String pre_s="1000000000";
	/**
	 * pre_d must equal the number in pre_s. BigInteger division truncates, so results keep about
	 * nine decimals: 1/3 comes out as 333333333/1e9.
	 */
	public static double pre_d=1000000000;
	public static BigInteger pre_bi=new BigInteger(pre_s);
	
	/**
	 * What is the probability for two randomly pre-chosen key rings from keyspace of size N, 
	 * each of size m to share at least one key
	 * @param N
	 * @param m
	 * @return probability
	 */
	public static double prob_2_Rings_Share_At_Least_One_Common_Key(int N, int m)
	{
		// t1/t2 is C(N-m,m)/C(N,m), the chance the second ring misses the first. For m<=N<2m a
		// zero factor makes the result exactly 1.
		BigInteger t1=BigInteger.ONE;
		BigInteger t2=BigInteger.ONE;

		for(int i=1;i<=m;i++)
			t1=t1.multiply(new BigInteger(""+(N-2*m+i)));
		
		for(int i=1;i<=m;i++)
			t2=t2.multiply(new BigInteger(""+(N-m+i)));

		// Example N=10, m=2: t1=7*8=56, t2=9*10=90, result 1-56/90=0.3778.
		return 1.0-t1.multiply(pre_bi).divide(t2).doubleValue()/pre_d;
	}

	/**
	 * What is the probability of exactly i common keys being shared by two rings from keyspace of size N, 
	 * each of size m
	 * @param N
	 * @param m
	 * @param i 
	 * @return probability
	 */
	public static double prob_2_Rings_Share_Exactly(int N, int m, int i)
	{
		// Computes C(m,i)*C(N-m,m-i)/C(N,m). Example N=10, m=2, i=1: t1=2*2*8=32, t2=9*10=90,
		// result 0.3556.
		BigInteger t1=BigInteger.ONE;
		BigInteger t2=BigInteger.ONE;

		for(int x=1;x<=i;x++)
			t1=t1.multiply(new BigInteger(""+(m-i+x)));

		t1=t1.multiply(t1);
		
		for(int x=i+1;x<=m;x++)
			t1=t1.multiply(new BigInteger(""+(N-2*m+x)));

		for(int x=1;x<=i;x++)
			t2=t2.multiply(new BigInteger(""+x));

		for(int x=1; x<=m;x++)
			t2=t2.multiply(new BigInteger(""+(N-m+x)));
		
		return t1.multiply(pre_bi).divide(t2).doubleValue()/pre_d;
	}
	
	/**
	 * What is the probability of at least q common keys being shared by two rings from keyspace of size N, 
	 * each of size m
	 * @param N
	 * @param m
	 * @param q 
	 * @return probability
	 */
	public static double prob_2_Rings_Share_At_Least(int N, int m, int q)
	{
		// Complement of sharing fewer than q keys; q<=0 gives 1, and the truncation error of each
		// term adds up.
		double tmp=1;
		
		for(int i=0;i<q;i++)
			tmp-=prob_2_Rings_Share_Exactly(N, m, i);
		
		return tmp;
	}
	
	/**
	 * Probability that a link between two non-compromised node (one with keyring of 
	 * size m, the other with keyring of size m) is 
	 * compromised in the EG-scheme if there are numOfCNodes compromised nodes in the scheme.
	 * @param N 
	 * @param m
	 * @param numOfCNodes
	 * @return probability
	 */
	public static double link_comp_prob_in_EG(int N, int m, int numOfCNodes)
	{
		// Chance that a given key lies in at least one captured ring. Example N=1000, m=50, 10
		// nodes: 1-0.95^10=0.401.
		return 1.0-Math.pow(1.0-m*1.0/N,numOfCNodes);
	}
	
	/**
	 * Probability that a link between two non-compromised node (one with keyring of 
	 * size m, the other with keyring of size m) is 
	 * compromised in the q-composite scheme if there are numOfCNodes compromised nodes in the scheme.<br>
	 * This considers only numbers of shared keys in [q..q+maxThreshold) below m
	 * @param N
	 * @param m
	 * @param q
	 * @param numOfCNodes
	 * @param maxThreshold
	 * @return probability
	 */
	public static double link_comp_prob_in_q(int N, int m, int q, int numOfCNodes, int maxThreshold)
	{
		//Probability two key rings share at least q common keys
		double p1=prob_2_Rings_Share_At_Least(N, m, q);
		
		//** Summing over i, the number of keys the two rings share
		double ret=0;
		double p2;
		for(int i=q;i<q+maxThreshold&&i<m;i++)
		{
			//probability that two randomly chosen rings share exactly i keys
			p2=prob_2_Rings_Share_Exactly(N, m, i);
			
			ret+=Math.pow(1.0-Math.pow(1.0-m*1.0/N,numOfCNodes),i)*p2; 
		}
		
		
		// Dividing by p1 conditions on the link existing. Skipped terms only lower the result, and
		// p1 of 0 makes it non-finite.
		return ret/p1 ;
	}
	
	/**
	 * The expected size of the union of r independent rings of size m
	 * @param N
	 * @param m
	 * @param r
	 * @return expected size
	 */
	public static int expected_Size_Of_The_Combination_Of_N_Independent_Rings(int N, int m, int r)
	{
		//The probability that a key randomly selected from key space of size N is 
		//in one particular ring of size m.
		double t1=(double)m/N;
		double t2=1-t1;
		
		//The probability that a key randomly selected from key space of size N is      
		//not in all of r independent rings of size m.
		double t3=Math.pow(t2,r);
		
		//The probability that a key randomly selected from key space of size N is       
		//in at least one particular ring of the r independent rings of size m.
		double t4=1-t3;
		
		// The cast truncates. Example N=100, m=10, r=2: 100*(1-0.81)=19.
		return (int) (t4*N);
	}
	
	/**
	 * How many different rings can be obtained by:
	 * 		creating a ring S1 of size m, a ring S2 of size m, given that
	 * 		|S1 and S2| = i
	 * out of a key space of size N
	 * @param N
	 * @param m
	 * @param i
	 * @return number as BigInteger
	 */
	public static BigInteger number_Of_Different_Rings_Created_From_S1_And_S2(int N, int m, int i)
	{
		//** Calculate number of possible different combinations of rings obtained by combining S1 and S2
		
		//Step 1: Select i elements from S1
		//Step 2: Select m-i elements not in S1
		//Number of different rings is 
		//		C(m,i)*C(N-m,m-i)
		BigInteger t1=BigInteger.ONE;//numerator
		BigInteger t2=BigInteger.ONE;//denominator

		//numerator of C(m,i)
		for(int j=1;j<=i;j++)
			t1=t1.multiply(new BigInteger(""+(m-i+j)));

		//numerator of C(N-m,m-i)
		for(int j=0;j<=m-i-1;j++)
			t1=t1.multiply(new BigInteger(""+(N-2*m+i+1+j)));
		
		//i!*(m-i)!
		for(int j=1;j<=i;j++)
			t2=t2.multiply(new BigInteger(""+(j)));
		for(int j=1;j<=m-i;j++)
			t2=t2.multiply(new BigInteger(""+(j)));
		
		// The division is exact, since t1 equals i!*(m-i)! times the answer. Example N=10, m=2,
		// i=1: t1=2*8=16, t2=1, result 16.
		return t1.divide(t2);
	}
	
	/**
	 * Calculates the degree distribution of a random graph with n vertices where np is the
	 * expected degree, i.e. an edge exists with probability np/(n-1). The last entry holds the
	 * probability of a degree of at least maxDegree.
	 * @param n
	 * @param np
	 * @param maxDegree
	 * @return an array representing the distribution
	 */
	public static double[] distroOfDegree(int n, double np, int maxDegree)
	{
		// The edge probability is p1/p2, with np cut to four decimals; n above 214749 overflows
		// p2.
		int p1=(int)(np*10000);
		int p2=(n-1)*10000;
		
		BigInteger bi_p1=new BigInteger(""+p1);
		BigInteger bi_p2_m_p1=new BigInteger(""+(p2-p1));
		
		//C(d,n-1)
		BigInteger com1=BigInteger.ONE;
		//p1^d
		BigInteger com2=BigInteger.ONE;
		//(p2-p1)^(n-d-1)
		BigInteger com3=bi_p2_m_p1.pow(n-1);
		//p2^(n-1)
		BigInteger com4=new BigInteger(""+p2).pow(n-1);
		
		double[] ret=new double[maxDegree+1];
		
		ret[0]=com3.multiply(pre_bi).divide(com4).doubleValue()/pre_d;
		for(int d=1;d<maxDegree;d++)
		{
			// Stays exact, since C(n-1,d-1)*(n-d) is divisible by d. com3 loses one factor per
			// step; np equal to n-1 makes that factor zero, and the division throws once maxDegree
			// exceeds 1.
			com1=com1.multiply(new BigInteger(""+(n-d))).divide(new BigInteger(""+d));
			com2=com2.multiply(bi_p1);
			com3=com3.divide(bi_p2_m_p1);
			ret[d]=com1.multiply(com2).multiply(com3).multiply(pre_bi).divide(com4).doubleValue()/pre_d;
		}

		// The last slot takes the remaining mass, a degree of maxDegree or more.
		ret[maxDegree]=1.0;
		
		for(int d=0;d<maxDegree;d++)
			ret[maxDegree]-=ret[d];			
	
		return ret;
	}
	
	
	/**
	 * Finds the minimum ring size m in [1..N/2+1] s.t. Prob[two rings of size m share at least 1 key]>=p.<br>
	 * @param N
	 * @param p
	 * @return key ring size, or -1 if none is found
	 */
	public static int findKeyRingSize(int N, double p)
	{
		if(p>1)//If we have p>1 then, even with the largest possible key ring size we can not obtain a probability >p
		{
			return -1;
		}
		
		// At m=N/2+1 a zero factor makes the probability exactly 1, so for N>=1 and p<=1 the scan
		// always returns.
		for(int m=1; m<=N/2+1 ;m++)
		{
			double pp=prob_2_Rings_Share_At_Least(N,m,1);
			
			if(pp>=p)
				return m;
		}
		return -1;
	}

	/**
	 * Finds the minimum ring size m in [1..N/2+1] s.t. Prob[two rings of size m share at least 1 key]
	 * times the probability that a given key of a ring is in none of x captured rings is >=p.<br>
	 * @param N 
	 * @param p
	 * @param x number of captured nodes
	 * @return key ring size, or -1 if none is found
	 */
	public static int findKeyRingSize_model1(int N, double p, int x)
	{
		if(p>1)// If we have p>1 then, even with the largest possible key ring size 
		{
		       // we can not obtain a probability >p
		return -1;
		}

		for(int m=1; m<=N/2+1 ;m++)
		{
		// The second factor falls as m grows, so -1 is possible even for p<=1.
		double pp=prob_2_Rings_Share_At_Least(N,m,1)
				*Math.pow(1.0-m*1.0/N,x);

		if(pp>=p)
		{
		return m;
		}
		}

		return -1;
	}
	
	/**
	 * Finds the minimum ring size m in [1..N/2+1] s.t. Prob[two rings of size m share at least 1 key]
	 * times the probability that the link between them is not compromised by x captured nodes
	 * in the EG-Scheme is >=p.<br>
	 * @param N
	 * @param p
	 * @param x number of captured nodes
	 * @return key ring size, or -1 if none is found
	 */
	public static int findKeyRingSize_model2(int N, double p, int x)
	{
		if(p>1)// If we have p>1 then, even with the largest possible key ring size 
		{
		    // we can not obtain a probability >p
		    return -1;
		}
		
		int counter;
		for (int m = 1; m <= N / 2 + 1; m++)
		{
			counter = 1;
			int MAX=50;
			double[] p_exact=new double[MAX+1];
			//probabilities of sharing exactly counter keys, until they become negligible
			for (; counter <= MAX && counter <= N / 2 + 1; counter++)
			if ((p_exact[counter] = prob_2_Rings_Share_Exactly(N, m, counter)) < Constants.EPS)
				break;
			// The first negligible term is still included; p_exact past the last filled index
			// stays 0, so those terms add nothing.
			double k = 1.0;
			
			for (int i = 1; i <= counter && i <= MAX; i++)
				k -= p_exact[i] * Math.pow(1.0 - Math.pow(1.0 - m * 1.0 / N, x), i);
	
			double pp = prob_2_Rings_Share_At_Least(N, m, 1) * k;
			
			if (pp >= p) 
				return m;
		}
		
		return -1;
	}

}
