/*
 * Shows a fixed-size Swing window that compares key ring sizes and node-degree results for small,
 * medium and large network and key pool sizes. The constructor calls init, which first loads two
 * text files into the static d2_ and d3_ arrays and then builds three tabs, each with a
 * network-size box, a pool-size box and a button. Each button handler uses the two selected box
 * indices directly as array indices and prints the stored values into the shared text area. The
 * medium and large handlers then pass one degree distribution to showDiagram, which writes gnuplot
 * data and script files, runs wgnuplot and opens a MyImageViewer.
 */
package SelviVel;

import Util.GUI;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.Scanner;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

/**
 * The frame cannot be resized and every child is placed with absolute bounds, so the pixel
 * positions set below only fit while W and H keep their values.
 */
class MyFrame extends JFrame {
    JPanel mainPanel;
    JComboBox jd1_nwSize;
    JComboBox jd1_pSize;
    JButton jbutton1;
    JComboBox jd2_nwSize;
    JComboBox jd2_pSize;
    JButton jbutton2;
    JComboBox jd3_nwSize;
    JComboBox jd3_pSize;
    JButton jbutton3;
    /**
     * jta is the one output area shared by all three tabs; each handler clears it first, so it
     * holds only the latest comparison.
     */
    JTextArea jta;

    /**
     * W and H set the frame size and also drive the child bounds: the scroll pane is W-11 by H-110
     * (489 by 390) at y 75, and the tab strip is W-10 by 70 at y 2.
     */
    final int W = 500;
    final int H = 500;

    /**
     * The small-tab combo boxes are filled by their own 3..9 loops, not from these arrays, and the
     * selected index is used directly as a d1_rSize index, so those loops and these 7 values must
     * stay in the same order.
     */
    static int[] d1_nwSize = {3,4,5,6,7,8,9};
    static int[] d1_pSize = {3,4,5,6,7,8,9};
    /*  d[i][j] is the key ring size selected in the simulation
        for network size i and key pool size j.
        d[i][j] is selected with the condition
        that the network is connected at least 9,990 times out of 10,000 simulation runs.
    */

static int[][] d1_rSize = {{2,3,3,4,4,4,5},{2,3,3,4,4,4,4},{2,3,3,4,4,4,4},{2,3,3,3,3,4,4},{2,2,3,3,3,3,3},{2,2,3,3,3,3,3},{2,2,3,3,3,3,3}};

    /**
     * The medium-tab boxes add 10, 15, ... 95 with their own loops, which gives 18 items; that
     * matches the 18 rows and 18 columns of d2_rSize and the block count read from
     * data-medium.txt. For example, index 0 in both boxes selects d2_rSize[0][0] = {4,4,2}.
     */
    static int[] d2_nwSize = {10,15,20,25,30,35,40,45,50,55,60,65,70,75,80,85,90,95};
    static int[] d2_pSize = {10,15,20,25,30,35,40,45,50,55,60,65,70,75,80,85,90,95};

    /*  d[i][j][k] is the key ring size for network size i and key pool size j,
        where k = {0, 1, 2}:
        [ k = 0 ] is the ring size selected in the simulation, k = 1 is the ring size
        given by the random graph theory and k = 2 is the ring size used in the
        redoubtable network.

        The simulation value is selected with the condition
        that the network is connected at least 9,990 times out of 10,000 simulation runs.
    */
static int[][][] d2_rSize = {
    {{4,4,2},{5,6,3},{5,6,3},{6,7,3},{7,8,4},{7,9,4},{7,9,4},{8,10,4},{8,11,5},
    {8,11,5},{9,12,5},{9,12,5},{9,13,5},{10,13,5},{10,14,6},{11,14,6},{11,14,6},{11,15,6}},

    {{4,3,2},{4,4,2},{5,5,3},{5,5,3},{6,6,3},{6,6,4},{6,6,4},{7,7,4},{7,7,4},
    {7,8,4},{8,8,4},{8,8,5},{8,8,5},{8,9,5},{8,9,5},{9,9,5},{9,10,5},{9,10,5}},

    {{4,3,2},{4,3,2},{5,4,3},{5,4,3},{5,5,3},{6,5,3},{6,5,3},{6,6,4},{6,6,4},
    {7,6,4},{7,7,4},{7,7,4},{7,7,4},{7,7,5},{8,8,5},{8,8,5},{8,8,5},{8,8,5}},

    {{3,3,2},{4,3,2},{4,4,2},{5,4,3},{5,4,3},{5,5,3},{5,5,3},{6,5,3},{6,5,4},
    {6,6,4},{6,6,4},{7,6,4},{7,6,4},{7,7,4},{7,7,4},{7,7,5},{7,7,5},{7,7,5}},

    {{3,2,2},{4,3,2},{4,3,2},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,5,3},{6,5,3},
    {6,5,3},{6,5,4},{6,6,4},{6,6,4},{7,6,4},{7,6,4},{7,6,4},{7,6,4},{7,7,4}},

