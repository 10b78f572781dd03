/*
 * Plots one of three distributions. It writes a data file and a gnuplot script to the working
 * directory, runs wgnuplot on the script, and loads the PNG it produces into a shared image
 * viewer. The Show button stores the combo index in diagramType and calls one of three show
 * methods. Each of these reads results from static Simulation fields, sets maxY, writes both files
 * and then calls runGnuplotAndShowDiagram. Widgets, viewer, bounds and maxY are static, so each
 * new panel's init replaces them for all instances, and the script writers read whatever bounds
 * and maxY were last set.
 */
package GUI.BasicSimulationTab.StatisticsTab;

import Calc.Basic_Prob_Calc;

import GUI.ImageViewer;
import GUI.Simulation;

import Util.GUI;
import Util.Presentation;
import Util.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

public class StatisticsPanel extends JPanel{
	// gnuplot
	public static int DEFAULT_IMAGE_WIDTH=1000, DEFAULT_IMAGE_HEIGHT=500;
	/**
	 * Relative names, resolved against the working directory; every diagram overwrites the same
	 * three files.
	 */
	public static final String DATA_FILE="data.txt", SCRIPT_FILE="script.txt", IMG_FILE="out.png";
	/**
	 * Longest path length requested from the network; also fixes the path-length xrange at
	 * [-1:16].
	 */
	public static int DEFAULT_MAX_PATH_LENGTH=15;
	private JLabel lowLabel, highLabel;
	private static JButton jb_show;
	private static JComboBox jcb_type;
	private static JTextField jtf_lowerBound, jtf_upperBound;
	private static ImageViewer iv;
	/**
	 * Set from the combo index before the show method runs, so it keeps the requested type even
	 * when that method returns early.
	 */
	public static int diagramType;	// -1: none, 0: number of wireless neighbors, 1: trust, 2: path length
	/**
	 * Inclusive bin bounds after clamping; read by writeDataNumOfN and by the xrange line of both
	 * neighbor scripts.
	 */
	private static int lowWD, highWD;	
	/**
	 * Tallest plotted bar times 1.2, used as the y-axis top and to place the text labels.
	 */
	private static double maxY;		
	
	/**
	 * init must run first because getMainPanel adds the widgets it creates.
	 */
	public StatisticsPanel(){
		init();
		setLayout(new BorderLayout());
		add(getMainPanel(),BorderLayout.PAGE_START);
	}
	
	private JPanel getMainPanel(){
		JPanel ret=new JPanel(new SpringLayout());
		ret.add(jb_show);
		ret.add(jcb_type);
		ret.add(lowLabel); ret.add(jtf_lowerBound);
		ret.add(highLabel); ret.add(jtf_upperBound);
		ret.add(new JLabel(""));
		ret.add(new JLabel("* Result is based on all simulation runs",SwingConstants.TRAILING));
		ret.add(new JLabel(""));
		ret.add(new JLabel("** Result is based on the last simulation run",SwingConstants.TRAILING));
		// A 5 by 2 grid needs exactly ten children; the two empty labels fill the left column so
		// each footnote sits on the right.
		SpringUtilities.makeCompactGrid(ret,5,2,5,5,5,5);
		return ret;
	}
	
