/*
 * Finds the radius, up to 1, at which the expected covered fraction equals np/(n−1).
 */
package Calc;

public class WirelessRangeCalc {

	private static double precision = 0.0000000001;


	/**
	 * For 0≤r≤1 this is the chance that two uniform points in a unit square lie within r; r=1
	 * gives about 0.975.
	 */
	private static double expectedCircleArea(double r){
		return r*r*(Math.PI - 8.0/3.0*r + 0.5*r*r);
	}

	// binary search for the range whose expected covered area matches np/(n-1)
	public static double expectedRange(int n, double np){
		double t = np/(n-1);
		double low = 0, 
			   high = 1;
		while(high-low > precision){
			double mid = (high+low)/2;
			if(expectedCircleArea(mid) >= t)
				high = mid;
			else
				low = mid;
		}
		return high;
	}

	public static void main(String[] args) {
		System.out.println(precision);
		System.out.println(expectedRange(1000, 30));
	}
}
