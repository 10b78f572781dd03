package Clique;

import javax.swing.UIManager;

/**
 * 
 * This code calculates the clique information of two networks. One is the full visibility key graph; and the other is an Erdos-Renyi random graph, which is used for comparison. The parameters, such as key ring size, can be changed.
 * 
 * These are the information output:
 * 
 * (1) n: The number of vertices in the graph
 * (2) k: The clique size
 * (3) N: Key pool size
 * (4) m: Key ring size
 * (5) p: The probability of edge existence. (This parameter is calculated from the key pool size and key ring size.)
 * (6) s1: The average number of k-cliques in the key graph
 * (7) s2: Approximated number of k-cliques in the Erdos-Renyi graph with edge probability p.
 *
 */
public class CliqueInvestigation {

    public static void main(String[] args) throws Exception {
        // The look and feel is set before the frame is created, so every Swing component built in
        // the frame's constructor picks it up.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());        
        new MyFrame().setVisible(true);       
    }
}
