/*
 * Runs a batch of key-predistribution simulations over a wireless sensor network and writes the
 * results to the basic simulation panel's text area. doit is the entry point.
 * getSimulationParameters reads and checks the GUI inputs into the static s-fields, and
 * writeSimulationParameters echoes them. simulate then repeats deployment, key distribution,
 * optional adversary attachment and network construction sRep times, summing metrics into the
 * static r-fields. writeResults averages and prints those sums and adds details of the last
 * repetition. All state is static and shared by these steps, so they must run in this order, and
 * each run overwrites the previous one.
 */
package GUI;

import TorleDor.TorleDor_2;
import TorleDor.KeyCaptureWithAProbModel;
import TorleDor.NodeCaptureModel;
import TorleDor.RandomKeyCaptureModel;
import TorleDor.RandomNodeCaptureModel;

import GUI.BasicSimulationTab.BasicSimulationPanel;
import GUI.BasicSimulationTab.SimulationParametersTab.TorleDorPanel;
import GUI.BasicSimulationTab.SimulationParametersTab.DataCollectionPanel;
import GUI.BasicSimulationTab.SimulationParametersTab.KeyEstablishmentPanel;
import GUI.BasicSimulationTab.SimulationParametersTab.NetworkTopologyPanel;

import ObleTor.CompositeScheme;
import ObleTor.EGScheme;
import ObleTor.ProbabilisticPredistributionScheme;
import ObleTor.Scheme;
import ObleTor.VirtualKeyRingSchemeOnEG;
import ObleTor.VirtualKeyRingSchemeOnQComposite;

import RalvoTro.KeySelection;
import RalvoTro.Uniform;
import RalvoTro.Zipf;

import RennoTo.Deployment;
import RennoTo.UnitSphereSurface;
import RennoTo.UnitSquare;

import Util.Presentation;

import WSN.Network;

import java.util.Arrays;
import java.util.Date;

import javax.swing.JOptionPane;

public class Simulation {
	/**
	 * Objects of the current repetition. simulate replaces them on each repetition, and
	 * writeResults reads the ones left by the final repetition for its "Last simulation" section.
	 */
	public static Deployment area;
	public static Scheme scheme;
	public static Network nw;
	public static KeySelection keySelection;
	public static TorleDor_2 adv;

	/**
	 * Inputs filled by getSimulationParameters from the GUI panels. sSkew is the exception: it is
	 * read in simulate.
	 */
	public static int sRep; // # of repetitions
	public static int sNetworkSize; // network size
	public static double sDensity; // network density
	/**
	 * Set only when the chosen density is negative; otherwise it keeps whatever value it had
	 * before.
	 */
	public static double expectedDensity; // expected network density
	public static double sWRange; // wireless range
	public static int sDeploymentType; // 0: unit square
	// 1: unit sphere surface
	public static int sAdvType; // 0: random node capture model
	// 1: key compromise with a prob.
	// 2: random key capture model
	public static int sNumOfCNodes;
	/**
	 * Read only for adversary type 1, and accepted only within 0..1.
	 */
	public static double sProbOfKeyCompromise;
	/**
	 * Read only for adversary type 2, and accepted only within 0..sPoolSize.
	 */
	public static int sNumOfCKeys;
	public static int sPoolSize; // pool size
	public static int sRingSize; // ring size
	public static int sSchemeType; // 0: EG scheme
	// 1: q-composite scheme
	// 2: virtual key ring scheme on EG scheme
	// 3: virtual key ring scheme on q-composite
	// scheme
	public static int sKeySelectionType; // 0: uniform selection
	// 1: Zipfian distribution
	public static int sQ; // q (q-composite scheme)
	public static int sNumOfRound; // # of rounds (multi-round scheme)
	public static double sSkew; // skewness in Zipfian distribution

	/**
	 * Results. They are reset at the start of simulate and summed over repetitions. The two
	 * neighbor averages are divided by sRep in simulate, and the rest are divided in writeResults
	 * when printed.
	 */
	public static double rAvgNumOfWNeighbors; // average # of wireless
	// neighbors
	public static double rAvgNumOfTNeighbors; // average # of trust neighbors
	public static double rAvgNumOfTNeighborsPerRound_MR[]; // multi-round scheme:
															// round by round
															// breakdown table
	public static double rSecureConnectivity; // secure connectivity
	public static double rNumOfCKeys; // # of compromised keys
	public static double rSizeOfLargestConnectedComponent; // size of largest
															// connected
															// component

	/**
	 * Calculate the distribution of the number of WN/TN available for the path
	 * establishment protocol. Specifically, it counts the number of nodes that
	 * have [j] neighbors in constructing the histogram.
	 */
	public static double[] distrofWNeighbors;
	/**
	 * Both arrays are null when their checkbox is off. Otherwise they have maxND + 1 slots,
	 * averaged over repetitions.
	 */
	public static double[] distrofTNeighbors;
	public static final int maxND = 100;

