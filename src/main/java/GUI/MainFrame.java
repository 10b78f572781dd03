package GUI;

import GUI.AdvancedSimulationTab.AdvancedSimulationPanel;
import GUI.BasicSimulationTab.BasicSimulationPanel;
import GUI.TheoryTab.TheoryPanel;

import Util.GUI;

import WSN.Network;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * MainFrame is a window containing all graphic elements 
 *
 */
public class MainFrame extends JFrame {

	/*
	 * Global variables
	 */
	public static JPanel paintPanel;		// it is public and static, so shared among a class and its subclasses
	/**
	 * Holds the Basic Simulation, Advanced Simulation and Theory tabs, in that order.
	 */
	private JTabbedPane mainTabPane;

	public MainFrame() throws Exception {
		/*
		 * Configure the main window's title
		 */
		setTitle("Wireless Sensor Network Simulator");
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		/*
		 * Configure the logo in the left top of the frame 
		 */
		try {
			// The logo is looked up on the classpath. Any failure is ignored and the frame keeps
			// its default icon.
			URL imageURL = getClass().getResource("/logo.png");
			ImageIcon logo = new ImageIcon(imageURL);
			setIconImage(logo.getImage());
		} catch (Exception e) {
		}
			
		setupContentPanel();
		
		// Must follow setupContentPanel, whose pack sets the size used here as the minimum, so the
		// window cannot shrink below its packed layout.
		setMinimumSize(new Dimension(getWidth(), getHeight()));
		
		// Centred after packing so the final size is used.
		GUI.setLocationToCentre(this);
		
		/*
		 *  Used for refreshing the drawing area when the window gains or loses focus.
		 */
		this.addWindowFocusListener(new WindowFocusListener() {
			
			@Override
			public void windowLostFocus(WindowEvent e) {
				// The network is drawn straight through getGraphics and is not retained, so it has
				// to be redrawn when focus changes.
				repaint();
			}
			
			@Override
			public void windowGainedFocus(WindowEvent e) {
				repaint();
			}
		});
		
	}// end of constructor MainFrame()

	/**
	 * Set up the content pane, where the components of this frame are 
	 */
	private void setupContentPanel() {
		JPanel mp = new JPanel(new BorderLayout(0, 0));

		mp.add(getPaintPanel(), BorderLayout.CENTER);
		mp.add(getTabbedPanePanel(), BorderLayout.BEFORE_LINE_BEGINS);


		setContentPane(mp);

		pack();
	}// end of setupContentPanel()

	/**
	 * Creates and returns the panel where network snapshots will be drawn.
	 * 
	 * @return the paint panel
	 */
	private JPanel getPaintPanel() {
		// Static, so other classes draw on it through MainFrame. Each new MainFrame replaces it.
		paintPanel = new JPanel();
		paintPanel.setPreferredSize(new Dimension(500, 500));

		return paintPanel;
	}// end of getPaintPanel()
	
	private JPanel getTabbedPanePanel(){		
		JPanel ret = new JPanel(new BorderLayout());
		
		// Creating a tabbed pane
		mainTabPane = new JTabbedPane();

		// The frame is passed to the tab so it can call back into it.
		mainTabPane.add("Basic Simulation", new BasicSimulationPanel(this)); 

		mainTabPane.add("Advanced Simulation", new AdvancedSimulationPanel());

		mainTabPane.add("Theory", new TheoryPanel()); 

				
		// empty panels, used as blank border for the tab pane
		JPanel t1 = new JPanel();		t1.setPreferredSize(new Dimension(5, 5));		ret.add(t1, BorderLayout.BEFORE_LINE_BEGINS);		//before line begins
		JPanel t2 = new JPanel();		t2.setPreferredSize(new Dimension(5, 5));		ret.add(t2, BorderLayout.AFTER_LINE_ENDS);		//after line ends
		JPanel t3 = new JPanel();		t3.setPreferredSize(new Dimension(5, 5));		ret.add(t3, BorderLayout.BEFORE_FIRST_LINE);		//before first line
		JPanel t4 = new JPanel();		t4.setPreferredSize(new Dimension(5, 5));		ret.add(t4, BorderLayout.AFTER_LAST_LINE);		//after last line
		
		ret.add(mainTabPane, BorderLayout.CENTER);
		
		return ret;
	}//end of getTabbedPanePanel()
	
	public void drawNW(Network nw) {
		// Drawing through getGraphics is lost at the next repaint, which is why paint calls drawNW
		// again.
		Visualization.drawNW(nw, (Graphics2D) paintPanel.getGraphics(), paintPanel.getWidth(), paintPanel.getHeight());
		
	}//end of drawNW()
	
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		
		// Runs after super.paint so the network is drawn over the children. If there is no network
		// yet, the panel is cleared instead.
		if (Simulation.nw != null) drawNW(Simulation.nw);
		else Visualization.clearPaintPanel((Graphics2D) paintPanel.getGraphics(), paintPanel.getWidth(), paintPanel.getHeight());
	}//end of paint()
	
}// end of class MainFrame
