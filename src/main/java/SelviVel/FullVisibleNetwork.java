package SelviVel;

import Util.Constants;
import Util.Set;
import Util.Statistic;

import java.util.Arrays;
import java.util.Random;

/**
 * Simulates random key predistribution. Each node gets ringSize distinct key indices from a pool
 * of poolSize, and two nodes are linked when their rings share at least one key. The neighbor,
 * clique and capture fields are static, so every instance shares them, and each call overwrites
 * what the previous call on any instance left there.
 */
public class FullVisibleNetwork {
	//accessible part 
	private int networkSize;		
	private int poolSize;
	private int ringSize;
	
	//secret part
	private static Random r = new Random();	
	private int[][] keyRings;		//pointer to an array which stores the key rings of all nodes; this is to simulate the key predistribution phase; keyRings[i] has to be sorted in ascending order.
	private int[] componentID;		//each component in a network is labelled by an integer number starting from zero.
	private int componentCount;		//the number of components in a network
	private int[] nodeDegrees;
	private double avgDegree;
	
	// parameters for detNeighbor algorithm
	private static final int MAX_AVG_NEIGHBOR_NUM = 200;		//this is an estimated constant, it wastes a lot of memory if this number is large 
	private static int[] neighborOffset;		//"neighborOffset" and "neighbors" are used to record the neighbor information of the whole network, e.g. the neighbor IDs of a node ID "nodeID" are "neighbors[neighborOffset[nodeID]], neighbors[neighborOffset[nodeID]+1], ..., neighbors[neighborOffset[nodeID+1]-1]"
	/**
	 * A node's segment holds only neighbors with a larger ID, in ascending order, because
	 * detNeighbors scans j upward from i+1. isNeighbor's binary search relies on this order, which
	 * is why it first swaps its arguments so the smaller ID comes first.
	 */
	private static int[] neighbors;
	private static int[] cliqueElements;		//the array representing the nodes which form a clique, cliqueElements[0], cliqueElements[1], ..., cliqueElements[cliqueSize-1] give the IDs of the corresponding nodes
	private static int currentCliqueSize;
	private static int maximalCliqueSize;		//global variable recording the size of the maximal clique of a network
	
	/*
	 * The following global variables are used for connectivity test of a network under node capture, these variables store the information about which nodes are captured and what keys are compromised
	 */						
	private static int numOfCNodes;				//number of captured nodes; "CNodes" is the abbreviation of Captured Nodes.
	private static int[] capturedNodes;			//Up to the number of numOfCNodes, record the IDs of which nodes are captured
	private static boolean[] nodeIsCaptured;	/*records which nodes are captured, if node i is captured then nodeIsCaptured[i] is true, otherwise it is false*/
	private static int[] compromisedKeys = new int[0];		//the IDs of compromised keys. the empty array is just to make a dummy object other than a null array.
	
	// Constructor===========================================================================================================================================		
	public FullVisibleNetwork(int networkSize, int poolSize, int ringSize){
		
		this.networkSize = networkSize;
		this.poolSize = poolSize;
		this.ringSize = ringSize;		
		
		// create the key rings for the network
		generateAllKeyRings();
		
	}// end of FullVisibleNetwork 
	
	// member functions======================================================================================================================================
	/**
	 * this function configures the key rings for all nodes by invoking "getARandomRing" function
	 */
	private void generateAllKeyRings(){
		
		keyRings = new int[networkSize][];
		for (int i=0; i<networkSize; i++)
			keyRings[i] = getARandomRing();
				
		return;
	}//end of generateAllKeyRings
	
	/**
	 * this function generates an ordered array of random integers, which are the n_p indices(chosen from a pool size of n) selected from the key pool, the array is used to simulate the key ring of a node in the network
	 * @return the sorted array of random integer indices.
	 */
	private int[] getARandomRing(){	
		
		// ringSize must not exceed poolSize. Otherwise no further distinct index can be drawn and
		// the loop below never finishes.
		int[] ret = new int[ringSize];		//the returned key indices represent the key ring of a node
		boolean chosen; 	//indicates whether the keyIdx generated is already in the array	
		int keyIdx;
		
		// i advances only when keyIdx is new, so the ring ends with ringSize distinct indices in
		// [0, poolSize). A draw that repeats an earlier index is simply retried.
		for (int i=0; i<ringSize;){
			keyIdx = r.nextInt(poolSize);
			chosen = false;
			for (int j=0; j<i; j++) {	//check whether keyIdx has been used before
				if (ret[j]==keyIdx){
					chosen = true;
					break;
				}	
			}
			if (!chosen) {	
				ret[i] = keyIdx;
				i++;
			}
			
		}//end for-loop
		
		// Sorted to meet the ascending-order rule stated for keyRings.
		Arrays.sort(ret);
		return ret;
		
	}//end of getARandomRing 
	
