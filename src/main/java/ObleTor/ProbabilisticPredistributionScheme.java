package ObleTor;

import TorleDor.TorleDor_2;
import TorleDor.KeyCaptureModel;
import TorleDor.NodeCaptureModel;

import RalvoTro.KeySelection;

import RennoTo.Deployment;

import Util.Set;
import Util.Statistic;

/** It is an abstract class used to maintain shared members for
* several probabilistic predistribution key establishment schemes (EG, q-composite)
* it provides the key predistribution phase (distributeKeyingMaterial)
*/

public abstract class ProbabilisticPredistributionScheme extends Scheme {
    protected int poolSize;
    protected int ringSize;
    protected KeySelection ran;
    public KeyRing[] rings;

    // keyUsage[i]: the number of times key i is used to encrypt a link
    // only predistributed keys are considered (not the keys calculated from aggregation phase)
    protected int[] keyUsage;
    
    /**
     * Must stay sorted, since keyLinkStatus binary-searches it. Empty until an adversary is set.
     */
    public int[] compromisedKeys = {}; // an ordered list
    
    public ProbabilisticPredistributionScheme( int networkSize, String schemeName, Deployment area,
    											int poolSize, int ringSize, KeySelection ran ) {
        super( networkSize, schemeName, area );
        this.poolSize = poolSize;
        this.ringSize = ringSize;
        this.ran = ran;
        // Indexed by key value, so every key ran draws must lie in [0, poolSize).
        this.keyUsage = new int[ poolSize ];
        // Runs before subclass constructors set their own fields, so it must not depend on them.
        distributeKeyingMaterial();
    }

    protected void distributeKeyingMaterial() {
    	rings = new KeyRing[ networkSize ];
        for ( int i = 0; i < networkSize; i++ )
        	rings[i] = new KeyRing( ringSize, ran );
    }
    
    // set the adversary and detect compromised links
    public void setTorleDor( TorleDor_2 adv ) {
    	this.adversary = adv;
    	if ( adv instanceof NodeCaptureModel ) {
    		NodeCaptureModel nodeCaptureAdv = (NodeCaptureModel) adv;
	    	compromisedKeys = new int[]{};
	    	for ( int i = 0; i < nodeCaptureAdv.numOfCNodes; i++ )
	    		compromisedKeys = Set.getUnion( compromisedKeys, rings[ nodeCaptureAdv.capturedNodes[i] ].keys );
    	} else if ( adv instanceof KeyCaptureModel ) {
    		KeyCaptureModel keyCaptureAdv = (KeyCaptureModel) adv;
    		// The adversary's array is used as is. Adversary types other than these two keep the
    		// previous compromisedKeys.
    		compromisedKeys = keyCaptureAdv.compromisedKeys;
    	}    	
    	// Reads tNeighbors, so trust neighbors must already be set.
    	detCompromisedLinks();
    }
    
    public abstract String getProtectionKey_String( int nodeID, int tNeighborID );
    	    
    public int getNumOfCKeys() {
    	return compromisedKeys.length;
    }
    
    public int[] getKeyUsageDistro( int maxUse ) {
    	return Statistic.getDistributionInNumber( keyUsage, maxUse );
    }
    
    public abstract int keyLinkStatus( int nodeID1, int nodeID2 );
    	
}
