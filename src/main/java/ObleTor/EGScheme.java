/*
 * Sets up the single-key predistribution network. The superclass constructor gives each node a
 * sorted key ring, then detTrustNeighbors checks each wireless-neighbor pair and links any pair
 * that shares a key, protecting the link with one shared key picked at random. Once setTorleDor
 * fills compromisedKeys, detCompromisedLinks counts links whose key is compromised. keyLinkStatus
 * works from the rings alone, apart from the recorded links.
 */
package ObleTor;

import TorleDor.NodeCaptureModel;

import RalvoTro.KeySelection;

import RennoTo.Deployment;

import Util.Constants;
import Util.Set;

import java.util.Arrays;

// Eschenauer and Gligor method
public class EGScheme extends ProbabilisticPredistributionScheme {
	
	/* EG Scheme, the session key = only one common key shared between the two nodes.
	 */
	private int[][] protectionKey; // only predistributed keys are allowed
	
	private int numOfCLinksInvolvedCNodes;
	private int numOfCLinksNotInvolvedCNodes;
	
	public EGScheme( int networkSize, Deployment area,
			int poolSize, int ringSize,	KeySelection ran ) {
		super( networkSize, "EG", area, poolSize, ringSize, ran ); // invoke distributeKeyingMaterial
		detTrustNeighbors();
	}
		
	protected void detTrustNeighbors() {		
		protectionKey = new int[ networkSize ][];
		// initialize protectionKey matrix
		for ( int i = 0; i < networkSize; i++ )
			protectionKey[i] = new int[ Deployment.wNeighborNum[i] ];
		
		// set up trust neighbors
		communicationOverhead = networkSize * ringSize * Constants.KEY_ID_LENGTH; // broadcasting		
		for ( int i = 0; i < networkSize; i++ )
			for ( int j = Deployment.wNeighborOffset[i]; j < Deployment.wNeighborOffset[i+1]; j++ ) {
				int[] commonKeys = Set.getIntersection( rings[i].keys, rings[Deployment.wNeighbor[j]].keys );
				if ( commonKeys.length > 0 ) {
					// select a random shared key
					int rkey = commonKeys[ Constants.ranGen.nextInt( commonKeys.length ) ];
					setKey( i, Deployment.wNeighbor[j], rkey );
				}
			}
		
	}
	
	/**
	 * Stores the link on both endpoints at slot tNeighborNum, which serves as both count and next
	 * free index; linkStatus later reads protectionKey at that same slot index.
	 */
	private void setKey( int nodeID1, int nodeID2, int key ) {
		tNeighbors[ nodeID1 ][ tNeighborNum[nodeID1] ] = nodeID2;
		protectionKey[ nodeID1 ][ tNeighborNum[nodeID1] ] = key;
		tNeighborNum[ nodeID1 ]++;
		
		tNeighbors[ nodeID2 ][ tNeighborNum[nodeID2] ] = nodeID1;
		protectionKey[ nodeID2 ][ tNeighborNum[nodeID2] ] = key;
		tNeighborNum[ nodeID2 ]++;
		
		keyUsage[ key ]++;
	}

	/**
	 * tNeighborID is a slot index into the node's trust-neighbor list, not a node ID; the result
	 * is 2 when the link's one key is in compromisedKeys, otherwise 1.
	 */
	public int linkStatus( int nodeID, int tNeighborID ) {
		return Set.hasKey( compromisedKeys, protectionKey[ nodeID ][ tNeighborID ] ) ? 2 : 1;
	}
	
	protected void detCompromisedLinks() {
		numOfCLinksNotInvolvedCNodes = 0;
		numOfCLinksInvolvedCNodes = 0;
		
		// if adversary is node capture model, links associating with captured nodes
		// are counted separately
		if ( adversary instanceof NodeCaptureModel ) {
			NodeCaptureModel nodeCaptureAdv = (NodeCaptureModel) adversary;
			for ( int i = 0; i < networkSize; i++ ) {
				// Each link is stored on both endpoints, so only the side with the smaller node ID
				// counts it.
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
		if ( Set.getIntersection( rings[nodeID1].keys, rings[nodeID2].keys ).length > 0 ) return true;
		else return false;
	}

	public int getNumOfCLinksInvolvedCNodes() { return numOfCLinksInvolvedCNodes; }
	public int getNumOfCLinksNotInvolvedCNodes() { return numOfCLinksNotInvolvedCNodes; }
	
	public String getProtectionKey_String( int nodeID, int tNeighborID ) {
		return protectionKey[nodeID][tNeighborID] + "";
	}

	/**
	 * Needs compromisedKeys sorted for the binary search. For example, shared keys {3, 9} with
	 * compromised {3} give 1, because key 9 is still secret.
	 */
	public int keyLinkStatus( int nodeID1, int nodeID2 ) {
		// NOT OPTIMIZED
		if ( nodeID1 > nodeID2 ) return keyLinkStatus( nodeID2, nodeID1 );
		if ( nodeID1 == nodeID2 ) return 0;
		
		int[] sharedKeys = Set.getIntersection( rings[nodeID1].keys, rings[nodeID2].keys );
		if ( sharedKeys.length == 0 ) return 0;
		if ( compromisedKeys.length == 0 ) return 1;
		for ( int i = 0; i < sharedKeys.length; i++ )
			if ( Arrays.binarySearch( compromisedKeys , 0, compromisedKeys.length, sharedKeys[i] ) < 0	) return 1;
		
		return 2;
	}
}
