package ObleTor;

import TorleDor.NodeCaptureModel;

import RalvoTro.KeySelection;

import RennoTo.Deployment;

import Util.Constants;
import Util.Set;

import java.util.Arrays;

/**
 * Multi-round Probabilistic Predistribution on q-Composite Scheme.
 * 
 */
public class VirtualKeyRingSchemeOnQComposite extends ProbabilisticPredistributionScheme {
	private int q;
	private int numOfRound;

	/** The key used to protect a physical link */
	private int[][][] protectionKey;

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
	 * @param q
	 *            q-Composite parameter
	 * @param ran
	 *            Key selection method
	 */
	public VirtualKeyRingSchemeOnQComposite(int networkSize, Deployment area, int poolSize, int ringSize,
			int numOfRound, int q, KeySelection ran) {
		super(networkSize, "Multi-round on q-composite", area, poolSize, ringSize, ran);
		this.numOfRound = numOfRound;
		this.q = q;

		/* Determine pairwise key based on physical key rings */
		detTrustNeighbors();
	}

	/**
	 * Must stay at least 1: the constructor writes index 1 of totalTNeighborNum_MR.
	 */
	public int getNumOfRound() {
		return numOfRound;
	}

	/**
	 * Only links from rounds before round are checked; those added earlier in this round are not.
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
		protectionKey = new int[networkSize][][];
		for (int i = 0; i < networkSize; i++) {
			protectionKey[i] = new int[Deployment.wNeighborNum[i]][];
		}

		communicationOverhead = networkSize * ringSize * Constants.KEY_ID_LENGTH;

		tNeighborNum_MR = new int[networkSize][numOfRound];
		totalTNeighborNum_MR = new int[networkSize][numOfRound + 1];

		virtualRings = new KeyRing[networkSize];

		/*
		 * Calculate the trust neighbors for each sensor node based on
		 * physical key rings
		 */
		for (int i = 0; i < networkSize; i++) {
			for (int j = Deployment.wNeighborOffset[i]; j < Deployment.wNeighborOffset[i + 1]; j++) {
				int[] commonKeys = Set.getIntersection(rings[i].keys, rings[Deployment.wNeighbor[j]].keys);
				// Unlike EG, a link needs at least q shared keys and is protected by all of them,
				// not one random pick.
				if (commonKeys.length >= q) {
					setKey(i, Deployment.wNeighbor[j], commonKeys, 0);
				}
			}
		}

		/*
		 * Instantiate virtual key rings for sensor nodes and initial them by
		 * using physical key rings
		 */
		for (int i = 0; i < networkSize; i++) {
			// Entry 0 stays 0, since no links precede round 0.
			totalTNeighborNum_MR[i][1] = tNeighborNum_MR[i][0];
		}

		for (int i = 0; i < networkSize; i++) {
			virtualRings[i] = new KeyRing(rings[i].keys);
		}