	private void init(){
		iv=new ImageViewer();
		diagramType=-1;
		lowLabel=new JLabel("Lower bound");
		highLabel=new JLabel("Upper bound");
		// Defaults plot node degrees 0 through 30.
		jtf_lowerBound=new JTextField("0"); jtf_upperBound=new JTextField("30");
		jcb_type=new JComboBox<>();
		jcb_type.addItem("distribution of the number of wireless neighbors *"); 
		jcb_type.addItem("distribution of the number of trust neighbors *"); 
		jcb_type.addItem("distribution of the path length **"); 
		jcb_type.addActionListener(new ActionListener() {	
			@Override
			public void actionPerformed(ActionEvent e) {
				// bounds only apply to the neighbor distributions
				boolean isShown=jcb_type.getSelectedIndex()==0 || jcb_type.getSelectedIndex()==1;
				lowLabel.setVisible(isShown);
				highLabel.setVisible(isShown);
				jtf_lowerBound.setVisible(isShown);
				jtf_upperBound.setVisible(isShown);
			}
		});
		jb_show=new JButton("Show");
		jb_show.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int selectedIdx=jcb_type.getSelectedIndex();
				// Index 0 and 1 are the neighbor distributions, 2 the path length; any other index
				// only updates diagramType.
				diagramType=selectedIdx;
				if(selectedIdx==0) showDistroNumOfWN();
				else if(selectedIdx==1) showDistroNumOfTN();
				else if(selectedIdx==2) showDistroPathLength();
			}
		});
		
	}
	
	/**
	 * The header row gives gnuplot the column titles used by "title col". Rows run from lowWD to
	 * highWD; with bounds 3 and 30 the labels are "3-", 4 … 29, "30+".
	 */
	private void writeDataNumOfN(double[] ranDis, double[] actDis) throws Exception{
		FileWriter fstream = new FileWriter(DATA_FILE);	// Create file 
		BufferedWriter out = new BufferedWriter(fstream);
		out.write("\"Node Degree\" \"Random Graph (theory) \" \""+ Simulation.area.getName()+ " (simulation)\" \n");
		// The "-" suffix marks the lower bin as also holding all smaller degrees; at 0 there are
		// none, so no suffix.
		if(lowWD==0) out.write(lowWD+" "+ranDis[lowWD]+" "+actDis[lowWD]+"\n");
		else out.write(lowWD+"- "+ranDis[lowWD]+" "+actDis[lowWD]+"\n");
		for(int i=lowWD+1; i<highWD; i++)
			out.write(i+" "+ranDis[i]+" "+actDis[i]+"\n");
		// The "+" suffix marks the upper bin as also holding every larger degree up to maxND. With
		// equal bounds the lower bin is that same bin, already written.
		if(highWD>lowWD) out.write(highWD+"+ "+ranDis[highWD]+" "+actDis[highWD]+"\n");
		out.close();
	}
	
	
	public static void writeScriptOfNumOfWN(int w, int h) throws Exception{
		// Write the gnuplot script
		FileWriter fstream = new FileWriter(SCRIPT_FILE);	// Create file
		BufferedWriter out = new BufferedWriter(fstream);
		out.write("set terminal png size "+w+", "+h+" \n");
		out.write("set yrange [0:"+maxY+"] \n");
		out.write("set style data histogram \n");
		out.write("set style histogram cluster gap 1 \n");
		out.write("set style fill solid border -1 \n");
		out.write("set boxwidth 1 \n");
		out.write("set bmargin 5 \n");		
		out.write("set xlabel \"Node degree (wireless)\" \n");
		out.write("set ylabel \"Probability\" \n");
		// The bins sit at positions 0 to highWD-lowWD; with bounds 3 and 30 that is 28 bins and a
		// range of [-1:28], leaving one empty slot on each side.
		out.write("set xrange ["+"-1:"+(highWD-lowWD+1)+"] \n");
		// Labels go at x = 2, with y at 80% and 75% of maxY, so they stay inside the y-range near
		// the top.
		out.write("set label \"Network size: "+Simulation.sNetworkSize+"\" at first 2, first "+(maxY*0.8)+" \n");
		// A positive density means the run was set by density; otherwise the wireless range is
		// shown instead.
		if(Simulation.sDensity>0)
			out.write("set label \"Network density: "+Simulation.sDensity+"\" at first 2, first "+(maxY*0.75)+" \n");
		else out.write("set label \"Range          : "+Simulation.sWRange+"\" at first 2, first "+(maxY*0.75)+" \n");
		out.write("set output \""+IMG_FILE+"\" \n");
		// The first plot draws column 2 (theory) and '' reuses the same file for column 3
		// (simulation).
		out.write("plot '"+DATA_FILE+"' using 2:xtic(1) title col, '' u 3 ti col \n");
		out.close();
	}
	
	public static void writeScriptOfNumOfTN(int w, int h) throws Exception{
		// Write the gnuplot script
		FileWriter fstream = new FileWriter(SCRIPT_FILE);	// Create file
		BufferedWriter out = new BufferedWriter(fstream);
		out.write("set terminal png size "+w+", "+h+" \n");
		out.write("set yrange [0:"+maxY+"] \n");
		out.write("set style data histogram \n");
		out.write("set style histogram cluster gap 1 \n");
		out.write("set style fill solid border -1 \n");
		out.write("set boxwidth 1 \n");
		out.write("set bmargin 5 \n");		
		out.write("set xlabel \"Node degree (trust)\" \n");
		out.write("set ylabel \"Probability\" \n");
		out.write("set xrange ["+"-1:"+(highWD-lowWD+1)+"] \n");
		out.write("set label \"Network size: "+Simulation.sNetworkSize+"\" at first 2, first "+(maxY*0.8)+" \n");
		
		// The trust chart has no density setting, so it shows the simulated average trust-neighbor
		// count, the same value used for its theory curve.
		out.write("set label \"# of trust neighbors: "+Presentation.format(Simulation.rAvgNumOfTNeighbors,2,2)+
				"\" at first 2, first "+(maxY*0.75)+" \n");
		out.write("set output \""+IMG_FILE+"\" \n");
		out.write("plot '"+DATA_FILE+"' using 2:xtic(1) title col, '' u 3 ti col \n");
		out.close();
	}
	
	public static void runGnuplotAndShowDiagram() throws Exception{		
		// The single-string exec splits on spaces, so wgnuplot must be found on the PATH. waitFor
		// blocks the calling thread, which is the Swing event thread when reached from the Show
		// button.
		Process p=Runtime.getRuntime().exec("wgnuplot "+SCRIPT_FILE);
		p.waitFor();
		if(p.exitValue()!=0){
			throw new Exception("Gnuplot failed");
		}
		// Reached only on a zero exit code, so a failed run leaves the viewer's previous image in
		// place.
		iv.setImage(IMG_FILE);	
	}
	
	private void showDistroNumOfWN(){
		// check if there's data
		if(Simulation.distrofWNeighbors==null){
			JOptionPane.showMessageDialog(null,"You have to select appropriate options in\n "+
				"Data Collection tab, and run the simulation again");
			return;
		}
		// compute theoretical number of wireless neighbors
		double ranDis[];
		// The theory curve uses the configured density when positive, otherwise
		// Simulation.expectedDensity.
		if(Simulation.sDensity>0)
			ranDis=Basic_Prob_Calc.distroOfDegree(Simulation.sNetworkSize, Simulation.sDensity, Simulation.maxND);
		else 
			ranDis=Basic_Prob_Calc.distroOfDegree(Simulation.sNetworkSize, Simulation.expectedDensity, Simulation.maxND);
		// Copied so the tail folding below does not change the stored simulation distribution.
		double[] actDis=Arrays.copyOf(Simulation.distrofWNeighbors,Simulation.distrofWNeighbors.length);
		// A negative lower bound is clamped to 0. An upper bound below it or above maxND is
		// rejected, because the tail folding reads only up to index maxND.
		lowWD=Presentation.getInt(jtf_lowerBound.getText());
		if(lowWD<0) lowWD=0;
		highWD=Presentation.getInt(jtf_upperBound.getText());
		// On this early return lowWD and highWD have already changed, but maxY and the files keep
		// their previous contents.
		if(highWD<lowWD || highWD>Simulation.maxND){
			JOptionPane.showMessageDialog(null,"Invalid upper bound");
			return;
		}
		// Folds the tails into the end bins, so the plotted bins still sum to the whole
		// distribution. Both arrays need at least maxND + 1 entries because the upper tail is
		// read through index maxND. For example, with bounds 3 and 30, bin 3 holds 0..3 and bin
		// 30 holds 30..100.
		for(int i=0; i<lowWD; i++){
			ranDis[lowWD]+=ranDis[i];
			actDis[lowWD]+=actDis[i];
		}
		for(int i=highWD+1; i<= Simulation.maxND; i++){
			ranDis[highWD]+=ranDis[i];
			actDis[highWD]+=actDis[i];
		}
		// Scans only the plotted bins after folding. For example, a tallest bar of 0.25 gives a
		// y-range top of 0.3.
		maxY=0;
		for(int i=lowWD; i<=highWD; i++){
			if(ranDis[i]>maxY) maxY=ranDis[i];
			if(actDis[i]>maxY) maxY=actDis[i];
		}
		maxY*=1.2;
		try{
			// Both files must exist before gnuplot runs; a write failure stops here without
			// launching it.
			writeDataNumOfN(ranDis, actDis);
			writeScriptOfNumOfWN(DEFAULT_IMAGE_WIDTH, DEFAULT_IMAGE_HEIGHT);
		}
		catch(Exception e){
			JOptionPane.showMessageDialog(null,"Error occurs when writing data to file");
			return;
		}
		try{
			runGnuplotAndShowDiagram();
			// Centred only after the new image has been loaded.
			GUI.setLocationToCentre(iv);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null,"Gnuplot failed");
			return; 
		}
	}	
	
	/**
	 * show distribution of number of trust neighbors
	 */
	private void showDistroNumOfTN(){
		// check if there's data
		if(Simulation.distrofTNeighbors==null){
			JOptionPane.showMessageDialog(null,"You have to select appropriate options in\n "+
				"Data Collection tab, and run the simulation again");
			return;
		}
		// compute theoretical number of trust neighbors
		double ranDis[];
		// The theory curve uses the simulated average trust-neighbor count in the density
		// parameter.
		ranDis=Basic_Prob_Calc.distroOfDegree(Simulation.sNetworkSize, 
						Simulation.rAvgNumOfTNeighbors, Simulation.maxND);
		// The same bound checks and tail folding as the wireless case follow, applied to the trust
		// arrays.
		double[] actDis=Arrays.copyOf(Simulation.distrofTNeighbors,Simulation.distrofTNeighbors.length);
		lowWD=Presentation.getInt(jtf_lowerBound.getText());
		if(lowWD<0) lowWD=0;
		highWD=Presentation.getInt(jtf_upperBound.getText());
		if(highWD<lowWD || highWD>Simulation.maxND){
			JOptionPane.showMessageDialog(null,"Invalid upper bound");
			return;
		}
		for(int i=0; i<lowWD; i++){
			ranDis[lowWD]+=ranDis[i];
			actDis[lowWD]+=actDis[i];
		}
		for(int i=highWD+1; i<= Simulation.maxND; i++){
			ranDis[highWD]+=ranDis[i];
			actDis[highWD]+=actDis[i];
		}
		maxY=0;
		for(int i=lowWD; i<=highWD; i++){
			if(ranDis[i]>maxY) maxY=ranDis[i];
			if(actDis[i]>maxY) maxY=actDis[i];
		}
		maxY*=1.2;
		try{
			writeDataNumOfN(ranDis, actDis);
			writeScriptOfNumOfTN(DEFAULT_IMAGE_WIDTH, DEFAULT_IMAGE_HEIGHT);
		}
		catch(Exception e){
			JOptionPane.showMessageDialog(null,"Error occurs when writing data to file");
			return;
		}
		try{
			runGnuplotAndShowDiagram();
			GUI.setLocationToCentre(iv);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null,"Gnuplot failed");
			return; 
		}
	}
	
	/**
	 * Index 0 is written with the label DISC, the middle indexes with their own numbers, and the
	 * last index with a "+" suffix. With 16 entries the labels are DISC, 1 … 14, "15+".
	 */
	private void writeDataPathLength(double[] pl) throws Exception{
		FileWriter fstream = new FileWriter(DATA_FILE);	// Create file 
		BufferedWriter out = new BufferedWriter(fstream);
		out.write("\"Path Length\" \""+Simulation.scheme.getName()+" scheme\" \n");
		out.write("DISC "+pl[0]+" \n");
		for(int i=1; i<pl.length-1; i++)
			out.write(i+" "+pl[i]+" \n");
		out.write((pl.length-1)+"+ "+pl[pl.length-1]+"\n");
		out.close();
	}
	
	public static void writeScriptOfPathLength(int w, int h) throws Exception{
		// Write the gnuplot script
		FileWriter fstream = new FileWriter(SCRIPT_FILE);	// Create file
		BufferedWriter out = new BufferedWriter(fstream);
		out.write("set terminal png size "+w+", "+h+" \n");
		out.write("set yrange [0:"+maxY+"] \n");
		out.write("set style data histogram \n");
		out.write("set style histogram cluster gap 1 \n");
		out.write("set style fill solid border -1 \n");
		out.write("set boxwidth 1 \n");
		out.write("set bmargin 5 \n");		
		out.write("set xlabel \"Path Length\" \n");
		out.write("set ylabel \"Probability\" \n");
		out.write("set xrange [-1:"+(DEFAULT_MAX_PATH_LENGTH+1)+"] \n");
		out.write("set output \""+IMG_FILE+"\" \n");
		// Only one data column follows the label, so there is a single series and no theory bars.
		out.write("plot '"+DATA_FILE+"' using 2:xtic(1) title col\n");
		out.close();
	}
	
	private void showDistroPathLength(){
		// A null nw means no simulation run has stored a network yet.
		if(Simulation.nw==null){
			JOptionPane.showMessageDialog(null,"You have run the simulation first");
			return;
		}
		double[] pathDistro=Simulation.nw.getTheDistributionOfPathLength(DEFAULT_MAX_PATH_LENGTH);
		maxY=0;
		// Reads indices 0 through DEFAULT_MAX_PATH_LENGTH, so the returned array needs at least
		// that many entries plus one.
		for(int i=0; i<=DEFAULT_MAX_PATH_LENGTH; i++){
			if(pathDistro[i]>maxY) maxY=pathDistro[i];
		}
		maxY*=1.2;
		try{
			writeDataPathLength(pathDistro);
			writeScriptOfPathLength(DEFAULT_IMAGE_WIDTH, DEFAULT_IMAGE_HEIGHT);
		}
		catch(Exception e){
			JOptionPane.showMessageDialog(null,"Error occurs when writing data to file");
			return;
		}
		try{
			runGnuplotAndShowDiagram();
			GUI.setLocationToCentre(iv);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null,"Gnuplot failed");
			return; 
		}
	}
	
}
