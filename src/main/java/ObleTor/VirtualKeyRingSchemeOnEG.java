package ObleTor;

import TorleDor.NodeCaptureModel;

import RalvoTro.KeySelection;

import RennoTo.Deployment;

import Util.Constants;
import Util.Set;

import java.util.Arrays;

/**
 * Multi-round Probabilistic Predistribution on Eschenauer-Gligor Scheme.
 * 
 */
public class VirtualKeyRingSchemeOnEG extends ProbabilisticPredistributionScheme {
	private int numOfRound;

	/** The key used to protect a physical link */
	private int[][] protectionKey;

	/** The virtual key ring of each sensor node */
	public KeyRing[] virtualRings;

	/** tNeighborNum_MR[i][j] records the contributed trust neighbors for node i at round j **/
	private int[][] tNeighborNum_MR;
	/** totalTNeighborNum_MR[i][j] is the number of trust neighbors of node i gained before round j **/
	private int[][] totalTNeighborNum_MR;

	private int numOfCLinksInvolvedCNodes_e;
	private int numOfCLinksNotInvolvedCNodes_e;
	private int numOfCLinksInvolvedCNodes_l;
	private int numOfCLinksNotInvolvedCNodes_l;

	/**
	 * Constructor
	 * 
	 * @param networkSize
	 *            Total number of sensor nodes
	 * @param area
	 *            Field; (e.g., Square)
	 * @param poolSize
	 *            Size of a key pool
	 * @param ringSize
	 *            Size of a key ring
	 * @param numOfRound
	 *            Number of rounds for the establishment of virtual key ring
	 * @param ran
	 *            Key selection method
	 */
	public VirtualKeyRingSchemeOnEG(int networkSize, Deployment area, int poolSize, int ringSize, int numOfRound,
			KeySelection ran) {
		super(networkSize, "Multi-round on EG", area, poolSize, ringSize, ran);
		this.numOfRound = numOfRound;
		
		/* Determine pairwise key based on physical key rings */
		detTrustNeighbors();
	}

	public int getNumOfRound() {
		return numOfRound;
	}

