/*
 * Shows a fixed-size dialog with the image read from "gnu-diagram.png", resolved against the
 * working directory. The inner panel loads that file into the dialog's image field and sizes
 * itself to it; on failure it reports an error and paints nothing.
 */
package SelviVel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class MyImageViewer extends JDialog{
	private Image image;
	
	public MyImageViewer() {
		setResizable(false);
		setContentPane(new MyImagePanel("gnu-diagram.png"));
		// Packing after the panel is installed lets the dialog take the image's preferred size.
		pack();
		
		setTitle("Comparison of the distributions of node degrees");
	}
	
	class MyImagePanel extends JPanel{
		
		public MyImagePanel(String imgFile) {
			try{
				image = ImageIO.read(new File(imgFile));
			}catch (Exception e) {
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
}//end of MyImageViewer
