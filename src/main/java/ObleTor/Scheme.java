package ObleTor;

import TorleDor.TorleDor_2;
import TorleDor.KeyCaptureModel;
import TorleDor.NodeCaptureModel;

import RennoTo.Deployment;

import Util.Set;
import Util.Statistic;

import java.util.Arrays;

/** A scheme is composed of
 * 1. Network size, physical deployment info
 * 2. Adversarial info (when calculates related parameters)
 * 3. Trust-Neighbor related info = tNeighbors, tNeighborNum
 * 4. Members to deal with defense techniques
 * 5. Function to calculate communicationOverhead
 * 6. Others: member = name, interface = method
 */
public abstract class Scheme {
    
	protected int networkSize;
    private String name;
    protected Deployment deployment;
    
    /**
     * Static: all schemes share these arrays, and constructing another scheme replaces them, so
     * only the latest scheme's links are held.
     */
    public static int[] tNeighborNum; // list of number of neighbors for each node, note that only secure links
    public static int[][] tNeighbors; // list of neighbors of each node, note that only secure links
    
    protected long communicationOverhead; // in bits
    
    protected TorleDor_2 adversary;
    
    public Scheme( int networkSize, String schemeName, Deployment deployment ) {
    	this.networkSize = networkSize;
        this.name = schemeName;
        this.deployment = deployment;
        initVars();
    }
    
    protected void initVars() {    	
    	try {
	    	tNeighborNum = new int[ networkSize ];
	        tNeighbors = new int[ networkSize ][];
	        for ( int i = 0; i < networkSize; i++ ) // use wNeighborNum as upper bound, not accurate, but good enough
	        	tNeighbors[i] = new int[ Deployment.wNeighborNum[i] ];
    	} catch( Error e ) {
    		// Any Error during allocation, including running out of memory, is rethrown with this
    		// message.
    		throw new Error( "Out of memory!" );
    	}
    }
    
    // Determine trust neighbors
    protected abstract void detTrustNeighbors();

    public double getAvgNumOfTNeighbors() {
        return Statistic.getAvg( tNeighborNum );
    }

    public double[] getDistributionOfNumOfTNeighbors( int maxDegree ) { // in precentage, all data in the domain will be counted
    	return Statistic.getDistributionInPercentage( tNeighborNum, maxDegree );
    }
    
    // needs to return a clone to keep original data safe
    public int[] getTNeighbors( int nodeID ){
    	// Copies only the filled prefix; the row itself may be longer.
    	return Arrays.copyOf( tNeighbors[nodeID] , tNeighborNum[nodeID] );
    }
    
    // set the adversary and detect compromised links
    public abstract void setTorleDor( TorleDor_2 adv );
    
    public abstract int linkStatus( int nodeID, int tNeighborID );
    
    /**
     * True when every bit of the link's status lies in compositeCode. With code 3, status 1 and 2
     * both match; with code 2, only 2. A status of 0 always matches. Returns false if node2 is not
     * a trust neighbor of node1.
     */
    public boolean linkIsCompromisedGivenNodeIDs( int node1, int node2, int compositeCode ) {
    	for ( int i = 0; i < tNeighborNum[node1]; i++ )
    		if ( tNeighbors[node1][i] == node2 ) {    			
    			int status = linkStatus( node1, i );
    			if ( ( status & compositeCode ) == status )
    				return true;
    			else
    				return false;
    		}
    	System.out.println( "This should not happen! There must be a bug somewhere, yayyy" );
    	return false;
    }
    
    protected abstract void detCompromisedLinks();
    
