package SelviVel;

import javax.swing.UIManager;

/**
 * This code calculates the node degree distribution for random key graph.
 * GUI version
 */


public class DistributionOfNodeDegreeAnalysisGUI
{    
    public static void main (String[] arg) throws Exception
    {
        // Set before the frame is built so its components use the system look and feel.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
         
     
        MyFrame mf = new MyFrame();
        mf.setVisible(true);
    }
}