    {{3,2,2},{4,3,2},{4,3,2},{4,3,2},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,5,3},
    {5,5,3},{6,5,3},{6,5,4},{6,5,4},{6,6,4},{6,6,4},{6,6,4},{7,6,4},{7,6,4}},

    {{3,2,2},{3,3,2},{4,3,2},{4,3,2},{4,3,2},{4,4,3},{5,4,3},{5,4,3},{5,4,3},
    {5,4,3},{5,5,3},{6,5,3},{6,5,4},{6,5,4},{6,5,4},{6,5,4},{6,6,4},{6,6,4}},

    {{3,2,2},{3,2,2},{4,3,2},{4,3,2},{4,3,2},{4,3,3},{4,4,3},{5,4,3},{5,4,3},
    {5,4,3},{5,4,3},{5,5,3},{6,5,3},{6,5,4},{6,5,4},{6,5,4},{6,5,4},{6,5,4}},

    {{3,2,2},{3,2,2},{3,3,2},{4,3,2},{4,3,2},{4,3,2},{4,4,3},{5,4,3},{5,4,3},
    {5,4,3},{5,4,3},{5,4,3},{5,5,3},{5,5,3},{6,5,4},{6,5,4},{6,5,4},{6,5,4}},

    {{3,2,2},{3,2,2},{3,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,3},{4,4,3},{5,4,3},
    {5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,5,3},{5,5,3},{6,5,4},{6,5,4}},

    {{3,2,1},{3,2,2},{3,2,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,3},{4,4,3},
    {5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,5,3},{5,5,3},{6,5,4}},

    {{3,2,1},{3,2,2},{3,2,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,3},{4,3,3},
    {4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,5,3},{6,5,3}},

    {{3,2,1},{3,2,2},{3,2,2},{3,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,3},
    {4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3}},

    {{3,2,1},{3,2,2},{3,2,2},{3,2,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,3},
    {4,3,3},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3}},

    {{3,2,1},{3,2,2},{3,2,2},{3,2,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},
    {4,3,3},{4,3,3},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3}},

    {{3,2,1},{3,2,2},{3,2,2},{3,2,2},{3,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},
    {4,3,3},{4,3,3},{4,3,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3}},

    {{3,2,1},{3,2,2},{3,2,2},{3,2,2},{3,2,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},
    {4,3,2},{4,3,3},{4,3,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3}},

    {{3,2,1},{3,2,2},{3,2,2},{3,2,2},{3,2,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},
    {4,3,2},{4,3,3},{4,3,3},{4,3,3},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3}}
    };

    /*
        d[i][j][l][k] is the one-hop degree distribution for network size i and key pool size j,
        read from the data file.

        l is the degree value, l = {0, 1, ..., maxDegree}, where maxDegree is
        d2_maxDegree[i][j].

        Here k = {0, 1, 2}:
        [ k = 0 ] is the simulation, k = 1 is the theory with the key ring size used in
        the simulation and k = 2 is the theory with the random graph key ring size.
    */
static double[][][][] d2_degreeDistro;
/**
 * d2_avgDegree[i][j][k] holds the average node degree, with k in the same order as
 * d2_degreeDistro. doit2 labels k = 0 and k = 1 with the simulation ring size and k = 2 with the
 * random graph ring size. It stays all zeros if data-medium.txt is missing.
 */
static double[][][] d2_avgDegree;
/**
 * d2_maxDegree[i][j] is the highest degree in that distribution, so the matching distribution has
 * maxDegree + 1 rows. It stays 0 when the file is missing.
 */
static int[][] d2_maxDegree;

/**
 * The values 100..600 in steps of 25 (21 values) plus 1000, 2500, 5000 and 10000 give 25 network
 * sizes, matching the 25 rows of d3_rSize. The 10 pool sizes match its 10 columns. dataSet3_Panel
 * adds the same values in the same order.
 */