	/**
	 * This function returns a flag indicating whether two nodes are neighboring to each other according to their nodeID's, the information about their neighborhood stores the neighborOffset and neighbors arrays; the neighbor information must be collected as a pre-condition for using this function.
	 * @param nodeID1 the nodeID of the first node
	 * @param nodeID2 the nodeID of the second node
	 * @return true: two nodes are neighbors. false: they do not
	 */
	private boolean isNeighbor(int nodeID1, int nodeID2){
		/*
		 * sort out the smaller one between 'nodeID1' and 'nodeID2'
		 */
		if (nodeID2 < nodeID1) return isNeighbor(nodeID2, nodeID1);
		
		/*
		 * Determine whether 'nodeID2' is in the array "neighbors[neighborOffset[nodeID1]: neighborOffset[nodeID1+1]-1]"
		 */
		if (Arrays.binarySearch(neighbors, neighborOffset[nodeID1], neighborOffset[nodeID1+1], nodeID2) >= 0)
			return true;
		else 
			return false;
	}//end of isNeighbor
	
	
	/**
	 * check whether a new node is connected to all nodes in "cliqueElements[0], cliqueElement[1], ..., cliqueElements[cliqueSize-1]" array such that a (cliqueSize+1)-clique can be formed
	 * @param newNode		the newly added node (the (cliqueSize+1)-th element)
	 * @param curSize		the current clique size, i.e. the current number of elements in the clique.
	 * @return				true: the new node is part of the clique, false: not.
	 */
	private boolean isPartOfTheClique(int newNode, int curSize){
		// Tests newNode against cliqueElements[0..curSize-1]. With curSize 0 nothing is tested and
		// the result is true.
		for (int i=curSize-1; i>=0; i--)
			if (!isNeighbor(cliqueElements[i], newNode)) return false;
		
		return true;
	}//end of isPartOfTheClique()
	
	/**
	 * it counts how many cliques can be formed in a graph. The neighbor information of the graph must be collected before calling this function,
	 *    the array of "cliqueElements" must have at least one element pre-configured, usually the first element is assigned with an initial node 
	 * @param idx		the "curSize-1"-th element of the clique.
	 * @param curSize	the current clique size, i.e. the number of the current elements in the array of "cliqueElements".
	 * @param cliqueSize	the desired clique size.
	 * @return			the number of all cliques of size "cliqueSize" which can be formed in the input graph.
	 */
	private int countCliques(int idx, int curSize, int cliqueSize){
		/*
		 * If the number of elements in the "cliqueElements" array is already equal to cliqueSize, 
		 */
		if (curSize == cliqueSize)		return 1;
		
		/*
		 * In case there are not enough possible nodes left to reach the desired clique size, stop 
		 */
		if ((networkSize - idx - 1) < (cliqueSize - curSize))	return 0;
		
		int ret = 0;
		
		// Only neighbors of idx with a larger ID are tried, so the recursion always extends a
		// clique in ascending ID order. Each chosen neighbor is stored after idx, so the deeper
		// levels test against it.
		for (int i=neighborOffset[idx]; i<neighborOffset[idx+1]; i++)
			if (isPartOfTheClique(neighbors[i], curSize-1)) {
				cliqueElements[curSize] = neighbors[i];
				ret += countCliques(neighbors[i], curSize+1, cliqueSize);
			}
			
		return ret;
	}//end of countCliques
	
	
	/**
	 * Given the key rings of a network, determine the neighbor information of the network and store it in "neighborOffset" and "neighbors" variables
	 */
	private void detNeighbors(){
		int num = 0;
		
		// The extra slot closes the last node's segment, so neighborOffset[i+1] is a valid end
		// bound for every i, including networkSize-1.
		neighborOffset = new int[networkSize + 1];		//note there is "+1" here
		Arrays.fill(neighborOffset, 0);
		// Starts with networkSize*200/2 slots, e.g. 1000 nodes give 100000 slots, and doubles
		// whenever the network has more links than that.
		neighbors = new int[networkSize*MAX_AVG_NEIGHBOR_NUM/2];	//"/2" since each pair is stored only once (only neighbors with a larger ID)
		
		/*
		 * Allocate the memory as needed for the array cliqueElements
		 */
		cliqueElements = new int[networkSize];
		
		/*
		 * Check the sharing of keys between every pair of nodes and generate the neighbor array
		 */
		for (int i=0; i<networkSize; i++){
			// The start of node i's segment is recorded before its neighbors are appended.
			neighborOffset[i] = num;
			for (int j=i+1; j<networkSize; j++)
				if (Set.intersect(keyRings[i], keyRings[j])) {
					if (num == neighbors.length) neighbors = Arrays.copyOf(neighbors, 2*num);
					neighbors[num++] = j;
				}
		}
		// Sentinel end of the last segment, equal to the total number of links.
		neighborOffset[networkSize] = num;
		
		return;		
	}//end of detNeighbors()
	
	
	/**
	 * This function returns the number of cliques for a network, it first obtains the neighbor information of the network according to their nodeID's, and then utilize the "neighborOffset" and "neighbors" arrays to construct the cliques for the network 
	 * @param cliqueSize
	 * @return the number of cliques for a network
	 */
	public int getNumOfCliques(int cliqueSize){
		
		// Each call rebuilds the neighbor arrays from the key rings, which costs
		// networkSize*(networkSize-1)/2 ring intersections.
		int ret = 0;
		
		detNeighbors();
		
		for (int i=0; i<networkSize; i++){
			// Seeds the clique with node i. countCliques only moves to larger IDs, so cliques are
			// rooted at their smallest member.
			cliqueElements[0] = i;
			ret += countCliques(i, 1, cliqueSize);
		}
		
		return ret;		
	}//end of getNumOfCliques()

