package TorleDor;

import Util.Constants;

import java.util.Arrays;

/**
 * This class represents an adversary capturing a specific amount of randomly chosen nodes
 */
public class RandomNodeCaptureModel extends NodeCaptureModel
{
	public RandomNodeCaptureModel(int networkSize, int numOfCapturedNodes)
	{
		// No deployment or scheme is used here, so both stay null.
		super("Random node capture", networkSize, null, null);
		selectCapturedNodes(numOfCapturedNodes);
	}

	/**
	 * Picks numOfCapturedNodes distinct random nodes as captured
	 */
	private void selectCapturedNodes(int numOfCapturedNodes)
	{
		this.numOfCNodes=numOfCapturedNodes;
		nodeIsCaptured=new boolean[networkSize];
		Arrays.fill(nodeIsCaptured,false);
		capturedNodes=new int[numOfCNodes];
		
		for(int i=0;i<numOfCNodes;i++)
		{
			// Rejection sampling keeps the captured nodes distinct; numOfCapturedNodes above
			// networkSize would loop forever.
			do
			{
				capturedNodes[i] = Constants.ranGen.nextInt(networkSize);
			} while (nodeIsCaptured[capturedNodes[i]]==true);
			nodeIsCaptured[capturedNodes[i]]=true;
		}
	}
}