		/* For each round */
		for (int r = 1; r < numOfRound; r++) {

			/* Form virtual key rings for sensor nodes */
			for (int i = 0; i < networkSize; i++) {
				// Adds the physical rings of the neighbors gained in the previous round. The ring
				// builds cumulatively on the last virtual ring.
				for (int p = totalTNeighborNum_MR[i][r - 1]; p < totalTNeighborNum_MR[i][r]; p++) {
					virtualRings[i] = new KeyRing(Set.getUnion(virtualRings[i].keys,
							rings[tNeighbors[i][p]].keys));
				}
			}

			for (int i = 0; i < networkSize; i++) {
				communicationOverhead += virtualRings[i].size * Constants.KEY_ID_LENGTH;
			}

			/*
			 * Determine pairwise key based on virtual key rings. Keys that are
			 * not in a node's physical key ring add storage overhead.
			 */
			for (int i = 0; i < networkSize; i++) {
				for (int j = Deployment.wNeighborOffset[i]; j < Deployment.wNeighborOffset[i + 1]; j++) {
					if (!(trustNeighbors(i, Deployment.wNeighbor[j], r))) {
						int[] commonKeys = Set.getIntersection(virtualRings[i].keys,
								virtualRings[Deployment.wNeighbor[j]].keys);
						if (commonKeys.length >= q) {
							setKey(i, Deployment.wNeighbor[j], commonKeys, r);

							// One count per shared key per endpoint lacking it in its physical
							// ring. With 3 shared keys, 2 missing at i and 1 at j, count is 3 and
							// the cost is 789.
							int count = 0;
							for (int k = 0; k < commonKeys.length; k++) {
								if (!Set.hasKey(rings[i].keys, commonKeys[k])) {
									// key is not in the physical key ring
									count++;
								}
								if (!Set.hasKey(rings[Deployment.wNeighbor[j]].keys, commonKeys[k])) {
									// key is not in the physical key ring
									count++;
								}
							}
							communicationOverhead += count * 263;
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
	private void setKey(int i, int j, int[] key, int round) {
		tNeighbors[i][totalTNeighborNum_MR[i][round] + tNeighborNum_MR[i][round]] = j;
		protectionKey[i][totalTNeighborNum_MR[i][round] + tNeighborNum_MR[i][round]] = key;
		tNeighborNum_MR[i][round]++;

		tNeighbors[j][totalTNeighborNum_MR[j][round] + tNeighborNum_MR[j][round]] = i;
		protectionKey[j][totalTNeighborNum_MR[j][round] + tNeighborNum_MR[j][round]] = key;
		tNeighborNum_MR[j][round]++;
	}

	/**
	 * round must lie in 0..numOfRound-1.
	 */
	public int[] getTNeighbors_MR(int i, int round) {
		return Arrays.copyOfRange(tNeighbors[i], totalTNeighborNum_MR[i][round], totalTNeighborNum_MR[i][round + 1]);
	}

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
	 * Returns 1 for an uncompromised link and 2 for a compromised one
	 */
	@Override
	public int linkStatus(int i, int j) {
		/* Under node capture attack */
		if (adversary instanceof NodeCaptureModel) {
			NodeCaptureModel nodeCaptureAdv = (NodeCaptureModel) adversary;
			if (nodeCaptureAdv.nodeIsCaptured[i]) {
				return 2;
			} else {
				if (nodeCaptureAdv.nodeIsCaptured[tNeighbors[i][j]]) {
					return 2;
				}
			}
		}

		/* The link is compromised only if all of its keys are compromised */
		for (int k = 0; k < protectionKey[i][j].length; k++) {
			if (!(Set.hasKey(compromisedKeys, protectionKey[i][j][k]))) {
				return 1;
			}
		}

		return 2;
	}

	@Override
	protected void detCompromisedLinks() {
		numOfCLinksNotInvolvedCNodes_e = 0;
		numOfCLinksInvolvedCNodes_e = 0;

		// Only links with status 2 are counted, split by whether an endpoint is captured. Each
		// link is counted once, from its lower-id end.
		if (adversary instanceof NodeCaptureModel) {
			NodeCaptureModel nodeCaptureAdv = (NodeCaptureModel) adversary;
			for (int i = 0; i < networkSize; i++) {
				for (int j = 0; j < tNeighborNum[i]; j++) {
					if (i < tNeighbors[i][j]) {
						if (linkStatus(i, j) == 2) {
							if (!(nodeCaptureAdv.nodeIsCaptured[i]) && !(nodeCaptureAdv.nodeIsCaptured[tNeighbors[i][j]])) {
								numOfCLinksNotInvolvedCNodes_e++;
							} else {
								numOfCLinksInvolvedCNodes_e++;
							}
						}
					}
				}
			}
		} else {
			for (int i = 0; i < networkSize; i++) {
				for (int j = 0; j < tNeighborNum[i]; j++) {
					if (i < tNeighbors[i][j]) {
						if (linkStatus(i, j) == 2) {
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
		// Expects at least one key; formats as "(a, b, c)".
		String ret = "(";
		for (int k = 0; k < protectionKey[i][j].length - 1; k++) {
			ret += protectionKey[i][j][k] + ", ";
		}
		ret += protectionKey[i][j][protectionKey[i][j].length - 1] + ")";
		return ret;
	}

}
