package TorleDor;

import ObleTor.Scheme;

import RennoTo.Deployment;

/**
 * A class representing an adversary with the ability to capture nodes (nodes contain keyrings)
 *
 */
public class NodeCaptureModel extends NamedModel
{
	protected int networkSize;
	protected Deployment area;
	protected Scheme scheme;


	/**
	 * number of compromised nodes
	 */
	public int numOfCNodes;

	/**
	 * the id of the captured nodes. This is within a scope of [0..net_size)
	 */
	public int[] capturedNodes;

	/**
	 * This is set of captured nodes indicated as an array of boolean.
	 */
	public boolean[] nodeIsCaptured;

	/**
	 * Only stores the parameters; numOfCNodes, capturedNodes and nodeIsCaptured are filled by
	 * subclasses. area and scheme can be null.
	 */
	public NodeCaptureModel(String name, int networkSize, Deployment area, Scheme scheme)
	{
		super(name);
		this.networkSize=networkSize;
		this.area=area;
		this.scheme=scheme;
	}
}