	/**
	 * it tries to see whether the current clique is the maximal clique of the graph
	 * @param idx		the new node which tries to be included in the clique
	 */
	private void tryMaximalClique(int idx){
		
		/*
		 * update the size of the maximal clique.
		 */
		if (currentCliqueSize > maximalCliqueSize) maximalCliqueSize = currentCliqueSize;
		
		// Starting at idx keeps members in ascending ID order, so no set of nodes is built twice.
		// The search still explores every clique, so its time can grow exponentially with the
		// clique size.
		for (int i=idx; i<networkSize; i++){
			if (isPartOfTheClique(i, currentCliqueSize)){
				// Writes the slot just past the current clique. After the recursion returns, the
				// decrement restores the size and later candidates overwrite the slot.
				cliqueElements[currentCliqueSize] = i;
				currentCliqueSize++;
				tryMaximalClique(i+1);
				currentCliqueSize--;
			}
		}//end of for
		
		return;
	}//end of tryMaximalClique()
	
	
	/**
	 * This function returns the maximal clique size for a network, it first obtains the neighbor information of the network according to their nodeID's, and then utilize the "neighborOffset" and "neighbors" arrays to construct the cliques for the network 
	 * @return the maximal clique size
	 */
	public int getMaximalCliqueSize(){		
		
		detNeighbors();
		
		// Reset here because maximalCliqueSize is static and would keep a larger value from an
		// earlier network. Zero nodes give 0, and one or more nodes give at least 1.
		maximalCliqueSize = 0;
		for (int i=0; i<networkSize; i++){
			cliqueElements[0] = i;
			currentCliqueSize = 1;
			tryMaximalClique(i+1);
		}
		
		return maximalCliqueSize;		
	}//end of getMaximalCliqueSize()

	
	/**
	 * doBFS labels every node with the ID of its connected component, two nodes being connected if their key rings share a key.
	 */	
	public void doBFS(){
		//local variable declaration
		int[] queue;			//the BFS queue is implemented as an array, its size equal to the "networkSize"
		int first, last;			
		int i, j, u;	//here u is the node being processed.
		
		//initialization 
		componentCount = 0;
		componentID = new int[networkSize];
		Arrays.fill(componentID, -1);	//-1 means no component number has been assigned to the node.
		
		// A node is labelled when it is enqueued and is never enqueued again, so networkSize slots
		// are always enough.
		queue = new int[networkSize];
		
		//do BFS
		for (i=0; i<networkSize; i++){
			if (componentID[i] == -1){				//no label is assigned to the node yet
				
				componentID[i] = componentCount;	//assign the label to the current node
				last = 0;	first = 0;
				queue[0] = i;						//enqueue the new node
				
				//keep BFS until no more node in current component can be found
				while (first <= last){
					u = queue[first++];		//pull out the head node from the queue
					// Links are recomputed by ring intersection against every node, not read from
					// the neighbor arrays. A full run therefore costs up to networkSize squared
					// intersections.
					for (j=0; j<networkSize; j++)
						if ((componentID[j] == -1) && Set.intersect(keyRings[u], keyRings[j])) {	//find a new node in the current component
							queue[++last] = j;
							componentID[j] = componentCount;	//label the new node										
						}
				}
				// Once the loop ends, componentCount is the number of components and componentID
				// holds values 0..componentCount-1.
				componentCount++;		//none of the nodes can be reached from current component, so create a new component number				
			}
		}//end for-loop
		
		return;
	}//end of doBFS

	
	/**
	 * determine whether a network is connected or not. if yes, then return true, otherwise false.
	 */
	public boolean isConnected(){
		//local variable declaration
		int[] queue;			//the BFS queue is implemented as an array, its size equal to the "networkSize"
		// Initialised here because the final test reads last even when no BFS runs. With zero
		// nodes, last stays 0, which is not -1, so the result is false.
		int first = 0, last = 0;			
		int i, j, u;	//here u is the node being processed.
		
		//initialization 
		componentCount = 0;
		componentID = new int[networkSize];
		Arrays.fill(componentID, -1);	//-1 means no component number has been assigned to the node.
		
		queue = new int[networkSize];
		
		//do BFS
		for (i=0; i<networkSize; i++){
			if (componentID[i] == -1){				//no label is assigned to the node yet
				
				componentID[i] = componentCount;	//assign the label to the current node
				last = 0;	first = 0;
				queue[0] = i;						//enqueue the new node
				
				//keep BFS until no more node in current component can be found
				while (first <= last){
					u = queue[first++];		//pull out the head node from the queue
					for (j=0; j<networkSize; j++)
						if ((componentID[j] == -1) && Set.intersect(keyRings[u], keyRings[j])) {	//find a new node in the current component
							queue[++last] = j;
							componentID[j] = componentCount;	//label the new node										
						}
				}
				// Only node 0's component is explored, so componentCount stays 0 after this
				// method.
				break;			//only doing BFS from the first node is already enough to determine whether the network is connected or not
			}
		}//end for-loop
		
		// last is the index of the final enqueued node, so reaching all N nodes gives last == N-1
		// (e.g. N=5 gives last 4).
		if (last == networkSize-1)	return true;		//if all nodes can be reached, then the network is connected
		else						return false;		//otherwise, it is not.
		
	}//end of isConnected

	
	/**
	 * determine whether a network under node capture is connected or not. if yes, then return true, otherwise false.<br/>
	 *   the function will first randomly select captured nodes and determine the keys which are compromised, then it checks 
	 *   whether the remaining (not captured) nodes are still connected via safe links.
	 * @param x                  the number of captured nodes.
	 * @param model              the attack model used for key capture as follows: <br/>
	 * 
	 *                             model 1:   two normal nodes are linked if a randomly chosen key among their shared keys is not compromised.<br/>
	 *                             
	 *                             model 2:   two normal nodes are linked if at least one of their shared keys is not compromised.
	 * @return true:  the network is connected.
	 *         false: not connected.
	 */
	public boolean isConnectedAfterNodeCaptureAttack(int x, int model){
		//local variable declaration
		int[] queue;			//the BFS queue is implemented as an array, its size equal to the "networkSize"
		int first = 0, last = 0;			
		int i, j, k, u;	//here u is the node being processed.
		
		int[] commonKeys;		//record keys shared by two keyRings
		int len;		//length of "commonKeys" vector
		
		//determine the captured nodes and the compromised keys
		selectCapturedNodesAndDetermineCompromisedKeys(x);		
		
		//initialization 
		componentCount = 0;
		componentID = new int[networkSize];
		Arrays.fill(componentID, -1);	//-1 means no component number has been assigned to the node.
		
		queue = new int[networkSize];
		
		//do BFS
		for (i=0; i<networkSize; i++){
			// Captured nodes are never started from or enqueued, so they act as if removed from
			// the network.
			if ((nodeIsCaptured[i]==false) && (componentID[i] == -1)){		//no label is assigned to the node yet, now try to build a new component
				
				componentID[i] = componentCount;	//assign the label to the current node
				last = 0;	first = 0;
				queue[0] = i;						//enqueue the new node
				
				//keep BFS until no more node in current component can be found
				while (first <= last){
					u = queue[first++];		//pull out the head node from the queue
					for (j=0; j<networkSize; j++)
						if ((nodeIsCaptured[j]==false) && (componentID[j] == -1)) {	//try to find a new node (not captured and not labeled previously) in the current component
							commonKeys = Set.getIntersection(keyRings[u], keyRings[j]);
							len = commonKeys.length;
							//modify the current network according to the key compromisation
							if (model==1 && len>0 && Set.hasKey(compromisedKeys, commonKeys[r.nextInt(len)])==false){		//the randomly chosen shared key is safe
								queue[++last] = j;
								componentID[j] = componentCount;	//label the new node										
							}else if (model==2 && len>0){
								for (k=0; k<len; k++)
									if (Set.hasKey(compromisedKeys, commonKeys[k])==false){
										queue[++last] = j;
										componentID[j] = componentCount;	//label the new node	
										break;		//only need one safe link
									}
							}
						}
				}
				break;			//only doing BFS from the first node is already enough to determine whether the network is connected or not
			}
		}//end for-loop
		
		// The start node plus the other reachable uncaptured nodes fill queue[0..last]. E.g.
		// N=100, x=10 requires last == 89. If every node is captured, no BFS runs, last stays 0,
		// and the result is false.
		if (last == networkSize - x - 1)	return true;		//if all nodes which are not removed can be reached
		else						return false;		//otherwise, it is not.
	}//end of isConnectedAfterNodeCaptureAttack
	
	
	/**
	 * This function randomly selects the captured nodes and determine the compromised keys given numOfCNode
	 * @param numOfCapturedNodes
	 */
	private void selectCapturedNodesAndDetermineCompromisedKeys(int numOfCapturedNodes){

		//randomly select the captured nodes
		int i;
		numOfCNodes = numOfCapturedNodes;		//number of captured nodes
		nodeIsCaptured = new boolean[networkSize];		//if node i is captured then nodeIsCaptured[i] is true, otherwise it is false
		Arrays.fill(nodeIsCaptured, false);
		capturedNodes = new int[numOfCNodes];		//Up to the number of numOfCNodes, record the IDs of which nodes are captured
		// Rejection sampling of distinct IDs. numOfCapturedNodes must not exceed networkSize, or
		// the do-while never ends. This uses Constants.ranGen, not the field r used for key rings.
		for (i=0; i<numOfCNodes; i++){
			do {
				capturedNodes[i] = Constants.ranGen.nextInt(networkSize);	//randomly generate an ID 
			}while (nodeIsCaptured[capturedNodes[i]]);
			
			nodeIsCaptured[capturedNodes[i]] = true;
		}
		
		//determine the compromised keys
		compromisedKeys = new int[0];
		
		// The union of all captured rings: every key held by any captured node counts as
		// compromised.
		for (i=0; i<numOfCNodes; i++)
			compromisedKeys = Set.getUnion(compromisedKeys, keyRings[capturedNodes[i]]);
		
		return;
	}//end of selectCapturedNodesAndDetermineCompromisedKeys()
	

