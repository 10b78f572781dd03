/*
 * Collects n, density n_w, key pool size N, desired connectivity c and, for the remaining-graph
 * cases, a count x of captured nodes, all from editable combo boxes. Clicking Calculate prints a
 * derivation and an estimated key ring size m into the shared TheoryPanel text area. init must
 * build and wire every control before getMainPanel lays them out in an 8-by-2 grid. Two listeners
 * show or hide the density and captured-node rows. calcKeyRingSize checks each input in turn,
 * stops with a message at the first invalid one, and then picks one of three Basic_Prob_Calc
 * estimators by the connectivity type.
 */
package GUI.TheoryTab;

import Calc.Basic_Prob_Calc;
import Calc.RandomGraph_Calc;

import GUI.NoteDialog.ConnectivityNote;

import Util.Presentation;
import Util.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class KeyGraphAsRanDomGraphPanel extends JPanel{

	/**
	 * The combo boxes are editable, so getSelectedItem may return typed text rather than a listed
	 * item, and calcKeyRingSize parses that text through Presentation.
	 */
	private JComboBox jcb_GraphSize;
	private JComboBox jcb_Density;
	private JComboBox jcb_KeyPoolSize;
	private JComboBox jcb_Connectivity;
	private JComboBox jcb_ConnectivityType;
	private JComboBox jcb_NumOfCNodes;
	private JCheckBox jcb_fullvisibility;
	private JButton jb_Calc;
	/**
	 * These labels are fields so that the listeners can hide them together with their combo boxes.
	 */
	private JLabel jcl_density;
	private JLabel jcl_cNodes;
	
	public KeyGraphAsRanDomGraphPanel(){
		super();
		// init has to run first, because getMainPanel adds these fields to the grid and needs them
		// already built.
		init();
		
		// main layout
		this.setLayout(new BorderLayout());
		this.add(getMainPanel(), BorderLayout.PAGE_START);
	}
	
	private JPanel getMainPanel(){
		JPanel ret = new JPanel(new SpringLayout());
		ret.add(new JLabel("Graph size (n)"));
		ret.add(jcb_GraphSize);
		ret.add(new JLabel("<html>Full visibility (i.e., density n<sub>w</sub> = n-1)</html>"));
		ret.add(jcb_fullvisibility);
		ret.add(jcl_density);
		ret.add(jcb_Density);
		ret.add(new JLabel("Key pool size (N)"));
		ret.add(jcb_KeyPoolSize);
		ret.add(new JLabel("Desired connectivity (c)"));
		ret.add(jcb_Connectivity);
		ret.add(new JLabel("Connectivity of interest"));
		ret.add(getPanelContainingConnectivityType());
		ret.add(jcl_cNodes);
		ret.add(jcb_NumOfCNodes);
		// The empty label fills the cell beside the button, which keeps the count at 16 components
		// for the 8-by-2 grid that makeCompactGrid arranges.
		ret.add(jb_Calc);
		ret.add(new JLabel(""));
		SpringUtilities.makeCompactGrid(ret,
                8, 2,
                5, 5,  //initX, initY
                5, 5); //xPad, yPad

		return ret;
	}
	
	/**
	 * Puts the type selector in the center, with a spacer and the ConnectivityNote button on the
	 * right, so the selector takes the remaining width.
	 */
	private JPanel getPanelContainingConnectivityType(){
		JPanel tmp = new JPanel(new BorderLayout());
		tmp.add(new JLabel("  "), BorderLayout.CENTER);
		tmp.add(ConnectivityNote.getNoteButton(), BorderLayout.LINE_END);
		
		JPanel ret = new JPanel(new BorderLayout());
		ret.add(jcb_ConnectivityType, BorderLayout.CENTER);
		ret.add(tmp, BorderLayout.LINE_END);
		return ret;
	}
	
	private void init(){
		
		jcb_GraphSize = new JComboBox();
		jcb_GraphSize.setEditable(true);
		jcb_GraphSize.addItem("100");
		jcb_GraphSize.addItem("500");
		jcb_GraphSize.addItem("1000");
		jcb_GraphSize.addItem("5000");
		jcb_GraphSize.addItem("10000");
		jcb_GraphSize.addItem("50000");
		// Index 2 makes 1000 the default graph size.
		jcb_GraphSize.setSelectedIndex(2);

		jcb_Density = new JComboBox();
		jcb_Density.setEditable(true);
		jcb_Density.addItem("5");
		jcb_Density.addItem("10");
		jcb_Density.addItem("20");
		jcb_Density.addItem("30");
		jcb_Density.addItem("40");
		jcb_Density.addItem("50");
		jcb_Density.addItem("60");
		// The density row starts hidden to match the full-visibility box, which is checked below.
		jcb_Density.setVisible(false);
		jcl_density = new JLabel("<html>Density (n<sub>w</sub>)</html>");
		jcl_density.setVisible(false);
		
		jcb_fullvisibility = new JCheckBox();
		jcb_fullvisibility.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Density is only asked for when full visibility is off; otherwise calcKeyRingSize
				// uses n-1.
				jcb_Density.setVisible(!jcb_fullvisibility.isSelected());
				jcl_density.setVisible(!jcb_fullvisibility.isSelected());
			}
		});
		jcb_fullvisibility.setSelected(true);
		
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
		// Index 8 is the last entry, 100000.
		jcb_KeyPoolSize.setSelectedIndex(8);
		
		jcb_Connectivity = new JComboBox();
		jcb_Connectivity.setEditable(true);
		jcb_Connectivity.addItem("0.5");
		jcb_Connectivity.addItem("0.6");
		jcb_Connectivity.addItem("0.7");
		jcb_Connectivity.addItem("0.8");
		jcb_Connectivity.addItem("0.9");
		jcb_Connectivity.addItem("0.99");
		jcb_Connectivity.addItem("0.999");
		jcb_Connectivity.addItem("0.9999");
		// Index 6 makes 0.999 the default connectivity.
		jcb_Connectivity.setSelectedIndex(6);
		
		jcl_cNodes = new JLabel("# of randomly-captured nodes (x)");
		jcl_cNodes.setVisible(false);
		
		jcb_NumOfCNodes = new JComboBox();
		jcb_NumOfCNodes.setEditable(true);
		jcb_NumOfCNodes.addItem("5");
		jcb_NumOfCNodes.addItem("10");
		jcb_NumOfCNodes.addItem("30");
		jcb_NumOfCNodes.addItem("50");
		jcb_NumOfCNodes.addItem("70");
		jcb_NumOfCNodes.addItem("100");
		jcb_NumOfCNodes.setSelectedIndex(1);
		// The row starts hidden because the default type at index 0, the complete graph, needs no
		// x.
		jcb_NumOfCNodes.setVisible(false);

		jcb_ConnectivityType = new JComboBox();
		jcb_ConnectivityType.addItem("the complete graph ");
		jcb_ConnectivityType.addItem("the remaining graph *");
		jcb_ConnectivityType.addItem("the remaining graph **");
		jcb_ConnectivityType.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Either remaining-graph type (index 1 or 2) needs x, so the row is shown for
				// both; the complete graph hides it.
				jcl_cNodes.setVisible(jcb_ConnectivityType.getSelectedIndex() != 0);
				jcb_NumOfCNodes.setVisible(jcb_ConnectivityType.getSelectedIndex() != 0);
			}
		});
		
		jb_Calc = new JButton("Calculate key ring size (m)");
		jb_Calc.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				calcKeyRingSize();
			}
		});
		
	}
	
	/**
	 * Reads and checks n, c, N and n_w in that order, then branches on the connectivity type:
	 * index 0 sizes key rings for the whole graph, and indexes 1 and 2 first remove x captured
	 * nodes and use the model 1 or model 2 estimator.
	 */
	private void calcKeyRingSize(){
		int n = Presentation.getInt(jcb_GraphSize.getSelectedItem().toString());
		if(n<1){
			TheoryPanel.jtaTheoreticalResults.setText("Invalid graph size!");
			return;
		}
		
		double c = Presentation.getDouble(jcb_Connectivity.getSelectedItem().toString());
		if(c<0 || c>1){
			TheoryPanel.jtaTheoreticalResults.setText("Invalid connectivity!");
			return;
		}
		
		int N = Presentation.getInt(jcb_KeyPoolSize.getSelectedItem().toString());
		if(N<1){
			TheoryPanel.jtaTheoreticalResults.setText("Invalid key pool size!");
			return;
		}
		
		// With full visibility each node sees all n-1 others, so n_w = n-1; for example, n=1000
		// gives 999.
		double nw = jcb_fullvisibility.isSelected()? (n-1): Presentation.getDouble(jcb_Density.getSelectedItem().toString());
		if(nw < 1){
			TheoryPanel.jtaTheoreticalResults.setText("Invalid density!");
			return;
		}
		
		int cType = jcb_ConnectivityType.getSelectedIndex();
		if(cType==0){
			
			double p = RandomGraph_Calc.getP(n, c);
			// Following the printed bound p' >= (n-1)/n_w * p: with n=1000 and n_w=50, p' is about
			// 19.98p, while full visibility (n_w=999) leaves p' = p.
			double pp = (n-1)/nw * p;
			TheoryPanel.jtaTheoreticalResults.setText("Graph size (n)    : " + n + "\n");
			TheoryPanel.jtaTheoreticalResults.append("Density (n_w)     : " + nw + "\n");
			TheoryPanel.jtaTheoreticalResults.append("Connectivity (c)  : " + c + "\n");
			TheoryPanel.jtaTheoreticalResults.append("Key pool size (N) : " + N + "\n\n");
			TheoryPanel.jtaTheoreticalResults.append("Given n and c, random graph theory estimates\n");
			TheoryPanel.jtaTheoreticalResults.append("edge probability p as " + p + ".\n");
			TheoryPanel.jtaTheoreticalResults.append("Hence, Pr[two key rings intersect] p' >= (n-1)/n_w * p.\n");
			TheoryPanel.jtaTheoreticalResults.append("We have p' >= " + pp + " (*).\n");
			TheoryPanel.jtaTheoreticalResults.append("Given N, we find m such that (*) holds.\n");
			TheoryPanel.jtaTheoreticalResults.append("Estimate of key ring size is " + Basic_Prob_Calc.findKeyRingSize(N, pp) + ".\n");
			
		} else{
			
			int x = 0;
			if(jcb_ConnectivityType.getSelectedIndex() != 0){
				x = Presentation.getInt(jcb_NumOfCNodes.getSelectedItem().toString());
				// x must leave at least one node, so for n=1000 only values from 1 to 999 pass.
				if(x<1 || x>=n){
					TheoryPanel.jtaTheoreticalResults.setText("Invalid number of randomly-captured nodes!");
					return;
				}
			}
			
			// p is estimated for the n-x surviving nodes; for example, n=1000 and x=10 call
			// getP(990, c).
			double p = RandomGraph_Calc.getP(n-x, c);
			int n2 = n-x;
			// n_w' caps the density at n'-1. With full visibility, n_w=999 and n'=990 give 989; a
			// smaller typed density is kept as it is.
			double nw2 = (n2-1<nw)? (n2-1): nw;
			// pp uses the original n and n_w, as the printed bound (*) states.
			double pp = (n-1)/nw * p;
			TheoryPanel.jtaTheoreticalResults.setText("Graph size (n)     : " + n + "\n");
			TheoryPanel.jtaTheoreticalResults.append("Density (n_w)      : " + nw + "\n");
			TheoryPanel.jtaTheoreticalResults.append("# of bad nodes (x) : " + x + "\n");
			TheoryPanel.jtaTheoreticalResults.append("Key pool size (N)  : " + N + "\n\n");
			TheoryPanel.jtaTheoreticalResults.append("In the remaining graph, we have\n");
			TheoryPanel.jtaTheoreticalResults.append("Graph size (n') : " + n2 + "\n");
			TheoryPanel.jtaTheoreticalResults.append("Density (n_w') : " + nw2 + "\n");
			TheoryPanel.jtaTheoreticalResults.append("Connectivity (c)   : " + c + "\n\n");
			TheoryPanel.jtaTheoreticalResults.append("Given n' and c, random graph theory estimates\n");
			TheoryPanel.jtaTheoreticalResults.append("edge probability p as " + p + ".\n");
			TheoryPanel.jtaTheoreticalResults.append("Hence, Pr[two key rings intersect] p' must satisfy:\n");
			TheoryPanel.jtaTheoreticalResults.append("p' * k >= (n-1)/n_w * p (*), where k is a coefficient\n");

			// Index 1 uses model 1, where k = (1 - m/N)^x as printed; any other non-zero index
			// uses model 2.
			if(cType==1){
				TheoryPanel.jtaTheoreticalResults.append("depending on the model. If nodes don't know which keys\n");
				TheoryPanel.jtaTheoreticalResults.append("are compromised, k = (1 - m/N)^x.\n");
				TheoryPanel.jtaTheoreticalResults.append("Given N, we find m such that (*) holds.\n");
				TheoryPanel.jtaTheoreticalResults.append("Estimate of key ring size is " + Basic_Prob_Calc.findKeyRingSize_model1(N, pp, x) + ".\n");
			} else{
				TheoryPanel.jtaTheoreticalResults.append("depending on the model. If nodes know which keys\n");
				TheoryPanel.jtaTheoreticalResults.append("are compromised, k = (some long and messy equation).\n");
				TheoryPanel.jtaTheoreticalResults.append("Given N, we find m such that (*) holds.\n");
				TheoryPanel.jtaTheoreticalResults.append("Estimate of key ring size is " + Basic_Prob_Calc.findKeyRingSize_model2(N, pp, x) + ".\n");
			}
		}

		
	}	
	
	
}
