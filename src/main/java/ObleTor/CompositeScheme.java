package ObleTor;

import TorleDor.NodeCaptureModel;

import RalvoTro.KeySelection;

import RennoTo.Deployment;

import Util.Constants;
import Util.Set;

import java.util.Arrays;

public class CompositeScheme extends ProbabilisticPredistributionScheme {

	private int q; // if share at least 'q' keys, the link can be protected
	
	// The session key which protect the link between two trust neighbors
	// protectionKey[i][j]: the session key, which protects node i and its jth trust neighbor
	private int[][][] protectionKey; // only predistributed keys are allowed (not the keys calculated from aggregation phase)

	
	private int numOfCLinksInvolvedCNodes;
	private int numOfCLinksNotInvolvedCNodes;
	
	public CompositeScheme( int networkSize, Deployment area,
			int poolSize, int ringSize, int q,
			KeySelection ran ) {
		super( networkSize, "q-composite", area, poolSize, ringSize, ran ); // invoke distributeKeyingMaterial
		// q must be assigned before detTrustNeighbors, which filters on it; the super constructor
		// has already built the rings at this point.
		this.q = q;
		detTrustNeighbors();
	}
	
	public int getQ() { return q; }
	
	protected void detTrustNeighbors() {		
		protectionKey = new int[ networkSize ][][];
		// initialize protectionKey matrix
		for ( int i = 0; i < networkSize; i++ )
			protectionKey[i] = new int[ Deployment.wNeighborNum[i] ][];
		
		// set up trust neighbors
		communicationOverhead = networkSize * ringSize * Constants.KEY_ID_LENGTH; // broadcasting		
		for ( int i = 0; i < networkSize; i++ )
			for ( int j = Deployment.wNeighborOffset[i]; j < Deployment.wNeighborOffset[i+1]; j++ ) {
				// Both rings are sorted by KeyRing, as the intersection expects.
				int[] commonKeys = Set.getIntersection( rings[i].keys, rings[Deployment.wNeighbor[j]].keys );
				if ( commonKeys.length >= q ) {
					// the session key is calculated using all the shared keys
					setKey( i, Deployment.wNeighbor[j], commonKeys );
				}
			}	
	}
	
	/**
	 * Appends the link at both ends with the same key array, so tNeighbors[a][k] and
	 * protectionKey[a][k] always describe the same link. A pair listed in both nodes' wNeighbor
	 * ranges would be stored twice.
	 */
	private void setKey( int nodeID1, int nodeID2, int[] keys ) {
		tNeighbors[ nodeID1 ][ tNeighborNum[nodeID1] ] = nodeID2;
		protectionKey[ nodeID1 ][ tNeighborNum[nodeID1] ] = keys;
		tNeighborNum[ nodeID1 ]++;
		
		tNeighbors[ nodeID2 ][ tNeighborNum[nodeID2] ] = nodeID1;
		protectionKey[ nodeID2 ][ tNeighborNum[nodeID2] ] = keys;
		tNeighborNum[ nodeID2 ]++;
	}		
	
	/**
	 * tNeighborID is a position in nodeID's trust-neighbor list, not a node ID. Only 1 or 2 is
	 * returned; an empty key set, possible only when q is zero or less, reports 2.
	 */
	public int linkStatus( int nodeID, int tNeighborID ) {
		// return 0: not secure; 1: secure; 2: compromised
		for ( int i = 0; i < protectionKey[ nodeID ][ tNeighborID ].length; i++ )
			if ( !Set.hasKey( compromisedKeys, protectionKey[ nodeID ][ tNeighborID ][i] ) ) return 1; // as long as one of the used key keeps secret, the node cannot read it
		
		return 2;
	}
	
	protected void detCompromisedLinks() {
		numOfCLinksNotInvolvedCNodes = 0;
		numOfCLinksInvolvedCNodes = 0;
		
		// if adversary is node capture model, links associating with captured nodes
		// are counted separately
		if ( adversary instanceof NodeCaptureModel ) {
			NodeCaptureModel nodeCaptureAdv = (NodeCaptureModel) adversary;
			for ( int i = 0; i < networkSize; i++ ) {
				for ( int j = 0; j < tNeighborNum[i]; j++ )
					if ( i < tNeighbors[i][j] && linkStatus( i , j ) == 2 ) {
						if ( !nodeCaptureAdv.nodeIsCaptured[i] && !nodeCaptureAdv.nodeIsCaptured[ tNeighbors[i][j] ] )
							numOfCLinksNotInvolvedCNodes++;
						else
							numOfCLinksInvolvedCNodes++;
					}
			}
		} else { // otherwise, key capture model
			for ( int i = 0; i < networkSize; i++ )
				for ( int j = 0; j < tNeighborNum[i]; j++ )
					if ( i < tNeighbors[i][j] && linkStatus( i , j ) == 2 )
						numOfCLinksNotInvolvedCNodes++;
		}
	}
	
	public boolean canSetupKeyLink( int nodeID1, int nodeID2 ) {
		if ( Set.getIntersection( rings[nodeID1].keys, rings[nodeID2].keys ).length >= q )	return true;
		else return false;
	}
	
	public int getNumOfCLinksInvolvedCNodes() { return numOfCLinksInvolvedCNodes; }
	public int getNumOfCLinksNotInvolvedCNodes() { return numOfCLinksNotInvolvedCNodes; }
	
	public String getProtectionKey_String( int nodeID, int tNeighborID ) {
		String ret = "(";
		// Example: keys {3, 8} give "(3, 8)".
		for ( int k = 0; k < protectionKey[nodeID][tNeighborID].length - 1; k++ )
			ret += protectionKey[nodeID][tNeighborID][k] + ", ";
		ret += protectionKey[nodeID][tNeighborID][ protectionKey[nodeID][tNeighborID].length - 1 ] + ")";
		return ret;
	}
	
	/**
	 * Works from the rings rather than the stored links, so any pair can be asked, and the order
	 * of the two IDs does not change the result. Returns 0 for the same node or for fewer than q
	 * shared keys.
	 */
	public int keyLinkStatus( int nodeID1, int nodeID2 ) {
		// NOT OPTIMIZED
		if ( nodeID1 > nodeID2 ) return keyLinkStatus( nodeID2, nodeID1 );
		if ( nodeID1 == nodeID2 ) return 0;
		
		int[] sharedKeys = Set.getIntersection( rings[nodeID1].keys, rings[nodeID2].keys );
		if ( sharedKeys.length < q ) return 0;
		if ( compromisedKeys.length == 0 ) return 1;
		// binarySearch relies on compromisedKeys being sorted.
		for ( int i = 0; i < sharedKeys.length; i++ )
			if ( Arrays.binarySearch( compromisedKeys , 0, compromisedKeys.length, sharedKeys[i] ) < 0	) return 1;
		
		return 2;
	}
}
