package SelviVel;

/**
 * find out the upper bound and lower bound of n given c 
 */
public class KeyRingBoundary {
		
	/**
	 * this equation is to determine the upper bound of "n" for a given "c" and network size "N"
	 */
	public static double getP(int n, double c){
		
		// Computes (ln n - ln(-ln c)) / n. c must lie strictly between 0 and 1 so that -ln c is
		// positive and its logarithm is defined.
		return (Math.log(n) - Math.log(-Math.log(c)))/n;
	}
		
	/**
	 * Returns one less than the first n, counting from 2, at which getP drops below 1.
	 */
	public static int findLower_n(double c){
		
		int ret = 2;
		double p;
		
		while (true){
			p = getP(ret, c);
			if (p<1.0) return ret-1;
			ret++;
		}
		
	}//end of findLower_n
	
	
	/**
	 * Returns the first n, counting from 10, whose getP is at most 1/N.
	 */
	public static int findUpper_n(double c, int N){
		
		double p = 1.0 / N;
		int ret = 10;
		double pp;
		
		while (true){
			pp = getP(ret, c);
			if (p >= pp) return ret;
			ret++;
		}//end while
	}//end of findUpper_n()
	
	public static void doRange1(){
		double[] data = new double[]{0.5, 0.6, 0.7, 0.8, 
				0.9, 0.99, 0.999, 0.9999, 0.99999, 0.999999};
		
		for (int i=0; i<data.length; i++)
			System.out.println(data[i]+" "+findLower_n(data[i]));

	}//end of doRange1()
	
	public static void doRange2(){
		double c = 0.999;
		System.out.println("#c     N        upper bound of n");
		for (int N=100; N<2000; N += 100){
			System.out.println(c+"    "+N+"      "+findUpper_n(c, N));
		}
	}//end of doRange2()
	
	
	public static void main(String[] args) {
		doRange2();
	}//end of main

}//end of class KeyRingBoundary
