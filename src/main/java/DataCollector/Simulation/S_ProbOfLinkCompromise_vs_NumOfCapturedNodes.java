package DataCollector.Simulation;

import TorleDor.TorleDor_2;
import TorleDor.RandomNodeCaptureModel;

import ObleTor.CompositeScheme;
import ObleTor.EGScheme;
import ObleTor.Scheme;
import ObleTor.VirtualKeyRingSchemeOnEG;
import ObleTor.VirtualKeyRingSchemeOnQComposite;

import RalvoTro.KeySelection;
import RalvoTro.Uniform;

import RennoTo.Deployment;

import WSN.Network;

/**
 * Significant network parameters for probability of link compromise
 *     1. network size
 *     2. node deployment
 *     3. network density
 *     4. q parameter (for q composite scheme and virtual ring based q composite scheme)
 *     5. numOfCapturedNodes
 */
public class S_ProbOfLinkCompromise_vs_NumOfCapturedNodes {
	//number of generated networks
	private static int reps = 30;
	private static int networkSize = 1000;
	private static int density = 30;
	private static int poolSize = 50000;
	private static int deploymentType = 0; 
	
	//q is used only when sType == composite
	private static int q = 2;
	
	//numOfRounds is used only when sType == virtual key ring scheme
	private static int numOfRounds = 2;
	
	
	// 0: early model, 1: late model
	private static int adv_model = 0;
	
	//0: don't apply multi-path, 1: apply multi-path
	private static int multiPath = 0;
	
	// Mean fraction of compromised links over reps networks; -1 for an unknown scheme type
	private static double getProb(int networkSize, int networkDensity, 
			   int dType, int sType, int pSize, int rSize, int nOfCNodes){
		// Accumulates one compromised-link fraction per network; divided by reps at the end.
		double ret = 0;
		// Create a KeySelection method
		KeySelection ran = new Uniform(pSize);
		double cLinks = 0;
		double tLinks = 0;
		
		for(int i = 0; i < reps; i++){
			//Create a physical deployment given the parameters
			Deployment area = Deployment.getARennoTo(dType, networkSize, networkDensity);
			Scheme scheme;
			//Create a key pre-distribution scheme
			if(sType == 0){
				scheme = new EGScheme(networkSize, area, pSize, rSize, ran);
			}else if(sType == 1){
				scheme = new CompositeScheme(networkSize, area, pSize, rSize, q, ran);
			}else if(sType == 2){
				scheme = new VirtualKeyRingSchemeOnEG(networkSize, area, pSize, rSize, numOfRounds, ran);
			}else if(sType == 3){
				scheme = new VirtualKeyRingSchemeOnQComposite(networkSize, area, pSize, rSize, numOfRounds, q, ran);
			}else{
				// -1 marks an unknown scheme type; it can never be a valid fraction.
				return -1;
			}
			
			//Create a network after applying the key pre-distribution scheme
			new Network(networkSize, area, scheme);
			
			//Select nOfCNodes nodes to compromise
			TorleDor_2 adv = new RandomNodeCaptureModel(networkSize, nOfCNodes);
			//Pick nodes to compromise and compute the probability to compromise two other nodes
			scheme.setTorleDor(adv);
			
			//Dispatch on the concrete scheme type
			if(scheme instanceof EGScheme){
				if(multiPath == 0){
					cLinks = ((EGScheme)scheme).getNumOfCLinksNotInvolvedCNodes();
					tLinks = scheme.getTotalNumOfSecuredLinksNotInvolvedCNodes();
					// If tLinks is 0, this division gives NaN or Infinity, and the whole average
					// then becomes NaN or Infinity.
					ret += cLinks/tLinks;
				}else{
					ret += scheme.getFractionOfCompromisedLinksAfterApplyingMultiPathTechnique(2);
				}		
			}else if(scheme instanceof CompositeScheme){
				if(multiPath == 0){
					cLinks = ((CompositeScheme)scheme).getNumOfCLinksNotInvolvedCNodes();
					tLinks = scheme.getTotalNumOfSecuredLinksNotInvolvedCNodes();
					ret += cLinks/tLinks;
				}else{
					ret += scheme.getFractionOfCompromisedLinksAfterApplyingMultiPathTechnique(2);
				}
			}else if(scheme instanceof VirtualKeyRingSchemeOnEG){
				// adv_model is read only in this branch: the virtual ring on q-composite always
				// uses the _e count.
				if(adv_model == 0){
					if(multiPath == 0){
						cLinks = ((VirtualKeyRingSchemeOnEG)scheme).getNumOfCLinksNotInvolvedCNodes_e();
						tLinks = scheme.getTotalNumOfSecuredLinksNotInvolvedCNodes();
						ret += cLinks/tLinks;
					}else{
						// This branch passes 6 to the multi-path call; every other branch passes
						// 2.
						ret += scheme.getFractionOfCompromisedLinksAfterApplyingMultiPathTechnique(6);
					}
				}else{
					if(multiPath == 0){
						cLinks = ((VirtualKeyRingSchemeOnEG)scheme).getNumOfCLinksNotInvolvedCNodes_l();
						tLinks = scheme.getTotalNumOfSecuredLinksNotInvolvedCNodes();
						ret += cLinks/tLinks;
					}else{
						ret += scheme.getFractionOfCompromisedLinksAfterApplyingMultiPathTechnique(2);
					}
				}
			}else if(scheme instanceof VirtualKeyRingSchemeOnQComposite){
				if(multiPath == 0){
					cLinks = ((VirtualKeyRingSchemeOnQComposite)scheme).getNumOfCLinksNotInvolvedCNodes_e();
					tLinks = scheme.getTotalNumOfSecuredLinksNotInvolvedCNodes();
					ret += cLinks/tLinks;
				}else{
					ret += scheme.getFractionOfCompromisedLinksAfterApplyingMultiPathTechnique(2);
				}
			}
			System.gc();
		}
		// With only 30 reps, each network moves the mean by 1/30 of its own fraction.
		return ret/reps;
		
	}
	
