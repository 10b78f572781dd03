package WSN;

import ObleTor.Scheme;

import RennoTo.Deployment;
import RennoTo.UnitSquare;

import Util.Statistic;

import java.util.Arrays;

public class Network {
	
	private int networkSize;

	private Deployment area;	// deployment model
	private Scheme scheme;	// key establishment scheme
	
	private int componentID[];	// component ID for BFS
	private int componentCount;	// connected component count
	private boolean didBFSAlready;
	private int path[];
	private boolean didFloydAlready;
	
	/**
	 *  Constructor
	 * @param networkSize - the number of sensor nodes in the network
	 * @param area - deployment model
	 * @param scheme - key establishment scheme
	 */
	public Network(int networkSize, Deployment area, Scheme scheme) {
		
		this.networkSize = networkSize;
		this.area = area;
		this.scheme = scheme;

		didBFSAlready = false;
		didFloydAlready = false;
	}
	
	/**
	 * Getter for the number of sensor nodes in the network
	 * @return the number of sensor nodes in the network
	 */
	public int getSize() {
		
		return networkSize;
	}
	
	/**
	 * Getter for the deployment model
	 * @return the deployment model
	 */
	public Deployment getArea() {
		
		return area;
	}
	
	/**
	 * Getter for the key establishment scheme
	 * @return the key establishment scheme
	 */
	public Scheme getScheme() {
		
		return scheme;
	}
	
	/**
	 * Maps an unordered pair of distinct nodes to an index into the
	 * upper-triangular link array of size networkSize*(networkSize-1)/2
	 * @param nodeID1
	 * @param nodeID2
	 * @return (nodeID1, nodeID2)'s link ID
	 */
	private int getLinkID(int nodeID1, int nodeID2) {
		
		if(nodeID1 > nodeID2) {
			return getLinkID(nodeID2, nodeID1);
		}
		
		// For nodeID1 < nodeID2 this numbers pairs row by row. With networkSize 4: (0,1)=0,
		// (0,2)=1, (0,3)=2, (1,2)=3, (1,3)=4, (2,3)=5. Equal IDs are not a valid pair: (0,0) gives
		// -1.
		return (networkSize-2)*nodeID1 - (nodeID1*(nodeID1-1)/2) + nodeID2 - 1;
	}
	
	/**
	 * Do breadth first search over the neighbor lists to find the connected components
	 */
	private void doBFS() {
		
		// Results are cached. Later changes to Scheme.tNeighbors are not seen after the first
		// call.
		if(didBFSAlready) {
			return;
		}
		
		componentID = new int[networkSize];
		Arrays.fill(componentID, -1);
		componentCount = 0;
		
		// Each node is marked when it is enqueued, so it enters the queue at most once and
		// networkSize slots are enough.
		int queue[] = new int[networkSize];
		int first, last;
		for(int k = 0; k < networkSize; k++) {
			if(componentID[k] != -1) {
				continue;
			}
			// Components are numbered in order of their lowest node ID.
			componentID[k] = componentCount;
			first = last = 0;
			queue[0] = k;
			while(first <= last) {
				int u = queue[first++];
				for(int i = 0; i < Scheme.tNeighborNum[u]; i++) {
					if(componentID[Scheme.tNeighbors[u][i]] == -1) {
						queue[++last] = Scheme.tNeighbors[u][i];
						componentID[Scheme.tNeighbors[u][i]] = componentCount;
					}
				}
			}
			componentCount++;
		}

		didBFSAlready = true;
	}
	