	/**
	 * rCL_I_CN: # of compromised links involving compromised nodes among T
	 * links rCL_NI_CN: # of other compromised links not involving compromised
	 * nodes among T links rTL: total # of T links rTL_NI_CN: total # of T links
	 * not involving compromised nodes
	 * 
	 * rFR _CN: fraction of compromised links in the complete network = (rCL_I_CN
	 * + rCL_NI_CN)/rTL rFR _RN: fraction of compromised links in the remaining
	 * network = (rCL_NI_CN)/rTL_NI_CN rFR_CN_E: Early adversary model rFR_RN_E: Early
	 * adversary model rFR_CN_L: Late adversary model rFR_RN_L: Late adversary
	 * model
	 */
	public static double rCL_I_CN; // # of compromised links involving
									// compromised nodes
	public static double rCL_NI_CN; // # of other compromised links
	/**
	 * These four link counts are overwritten, not summed, on each repetition, so after simulate
	 * they hold only the last repetition's counts. Only the rFR fractions accumulate.
	 */
	public static double rTL; // total # of T links
	public static double rTL_NI_CN; // total # of T links not involving
									// compromised nodes
	public static double rFR_CN; // fraction of compromised links in the complete
									// network
	public static double rFR_RN; // fraction of compromised links in the
									// remaining network
	public static double rFR_CN_E; // Early adversary model
	public static double rFR_RN_E; // Early adversary model
	public static double rFR_CN_L; // Late adversary model
	public static double rFR_RN_L; // Late adversary model
	public static double rCommunicationOverHead; // communication overhead in
													// bits
	public static double rVRSize; // average size of a virtual key ring

	/**
	 * Get and process the parameter settings.
	 * 
	 * @return true if parameters are valid, and false otherwise.
	 */
	private static boolean getSimulationParameters(String rep) {
		// Each value is parsed with Presentation and checked at once. The first invalid one
		// replaces the result area's text with an error and stops, so later fields keep their
		// values from an earlier run.
		sRep = Presentation.getInt(rep);
		if (sRep < 1) {
			BasicSimulationPanel.jtaBasicSimulationResults
					.setText("ERROR! Invalid number of reps!");
			return false;
		}

		sNetworkSize = Presentation
				.getInt(NetworkTopologyPanel.jcb_NetworkSize.getSelectedItem()
						.toString());
		if (sNetworkSize < 1) {
			BasicSimulationPanel.jtaBasicSimulationResults
					.setText("ERROR! Invalid network size!");
			return false;
		}

		// Density is not range-checked; its sign only decides whether expectedDensity is
		// recomputed from the deployment type, size and range.
		sDensity = Presentation
				.getDouble(NetworkTopologyPanel.jcb_NetworkDensity
						.getSelectedItem().toString());
		sWRange = Presentation.getDouble(NetworkTopologyPanel.jtf_WirelessRange
				.getText());

		if (sWRange <= 0) {
			BasicSimulationPanel.jtaBasicSimulationResults
					.setText("ERROR! Invalid wireless range!");
			return false;
		}

		sDeploymentType = NetworkTopologyPanel.jcb_Topology.getSelectedIndex();

		if (sDensity < 0) {
			expectedDensity = Deployment.getExpectedDensity(sDeploymentType,
					sNetworkSize, sWRange);
		}

		// Pool size is read before the adversary and ring-size checks because both compare against
		// it. For example, 50 compromised keys with a pool of 40 is rejected.
		sPoolSize = Presentation
				.getInt(KeyEstablishmentPanel.jtf_KeyPoolSize.getText());
		if (sPoolSize < 1) {
			BasicSimulationPanel.jtaBasicSimulationResults
					.setText("ERROR! Invalid key pool size!");
			return false;
		}

		sAdvType = TorleDorPanel.jcb_TorleDor.getSelectedIndex();

		// Only the parameter of the selected adversary model is read and validated; the other
		// adversary fields keep their old values.
		if (sAdvType == 0) {
			sNumOfCNodes = Presentation
					.getInt(TorleDorPanel.jtf_NumOfCapturedNodes
							.getText());
			// Zero captured nodes is accepted, and then simulate attaches no adversary at all.
			if (sNumOfCNodes < 0 || sNumOfCNodes > sNetworkSize) {
				BasicSimulationPanel.jtaBasicSimulationResults
						.setText("ERROR! Invalid number of captured nodes!");
				return false;
			}
		} else if (sAdvType == 1) {
			sProbOfKeyCompromise = Presentation
					.getDouble(TorleDorPanel.jtf_ProbOfKeyCompromise
							.getText());
			if (sProbOfKeyCompromise < 0 || sProbOfKeyCompromise > 1) {
				BasicSimulationPanel.jtaBasicSimulationResults
						.setText("ERROR! Invalid probability of key compromise!");
				return false;
			}
		} else if (sAdvType == 2) {
			sNumOfCKeys = Presentation
					.getInt(TorleDorPanel.jtf_NumOfCompromisedKeys
							.getText());
			if (sNumOfCKeys < 0 || sNumOfCKeys > sPoolSize) {
				BasicSimulationPanel.jtaBasicSimulationResults
						.setText("ERROR! Invalid number of compromised keys!");
				return false;
			}
		}

		sRingSize = Presentation
				.getInt(KeyEstablishmentPanel.jtf_KeyRingSize.getText());
		// This keeps 1 <= ring size <= pool size; for example, a pool of 1000 with a ring of 50
		// passes.
		if (sRingSize < 1 || sRingSize > sPoolSize) {
			BasicSimulationPanel.jtaBasicSimulationResults
					.setText("ERROR! Invalid key ring size!");
			return false;
		}

		sSchemeType = KeyEstablishmentPanel.jcb_Scheme.getSelectedIndex();

		// q must lie between 1 and the ring size, so with a ring of 50 any q from 1 to 50 passes.
		if (sSchemeType == 1) { // q-composite
			sQ = Presentation.getInt(KeyEstablishmentPanel.jtf_q.getText());
			if (sQ < 1 || sQ > sRingSize) {
				BasicSimulationPanel.jtaBasicSimulationResults
						.setText("ERROR! Invalid q (q-composite scheme)");
				return false;
			}
		} else if (sSchemeType == 2) { // virtual key ring (on EG)
			// At least one round is required. sNumOfRound also sizes the per-round result array in
			// simulate.
			sNumOfRound = Presentation
					.getInt(KeyEstablishmentPanel.jtf_numOfRound.getText());
			if (sNumOfRound < 1) {
				BasicSimulationPanel.jtaBasicSimulationResults
						.setText("ERROR! Invalid number of rounds (in multi-round scheme)");
				return false;
			}
		} else if (sSchemeType == 3) { // virtual key ring (on
										// q-composite)
			sQ = Presentation.getInt(KeyEstablishmentPanel.jtf_q.getText());
			// Scheme 3 needs both checks: q against the ring size, and a positive round count.
			if (sQ < 1 || sQ > sRingSize) {
				BasicSimulationPanel.jtaBasicSimulationResults
						.setText("ERROR! Invalid q (q-composite scheme)");
				return false;
			}
			sNumOfRound = Presentation
					.getInt(KeyEstablishmentPanel.jtf_numOfRound.getText());
			if (sNumOfRound < 1) {
				BasicSimulationPanel.jtaBasicSimulationResults
						.setText("ERROR! Invalid number of rounds (in multi-round scheme)");
				return false;
			}
		}

		// The key-selection index is taken without validation. simulate throws for any index other
		// than 0 or 1, and reads the Zipf skew itself.
		sKeySelectionType = KeyEstablishmentPanel.jcb_KeySelection
				.getSelectedIndex();
		return true;
	}

