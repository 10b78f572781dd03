package GUI;

import GUI.BasicSimulationTab.StatisticsTab.StatisticsPanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ImageViewer extends JDialog{
	private Image image;
	
	public ImageViewer() {
		setVisible(false);
		
		// Every resize redraws the diagram through gnuplot at the dialog's new content size.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				doResize();
			}
		});
	}//end of ImageViewer()
	
	/**
	 * the program to be executed when resizing the display panel
	 */
	private void doResize(){
		JPanel imagePanel;		//it is used to store the display panel
		
		imagePanel = (JPanel) getContentPane();
		
		if (imagePanel == null) return;
		
		// do diagram tab (number of wireless neighbors)
		if (StatisticsPanel.diagramType == 0){
			try {
				StatisticsPanel.writeScriptOfNumOfWN(imagePanel.getWidth(), imagePanel.getHeight());
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "Error occurs when writing data to file");
				// Returning here skips gnuplot, so no diagram is regenerated from a script that
				// failed to write.
				return;
			}
	
			try {
				StatisticsPanel.runGnuplotAndShowDiagram();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "Gnuplot failed");
				return;
			}
		} // do diagram tab (number of trust neighbors)
		else if (StatisticsPanel.diagramType == 1) {
			try {
				StatisticsPanel.writeScriptOfNumOfTN(imagePanel.getWidth(), imagePanel.getHeight());
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "Error occurs when writing data to file");
				return;
			}
	
			try {
				StatisticsPanel.runGnuplotAndShowDiagram();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "Gnuplot failed");
				return;
			}

		}// do diagram tab (path length)
		else if (StatisticsPanel.diagramType == 2) {
			try {
				StatisticsPanel.writeScriptOfPathLength(imagePanel.getWidth(), imagePanel.getHeight());
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "Error occurs when writing data to file");
				return;
			}
	
			try {
				StatisticsPanel.runGnuplotAndShowDiagram();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "Gnuplot failed");
				return;
			}

		}
	}//end of doResize()
	
	public void setImage(String imgFile){
		// pack sizes the dialog to the panel's preferred size, which is the image's own size.
		setContentPane(new ImagePanel(imgFile));
		pack();
		setVisible(true);
		
		// configure the title 
		// for window "number of wireless neighbors tab"
		if (StatisticsPanel.diagramType == 0) {
			setTitle("Distribution of the number of wireless neighbors");
		}
		// for window "number of trust neighbors tab"
		else if (StatisticsPanel.diagramType == 1) {
			// The title reads the current static Simulation settings, so it reflects them at the
			// time setImage runs.
			setTitle("Distribution of the number of trust neighbors - "+
					 "Scheme: "+Simulation.scheme.getName()+
					 ", Key pool size: "+Simulation.sPoolSize+
					 ", Key ring size: "+Simulation.sRingSize);
		}
		// for window "Path length tab"
		else if (StatisticsPanel.diagramType == 2) 
			setTitle("Distribution of the path length");
	}//end of setImage()
	
	class ImagePanel extends JPanel{
		
		public ImagePanel(String imgFile) {
			try{
				// image is the dialog's field, so each new panel replaces the picture that paint
				// draws.
				image = ImageIO.read(new File(imgFile));
			}catch (Exception e) {
				image = null;
				JOptionPane.showMessageDialog(null, "Corrupted Image File");
				return;
			}
			
			// ImageIO.read returns null when the file is not a readable image
			if (image == null){
				JOptionPane.showMessageDialog(null, "Corrupted Image File");
				return;
			}
			
			setPreferredSize(new Dimension(image.getWidth(null), image.getHeight(null)));
		}
		@Override
		public void paint(Graphics graphics){
			if (image != null){
				graphics.drawImage(image, 0, 0, this);
			}
		}
	}
	

}//end of ImageViewer
