/*
 * Takes a graph size n and a desired connectivity c. Clicking Calculate prints the edge
 * probability returned by RandomGraph_Calc.getP, together with the matching node degree, into the
 * shared TheoryPanel text area. init builds the controls before getMainPanel lays them out in a
 * 3-by-2 grid.
 */
package GUI.TheoryTab;

import Calc.RandomGraph_Calc;

import Util.Presentation;
import Util.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class RandomGraphPanel extends JPanel{

	private JComboBox jcb_GraphSize;	
	private JComboBox jcb_Connectivity;
	private JButton jb_Calc;
	
	public RandomGraphPanel(){
		super();
		init();
		
		// main layout
		this.setLayout(new BorderLayout());
		this.add(getMainPanel(), BorderLayout.PAGE_START);
	}
	
	private JPanel getMainPanel(){
		JPanel ret = new JPanel(new SpringLayout());
		ret.add(new JLabel("Graph size (n)"));
		ret.add(jcb_GraphSize);
		ret.add(new JLabel("Desired connectivity (c)"));
		ret.add(jcb_Connectivity);
		ret.add(jb_Calc);
		// The empty label fills the cell beside the button, so six components fill the 3-by-2
		// grid.
		ret.add(new JLabel(""));
		SpringUtilities.makeCompactGrid(ret,
                3, 2,
                5, 5,  //initX, initY
                5, 5); //xPad, yPad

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
		
		jb_Calc = new JButton("Calculate edge probability");
		jb_Calc.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				doit();
			}
		});
		
	}
	
	/**
	 * Requires n >= 1 and c in [0, 1]; at the first failure it writes an error message and stops.
	 */
	private void doit(){
		int n = Presentation.getInt(jcb_GraphSize.getSelectedItem().toString());
		if(n<1){
			TheoryPanel.jtaTheoreticalResults.setText("Invalid graph size!");
			return;
		}
		
		double c = Presentation.getDouble(jcb_Connectivity.getSelectedItem().toString());
		if(c<0 || c>1){
			TheoryPanel.jtaTheoreticalResults.setText("Invalid connectivity size!");
			return;
		}
		
		double p = RandomGraph_Calc.getP(n, c);
		// Each node has n-1 possible neighbours, each linked with probability p, so d = p(n-1);
		// for example, p=0.01 and n=1000 give 9.99.
		double d = p*(n-1);
		TheoryPanel.jtaTheoreticalResults.setText("Graph size                  : " + n + "\n");
		TheoryPanel.jtaTheoreticalResults.append("Desired connectivity        : " + c + "\n");
		TheoryPanel.jtaTheoreticalResults.append("Required edge probability   : " + Presentation.format(p,10) + "\n");
		TheoryPanel.jtaTheoreticalResults.append("Hence, required node degree : " + d + "\n");
		
	}
	
}
