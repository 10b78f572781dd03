package DataCollector.Simulation;

import ObleTor.CompositeScheme;
import ObleTor.EGScheme;
import ObleTor.Scheme;
import ObleTor.VirtualKeyRingSchemeOnEG;

import RalvoTro.KeySelection;
import RalvoTro.Uniform;

import RennoTo.Deployment;

import WSN.Network;

public class S_DetermineNetworkConnectivity {
	
	private static int reps = 10000;
	
	private static int networkSize = 1000;
	private static int density = 30;
	private static int poolSize = 100000;
	private static int ringSize = 249;
	private static int deploymentType = 0;
	private static int scheme = 0;  //0:EG, 1:q-composite, 2:virtualR scheme
	private static int q = 2;
	private static int numOfRounds = 2;
	
	
	/** 
	 * Step 1: Create a certain deployment
	 * Step 2: Create a key pre-distribution scheme
	 * Step 3: Apply the key pre-distribution scheme on the deployed nodes.
	 *         Then the nodes become neighbors by using the key pre-distribution scheme.
	 * Step 4: Check if the resulting network is connected or not
	 */
	private static double determineConnectivity(int networkSize, int networkDensity, 
										   int dType, int sType, int pSize, int rSize){
		
		// Create a KeySelection method
		KeySelection ran = new Uniform(pSize);
		int curDisc = 0;
		
		Scheme scheme;
		// Each rep builds a fresh deployment and scheme; only the Uniform key selection is shared
		// across reps.
		for(int i = 0; i < reps; i++){
			//Create a physical deployment given the parameters
			Deployment area = Deployment.getARennoTo(dType, networkSize, networkDensity);
			
			// Create a key pre-distribution scheme on this area
			if(sType == 0){
				scheme = new EGScheme(networkSize, area, pSize, rSize, ran);
			}else if(sType == 1){
				scheme = new CompositeScheme(networkSize, area, pSize, rSize, q, ran);
			}else if(sType == 2){
				scheme = new VirtualKeyRingSchemeOnEG(networkSize, area, pSize, rSize, numOfRounds, ran);
			}else{
				// Type 3 is not handled here. Any other type returns 0, which reads the same as
				// "no network was disconnected".
				return 0;
			}
			
			// Create a network after applying the key pre-distribution scheme
			Network nw = new Network(networkSize, area, scheme);
			
			//Increase the number of disconnected networks if this network is disconnected
			if(nw.isConnected() == false){
				curDisc++;
			}
			// The result has a resolution of 1/reps: with 10000 reps, a single disconnected
			// network moves it by 0.0001.
			System.gc();
		}
		
		//return the fraction of disconnected networks
		return (double)curDisc/reps;
	}
	
	public static void main(String[] args){
		double con = determineConnectivity(networkSize, density, deploymentType, scheme, poolSize, ringSize);
		System.out.println("The connectivity is " + con);
	}
	
}
