package DataCollector.Simulation;

import ObleTor.CompositeScheme;
import ObleTor.EGScheme;
import ObleTor.Scheme;
import ObleTor.VirtualKeyRingSchemeOnEG;
import ObleTor.VirtualKeyRingSchemeOnQComposite;

import RalvoTro.KeySelection;
import RalvoTro.Uniform;

import RennoTo.Deployment;

import WSN.Network;

public class S_DetermineKeyRingSize {
	
	private static int reps = 2000;
	/**
	 * With reps = 2000 this gives maxDisc = 2000 - 1998 = 2, so a ring size passes only if at most
	 * 2 of 2000 generated networks are disconnected.
	 */
	private static int minCon = 1998;
	private static int networkSize = 1000;
	private static int density = 30;
	private static int poolSize = 50000;
	private static int deploymentType = 0;
	//0:EG, 1:q-composite, 2:virtualR (on EG) scheme, 3:virtualR (on qc) scheme
	private static int scheme = 3;
	private static int q = 2;
	private static int numOfRounds = 2;
	
	/** 
	 * Step 1: Create a certain deployment
	 * Step 2: Create a key pre-distribution scheme
	 * Step 3: Apply the key pre-distribution scheme on the deployed nodes.
	 *         Then the nodes become neighbors by using the key pre-distribution scheme.
	 * Step 4: Check if the resulting network is connected or not
	 * Return true if at most (reps - minCon) of the networks are disconnected
	 * Return false as soon as more than (reps - minCon) networks are disconnected
	 * minCon is the minimal acceptable times of connected networks 
	 */
	private static boolean goodConnectivity(int networkSize, int networkDensity, 
										   int dType, int sType, int pSize, int rSize){
		
		// First determine the highest number of disconnected networks that we can accept
		int maxDisc = reps - minCon;
		// Counts disconnected networks so far; the loop stops as soon as it goes past maxDisc, so
		// a bad ring size usually costs far fewer than reps runs.
		int curDisc = 0;
		
		// Create a KeySelection method
		KeySelection ran = new Uniform(pSize);
		Scheme scheme;
		for(int i = 0; i < reps; i++){
			//Create a physical deployment given the parameters
			Deployment area = Deployment.getARennoTo(dType, networkSize, networkDensity);
			
			// Create a key pre-distribution scheme
			if(sType == 0){
				scheme = new EGScheme(networkSize, area, pSize, rSize, ran);
			}else if(sType == 1){
				scheme = new CompositeScheme(networkSize, area, pSize, rSize, q, ran);
			}else if(sType == 2){
				scheme = new VirtualKeyRingSchemeOnEG(networkSize, area, pSize, rSize, numOfRounds, ran);
			}else if(sType == 3){
				scheme = new VirtualKeyRingSchemeOnQComposite(networkSize, area, pSize, rSize, numOfRounds, q, ran);
			}else{
				// An unknown scheme type counts as bad connectivity, so the search below keeps
				// moving low upward and ends by returning hBound.
				return false;
			}
			
			// Create a network after applying the key pre-distribution scheme
			Network nw = new Network(networkSize, area, scheme);
			
			// Increase the number of disconnected networks if this network is disconnected
			if(nw.isConnected() == false){
				curDisc++;
			}
			
			// If the number of disconnected networks > the highest number of BAD networks that we can accept, 
			// return false (we can't expect a good connectivity)
			if(curDisc > maxDisc){
				System.out.println(rSize + " is bad");
				return false;
			}
			System.gc();
		}
		
		System.out.println(rSize + " " + curDisc);
		return true;
	}
	
	/**
	 * lBound, hBound: lower bound and higher bound of search
	 * (Binary search)
	 * Returns the smallest tested key ring size with a good connectivity.
	 */
	private static int determineRingSize(int networkSize, int networkDensity, 
			   int dType, int sType, int pSize, int lBound, int hBound){
		int low = lBound;
		int high = hBound;
		int mid;
		// Relies on connectivity never getting worse as the ring size grows. The loop ends when
		// low and high are adjacent. hBound itself is never tested: if every mid fails, it is
		// returned as is.
		while(high - low > 1){
			// With the bounds from main: (225 + 250) / 2 = 237 on the first pass.
			mid = (low + high)/2;
			if(goodConnectivity(networkSize, networkDensity, dType, sType, pSize, mid) == true){
				high = mid;
			}else{
				low = mid;
			}
		}
		
		return high;
	}
	
	public static void main(String[] args){
		int ringSize = determineRingSize(networkSize, density, deploymentType, scheme, poolSize, 225, 250);
		System.out.println("Key ring size should be " + ringSize + " for a good connectivity");
	}
	
}