	/**
	 * Do Floyd algorithm to get the shortest path length of every node pair
	 */
	private void doFloyd() {
		
		if(didFloydAlready) {
			return;
		}
		
		int arr_size = networkSize*(networkSize-1)/2;
		path = new int[arr_size];
		int linkIK, linkJK, linkIJ;
		for(int i = 0; i < networkSize; i++) {
			for(int j = 0; j < Scheme.tNeighborNum[i]; j++) {
				int node = Scheme.tNeighbors[i][j];
				// Each link is counted from its lower endpoint. Because i ascends, that endpoint
				// was handled earlier, so when the link is seen again from the higher one its
				// entry must already be 1. Anything else means the neighbor lists are not
				// symmetric or contain a repeat, and the run exits.
				if(i > node) {
					if(path[getLinkID(i,node)] != 1) {
						System.out.println(i + " " + node + " --" + path[getLinkID(i,node)]);
						System.out.println("ERROR path linkID....");
						System.exit(1);
					}
					continue;
				}
				try {
					path[getLinkID(i,node)]++;
				} catch (Exception e) {
					System.out.println(i + "  " + node + "  " + getLinkID(i,node));
				}
			}
		}
		
		for(int k = 0; k < networkSize; k++) {
			for(int i = 0; i < networkSize; i++) {
				if(i == k) {
					continue;
				}
				linkIK = getLinkID(i,k);
				// 0 means no known path, which acts as infinity here. Pairs in different
				// components keep 0 after the relaxation.
				if(path[linkIK] == 0) {
					continue;
				}
				// Starting at i+1 visits each unordered pair once, since path stores only one
				// entry per pair.
				for(int j = i+1; j < networkSize; j++) {
					if(j == k) {
						continue;
					}
					linkJK = getLinkID(j,k);
					if(path[linkJK] == 0) {
						continue;
					}
					linkIJ = getLinkID(i,j);
					if(path[linkIJ] == 0 || path[linkIJ] > path[linkIK]+path[linkJK]) {
						path[linkIJ] = path[linkIK]+path[linkJK];
					}
				}
			}
		}
		
		
		didFloydAlready = true;
	}

	/**
	 * Is the network Connected?
	 * @return true if it is connected, otherwise false
	 */
	public boolean isConnected() {

		doBFS();
		
		// An empty network has zero components and counts as not connected.
		if(componentCount == 1) { 
			return true;
		}
		return false;
	}
	
	/**
	 * Get the size of each component
	 * @return the array storing the size of each component
	 */
	public int[] getSizesOfConnectedComponents() {

		doBFS();
		
		int[] ret = new int[componentCount];
		
		for(int i=0; i<networkSize; i++) ret[componentID[i]]++;

		// Sorting by size means an index here no longer matches a component ID.
		Arrays.sort(ret);
		
		return ret;
	}

	/**
	 * Get the coverage area of the given sensors
	 * @param sensors - the list of sensors
	 * @param sensingRange - sensing range
	 * @param k
	 * @return the coverage area computed by the deployment model, or -1.0 if it is not a unit square
	 */
	public double getCoverageArea(int[] sensors, double sensingRange, int k)	{

		if(area instanceof UnitSquare) {
			return ((UnitSquare)area).getCoverageArea(sensors, sensingRange, k);
		}
		
		return -1.0;
	}
	
	/**
	 * Get the coverage area of the sensors in the given connected component
	 * @param connectedComponentID - the component's ID
	 * @param sensingRange - sensing range
	 * @param k
	 * @return the coverage area computed by the deployment model, or -1.0 if it is not a unit square
	 *         or the component does not exist
	 */
	public double getCoverageArea(int connectedComponentID, double sensingRange, int k)	{
		
		if(area instanceof UnitSquare) {
			doBFS();
			// A negative ID matches no node and passes an empty sensor list.
			if(connectedComponentID >= componentCount) {
				return -1.0;
			}
			int sensorIDs[] = new int[networkSize];
			int i, len = 0;
			for(i = 0; i < networkSize; i++) {
				if(componentID[i] == connectedComponentID) {
					sensorIDs[len++] = i;
				}
			}
			return ((UnitSquare)area).getCoverageArea(Arrays.copyOf(sensorIDs, len), sensingRange, k);
		}
		
		return -1.0;
	}
	
	/**
	 * Get the average path length over the connected node pairs; a pair with no path (0) is left out
	 * @return the average path length
	 */
	public double getTheAvgPathLength() {
		
		doFloyd();
		
		double sum = 0, num = 0;
		for(int length : path) {
			if(length > 0) {
				sum += length;
				num++;
			}
		}
		return sum / num;
	}
	
	/**
	 * Get the distribution of path length in percentage
	 * @param maxLength - the maximum path length
	 * @return the distribution of path length
	 */
	public double[] getTheDistributionOfPathLength(int maxLength) {
		
		doFloyd();

		return Statistic.getDistributionInPercentage(path, maxLength);
	}
	
}
