package DataCollector.Simulation;

import Calc.Basic_Prob_Calc;

import ObleTor.CompositeScheme;
import ObleTor.EGScheme;
import ObleTor.Scheme;
import ObleTor.VirtualKeyRingSchemeOnEG;

import RalvoTro.KeySelection;
import RalvoTro.Uniform;

import RennoTo.Deployment;

public class S_DistributionOfNumOfTrustNeighbors {
	
	static int reps = 100;
	
	static int networkSize = 1000;
	static int density = 30;
	static int poolSize = 100000;
	static int ringSize = 249;
	static int dType = 1;
	static int sType = 0;//EG scheme 0; qc 1; virtualR (on EG) 2
	static int q = 2;
	static int numOfRounds = 2;
	/**
	 * Built once from the initial poolSize; changing poolSize later does not rebuild it.
	 */
	static KeySelection ran = new Uniform(poolSize);
	
    static int maxDegree = 30;
	
	private static double[] getDistroOfNumOfTrustNeighbors(){
		// Averaged distribution over degrees 0..maxDegree
		double[] ret = new double[maxDegree + 1];
		
		Scheme scheme;
		for(int i = 0; i < reps; i++){
			//Create a physical deployment given the parameters
			Deployment area = Deployment.getARennoTo(dType, networkSize, density);
			
			// Create a key pre-distribution scheme on this deployed area and store the scheme
			if(sType == 0){
				scheme = new EGScheme(networkSize, area, poolSize, ringSize, ran);
			}else if(sType == 1){
				scheme = new CompositeScheme(networkSize, area, poolSize, ringSize, q, ran);
			}else if(sType == 2){
				scheme = new VirtualKeyRingSchemeOnEG(networkSize, area, poolSize, ringSize, numOfRounds, ran);
			}else{
				// An unknown scheme type gives null instead of a distribution.
				return null;
			}
			
			// tmp is read at indices 0..maxDegree, so it must hold at least maxDegree + 1 entries.
			double[] tmp = scheme.getDistributionOfNumOfTNeighbors(maxDegree);
			
			for(int j = 0; j <= maxDegree; j++){
				ret[j] += tmp[j];
			}
		}
		
		// Turns the summed per-network distributions into their mean over reps.
		for(int j = 0; j <= maxDegree; j++){
			ret[j] /= reps;
		}
		
		return ret;
		
	}
	
	public static void main(String[] args){		
		double[] d0 = getDistroOfNumOfTrustNeighbors();
		// The second call reads these static fields, so d1 uses the q-composite scheme with ring
		// size 394, while d0 used EG with 249.
		sType = 1;
		
		ringSize = 394;
		double[] d1 = getDistroOfNumOfTrustNeighbors();
		
		// Get the results by using a static method declared in Basic_Prob_Calc
		double[] d2 = Basic_Prob_Calc.distroOfDegree(networkSize, 13.8, maxDegree);
		
		for(int i = 0; i <= maxDegree; i++){
			System.out.println(i + " " + d0[i] + " " + d1[i] + " " + d2[i]);
		}
	}
}