	/**
	 * Write simulation parameters.
	 */
	private static void writeSimulationParameters() {
		// setText clears earlier output, and every later line appends, so a valid run's output
		// always starts with this parameter block.
		BasicSimulationPanel.jtaBasicSimulationResults
				.setText("Simulation parameters\n");

		BasicSimulationPanel.jtaBasicSimulationResults
				.append("---------------------\n");

		// Any deployment index other than 0 prints as unit sphere surface.
		BasicSimulationPanel.jtaBasicSimulationResults
				.append("Topology            : "
						+ (sDeploymentType == 0 ? "Unit Square"
								: "Unit Sphere Surface") + "\n");

		BasicSimulationPanel.jtaBasicSimulationResults
				.append("Network size        : " + sNetworkSize + "\n");

		BasicSimulationPanel.jtaBasicSimulationResults
				.append("Wireless range      : "
						+ Presentation.format(sWRange, 6, 3) + "\n");

		if (sAdvType == 0) {
			BasicSimulationPanel.jtaBasicSimulationResults
					.append("Adversary model     : Random node capture\n");
			BasicSimulationPanel.jtaBasicSimulationResults
					.append("  -- # of bad nodes : " + sNumOfCNodes + "\n");
		} else if (sAdvType == 1) {
			BasicSimulationPanel.jtaBasicSimulationResults
					.append("Adversary model     : Key compromise 1\n");
			BasicSimulationPanel.jtaBasicSimulationResults
					.append("  -- Pr[key is bad] : " + sProbOfKeyCompromise
							+ "\n");
		} else if (sAdvType == 2) {
			BasicSimulationPanel.jtaBasicSimulationResults
					.append("Adversary model     : Key compromise 2\n");
			BasicSimulationPanel.jtaBasicSimulationResults
					.append("  -- # of bad keys  : " + sNumOfCKeys + "\n");
		}
		BasicSimulationPanel.jtaBasicSimulationResults
				.append("Key pool size       : " + sPoolSize + "\n");
		BasicSimulationPanel.jtaBasicSimulationResults
				.append("Key ring size       : " + sRingSize + "\n");
		// Scheme index 3, and any index above it, falls through to the last label.
		BasicSimulationPanel.jtaBasicSimulationResults
				.append("Key scheme          : "
						+ (sSchemeType == 0 ? "EG" : sSchemeType == 1 ? "q-composite"
								: sSchemeType == 2 ? "Virtual key ring/EG"
										: "Virtual key ring/q-c") + "\n");
		// q is printed only for the q-composite variants and rounds only for the virtual key ring
		// variants, matching the fields getSimulationParameters read for each scheme.
		if (sSchemeType == 1 || sSchemeType == 3) {
			BasicSimulationPanel.jtaBasicSimulationResults
					.append("  -- q              : " + sQ + "\n");
		}
		if (sSchemeType == 2 || sSchemeType == 3) {
			BasicSimulationPanel.jtaBasicSimulationResults
					.append("  -- # of rounds    : " + sNumOfRound + "\n");
		}
		BasicSimulationPanel.jtaBasicSimulationResults
				.append("Key selection       : "
						+ (sKeySelectionType == 0 ? "Uniform" : "Zipf") + "\n");
		// Key length and key ID length are fixed text, not taken from any parameter.
		BasicSimulationPanel.jtaBasicSimulationResults
				.append("Key length          : 128 bits\n");
		BasicSimulationPanel.jtaBasicSimulationResults
				.append("Key ID length       : 7 bits\n");
		BasicSimulationPanel.jtaBasicSimulationResults
				.append("# of repititions    : " + sRep + "\n");
	}