	/**
	 * Looks only at links gained in rounds before round, not at those added earlier in the same
	 * round.
	 */
	private boolean trustNeighbors(int i, int j, int round) {
		for (int p = 0; p < totalTNeighborNum_MR[i][round]; p++) {
			if (tNeighbors[i][p] == j) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void detTrustNeighbors() {
		protectionKey = new int[networkSize][];
		for (int i = 0; i < networkSize; i++) {
			protectionKey[i] = new int[Deployment.wNeighborNum[i]];
		}

		// Each node sends its whole physical ring at KEY_ID_LENGTH bits per key. With 1000 nodes and
		// ring size 50 this gives 350000. The product is computed as int before the widening.
		communicationOverhead = networkSize * ringSize * Constants.KEY_ID_LENGTH;

		tNeighborNum_MR = new int[networkSize][numOfRound];
		totalTNeighborNum_MR = new int[networkSize][numOfRound + 1];

		virtualRings = new KeyRing[networkSize];

		/*
		 * Calculate the trust neighbors for each sensor node based on physical
		 * key rings
		 */
		for (int i = 0; i < networkSize; i++) {
			for (int j = Deployment.wNeighborOffset[i]; j < Deployment.wNeighborOffset[i + 1]; j++) {
				int[] commonKeys = Set.getIntersection(rings[i].keys, rings[Deployment.wNeighbor[j]].keys);
				if (commonKeys.length > 0) {
					setKey(i, Deployment.wNeighbor[j],
							commonKeys[Constants.ranGen.nextInt(commonKeys.length)], 0);
				}
			}
		}

		/*
		 * Instantiate virtual key rings for sensor nodes and initial them by
		 * using physical key rings
		 */
		for (int i = 0; i < networkSize; i++) {
			// Entry 0 stays 0: no links exist before round 0.
			totalTNeighborNum_MR[i][1] = tNeighborNum_MR[i][0];
		}

		for (int i = 0; i < networkSize; i++) {
			virtualRings[i] = new KeyRing(rings[i].keys);
		}

		/* For each round */
		for (int r = 1; r < numOfRound; r++) {
			/* Form virtual key rings for sensor nodes */
			for (int i = 0; i < networkSize; i++) {
				for (int p = totalTNeighborNum_MR[i][r - 1]; p < totalTNeighborNum_MR[i][r]; p++) {
					virtualRings[i] = new KeyRing(Set.getUnion(virtualRings[i].keys,
							rings[tNeighbors[i][p]].keys));
				}
			}

			for (int i = 0; i < networkSize; i++) {
				communicationOverhead += virtualRings[i].size * Constants.KEY_ID_LENGTH;
			}

			/*
			 * Determine pairwise key based on virtual key rings. We introduce
			 * some communication overhead about the pairwise key setup.
			 */
			for (int i = 0; i < networkSize; i++) {
				for (int j = Deployment.wNeighborOffset[i]; j < Deployment.wNeighborOffset[i + 1]; j++) {
					if (!(trustNeighbors(i, Deployment.wNeighbor[j], r))) {
						int[] commonKeys = Set.getIntersection(virtualRings[i].keys,
								virtualRings[Deployment.wNeighbor[j]].keys);
						if (commonKeys.length > 0) {
							// A derived key is stored offset by poolSize. With poolSize 1000, key
							// 42 chosen here is stored as 1042 and printed as "42*".
							int key = commonKeys[Constants.ranGen.nextInt(commonKeys.length)];
							setKey(i, Deployment.wNeighbor[j], poolSize + key, r);

							/* Cost of adapting the shared key to a new one */
							communicationOverhead += 135;
							if (!Set.hasKey(rings[i].keys, key)) {
								/* key is not in the physical key ring */
								communicationOverhead += 263;
							}
							if (!Set.hasKey(rings[Deployment.wNeighbor[j]].keys, key)) {
								/* key is not in the physical key ring */
								communicationOverhead += 263;
							}
						}
					}
				}
			}

			for (int i = 0; i < networkSize; i++) {
				totalTNeighborNum_MR[i][r + 1] = totalTNeighborNum_MR[i][r] + tNeighborNum_MR[i][r];
			}
		}

		for (int i = 0; i < networkSize; i++) {
			tNeighborNum[i] = totalTNeighborNum_MR[i][numOfRound];
		}
	}

	/*
	 * Pairwise key setup for two sensor nodes
	 */
	private void setKey(int i, int j, int key, int round) {
		tNeighbors[i][totalTNeighborNum_MR[i][round] + tNeighborNum_MR[i][round]] = j;
		protectionKey[i][totalTNeighborNum_MR[i][round] + tNeighborNum_MR[i][round]] = key;
		tNeighborNum_MR[i][round]++;

		tNeighbors[j][totalTNeighborNum_MR[j][round] + tNeighborNum_MR[j][round]] = i;
		protectionKey[j][totalTNeighborNum_MR[j][round] + tNeighborNum_MR[j][round]] = key;
		tNeighborNum_MR[j][round]++;

		// The modulo maps a derived key back to its pool index, so its use counts against the same
		// key as the physical copy.
		keyUsage[key % poolSize]++;
	}

	/**
	 * round must lie in 0..numOfRound-1. Returns the neighbors gained in exactly that round.
	 */
	public int[] getTNeighbors_MR(int i, int round) {
		return Arrays.copyOfRange(tNeighbors[i], totalTNeighborNum_MR[i][round], totalTNeighborNum_MR[i][round + 1]);
	}

	/**
	 * Returns NaN when networkSize is 0.
	 */
	public double getTheAvgNumOfTNeighbors_MR(int roundID) {
		double ret = 0;
		for (int i = 0; i < networkSize; i++) {
			ret += tNeighborNum_MR[i][roundID];
		}
		return ret / networkSize;
	}

	public double getTheAvgSizeOfVRings() {
		double ret = 0;
		for (int i = 0; i < networkSize; i++) {
			ret += virtualRings[i].size;
		}
		return ret / networkSize;
	}

	/*
	 * Returns 1 for an uncompromised link, 2 for a link protected by a
	 * compromised physical key and 4 for a link protected by a key derived
	 * from a compromised one
	 */
	@Override
	public int linkStatus(int i, int j) {
		/* If the physical link uses a compromised key, it is compromised link */
		if (protectionKey[i][j] < poolSize) {
			return ((Set.hasKey(compromisedKeys, protectionKey[i][j])) ? 2 : 1);
		} else {
			/* Else, it may still use one compromised key */
			return ((Set.hasKey(compromisedKeys, protectionKey[i][j] - poolSize)) ? 4 : 1);
		}
	}

	@Override
	protected void detCompromisedLinks() {
		numOfCLinksNotInvolvedCNodes_e = 0;
		numOfCLinksInvolvedCNodes_e = 0;

		numOfCLinksNotInvolvedCNodes_l = 0;
		numOfCLinksInvolvedCNodes_l = 0;

		int status;

		if (adversary instanceof NodeCaptureModel) {
			NodeCaptureModel nodeCaptureAdv = (NodeCaptureModel) adversary;

			for (int i = 0; i < networkSize; i++) {
				for (int j = 0; j < tNeighborNum[i]; j++) {
					// Counts each link once, from its lower-id end. _e counts status 2 and 4, _l
					// only status 2. A link touching a captured node counts as involved whatever
					// its key.
					if (i < tNeighbors[i][j]) {
						if (!(nodeCaptureAdv.nodeIsCaptured[i]) && !(nodeCaptureAdv.nodeIsCaptured[tNeighbors[i][j]])) {
							status = linkStatus(i, j);
							if (status == 2) {
								numOfCLinksNotInvolvedCNodes_e++;
								numOfCLinksNotInvolvedCNodes_l++;
							} else if (status == 4) {
								numOfCLinksNotInvolvedCNodes_e++;
							}
						} else {
							numOfCLinksInvolvedCNodes_e++;
							numOfCLinksInvolvedCNodes_l++;
						}
					}
				}
			}
		} else {
			for (int i = 0; i < networkSize; i++) {
				for (int j = 0; j < tNeighborNum[i]; j++) {
					if (i < tNeighbors[i][j]) {
						status = linkStatus(i, j);
						if (status == 2) {
							numOfCLinksNotInvolvedCNodes_e++;
							numOfCLinksNotInvolvedCNodes_l++;
						} else if (status == 4) {
							numOfCLinksNotInvolvedCNodes_e++;
						}
					}
				}
			}
		}
	}

	@Override
	public boolean canSetupKeyLink(int u, int v) {
		return false;
	}

	public int getNumOfCLinksInvolvedCNodes_e() {
		return numOfCLinksInvolvedCNodes_e;
	}

	public int getNumOfCLinksNotInvolvedCNodes_e() {
		return numOfCLinksNotInvolvedCNodes_e;
	}

	public int getNumOfCLinksInvolvedCNodes_l() {
		return numOfCLinksInvolvedCNodes_l;
	}

	public int getNumOfCLinksNotInvolvedCNodes_l() {
		return numOfCLinksNotInvolvedCNodes_l;
	}

	@Override
	public int keyLinkStatus(int u, int v) {
		return 0;
	}

	@Override
	public String getProtectionKey_String(int i, int j) {
		if (protectionKey[i][j] < poolSize) {
			return "" + protectionKey[i][j];
		} else {
			return "" + (protectionKey[i][j] - poolSize) + "*";
		}
	}
}
