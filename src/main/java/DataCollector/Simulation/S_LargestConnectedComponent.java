package DataCollector.Simulation;

import ObleTor.CompositeScheme;
import ObleTor.EGScheme;
import ObleTor.Scheme;
import ObleTor.VirtualKeyRingSchemeOnEG;

import RalvoTro.KeySelection;
import RalvoTro.Uniform;

import RennoTo.Deployment;

import WSN.Network;

public class S_LargestConnectedComponent {
	
	private static int reps = 1000;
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
	 * Step 4: Check the size of the largest connected component and the size of the 2nd largest connected component
	 *         Check the total number of CCs
	 */
	private static double[] connectedComponent(int networkSize, int networkDensity, 
											   int dType, int sType, int pSize, int rSize){
		
		// Create a KeySelection method
		KeySelection ran = new Uniform(pSize);
		// Sums across reps, kept as doubles so the means below are not truncated.
		double sizeOfLargestConnectedComponent = 0;
		double sizeOfSecondLargestConnectedComponent = 0;
		double numOfConnectedComponents = 0;
		
		Scheme scheme;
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
				// An unknown scheme type returns null; main only passes types 0 and 2.
				return null;
			}
			
			// Create a network after applying the key pre-distribution scheme
			Network nw = new Network(networkSize, area, scheme);
			
			//Get the sizes of the connected components in the network after applying the scheme
			int[] tmp = nw.getSizesOfConnectedComponents();
			// Treats the last entry as the largest component, so tmp must be sorted ascending and
			// hold at least one entry.
			sizeOfLargestConnectedComponent += tmp[tmp.length - 1];
			// A network with a single component adds 0 to the second-largest sum.
			if(tmp.length > 1){
				sizeOfSecondLargestConnectedComponent += tmp[tmp.length - 2];
			}
			// Each array entry is one component, so the array length is the component count.
			numOfConnectedComponents += tmp.length;
			
			System.gc();
		}
		
		//Calculate the mean sizes of the two largest connected components and the mean number of CCs
		double[] ret = new double[4];
		ret[0] = sizeOfLargestConnectedComponent/reps;
		ret[1] = sizeOfSecondLargestConnectedComponent/reps;
		// Sum of the two means, not a mean of per-network sums; the two are equal here.
		ret[2] = ret[0] + ret[1];
		ret[3] = numOfConnectedComponents/reps;
		
		return ret;
	}
	
	public static void main(String[] args){
		
		System.out.println("# ring size           largest CC / second largest / largest + second largest / num of CC in EG scheme        largest CC / second largest / largest + second largest / num of CC in virtual key ring scheme");
		
		// Sweeps ring sizes 5, 10, ..., 295 (59 values), running EG and the virtual ring scheme on
		// EG at each size.
		for(int i = 5; i < 300; i+=5){
			double[] cc1 = connectedComponent(networkSize, density, deploymentType, 0, poolSize, i);
			
			double[] cc2 = connectedComponent(networkSize, density, deploymentType, 2, poolSize, i);

			System.out.println(i + "                     " + cc1[0] + "   " + cc1[1] + "   " + cc1[2] + 
							   "   " + cc1[3] + "       " + cc2[0] + "   " + cc2[1] + "   " + cc2[2] + "   " + cc2[3]);
				
		}
		
	}
	
}