	public static void main(String[] args){	
		// Each scheme keeps its own fixed ring size through the whole capture sweep.
		int rs_eg = 266;
		int rs_egv = 158;
		int rs_q2 = 411;
		int rs_q2v = 229;
		
		System.out.println("# cnod          EG            EG (with vr, early model)       EG (with vr, late model)         qc (q = 2)           qc (with vr, q = 2)           EG (with mp)         EG (with vr, mp, early)       EG (with vr, mp, late)");
		// Captured-node counts 5, 25, ..., 945 give 48 rows.
		for(int i = 5; i <= 945; i+=20){
			// The static flags must be set before each call. p4 and p5 run with adv_model = 1, but
			// those schemes ignore it. p6 also runs with adv_model = 1, which EG ignores.
			multiPath = 0;
			double p1 = getProb(networkSize, density, deploymentType, 0, poolSize, rs_eg, i);
			adv_model = 0;
			double p2 = getProb(networkSize, density, deploymentType, 2, poolSize, rs_egv, i);
			adv_model = 1;
			double p3 = getProb(networkSize, density, deploymentType, 2, poolSize, rs_egv, i);
			double p4 = getProb(networkSize, density, deploymentType, 1, poolSize, rs_q2, i);
			double p5 = getProb(networkSize, density, deploymentType, 3, poolSize, rs_q2v, i);
			multiPath = 1;
			double p6 = getProb(networkSize, density, deploymentType, 0, poolSize, rs_eg, i);
			adv_model = 0;
			double p7 = getProb(networkSize, density, deploymentType, 2, poolSize, rs_egv, i);
			adv_model = 1;
			double p8 = getProb(networkSize, density, deploymentType, 2, poolSize, rs_egv, i);
			
			System.out.println(i + "     " + p1 + "       " + p2 + "      " + p3 + "      " + p4 + "       " + p5 + "            " + p6 + "         " + p7 + "            " + p8);
				
		}
		
	}
	
}