static int[] d3_nwSize = {100,125,150,175,200,225,250,275,300,325,350,375,400,425,450,475,500,525,550,575,600,1000,2500,5000,10000};
static int[] d3_pSize = {100,250,500,1000,2500,5000,10000,25000,50000,100000};
/**
 * This table uses the same [simulation, random graph, RN] triple as d2_rSize. For example,
 * d3_rSize[0][0] = {4,4,3} is network size 100 and pool size 100.
 */
static int[][][] d3_rSize = {
    {{4,4,3},{6,6,5},{8,8,6},{11,12,9},{17,18,13},{25,25,19},{35,35,26},{54,56,41},{77,79,58},{107,111,82}},
    {{4,4,3},{5,5,4},{7,7,6},{10,10,8},{16,16,12},{22,23,17},{31,32,24},{49,50,38},{68,71,53},{98,100,75}},
    {{3,3,3},{5,5,4},{7,7,5},{9,10,7},{14,15,11},{21,21,16},{29,29,22},{45,46,35},{63,65,50},{89,91,70}},
    {{3,3,3},{5,5,4},{6,6,5},{9,9,7},{14,14,11},{19,19,15},{27,27,21},{41,43,33},{59,60,47},{83,85,66}},
    {{3,3,2},{4,4,4},{6,6,5},{8,8,7},{13,13,10},{18,18,14},{25,26,20},{39,40,31},{55,57,44},{79,80,62}},
    {{3,3,2},{4,4,3},{6,6,5},{8,8,6},{12,12,10},{17,17,14},{24,24,19},{38,38,30},{53,54,42},{76,76,59}},
    {{3,3,2},{4,4,3},{5,6,4},{7,8,6},{12,12,9},{16,16,13},{23,23,18},{36,36,29},{50,51,40},{70,72,57}},
    {{3,3,2},{4,4,3},{5,5,4},{7,7,6},{11,11,9},{15,16,13},{22,22,18},{34,35,28},{48,49,39},{67,69,55}},
    {{3,3,2},{4,4,3},{5,5,4},{7,7,6},{11,11,9},{15,15,12},{21,21,17},{33,33,27},{46,47,38},{65,66,53}},
    {{2,2,2},{4,4,3},{5,5,4},{7,7,6},{10,10,9},{15,15,12},{20,20,17},{31,32,26},{45,45,36},{62,64,51}},
    {{2,2,2},{3,4,3},{5,5,4},{6,7,5},{10,10,8},{14,14,11},{19,20,16},{31,31,25},{43,44,35},{61,61,50}},
    {{2,2,2},{3,3,3},{5,5,4},{6,6,5},{10,10,8},{13,14,11},{19,19,16},{30,30,24},{42,42,34},{58,59,48}},
    {{2,2,2},{3,3,3},{4,5,4},{6,6,5},{9,10,8},{13,13,11},{18,19,15},{29,29,24},{41,41,34},{57,58,47}},
    {{2,2,2},{3,3,3},{4,4,4},{6,6,5},{9,9,8},{13,13,11},{18,18,15},{28,28,23},{39,40,33},{56,56,46}},
    {{2,2,2},{3,3,3},{4,4,4},{6,6,5},{9,9,7},{12,13,10},{17,18,14},{27,28,23},{39,39,32},{54,55,45}},
    {{2,2,2},{3,3,3},{4,4,4},{5,6,5},{9,9,7},{12,12,10},{17,17,14},{27,27,22},{38,38,31},{53,53,44}},
    {{2,2,2},{3,3,3},{4,4,3},{5,6,5},{9,9,7},{12,12,10},{17,17,14},{26,26,22},{37,37,30},{51,52,43}},
    {{2,2,2},{3,3,3},{4,4,3},{5,6,5},{8,8,7},{12,12,10},{16,16,14},{25,26,21},{36,36,30},{50,51,42}},
    {{2,2,2},{3,3,3},{4,4,3},{5,6,5},{8,8,7},{12,12,10},{16,16,13},{25,25,21},{35,35,29},{49,50,41}},
    {{2,2,2},{3,3,2},{4,4,3},{5,5,4},{8,8,7},{11,11,9},{15,16,13},{24,25,20},{35,35,29},{47,49,40}},
    {{2,2,2},{3,3,2},{4,4,3},{5,5,4},{8,8,7},{11,11,9},{15,15,13},{24,24,20},{33,34,28},{47,48,40}},
    {{2,2,1},{2,2,2},{3,3,3},{4,4,4},{6,6,5},{9,9,8},{12,12,10},{19,19,16},{26,27,23},{37,38,32}},
    {{2,1,1},{2,2,2},{2,2,2},{3,3,3},{4,4,4},{6,6,5},{8,8,7},{13,13,11},{18,18,16},{25,25,22}},
    {{2,1,1},{2,1,1},{2,2,2},{2,2,2},{3,3,3},{4,4,4},{6,6,5},{9,9,9},{13,13,12},{18,18,16}},
    {{2,1,1},{2,1,1},{2,1,1},{2,2,2},{2,3,2},{3,3,3},{5,5,4},{7,7,6},{9,9,9},{13,13,12}}
};
/**
 * These have the same layout and meaning as the d2_ arrays and are filled from data-large.txt.
 */
