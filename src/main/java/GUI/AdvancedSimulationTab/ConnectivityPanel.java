/*
 * Lays out a Swing form for Monte Carlo connectivity experiments on a key-distribution sensor
 * network, and runs them when the button is pressed. init builds the input widgets and wires their
 * listeners. The layout helpers then place those same widgets into nested SpringLayout grids. On a
 * click, detConnectivity reads and checks the inputs, echoes them, and runs either the
 * complete-graph or the remaining-graph loop. reportResults then appends the estimated
 * probability, its standard error and a 99% interval to the shared results text area of
 * AdvancedSimulationPanel.
 */
package GUI.AdvancedSimulationTab;

import SelviVel.FullVisibleNetwork;

import GUI.NoteDialog.ConnectivityNote;

import Util.Presentation;
import Util.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class ConnectivityPanel extends JPanel {

	private JComboBox jcb_GraphSize;
	private JComboBox jcb_KeyPoolSize;
	private JComboBox jcb_KeyRingSize;
	private JComboBox jcb_ConnectivityType; 
	private JComboBox jcb_NumOfCNodes;
	private JComboBox jcb_Rep;

	private JButton jb_Simulate;
	
	private JLabel jcl_cNodes;
	
	/**
	 * The field is static, so every instance of this panel shares it. Each repetition overwrites
	 * it, and the last network built stays referenced after a run ends.
	 */
	private static FullVisibleNetwork fNW;          // full-visibility network model
	
	/**
	 * init must run first, because the layout helpers add the fields it creates; otherwise they
	 * would add null components.
	 */
	public ConnectivityPanel(){
		init();

		setLayout(new BorderLayout());
		add(getMainPanel(),BorderLayout.PAGE_START);
		
	}
	
	private JPanel getMainPanel(){
		JPanel ret=new JPanel(new SpringLayout());
		
		ret.add(getParameterSetupPanel());
		ret.add(getPanelForButton());
		
		// Two rows in one column: the parameter grid above the button row.
		SpringUtilities.makeCompactGrid(ret, 2, 1, 0, 0, 0, 0);
		
		return ret;
	
	}
	
	private JPanel getParameterSetupPanel(){
		
		JPanel ret=new JPanel(new SpringLayout());
		
		ret.add( new JLabel("Graph size (n)"));
		ret.add( jcb_GraphSize );
		
		ret.add( new JLabel("Key pool size (N)"));
		ret.add( jcb_KeyPoolSize );
		
		ret.add( new JLabel("Key ring size (m)"));
		ret.add( jcb_KeyRingSize );
		
		ret.add(new JLabel("Connectivity of interest"));
		ret.add( getPanelContainingConnectivityType() );
		
		
		// This label and combo box start hidden but still fill the fifth grid row, so the grid
		// size stays fixed whichever connectivity type is chosen.
		ret.add( jcl_cNodes );
		ret.add( jcb_NumOfCNodes );
		
		// Five rows by two columns matches the ten components added above in label/input pairs.
		// Adding or removing a pair requires changing the row count.
		SpringUtilities.makeCompactGrid(ret, 5, 2, 5, 5, 5, 5);
		
		return ret;
		
	}
	
	private JPanel getPanelForButton(){
		
		JPanel ret=new JPanel( );
		
		ret.add( jb_Simulate );
		
		ret.add( jcb_Rep );
		ret.add( new JLabel("time(s)") );
		
		return ret;
	}
	
	private JPanel getPanelContainingConnectivityType(){
		JPanel tmp=new JPanel( new BorderLayout() );
		
		tmp.add( new JLabel("  "),BorderLayout.CENTER);
		tmp.add( ConnectivityNote.getNoteButton(),BorderLayout.LINE_END);

		JPanel ret=new JPanel( new BorderLayout() );
		
		ret.add( jcb_ConnectivityType, BorderLayout.CENTER );
		
		ret.add( tmp, BorderLayout.LINE_END);
		
		
		
		return ret;
		
	}
	
	
	private void init(){
		
		jcb_GraphSize= new JComboBox();
		jcb_GraphSize.setEditable(true);
		jcb_GraphSize.addItem("100");
		jcb_GraphSize.addItem("500");
		jcb_GraphSize.addItem("1000");
		jcb_GraphSize.addItem("5000");
		jcb_GraphSize.addItem("1000");
		jcb_GraphSize.addItem("5000");
		// Index 2 preselects "1000".
		jcb_GraphSize.setSelectedIndex(2);

		jcb_KeyPoolSize = new JComboBox();
		jcb_KeyPoolSize.setEditable(true);
		jcb_KeyPoolSize.addItem("100");
		jcb_KeyPoolSize.addItem("500");
		jcb_KeyPoolSize.addItem("1000");
		jcb_KeyPoolSize.addItem("5000");
		jcb_KeyPoolSize.addItem("1000");
		jcb_KeyPoolSize.addItem("5000");
		jcb_KeyPoolSize.addItem("10000");
		jcb_KeyPoolSize.addItem("50000");
		jcb_KeyPoolSize.addItem("100000");
		// Index 8 preselects "100000".
		jcb_KeyPoolSize.setSelectedIndex(8);
		
		jcb_KeyRingSize = new JComboBox();
		jcb_KeyRingSize.setEditable(true);
		jcb_KeyRingSize.addItem("10");
		jcb_KeyRingSize.addItem("20");
		jcb_KeyRingSize.addItem("30");
		jcb_KeyRingSize.addItem("40");
		jcb_KeyRingSize.addItem("50");
		jcb_KeyRingSize.addItem("60");
		jcb_KeyRingSize.addItem("70");
		jcb_KeyRingSize.addItem("80");
		jcb_KeyRingSize.addItem("90");
		jcb_KeyRingSize.addItem("100");
		// Index 2 preselects "30".
		jcb_KeyRingSize.setSelectedIndex(2);
		
        jcl_cNodes = new JLabel("# of randomly-captured nodes (x)");
        jcl_cNodes.setVisible(false);

        // Number of randomly-captured nodes; shown only for the remaining graph.
    	jcb_NumOfCNodes= new JComboBox();
    	jcb_NumOfCNodes.setEditable(true);
    	jcb_NumOfCNodes.addItem("5");
    	jcb_NumOfCNodes.addItem("10");
    	jcb_NumOfCNodes.addItem("30");
    	jcb_NumOfCNodes.addItem("50");
    	jcb_NumOfCNodes.addItem("70");
    	jcb_NumOfCNodes.addItem("100");
    	// Index 1 preselects "10".
    	jcb_NumOfCNodes.setSelectedIndex(1);
    	jcb_NumOfCNodes.setVisible(false);
        
    	jcb_ConnectivityType = new JComboBox();
    	jcb_ConnectivityType.addItem("the complete graph ");
    	jcb_ConnectivityType.addItem("the remaining graph *");
    	jcb_ConnectivityType.addItem("the remaining graph **");
    	jcb_ConnectivityType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	// Index 0 (complete graph) hides the captured-node inputs; index 1 or 2 shows
            	// them.
            	jcl_cNodes.setVisible( jcb_ConnectivityType.getSelectedIndex()!=0 );
                jcb_NumOfCNodes.setVisible( jcb_ConnectivityType.getSelectedIndex()!=0 );
            }
        });
    	
    	
    	// No index is set here, so the first item added, "1", is the initial selection.
    	jcb_Rep = new JComboBox();
    	jcb_Rep.setEditable(true);
    	jcb_Rep.addItem("1");
    	jcb_Rep.addItem("10");
    	jcb_Rep.addItem("100");
    	jcb_Rep.addItem("1000");
    	jcb_Rep.addItem("10000");
    	

    	jb_Simulate=new JButton("Run simulation");
    	jb_Simulate.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				detConnectivity();
				
			}
    		
    	});
		
	}
	
	/**
	 * setText clears the previous run's output, and later lines are appended. x is printed only
	 * when cType is nonzero, so the -1 left for the complete graph never shows.
	 */
	private void printParams(int n, int N, int m, int rep, int cType, int x){
		
		AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Graph size (n)               : "+n+"\n");
		AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("Key pool size (N)            : "+N+"\n");
		AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("Key ring size (m)            : "+m+"\n");
		AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("Connectivity of interest     : "+(cType==0? "the complete graph" : cType==1? "the remaining graph *" : "the remaining graph **")+"\n");
		if(cType!=0)
			AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("# of randomly-captured nodes : "+x+"\n");
		AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("Repetitions (S)              : "+rep+"\n");
		
	}
	
    // Called by the Run simulation button
	private void detConnectivity() {
			// Stays -1 when the complete graph is chosen, since x is read only for types 1 and 2.
			int x=-1;                        // # of randomly captured nodes
			long timeUsed;                   // time used per simulation
			long start;                      // start time
			
			// Each check returns before printParams, so an invalid input leaves only its error
			// message in the results area.
			int n=Presentation.getInt( jcb_GraphSize.getSelectedItem().toString() );           // network size
			if(n<1){
				AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Invalid graph size!");
				return;
			}
			
			int N=Presentation.getInt( jcb_KeyPoolSize.getSelectedItem().toString() );	           // key pool size
			if(N<1){
				AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Invalid key pool size!");
				return;
			}

			int m=Presentation.getInt( jcb_KeyRingSize.getSelectedItem().toString() );           // key ring size
			// A key ring cannot exceed the key pool; for example, N=100 with m=200 is rejected.
			if(m<1 || m>N){
				AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Invalid key ring size!");
				return;
			}
            
			int rep=Presentation.getInt( jcb_Rep.getSelectedItem().toString() );           // number of repetitions
			if(rep<1){
				AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Invalid number of repetitions!");
				return;
			}
				
			int cType = jcb_ConnectivityType.getSelectedIndex();
			
			// x is read and checked only for the two remaining-graph types, so a bad value in the
			// hidden box does not block a complete-graph run.
			if(cType==1 || cType==2 ){
				x=Presentation.getInt( jcb_NumOfCNodes.getSelectedItem().toString() );           // # of randomly-captured nodes
				if( x<1 ){
					AdvancedSimulationPanel.jtaAdvancedSimulationResults.setText("Invalid # of randomly-captured nodes!");
					return;
				}
			}
			
			printParams(n,N,m,rep,cType,x);
		
			try{
				
				// The measured time covers all repetitions plus reporting, in milliseconds taken
				// from Date.
				start = (new Date()).getTime();
				
				if(cType==0){                                 //Complete graph 
                	reportResults( getConnectivityCompleteGraph(n, N, m, rep) , rep);
                }else{                                                                  //Remaining graph 
                    // cType (1 or 2) is passed on as the model argument of the node-capture check.
                    reportResults( getConnectivityRemainingGraph(n, N, m, x, cType, rep) , rep);
                }
				
				timeUsed = (new Date()).getTime()-start;
	
				// Appended after the probability report, so the running time appears last.
				AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("\n\nRunning time: "+Presentation.msToString(timeUsed));

			}catch (Error e) {
	                // e.g. java.lang.OutOfMemoryError: Java heap space
				JOptionPane.showMessageDialog(null, "Out of memory");
	           }
		}
    
	   // Report the experimental connectivity probability and its 99% confidence interval.
		private void reportResults(double pCon, int rep) {
			double stdErr;                // estimated standard deviation of pCon
			double confidenceInterval;    // size of the confidence interval

			// This is the binomial standard error of the estimated proportion. For example,
			// pCon=0.9 and rep=100 give sqrt(0.9*0.1/100)=0.03, so the interval half-width is
			// 2.58*0.03=0.0774. If pCon is 0 or 1, both values are 0.
			stdErr = Math.sqrt( pCon * (1.0 - pCon)/ rep);
			// For the 99% confidence level.
			confidenceInterval = 2.58*stdErr; 
			
			AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("\nExperimental connectivity probability (c') is " + pCon + ".\n");
			AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("Standard deviation of (c') is " + stdErr + ".\n");
			AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("For the 99% confidence level, the true connectivity\n");
			AdvancedSimulationPanel.jtaAdvancedSimulationResults.append("c falls within " + confidenceInterval + " from " + pCon + ".\n");
		}
		
	   // Compute the sensor-network connectivity of the complete graph.
		private double getConnectivityCompleteGraph(int n, int N, int m, int rep) {
			int con = 0;            // number of connected networks
			
	        // Each repetition builds a new network from n, N and m and counts it if it is
	        // connected. For example, 7 connected out of rep=10 yields 0.7.
	        for (int i = 0; i < rep; i++) {
	                // Create the network topology.
	                fNW = new FullVisibleNetwork(n, N, m);
	                // Check the connectivity of the complete graph.
	               
	                if( fNW.isConnected() )
	                    con++;

	                // Requests a collection after each network so the previous one can be
	                // reclaimed before the next is built; this helps large n runs avoid the
	                // out-of-memory branch.
	                System.gc();
	            
	        }

	        // Multiplying by 1.0 forces floating-point division. Integer division would return 0
	        // unless every repetition were connected.
	        return con*1.0 / rep;  // Output experimental connectivity probability.
	    }

	   // Compute the network connectivity of the remaining graph.
		private double getConnectivityRemainingGraph(int n, int N, int m, int x, int model, int rep) {	
			int con=0;
			
	        for (int i = 0; i < rep; i++) {
                // Create the network topology.
                fNW = new FullVisibleNetwork(n, N, m);
                
                // Counts networks that remain connected after x captured nodes, using the chosen
                // model. The loop otherwise matches the complete-graph version.
                if( fNW.isConnectedAfterNodeCaptureAttack(x,model) )
                    con++;
                
                System.gc();
            }
			

	        // The fraction of surviving connected networks, computed the same way as in the
	        // complete-graph case.
	        return con*1.0 / rep; // Output experimental connectivity probability.
	    }

}