	/**
	 * Main workhorse: Perform the simulation for a specified number of
	 * repetition and accumulate the results.
	 */
	private static void simulate() throws Exception {
		// Every accumulator is zeroed first because the fields are static and would otherwise
		// carry sums from the previous run.
		rAvgNumOfWNeighbors = 0;
		rAvgNumOfTNeighbors = 0;
		rSecureConnectivity = 0;
		rNumOfCKeys = 0;

		rTL_NI_CN = 0;
		rTL = 0;
		rCL_NI_CN = 0;
		rCL_I_CN = 0;

		rFR_RN = 0;
		rFR_CN = 0;

		rFR_RN_L = 0;
		rFR_CN_L = 0;
		rFR_RN_E = 0;
		rFR_CN_E = 0;

		rCommunicationOverHead = 0;
		rVRSize = 0;

		rSizeOfLargestConnectedComponent = 0;

		// One slot per round, where slot j holds round j + 1. writeResults divides each slot by
		// sRep.
		rAvgNumOfTNeighborsPerRound_MR = new double[sNumOfRound];
		Arrays.fill(rAvgNumOfTNeighborsPerRound_MR, 0);

		// A histogram is allocated only when its checkbox is selected. Its 101 slots (maxND + 1)
		// hold node counts for 0 through maxND neighbors.
		if (DataCollectionPanel.jcb_distroWN.isSelected()) {
			distrofWNeighbors = new double[maxND + 1];
		} else {
			distrofWNeighbors = null;
		}

		if (DataCollectionPanel.jcb_distroTN.isSelected()) {
			distrofTNeighbors = new double[maxND + 1];
		} else {
			distrofTNeighbors = null;
		}

		// The key selection object is built once and shared by every repetition's scheme.
		if (sKeySelectionType == 0) { // Uniform selection
			keySelection = new Uniform(sPoolSize);
		} else if (sKeySelectionType == 1) { // Zipfian distribution
			// The skew is parsed here, and only for Zipf, without a range check.
			sSkew = Presentation.getDouble(KeyEstablishmentPanel.jtf_skew
					.getText());
			keySelection = new Zipf(sPoolSize, sSkew);
		} else {
			throw new Exception("Unknown key selection method");
		}

		// Each repetition builds a fresh deployment, scheme and network, so repetitions are
		// independent samples whose metrics are summed.
		for (int i = 0; i < sRep; i++) {
			// 1) Deployment
			if (sDeploymentType == 0) { // unit square
				area = new UnitSquare(sNetworkSize, sWRange);
			} else if (sDeploymentType == 1) { // unit sphere surface
				area = new UnitSphereSurface(sNetworkSize, sWRange);
			} else {
				throw new Exception("Unknown deployment type");
			}

			// 2) Key distribution
			if (sSchemeType == 0) { // EG scheme
				// Each scheme constructor receives area, so the deployment must be created before
				// the scheme.
				scheme = new EGScheme(sNetworkSize, area, sPoolSize, sRingSize,
						keySelection);
			} else if (sSchemeType == 1) { // q-composite scheme
				scheme = new CompositeScheme(sNetworkSize, area, sPoolSize,
						sRingSize, sQ, keySelection);
			} else if (sSchemeType == 2) { // virtual key ring
				// scheme (on EG)
				scheme = new VirtualKeyRingSchemeOnEG(sNetworkSize, area,
						sPoolSize, sRingSize, sNumOfRound, keySelection);
			} else if (sSchemeType == 3) { // virtual key ring
				// scheme (on q-composite)
				scheme = new VirtualKeyRingSchemeOnQComposite(sNetworkSize,
						area, sPoolSize, sRingSize, sNumOfRound, sQ,
						keySelection);
			} else {
				throw new Exception("Unknown key establishement method");
			}

			// a (random) adversary model: either node or key capture. At most
			// one model can be attached
			if (sAdvType == 0) { // random node capture
				// With zero captured nodes no adversary is attached, and the compromise statistics
				// below are skipped by the matching condition.
				if (sNumOfCNodes > 0) {
					adv = new RandomNodeCaptureModel(sNetworkSize, sNumOfCNodes);
					scheme.setTorleDor(adv);
				}
			} else if (sAdvType == 1) { // key compromise w/ a prob.
				adv = new KeyCaptureWithAProbModel(sPoolSize,
						sProbOfKeyCompromise);
				scheme.setTorleDor(adv);
			} else if (sAdvType == 2) {
				adv = new RandomKeyCaptureModel(sPoolSize, sNumOfCKeys);
				scheme.setTorleDor(adv);
			}

			// 3) Trust network
			// Below, wireless neighbors are set, and trust neighbors are
			// established.
			nw = new Network(sNetworkSize, area, scheme);

			// The Network constructor sets the wireless and trust neighbors, so the neighbor
			// statistics read from area and scheme are taken only after it has run.
			rAvgNumOfWNeighbors += area.getAvgNumOfWNeighbors();

			if (DataCollectionPanel.jcb_distroWN.isSelected()) {
				// Each repetition's distribution is added slot by slot and later divided by sRep.
				// For example, 30 and then 34 nodes with 8 neighbors over two repetitions give 32
				// in slot 8.
				double distroNumOfWN[] = area.getDistributionOfNumOfWNeighbors(maxND);
				for (int j = 0; j <= maxND; j++) {
					distrofWNeighbors[j] += distroNumOfWN[j];
				}
			}

			if (DataCollectionPanel.jcb_distroTN.isSelected()) {
				double distroNumOfTN[] = scheme.getDistributionOfNumOfTNeighbors(maxND);
				for (int j = 0; j <= maxND; j++) {
					distrofTNeighbors[j] += distroNumOfTN[j];
				}
			}

			rAvgNumOfTNeighbors += scheme.getAvgNumOfTNeighbors();

			// Per-round trust neighbor averages exist only for the virtual key ring schemes; each
			// round's value is summed across repetitions.
			if (scheme instanceof VirtualKeyRingSchemeOnEG) {
				for (int j = 0; j < sNumOfRound; j++) {
					rAvgNumOfTNeighborsPerRound_MR[j] += ((VirtualKeyRingSchemeOnEG) scheme)
							.getTheAvgNumOfTNeighbors_MR(j);
				}
			}

			if (scheme instanceof VirtualKeyRingSchemeOnQComposite) {
				for (int j = 0; j < sNumOfRound; j++) {
					rAvgNumOfTNeighborsPerRound_MR[j] += ((VirtualKeyRingSchemeOnQComposite) scheme)
							.getTheAvgNumOfTNeighbors_MR(j);
				}
			}

			// Connectivity counts the repetitions whose network is connected, so 3 connected runs
			// out of 5 print as the fraction 0.6.
			if (DataCollectionPanel.jcb_SConnectivity.isSelected()) {
				if (nw.isConnected()) {
					rSecureConnectivity++;
				}
				// The last entry of the returned array is what gets added as the largest
				// component, so the order returned by getSizesOfConnectedComponents decides what
				// is counted.
				int[] connectedComponents = nw.getSizesOfConnectedComponents();
				rSizeOfLargestConnectedComponent += connectedComponents[connectedComponents.length - 1];
			}

			// # of compromised keys, under any attached adversary
			if (sAdvType != 0 || sNumOfCNodes > 0) {
				// The enclosing condition mirrors adversary attachment, excluding node capture
				// with zero nodes. The scheme is cast to ProbabilisticPredistributionScheme to
				// read its compromised key count.
				rNumOfCKeys += ((ProbabilisticPredistributionScheme) scheme)
						.getNumOfCKeys();

				if (scheme instanceof EGScheme) {
					// Example: 4 compromised links touching captured nodes, 6 others and 200
					// secured links add (4 + 6) / 200 = 0.05 to rFR_CN. With 150 links not
					// touching captured nodes, rFR_RN gains 6 / 150 = 0.04.
					rCL_I_CN = ((EGScheme) scheme)
							.getNumOfCLinksInvolvedCNodes();
					rCL_NI_CN = ((EGScheme) scheme)
							.getNumOfCLinksNotInvolvedCNodes();
					rTL = scheme.getTotalNumOfSecuredLinks();
					rTL_NI_CN = scheme.getTotalNumOfSecuredLinksNotInvolvedCNodes();
					rFR_CN += (rCL_I_CN + rCL_NI_CN) / rTL;
					rFR_RN += (rCL_NI_CN) / rTL_NI_CN;
				} else if (scheme instanceof CompositeScheme) {
					// Same computation as the EG branch, using the q-composite counts.
					rCL_I_CN = ((CompositeScheme) scheme)
							.getNumOfCLinksInvolvedCNodes();
					rCL_NI_CN = ((CompositeScheme) scheme)
							.getNumOfCLinksNotInvolvedCNodes();
					rTL = scheme.getTotalNumOfSecuredLinks();
					rTL_NI_CN = scheme.getTotalNumOfSecuredLinksNotInvolvedCNodes();
					rFR_CN += (rCL_I_CN + rCL_NI_CN) / rTL;
					rFR_RN += (rCL_NI_CN) / rTL_NI_CN;
				} else if (scheme instanceof VirtualKeyRingSchemeOnEG) {
					// Early adversary model
					rCL_I_CN = ((VirtualKeyRingSchemeOnEG) scheme)
							.getNumOfCLinksInvolvedCNodes_e();
					// The early and late fractions share one total of secured links from the same
					// scheme instance, but use the _e and _l compromised link counts respectively.
					rCL_NI_CN = ((VirtualKeyRingSchemeOnEG) scheme)
							.getNumOfCLinksNotInvolvedCNodes_e();
					rTL = scheme.getTotalNumOfSecuredLinks();
					rTL_NI_CN = scheme.getTotalNumOfSecuredLinksNotInvolvedCNodes();
					rFR_CN_E += (rCL_I_CN + rCL_NI_CN) / rTL;
					rFR_RN_E += (rCL_NI_CN) / rTL_NI_CN;

					// Late adversary model
					rCL_I_CN = ((VirtualKeyRingSchemeOnEG) scheme)
							.getNumOfCLinksInvolvedCNodes_l();
					rCL_NI_CN = ((VirtualKeyRingSchemeOnEG) scheme)
							.getNumOfCLinksNotInvolvedCNodes_l();
					// rTL and rTL_NI_CN are reused from the early computation rather than being
					// read again.
					rFR_CN_L += (rCL_I_CN + rCL_NI_CN) / rTL;
					rFR_RN_L += (rCL_NI_CN) / rTL_NI_CN;
				} else if (scheme instanceof VirtualKeyRingSchemeOnQComposite) {
					// Early adversary model
					rCL_I_CN = ((VirtualKeyRingSchemeOnQComposite) scheme)
							.getNumOfCLinksInvolvedCNodes_e();
					rCL_NI_CN = ((VirtualKeyRingSchemeOnQComposite) scheme)
							.getNumOfCLinksNotInvolvedCNodes_e();
					rTL = scheme.getTotalNumOfSecuredLinks();
					rTL_NI_CN = scheme.getTotalNumOfSecuredLinksNotInvolvedCNodes();
					rFR_CN_E += (rCL_I_CN + rCL_NI_CN) / rTL;
					rFR_RN_E += (rCL_NI_CN) / rTL_NI_CN;
				}
			}

			// Overhead and virtual ring size are summed on every repetition whether or not an
			// adversary is attached; writeResults divides them by sRep.
			rCommunicationOverHead += scheme
					.getCommunicationOverheadInBitsPerNode(); // bits
			if (scheme instanceof VirtualKeyRingSchemeOnEG) {
				rVRSize += ((VirtualKeyRingSchemeOnEG) scheme)
						.getTheAvgSizeOfVRings();
			} else if (scheme instanceof VirtualKeyRingSchemeOnQComposite) {
				rVRSize += ((VirtualKeyRingSchemeOnQComposite) scheme)
						.getTheAvgSizeOfVRings();
			}

			// Requests a garbage collection between repetitions; the JVM may ignore the request.
			System.gc();
		}

		// Only the histograms and the two neighbor averages are divided here. The other
		// accumulators stay as sums until writeResults divides them.
		if (DataCollectionPanel.jcb_distroWN.isSelected()) {
			for (int i = 0; i <= maxND; i++) {
				distrofWNeighbors[i] = distrofWNeighbors[i] / sRep;
			}
		}

		if (DataCollectionPanel.jcb_distroTN.isSelected()) {
			for (int i = 0; i <= maxND; i++) {
				distrofTNeighbors[i] = distrofTNeighbors[i] / sRep;
			}
		}

		// Example: neighbor averages of 9.8, 10.1 and 10.4 over three repetitions sum to 30.3,
		// which becomes 10.1.
		rAvgNumOfWNeighbors /= sRep;
		rAvgNumOfTNeighbors /= sRep;
	}