static double[][][][] d3_degreeDistro;
static double[][][] d3_avgDegree;
static int[][] d3_maxDegree;

    /** Constructor: Sets up frame parameters. */
    public MyFrame() throws Exception {
        setTitle("Comparison between the simulation and theoretical results");
        setResizable(false);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(new Dimension(W, H));



        // Initialize the frame's display area,
        // then set it to be the contentpane for this frame.
        init();
        // init must run before this line because it is what creates mainPanel; with the order
        // swapped, the content pane would be set to null.
        setContentPane(mainPanel);
        GUI.setLocationToCentre(this);
        // Attach a listener for component resizing; it does nothing.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
            }
        });

    }

    /** Initializes the display area. */
    private void init() throws Exception {
        // Loading first means any missing-file dialog appears before the tabs are built, and all
        // the data arrays exist before a button can be pressed.
        readDataFromFiles();
        mainPanel = new JPanel();
        // With a null layout nothing is rearranged, so each component appears only where its
        // setBounds puts it.
        mainPanel.setLayout(null);
        jta = new JTextArea();
        JScrollPane jsp = new JScrollPane(jta);
        // The tab strip takes y 2 to 72, so the text area starts at y 75, just below it.
        jsp.setBounds(1,75,W-11,H-110);
        mainPanel.add(jsp);

        JTabbedPane jtp = new JTabbedPane();
        jtp.add("Small networks & key pools",dataSet1_Panel());
        jtp.add("Medium networks & key pools",dataSet2_Panel());
        jtp.add("Large networks & key pools",dataSet3_Panel());
        jtp.setBorder(BorderFactory.createEtchedBorder());
        jtp.setBounds(1,2,W-10,70);
        mainPanel.add(jtp);
    }

    /**
        Read simulation result data from two files
        data-medium.txt and data-large.txt
    */
    private void readDataFromFiles() {

        // The relative name is resolved against the working directory of the running JVM, not
        // against the class location.
        File file = new File("data-medium.txt");
        // The arrays are allocated before the try, so that after a missing file doit2 can still
        // index them and finds zeros and null distributions.
        d2_avgDegree = new double[d2_nwSize.length][d2_pSize.length][3];
        d2_maxDegree = new int[d2_nwSize.length][d2_pSize.length];
        d2_degreeDistro = new double[d2_nwSize.length][d2_pSize.length][][];

        try {

            Scanner scanner = new Scanner(file);
            // Blocks are read in row-major order, network index outer and pool index inner. The
            // file must therefore list all 18 pool sizes for network 10, then all 18 for network
            // 15, and so on, for 324 blocks in all.
            for (int i = 0; i < d2_nwSize.length; i++) {
                for (int j = 0; j < d2_pSize.length; j++) {
                    // The two nextLine calls skip two lines per block. For the first block these
                    // are the file's first two lines. For later blocks the previous row's closing
                    // nextLine has already ended that row, so these are the block's own two
                    // heading lines.
                    scanner.nextLine();
                    scanner.nextLine();
                    // The three averages are read as tokens from one line. nextDouble parses them
                    // with the Scanner's default locale, so the decimal separator in the file must
                    // match it.
                    d2_avgDegree[i][j][0] =  scanner.nextDouble();
                    d2_avgDegree[i][j][1] =  scanner.nextDouble();
                    d2_avgDegree[i][j][2] =  scanner.nextDouble();
                    // The first call ends the averages line and the second skips one whole line
                    // before the maximum degree.
                    scanner.nextLine();
                    scanner.nextLine();
                    d2_maxDegree[i][j] =  scanner.nextInt();
                    scanner.nextLine();
                    // One row per degree from 0 to maxDegree inclusive: a maxDegree of 12 gives 13
                    // rows of three values.
                    d2_degreeDistro[i][j] = new double[d2_maxDegree[i][j] + 1][3];
                    for (int k = 0; k <= d2_maxDegree[i][j]; k++) {
                        // The first number on each row is read and discarded; the loop position k
                        // is used as the degree instead.
                        scanner.nextDouble();
                        d2_degreeDistro[i][j][k][0] =  scanner.nextDouble();
                        d2_degreeDistro[i][j][k][1] =  scanner.nextDouble();
                        d2_degreeDistro[i][j][k][2] =  scanner.nextDouble();
                        // This ends the row, so the next row's nextDouble, or the next block's
                        // nextLine calls, start on a fresh line.
                        scanner.nextLine();
                    }
                }
            }
            scanner.close();
        } catch (FileNotFoundException e) {
            // Only a missing file is caught: the user is told, the averages then stay zero and
            // every distribution stays null, and loading goes on to data-large.txt. A malformed
            // file throws an unchecked Scanner exception out of the constructor.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Missing data, the medium tab has none: " + e.getMessage());
        }

        // data-large.txt uses the same block format, with 25 network sizes by 10 pool sizes,
        // giving 250 blocks in the same row-major order.
        file = new File("data-large.txt");
        d3_avgDegree = new double[d3_nwSize.length][d3_pSize.length][3];
        d3_maxDegree = new int[d3_nwSize.length][d3_pSize.length];
        d3_degreeDistro = new double[d3_nwSize.length][d3_pSize.length][][];

        try {
            Scanner scanner = new Scanner(file);
            for (int i = 0; i < d3_nwSize.length; i++) {
                for (int j = 0; j < d3_pSize.length; j++) {
                    scanner.nextLine();
                    scanner.nextLine();
                    d3_avgDegree[i][j][0] =  scanner.nextDouble();
                    d3_avgDegree[i][j][1] =  scanner.nextDouble();
                    d3_avgDegree[i][j][2] =  scanner.nextDouble();
                    scanner.nextLine();
                    scanner.nextLine();
                    d3_maxDegree[i][j] =  scanner.nextInt();
                    scanner.nextLine();
                    d3_degreeDistro[i][j] = new double[d3_maxDegree[i][j] + 1][3];
                    for (int k = 0; k <= d3_maxDegree[i][j]; k++) {
                        scanner.nextDouble();
                        d3_degreeDistro[i][j][k][0] =  scanner.nextDouble();
                        d3_degreeDistro[i][j][k][1] =  scanner.nextDouble();
                        d3_degreeDistro[i][j][k][2] =  scanner.nextDouble();
                        scanner.nextLine();
                    }
                }
            }
            scanner.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Missing data, the large tab has none: " + e.getMessage());
        }

    }

    /**
     * Builds the small-sizes tab. Only its button uses jd1_ boxes, through doit1.
     */
    private JPanel dataSet1_Panel() {
        JPanel ret = new JPanel();
        ret.setLayout(null);

        JLabel label2 = new JLabel("Network size");
        label2.setBounds(10,10,100,20);
        ret.add(label2);
        jd1_nwSize = new JComboBox();
        jd1_nwSize.setBounds(80,10,50,20);
        ret.add(jd1_nwSize);
        // Each addItem boxes an Integer, so index 0 shows 3 and index 6 shows 9. The first item
        // added becomes the selection, so an index is always available.
        for (int i=3; i<10; i++) jd1_nwSize.addItem(i);

        JLabel label3 = new JLabel("Pool size");
        label3.setBounds(150,10,100,20);
        ret.add(label3);
        jd1_pSize = new JComboBox();
        jd1_pSize.setBounds(200,10,50,20);
        ret.add(jd1_pSize);
        for (int i=3; i<10; i++) jd1_pSize.addItem(i);

        jbutton1 = new JButton("Show comparison");
        jbutton1.setBounds(300,10,150,20);
        ret.add(jbutton1);
        jbutton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {try {doit1();} catch (Exception e2) {}}
        });

        return ret;
    }

    /**
     * Builds the medium-sizes tab, whose boxes index the d2_ arrays through doit2.
     */
    private JPanel dataSet2_Panel() throws Exception {
        JPanel ret = new JPanel();
        ret.setLayout(null);

        JLabel label2 = new JLabel("Network size");
        label2.setBounds(10,10,100,20);
        ret.add(label2);
        jd2_nwSize = new JComboBox();
        jd2_nwSize.setBounds(80,10,50,20);
        ret.add(jd2_nwSize);
        // The loop stops before 100, so the last item is 95, and 18 items match the 18 entries of
        // d2_nwSize.
        for (int i=10; i<100; i+=5) jd2_nwSize.addItem(i);

        JLabel label3 = new JLabel("Pool size");
        label3.setBounds(150,10,100,20);
        ret.add(label3);
        jd2_pSize = new JComboBox();
        jd2_pSize.setBounds(200,10,50,20);
        ret.add(jd2_pSize);
        // The pool box repeats the same 18 values, matching the 18 columns of d2_rSize and the
        // inner read loop.
        for (int i=10; i<100; i+=5) jd2_pSize.addItem(i);

        jbutton2 = new JButton("Show comparison");
        jbutton2.setBounds(300,10,150,20);
        ret.add(jbutton2);
        jbutton2.addActionListener(new ActionListener() {
            // Any exception from doit2, such as a failure to start wgnuplot or data that was not
            // loaded, is shown in a dialog after the text written so far.
            public void actionPerformed(ActionEvent e) {try {doit2();} catch (Exception e2) {JOptionPane.showMessageDialog(null, e2.toString());}}
        });

        return ret;
    }

    /**
     * Builds the large-sizes tab, whose boxes index the d3_ arrays through doit3.
     */
    private JPanel dataSet3_Panel() {
        JPanel ret = new JPanel();
        ret.setLayout(null);

        JLabel label2 = new JLabel("Network size");
        label2.setBounds(10,10,100,20);
        ret.add(label2);
        jd3_nwSize = new JComboBox();
        jd3_nwSize.setBounds(80,10,50,20);
        ret.add(jd3_nwSize);
        // The bound is inclusive, so 600 is added, giving 21 items before the four larger sizes.
        for (int i=100; i<=600; i+=25) jd3_nwSize.addItem(i);
        jd3_nwSize.addItem(1000);
        jd3_nwSize.addItem(2500);
        jd3_nwSize.addItem(5000);
        jd3_nwSize.addItem(10000);

        JLabel label3 = new JLabel("Pool size");
        label3.setBounds(150,10,100,20);
        ret.add(label3);
        jd3_pSize = new JComboBox();
        jd3_pSize.setBounds(200,10,50,20);
        ret.add(jd3_pSize);
        // These ten items are added in the order of d3_pSize, which is also the column order of
        // d3_rSize and of the blocks in data-large.txt.
        jd3_pSize.addItem(100);
        jd3_pSize.addItem(250);
        jd3_pSize.addItem(500);
        jd3_pSize.addItem(1000);
        jd3_pSize.addItem(2500);
        jd3_pSize.addItem(5000);
        jd3_pSize.addItem(10000);
        jd3_pSize.addItem(25000);
        jd3_pSize.addItem(50000);
        jd3_pSize.addItem(100000);

        jbutton3 = new JButton("Show comparison");
        jbutton3.setBounds(300,10,150,20);
        ret.add(jbutton3);
        jbutton3.addActionListener(new ActionListener() {
            // As with the medium tab, exceptions are shown in a dialog; the text is written before
            // showDiagram runs, so it stays even when plotting fails.
            public void actionPerformed(ActionEvent e) {try {doit3();} catch (Exception e2) {JOptionPane.showMessageDialog(null, e2.toString());}}
        });

        return ret;
    }

    /**
     * Prints only the simulated ring size from d1_rSize for the selected pair. The random graph
     * line is fixed text (n/a) and the RN size is the constant 2, so this tab draws no diagram.
     */
    private void doit1() throws Exception {
        int i = jd1_nwSize.getSelectedIndex();
        int j = jd1_pSize.getSelectedIndex();

        jta.setText("");
        // The sizes shown come from the combo items themselves, not from d1_nwSize or d1_pSize.
        jta.append("Network size:                 "+jd1_nwSize.getItemAt(i).toString()+"\n");
        jta.append("Key pool size:                "+jd1_pSize.getItemAt(j).toString()+"\n");
        jta.append("Key ring size\n");
        jta.append("   - Simulation:              "+d1_rSize[i][j]+"\n");
        jta.append("   - Random graph:            n/a\n");
        jta.append("   - Redoutable network (RN): 2\n");
        jta.append("\n");
        jta.append("*** Note:\n");
        jta.append("- Network is full visible.\n");
        jta.append("- Simulation: key ring size is chosen such that \n");
        jta.append("the network is connected at least 9,990 times \n");
        jta.append("out of 10,000 simulation runs.\n");
        jta.append("- Random graph: key ring size is determined according to\n");
        jta.append("the random graph theory (desired connectivity is 99.9%).\n");
        jta.append("- RN: key ring size is determined according to\n");
        jta.append("the formula presented in the redoubtable network paper.\n");
    }

    /**
     * For example, network 10 and pool 10 select i = 0 and j = 0. The text then shows ring sizes
     * 4, 4 and 2 from d2_rSize[0][0], then three averages from the file, and then the distribution
     * is plotted.
     */
    private void doit2() throws Exception {
        int i = jd2_nwSize.getSelectedIndex();
        int j = jd2_pSize.getSelectedIndex();

        jta.setText("");
        jta.append("Network size:                 "+jd2_nwSize.getItemAt(i).toString()+"\n");
        jta.append("Key pool size:                "+jd2_pSize.getItemAt(j).toString()+"\n");
        jta.append("Key ring size\n");
        jta.append("   - Simulation:              "+d2_rSize[i][j][0]+"\n");
        jta.append("   - Random graph:            "+d2_rSize[i][j][1]+"\n");
        jta.append("   - Redoutable network (RN): "+d2_rSize[i][j][2]+"\n");
        jta.append("Average node degree\n");
        // These three lines pair with avgDegree k = 0, 1 and 2. The first two use the simulation
        // ring size rSize[0] and the third uses the random graph ring size rSize[1].
        jta.append("    - Simulation (ring size = "+d2_rSize[i][j][0]+"): "+d2_avgDegree[i][j][0]+"\n");
        jta.append("    - Theory (ring size = "+d2_rSize[i][j][0]+"): "+d2_avgDegree[i][j][1]+"\n");
        jta.append("    - Theory (ring size = "+d2_rSize[i][j][1]+"): "+d2_avgDegree[i][j][2]+"\n");
        jta.append("\n");
        jta.append("*** Note:\n");
        jta.append("- Network is full visible.\n");
        jta.append("- Simulation: key ring size is chosen such that \n");
        jta.append("the network is connected at least 9,990 times \n");
        jta.append("out of 10,000 simulation runs.\n");
        jta.append("- Random graph: key ring size is determined according to\n");
        jta.append("the random graph theory (desired connectivity is 99.9%).\n");
        jta.append("- RN: key ring size is determined according to\n");
        jta.append("the formula presented in the redoubtable network paper.\n");

        // The whole triple is passed, but showDiagram only uses rSize[0] and rSize[1], and only in
        // the column titles.
        showDiagram(d2_maxDegree[i][j], d2_degreeDistro[i][j], d2_rSize[i][j]);
    }

    /**
     * Works like doit2, but reads from the d3_ tables filled from data-large.txt.
     */
    private void doit3() throws Exception {
        int i = jd3_nwSize.getSelectedIndex();
        int j = jd3_pSize.getSelectedIndex();

        jta.setText("");
        jta.append("Network size:                 "+jd3_nwSize.getItemAt(i).toString()+"\n");
        jta.append("Key pool size:                "+jd3_pSize.getItemAt(j).toString()+"\n");
        jta.append("Key ring size\n");
        jta.append("   - Simulation:              "+d3_rSize[i][j][0]+"\n");
        jta.append("   - Random graph:            "+d3_rSize[i][j][1]+"\n");
        jta.append("   - Redoutable network (RN): "+d3_rSize[i][j][2]+"\n");
        jta.append("Average node degree\n");
        jta.append("    - Simulation (ring size = "+d3_rSize[i][j][0]+"): "+d3_avgDegree[i][j][0]+"\n");
        jta.append("    - Theory (ring size = "+d3_rSize[i][j][0]+"): "+d3_avgDegree[i][j][1]+"\n");
        jta.append("    - Theory (ring size = "+d3_rSize[i][j][1]+"): "+d3_avgDegree[i][j][2]+"\n");
        jta.append("\n");
        jta.append("*** Note:\n");
        jta.append("- Network is full visible.\n");
        jta.append("- Simulation: key ring size is chosen such that \n");
        jta.append("the network is connected at least 9,990 times \n");
        jta.append("out of 10,000 simulation runs.\n");
        jta.append("- Random graph: key ring size is determined according to\n");
        jta.append("the random graph theory (desired connectivity is 99.9%).\n");
        jta.append("- RN: key ring size is determined according to\n");
        jta.append("the formula presented in the redoubtable network paper.\n");

        showDiagram(d3_maxDegree[i][j], d3_degreeDistro[i][j], d3_rSize[i][j]);
    }

    /**
     * Writes gnu-data.txt and then gnu-script.txt in the working directory, replacing any earlier
     * copies on every call. It then runs wgnuplot on the script and opens a viewer. distro must
     * have maxDegree + 1 rows of three values.
     */
    private void showDiagram(int maxDegree, double[][] distro, int[] rSize) throws Exception {
        FileWriter fstream = new FileWriter("gnu-data.txt");
        BufferedWriter out = new BufferedWriter(fstream);
        // tmp collects the per-column sums of degrees 30 and above. It stays at zero when
        // maxDegree is below 30, which is why the maxY step later only adds it in the other case.
        double[] tmp = {0.0,0.0,0.0};
        // Each title is quoted so gnuplot treats it as a single column header for the "title col"
        // options in the plot command.
        out.write("\"Node Degree\" \"Simulation\" \"Theory (ring size = "+rSize[0]+")\" \"Theory (ring size = "+rSize[1]+")\" \n");
        // At most 31 bar groups are written: the individual degrees, then one final group that
        // gathers the top degrees.
        if (maxDegree < 30) {
            for (int i = 0; i < maxDegree; i++) {
                out.write(i + " " + distro[i][0] + " " + distro[i][1] + " " + distro[i][2] + "\n");
            }
            // With maxDegree 5 this writes rows 0 to 4 and then a row labelled "5+". Since 5 is
            // the highest degree, that row's value distro[5] is the whole tail.
            out.write(maxDegree + "+ " + distro[maxDegree][0] + " " + distro[maxDegree][1] + " " + distro[maxDegree][2] + "\n");
        } else {
            for (int i = 0; i < 30; i++) {
                out.write(i + " " + distro[i][0] + " " + distro[i][1] + " " + distro[i][2] + "\n");
            }
            // With maxDegree 33, rows 0 to 29 are written one by one, and the "30+" row holds
            // distro[30] + ... + distro[33] for each of the three columns.
            for (int i = 30; i <= maxDegree; i++) {
                for (int j = 0; j < 3; j++) {
                    tmp[j] += distro[i][j];
                }
            }
            out.write("30+ " + tmp[0] + " " + tmp[1] + " " + tmp[2] + "\n");
        }
        out.close();

        fstream = new FileWriter("gnu-script.txt");
        out = new BufferedWriter(fstream);

        // maxY is scanned over every raw row, including those above 29 that are only written as
        // part of a sum; the sums themselves are checked just after.
        double maxY = 0.0;
        for (int i = 0; i <= maxDegree; i++) {
            for (int j = 0; j < 3; j++) {
                if (distro[i][j] > maxY)
                    maxY = distro[i][j];
            }
        }
        if (maxDegree >= 30) {
            for (int j = 0; j < 3; j++) {
                if (tmp[j] > maxY)
                    maxY = tmp[j];
            }
        }
        // This leaves 10% headroom above the tallest bar: a peak of 40.0 gives a y range of
        // [0:44.0].
        maxY *= 1.1;

        out.write("set key left\n");
        out.write("set terminal png size 1000, 400 \n");
        out.write("set yrange [0:"+maxY+"] \n");
        out.write("set style data histogram \n");
        out.write("set style histogram cluster gap 1 \n");
        out.write("set style fill solid border -1 \n");
        out.write("set boxwidth 1 \n");
        out.write("set bmargin 5 \n");
        out.write("set xlabel \"Node degree\" \n");
        out.write("set ylabel \"Percentage\" \n");
        if (maxDegree < 30) {
            // With maxDegree 5 the range is [-1:6]: there are six groups at positions 0 to 5, plus
            // one empty slot on each side. The "30+" case fixes it at [-1:31] for its 31 groups.
            out.write("set xrange [-1:" + (maxDegree + 1) + "] \n");
        } else {
            out.write("set xrange [-1:31] \n");
        }
        out.write("set output \"gnu-diagram.png\" \n");
        // Column 2 (simulation) is plotted with x labels taken from column 1. '' reuses
        // gnu-data.txt for columns 3 and 4, and "col" takes each title from the header row.
        out.write("plot 'gnu-data.txt' using 2:xtic(1) title col, '' u 3 ti col, '' u 4 ti col \n");
        out.close();

        // The command is run without a shell and relative to the working directory. waitFor blocks
        // until wgnuplot exits, and since this runs from a button listener, the window stops
        // responding until then; only after that is the viewer created.
        Process p = Runtime.getRuntime().exec("wgnuplot gnu-script.txt");
        p.waitFor();

        // Each call creates a new viewer window; earlier viewers are not closed here.
        MyImageViewer iv = new MyImageViewer();
        GUI.setLocationToCentre(iv);
        iv.setVisible(true);

    }

}