	private void computeNodeDegree(){
		int i, j;
			
		nodeDegrees = new int[networkSize];
		Arrays.fill(nodeDegrees, 0);
		
		// Each unordered pair is tested once and credits both ends.
		for (i=0; i<networkSize; i++)
			for (j=i+1; j<networkSize; j++)
				// if two node share at least a key in their key rings, then it means they can communicate
				if(Set.intersect(keyRings[i], keyRings[j])) {
					nodeDegrees[i]++;
					nodeDegrees[j]++;
				}	
		
		avgDegree = 0;
		for (i=0; i<networkSize; i++) avgDegree += nodeDegrees[i];
		// Equals 2 * links / networkSize, e.g. 4 nodes with 3 links give 1.5. With zero nodes this
		// is 0.0/0 and yields NaN.
		avgDegree = avgDegree / networkSize;
		
		return;
	}//end of computeNodeDegree()
	
	
	/**
	 * returns the nodeDegree distribution of the network in percent
	 * @param maxVal	the maximum desired nodeDegree	
	 * @return	the returned percentage vector
	 */
	public double[] getDistributionOfNodeDegreeInPercentage(int maxVal){
		
		// Degrees are recomputed on every call from the current key rings.
		computeNodeDegree();
		
		return Statistic.getDistributionInPercentage(nodeDegrees, maxVal);
	}//end of getDistributionOfNodeDegreeInPercentage()
	
	
	/**
	 * Holds 0.0 until getDistributionOfNodeDegreeInPercentage has run, and afterwards reflects the
	 * last such call.
	 */
	public double getAvgDegree(){
		return avgDegree;
	} 
        
}//end of FullVisibleNetwork