	/**
	 * Write simulation results on the screen.
	 */
	private static void writeResults() {
		// Appends after the parameter block. The averages come from simulate's sums, while the
		// "Last simulation" section reads the scheme, nw and adv left by the final repetition.
		BasicSimulationPanel.jtaBasicSimulationResults
				.append("\nSimulation results\n");
		BasicSimulationPanel.jtaBasicSimulationResults
				.append("------------------\n");

		BasicSimulationPanel.jtaBasicSimulationResults
				.append("# of wireless neighbors     : "
						+ Presentation.format(rAvgNumOfWNeighbors, 4, 3) + "\n");

		// The instanceof checks use the last repetition's scheme, which has the same type in every
		// repetition because sSchemeType is fixed for the run.
		if (scheme instanceof VirtualKeyRingSchemeOnEG
				|| scheme instanceof VirtualKeyRingSchemeOnQComposite) {
			// Each per-round sum is divided by sRep here and labeled with a round number starting
			// at 1.
			for (int j = 0; j < sNumOfRound; j++) {
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("# of "
								+ (j + 1)
								+ "-round t neighbors    : "
								+ Presentation.format(
										rAvgNumOfTNeighborsPerRound_MR[j]
												/ sRep, 6, 3) + "\n");
			}
		}

		BasicSimulationPanel.jtaBasicSimulationResults
				.append("# of trust neighbors        : "
						+ Presentation.format(rAvgNumOfTNeighbors, 4, 3) + "\n");

		// These lines appear only when the checkbox is set, which matches whether simulate
		// collected the data.
		if (DataCollectionPanel.jcb_SConnectivity.isSelected()) {
			BasicSimulationPanel.jtaBasicSimulationResults
					.append("Secure connectivity         : "
							+ Presentation.toP(rSecureConnectivity
									/ sRep) + "\n");
		}

		if (scheme instanceof VirtualKeyRingSchemeOnEG
				|| scheme instanceof VirtualKeyRingSchemeOnQComposite) {
			BasicSimulationPanel.jtaBasicSimulationResults
					.append("Virtual ring size           : "
							+ Presentation.format(rVRSize / sRep, 4, 3) + "\n");
		}

		BasicSimulationPanel.jtaBasicSimulationResults
				.append("Overhead per node (in bits) : "
						+ Presentation
								.format(rCommunicationOverHead / sRep,
										2, 3) + "\n");

		if (DataCollectionPanel.jcb_SConnectivity.isSelected()) {
			BasicSimulationPanel.jtaBasicSimulationResults
					.append("Largest connected component : "
							+ Presentation.format(
									rSizeOfLargestConnectedComponent
											/ sRep, 2, 3) + "\n");
		}

		// Same condition as in simulate, so these lines appear exactly when compromise statistics
		// were gathered.
		if (sAdvType != 0 || sNumOfCNodes > 0) {
			BasicSimulationPanel.jtaBasicSimulationResults
					.append("# of compromised keys       : "
							+ Presentation.format(rNumOfCKeys / sRep,
									2, 3) + "\n");
			// EG and q-composite report one pair of fractions, while the virtual key ring schemes
			// report early and late values separately.
			if (scheme instanceof EGScheme || scheme instanceof CompositeScheme) {
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("\nFraction of compromised links in\n");
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("    the complete network : "
								+ Presentation.toP(rFR_CN / sRep)
								+ "\n");
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("   the remaining network : "
								+ Presentation.toP(rFR_RN / sRep)
								+ "\n");
			} else if (scheme instanceof VirtualKeyRingSchemeOnEG) {
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("\n*** Early Adversary \n");
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("Fraction of compromised links in\n");
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("    the complete network : "
								+ Presentation.toP(rFR_CN_E / sRep)
								+ "\n");
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("   the remaining network : "
								+ Presentation.toP(rFR_RN_E / sRep)
								+ "\n");

				BasicSimulationPanel.jtaBasicSimulationResults
						.append("\n*** Late Adversary \n");
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("Fraction of compromised links in\n");
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("    the complete network : "
								+ Presentation.toP(rFR_CN_L / sRep)
								+ "\n");
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("   the remaining network : "
								+ Presentation.toP(rFR_RN_L / sRep)
								+ "\n");
			} else if (scheme instanceof VirtualKeyRingSchemeOnQComposite) {
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("\n*** Early Adversary \n");
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("Fraction of compromised links in\n");
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("    the complete network : "
								+ Presentation.toP(rFR_CN_E / sRep)
								+ "\n");
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("   the remaining network : "
								+ Presentation.toP(rFR_RN_E / sRep)
								+ "\n");

				BasicSimulationPanel.jtaBasicSimulationResults
						.append("\n*** Late Adversary \n");
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("!!!! Not implemented yet !!!\n");
			}
		}

		BasicSimulationPanel.jtaBasicSimulationResults
				.append("\nLast simulation\n");
		BasicSimulationPanel.jtaBasicSimulationResults
				.append("---------------\n");

		// Lists longer than maxNum are summarized by their count only.
		int maxNum = 10;

		// write information (count, sizes) on the connected components of the
		// last simulation

		if (DataCollectionPanel.jcb_SConnectivity.isSelected()) {
			// Recomputed from the last repetition's network, not taken from the repetition sums.
			int[] connectedComponents = nw.getSizesOfConnectedComponents();
			BasicSimulationPanel.jtaBasicSimulationResults
					.append("# of connected components : "
							+ connectedComponents.length + "\n");
			if (connectedComponents.length <= maxNum) {
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("Size of each connected component:\n");
				// Prints from the last entry to the first, with a comma after every entry except
				// index 0, so there is no trailing comma.
				for (int i = connectedComponents.length - 1; i >= 0; i--)
				{
					BasicSimulationPanel.jtaBasicSimulationResults
							.append("" + connectedComponents[i]);
					if (i != 0)
						BasicSimulationPanel.jtaBasicSimulationResults
								.append(", ");
				}
				BasicSimulationPanel.jtaBasicSimulationResults.append("\n");
			}
		}

		// write information (capture nodes, etc.) on the captured nodes for the
		// last simulation

		if (sAdvType == 0 && sNumOfCNodes > 0) {
			// The adversary read here is the RandomNodeCaptureModel attached in the final
			// repetition, which the cast treats as a NodeCaptureModel.
			BasicSimulationPanel.jtaBasicSimulationResults.append("\n");
			BasicSimulationPanel.jtaBasicSimulationResults
					.append("There are " + sNumOfCNodes + " captured nodes");
			if (sNumOfCNodes <= maxNum) {
				BasicSimulationPanel.jtaBasicSimulationResults
						.append(":\n");

				NodeCaptureModel nodeCaptureAdv = (NodeCaptureModel) adv;
				for (int i = 0; i < nodeCaptureAdv.capturedNodes.length; i++) {
					BasicSimulationPanel.jtaBasicSimulationResults
							.append(nodeCaptureAdv.capturedNodes[i] + "");
					if (i != nodeCaptureAdv.capturedNodes.length - 1) {
						BasicSimulationPanel.jtaBasicSimulationResults
								.append(", ");
					}

					// A line break follows every fifth ID except the last. For example, 7 IDs
					// print as five on the first line, each followed by a comma, and two on the
					// next.
					if (i % 5 == 4
							&& i != nodeCaptureAdv.capturedNodes.length - 1) {
						BasicSimulationPanel.jtaBasicSimulationResults
								.append("\n");
					}
				}
				BasicSimulationPanel.jtaBasicSimulationResults.append("\n");
			} else {
				BasicSimulationPanel.jtaBasicSimulationResults
						.append(",\ntheir IDs are not shown (too many).\n");
			}
		}
		BasicSimulationPanel.jtaBasicSimulationResults.append("\n");

		// write information (capture keys, etc.) on the captured keys for the
		// last simulation.

		int len = ((ProbabilisticPredistributionScheme) scheme).compromisedKeys.length;
		// The compromised key array comes from the last repetition's scheme through a cast to
		// ProbabilisticPredistributionScheme, whatever the scheme type or adversary setting. An
		// empty array prints nothing.
		if (len > 0) {
			BasicSimulationPanel.jtaBasicSimulationResults.append("There are "
					+ len + " compromised keys");
			if (len <= maxNum) {
				BasicSimulationPanel.jtaBasicSimulationResults
						.append(":\n");
				for (int i = 0; i < len; i++) {
					BasicSimulationPanel.jtaBasicSimulationResults.append(""
							+ ((ProbabilisticPredistributionScheme) scheme).compromisedKeys[i]);
					if (i != len - 1) {
						BasicSimulationPanel.jtaBasicSimulationResults
								.append(", ");
					}
					// Same five-per-line layout as for the captured nodes.
					if (i % 5 == 4 && i != len - 1) {
						BasicSimulationPanel.jtaBasicSimulationResults
								.append("\n");
					}
				}
				BasicSimulationPanel.jtaBasicSimulationResults.append("\n");
			} else {
				BasicSimulationPanel.jtaBasicSimulationResults
						.append(",\ntheir IDs are not shown (too many).\n");
			}
			BasicSimulationPanel.jtaBasicSimulationResults.append("\n");
		}
	}