    /**
     * A link whose own status matches compositeCode counts as compromised only if, for every
     * common trust neighbor, at least one of its two hops also matches. With no common neighbor it
     * counts as compromised. Returns NaN with no adversary.
     */
    public double getFractionOfCompromisedLinksAfterApplyingMultiPathTechnique( int compositeCode ) {    	
    	if ( adversary == null ) // torleDor = None
    		return Double.NaN;
    	
        double compromisedLinks = 0;
        double totalLinks = 0;

        if ( adversary instanceof NodeCaptureModel ) {
        	NodeCaptureModel nodeCaptureAdv = (NodeCaptureModel) adversary;
        	for ( int i = 0; i < networkSize; i++ ) {
        		// only links between not-captured nodes are considered
        		if ( !nodeCaptureAdv.nodeIsCaptured[i] ) {
        			// Sorts a copy: sorting tNeighbors in place would break the position match
        			// with protectionKey that linkStatus uses.
        			int[] setOfTN1 = Arrays.copyOf( tNeighbors[i], tNeighborNum[i] );
        			Arrays.sort( setOfTN1 ); // required by the getIntersection method
		            for ( int j = 0; j < tNeighborNum[i]; j++ )
		                if ( i < tNeighbors [i][j] && !nodeCaptureAdv.nodeIsCaptured[ tNeighbors [i][j] ] ) {
		                	// Links touching a captured node are left out of both counts.
		                	totalLinks++; // count all existing links between the good/not-captured nodes                	
		                    int status = linkStatus( i, j );
		                    if ( (status & compositeCode) == status ) {
		                    	// walk through its common TNeighbors
		                    	int[] setOfTN2 = Arrays.copyOf( tNeighbors[ tNeighbors[i][j] ], tNeighborNum[ tNeighbors[i][j] ] );
		            			Arrays.sort( setOfTN2 ); // required by the getIntersection method
		                    	int[] setOfCommonTN = Set.getIntersection( setOfTN1, setOfTN2 );
		                    	boolean isCompromised = true;
			                	for ( int k = 0; k < setOfCommonTN.length; k++ )
			                		// at least node i or node i's j-th TN needs to be compromised with each common TN
			                		// note that the common TN could be captured or not			                		
			                		if ( !linkIsCompromisedGivenNodeIDs( i, setOfCommonTN[k], compositeCode ) &&
			                				!linkIsCompromisedGivenNodeIDs( tNeighbors[i][j], setOfCommonTN[k], compositeCode ) ) {
			                				isCompromised = false;
			                				break;
			                			}
			                	if ( isCompromised ) compromisedLinks++;
		                    }
		                }
        		}
	        }
        } else if ( adversary instanceof KeyCaptureModel ) {
        	for ( int i = 0; i < networkSize; i++ ) {
        		int[] setOfTN1 = Arrays.copyOf( tNeighbors[i], tNeighborNum[i] );
        		Arrays.sort( setOfTN1 ); // required by the getIntersection method
	            for ( int j = 0; j < tNeighborNum[i]; j++ )
	                if ( i < tNeighbors [i][j] ) {
	                	totalLinks++; // count all existing links between the good nodes
	                    int status = linkStatus( i, j );
	                    if ( (status & compositeCode) == status ){
	                    	// same source i, walk through its common TNeighbors
	                    	int[] setOfTN2 = Arrays.copyOf( tNeighbors[ tNeighbors[i][j] ], tNeighborNum[ tNeighbors[i][j] ] );
	            			Arrays.sort( setOfTN2 ); // required by the getIntersection method
	                    	int[] setOfCommonTN = Set.getIntersection( setOfTN1, setOfTN2 );
	                		boolean isCompromised = true;
	                		for ( int k = 0; k < setOfCommonTN.length; k++ )
	                			if ( !linkIsCompromisedGivenNodeIDs( i, setOfCommonTN[k], compositeCode ) &&
	                				!linkIsCompromisedGivenNodeIDs( tNeighbors[i][j], setOfCommonTN[k], compositeCode ) ) {
	                				isCompromised = false;
	                				break;
	                			}
	                		if ( isCompromised ) compromisedLinks++;
	                    }
                    }
	        }
        }
        
		// With no links counted, or an adversary that is neither model, this is 0/0, giving NaN.
		return compromisedLinks / totalLinks;
    }
    
    public abstract boolean canSetupKeyLink( int nodeID1, int nodeID2 ); // This mechanism is for the aggregation phase
        
    /**
     * Integer division truncates.
     */
    public long getCommunicationOverheadInBitsPerNode() { return communicationOverhead / networkSize; }
    
    public int getTotalNumOfSecuredLinks() {
    	// Each link is stored at both ends, hence the halving.
    	return (int) Statistic.getSum( tNeighborNum ) / 2;
    }
    
    /**
     * Under node capture, counts once each link whose two ends are both uncaptured.
     */
    public int getTotalNumOfSecuredLinksNotInvolvedCNodes() {
    	if ( adversary == null ) // torleDor = None
    		return getTotalNumOfSecuredLinks();
    	if ( adversary instanceof NodeCaptureModel ) {
    		NodeCaptureModel nodeCaptureAdv = (NodeCaptureModel) adversary;
    		int ret = 0;
    		for ( int i = 0; i < networkSize; i++ )
        		if ( !nodeCaptureAdv.nodeIsCaptured[i] )
        			for ( int j = 0; j < tNeighborNum[i]; j++ )
        				if ( i < tNeighbors[i][j] && !nodeCaptureAdv.nodeIsCaptured[ tNeighbors[i][j] ] )
        					ret++;
        	return ret;
    	}
    	// otherwise, key capture model
    	return getTotalNumOfSecuredLinks();
    }
    
    public TorleDor_2 getAdversary() { return adversary; }
    
    public String getName() { return name; }
    
}