	/**
	 * Runs one complete simulation for the repetition count given as text. If a parameter fails
	 * validation nothing is simulated, and the error text already written stays visible.
	 */
	public static void doit(String rep) {
		// nw is cleared before validation and again on failure, so a rejected or failed run leaves
		// no network from an earlier run in the static field.
		nw = null;
		boolean doIt = getSimulationParameters(rep);
		if (doIt) {
			writeSimulationParameters();
			try {
				// Timing covers simulate only; writing the results is not part of the reported
				// running time.
				long timeUsed, start = (new Date()).getTime();
				simulate();
				timeUsed = (new Date()).getTime() - start;
				writeResults();
				BasicSimulationPanel.jtaBasicSimulationResults
						.append("Running time: "
								+ Presentation.msToString(timeUsed));
			} catch (Exception e) {
				// Exceptions, including those simulate throws for unknown selection, deployment or
				// scheme indices, are shown with their message in a dialog.
				e.printStackTrace();
				nw = null;
				JOptionPane.showMessageDialog(null, e.getMessage());
			} catch (Error e) // out of memory
			{
				// Any Error thrown during the run is reported with the fixed out-of-memory
				// message.
				e.printStackTrace();
				nw = null;
				JOptionPane.showMessageDialog(null, "Out of memory");
			}
		}
	}
}
