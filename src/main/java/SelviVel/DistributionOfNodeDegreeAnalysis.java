/*
 * Estimates the node-degree distribution of random key graphs by simulation and sets it beside
 * closed-form results. getNodeDegreeDistro builds rep networks for one network size, pool size and
 * ring size, then averages their per-degree values and their average degree. The average degree is
 * not returned; it is left in the static avgDegree, so a caller must read it right after the call.
 * main walks a block of the d2 tables and writes three columns per degree to the console and to
 * out2.txt: the simulation, then a Basic_Prob_Calc result for ring-size column 0, then one for
 * column 1.
 */
package SelviVel;

import Calc.Basic_Prob_Calc;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Arrays;

/**
 * This code calculates the node degree distribution for random key graph.
 *
 */
public class DistributionOfNodeDegreeAnalysis  
{
    /**
     * Number of simulated networks per parameter set; both averages in getNodeDegreeDistro divide
     * by it.
     */
    static int rep = 1000;
    /**
     * Holds only the network from the latest repetition; each pass of the loop replaces it.
     */
    static FullVisibleNetwork fNW;

    // ring sizes are indexed by network size (rows) and pool size (columns)
    
    static int[] d1_nwSize = {10,15,20,25,30,35,40,45,50,55,60, 65, 70, 75, 80,    85, 90, 95}; 
    /**
     * One entry per d1_nwSize entry (18 each).
     */
    static int[] d1_maxVal = {9, 14,19,23,25,25,25,25,25,30,30, 30, 35, 35, 35,   35, 35, 35};
    static int[] d1_pSize =  {10,15,20,25,30,35,40,45,50,55,60, 65, 70, 75, 80,    85, 90, 95};   
    /**
     * Indexed [network-size index][pool-size index][variant]; 18 rows of 18 triples, matching the
     * lengths of d1_nwSize and d1_pSize.
     */
    static int[][][] d1_rSize =
        {{{4,4,2},{5,6,3},{5,6,3},{6,7,3},{7,8,4},{7,9,4},{7,9,4},{8,10,4},{8,11,5},{8,11,5},
              {9,12,5},{9,12,5},{9,13,5},{10,13,5},{10,14,6},{11,14,6},{11,14,6},{11,15,6}},
         {{4,3,2},{4,4,2},{5,5,3},{5,5,3},{6,6,3},{6,6,4},{6,6,4},{7,7,4},{7,7,4},{7,8,4},{8,8,4},{8,8,5},{8,8,5},{8,9,5},{8,9,5},{9,9,5},{9,10,5},{9,10,5}},
         {{4,3,2},{4,3,2},{5,4,3},{5,4,3},{5,5,3},{6,5,3},{6,5,3},{6,6,4},{6,6,4},{7,6,4},{7,7,4},{7,7,4},{7,7,4},{7,7,5},{8,8,5},{8,8,5},{8,8,5},{8,8,5}},
         {{3,3,2},{4,3,2},{4,4,2},{5,4,3},{5,4,3},{5,5,3},{5,5,3},{6,5,3},{6,5,4},{6,6,4},{6,6,4},{7,6,4},{7,6,4},{7,7,4},{7,7,4},{7,7,5},{7,7,5},{7,7,5}},
         {{3,2,2},{4,3,2},{4,3,2},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,5,3},{6,5,3},{6,5,3},{6,5,4},{6,6,4},{6,6,4},{7,6,4},{7,6,4},{7,6,4},{7,6,4},{7,7,4}},
         {{3,2,2},{4,3,2},{4,3,2},{4,3,2},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,5,3},{5,5,3},{6,5,3},{6,5,4},{6,5,4},{6,6,4},{6,6,4},{6,6,4},{7,6,4},{7,6,4}},
         {{3,2,2},{3,3,2},{4,3,2},{4,3,2},{4,3,2},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,5,3},{6,5,3},{6,5,4},{6,5,4},{6,5,4},{6,5,4},{6,6,4},{6,6,4}},
         {{3,2,2},{3,2,2},{4,3,2},{4,3,2},{4,3,2},{4,3,3},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,5,3},{6,5,3},{6,5,4},{6,5,4},{6,5,4},{6,5,4},{6,5,4}},
         {{3,2,2},{3,2,2},{3,3,2},{4,3,2},{4,3,2},{4,3,2},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,5,3},{5,5,3},{6,5,4},{6,5,4},{6,5,4},{6,5,4}},
         {{3,2,2},{3,2,2},{3,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,3},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,5,3},{5,5,3},{6,5,4},{6,5,4}},
         {{3,2,1},{3,2,2},{3,2,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,3},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,5,3},{5,5,3},{6,5,4}},
         {{3,2,1},{3,2,2},{3,2,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,3},{4,3,3},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,5,3},{6,5,3}},
         {{3,2,1},{3,2,2},{3,2,2},{3,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,3},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3}},
         {{3,2,1},{3,2,2},{3,2,2},{3,2,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,3},{4,3,3},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3}},
         {{3,2,1},{3,2,2},{3,2,2},{3,2,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,3},{4,3,3},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3}},
         {{3,2,1},{3,2,2},{3,2,2},{3,2,2},{3,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,3},{4,3,3},{4,3,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3}},
         {{3,2,1},{3,2,2},{3,2,2},{3,2,2},{3,2,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,3},{4,3,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3}},
         {{3,2,1},{3,2,2},{3,2,2},{3,2,2},{3,2,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,2},{4,3,3},{4,3,3},{4,3,3},{4,4,3},{5,4,3},{5,4,3},{5,4,3},{5,4,3}},
        };

    /**
     * 25 sizes: indices 0 to 20 run from 100 to 600 in steps of 25, then index 21 is 1000 and
     * indices 22 to 24 are 2500, 5000 and 10000.
     */
    static int[] d2_nwSize = {100,125,150,175,200,225,250,275,300,325,350,375,400,425,450,475,500,525,550,575,600, 1000,2500,5000,10000};   
    static int[] d2_pSize =  {100,250,500,1000,2500,5000,10000,25000,50000,100000};   
    /**
     * 25 rows match d2_nwSize and 10 triples per row match d2_pSize; main uses element 0 for the
     * simulation and for dd3, and element 1 for dd2.
     */
    static int[][][] d2_rSize = {
        //100   250  500 1000 2500    5000 10000 25000 50000 100000
        {{4,    4, 3}, {6, 6, 5}, {8, 8, 6}, {11, 12, 9}, {17, 18, 13}, {25, 25, 19}, {35, 35, 26}, {54, 56, 41}, {77, 79, 58}, {107, 111, 82}}, //100
        {{4,    4, 3}, {5, 5, 4}, {7, 7, 6}, {10, 10, 8}, {16, 16, 12}, {22, 23, 17}, {31, 32, 24}, {49, 50, 38}, {68, 71, 35}, {98, 100, 75}}, //125
        {{3,    3, 3}, {5, 5, 4}, {7, 7, 5}, { 9, 10, 7}, {14, 15, 11}, {21, 21, 16}, {29, 29, 22}, {45, 46, 35}, {63, 65, 50}, {89, 91, 70}}, //150
        {{3,    3, 3}, {5, 5, 4}, {6, 6, 5}, { 9,  9, 7}, {14, 14, 11}, {19, 19, 15}, {27, 27, 21}, {41, 43, 33}, {59, 60, 47}, {83, 85, 66}}, //175
        {{3,    3, 2}, {4, 4, 4}, {6, 6, 5}, { 8,  8, 7}, {13, 13, 10}, {18, 18, 14}, {25, 26, 20}, {39, 40, 31}, {55, 57, 44}, {79, 80, 62}}, //200
        {{3,    3, 2}, {4, 4, 3}, {6, 6, 5}, { 8,  8, 6}, {12, 12, 10}, {17, 17, 14}, {24, 24, 19}, {38, 38, 30}, {53, 54, 42}, {76, 76, 59}}, //225
        {{3,    3, 2}, {4, 4, 3}, {5, 6, 4}, { 7,  8, 6}, {12, 12,  9}, {16, 16, 13}, {23, 23, 18}, {36, 36, 29}, {50, 51, 40}, {70, 72, 57}}, //250
        {{3,    3, 2}, {4, 4, 3}, {5, 5, 4}, { 7,  7, 6}, {11, 11,  9}, {15, 16, 13}, {22, 22, 18}, {34, 35, 28}, {48, 49, 39}, {67, 69, 55}}, //275
        {{3,    3, 2}, {4, 4, 3}, {5, 5, 4}, { 7,  7, 6}, {11, 11,  9}, {15, 15, 12}, {21, 21, 17}, {33, 33, 27}, {46, 47, 38}, {65, 66, 53}}, //300
        {{2,    2, 2}, {4, 4, 3}, {5, 5, 4}, { 7,  7, 6}, {10, 10,  9}, {15, 15, 12}, {20, 20, 17}, {31, 32, 26}, {45, 45, 36}, {62, 64, 51}}, //325
        {{2,    2, 2}, {3, 4, 3}, {5, 5, 4}, { 6,  7, 5}, {10, 10,  8}, {14, 14, 11}, {19, 20, 16}, {31, 31, 25}, {43, 44, 35}, {61, 61, 50}}, //350
        {{2,    2, 2}, {3, 3, 3}, {5, 5, 4}, { 6,  6, 5}, {10, 10,  8}, {13, 14, 11}, {19, 19, 16}, {30, 30, 24}, {42, 42, 34}, {58, 59, 48}}, //375
        {{2,    2, 2}, {3, 3, 3}, {4, 5, 4}, { 6,  6, 5}, { 9, 10,  8}, {13, 13, 11}, {18, 19, 15}, {29, 29, 24}, {41, 41, 43}, {57, 58, 47}}, //400
        {{2,    2, 2}, {3, 3, 3}, {4, 4, 4}, { 6,  6, 5}, { 9,  9,  8}, {13, 13, 11}, {18, 18, 15}, {28, 28, 23}, {39, 40, 33}, {56, 56, 46}}, //425
        {{2,    2, 2}, {3, 3, 3}, {4, 4, 4}, { 6,  6, 5}, { 9,  9,  7}, {12, 13, 10}, {17, 18, 14}, {27, 28, 23}, {39, 39, 32}, {54, 55, 45}}, //450
        {{2,    2, 2}, {3, 3, 3}, {4, 4, 4}, { 5,  6, 5}, { 9,  9,  7}, {12, 12, 10}, {17, 17, 14}, {27, 27, 22}, {38, 38, 31}, {53, 53, 44}}, //475
        {{2,    2, 2}, {3, 3, 3}, {4, 4, 3}, { 5,  6, 5}, { 9,  9,  7}, {12, 12, 10}, {17, 17, 14}, {26, 26, 22}, {37, 37, 30}, {51, 52, 43}}, //500
        {{2,    2, 2}, {3, 3, 3}, {4, 4, 3}, { 5,  6, 5}, { 8,  8,  7}, {12, 12, 10}, {16, 16, 14}, {25, 26, 21}, {36, 36, 30}, {50, 51, 42}}, //525
        {{2,    2, 2}, {3, 3, 3}, {4, 4, 3}, { 5,  6, 5}, { 8,  8,  7}, {12, 12, 10}, {16, 16, 13}, {25, 25, 21}, {35, 35, 29}, {49, 50, 41}}, //550
        {{2,    2, 2}, {3, 3, 2}, {4, 4, 3}, { 5,  5, 4}, { 8,  8,  7}, {11, 11,  9}, {15, 16, 13}, {24, 25, 20}, {35, 35, 29}, {47, 49, 40}}, //575
        {{2,    2, 2}, {3, 3, 2}, {4, 4, 3}, { 5,  5, 4}, { 8,  8,  7}, {11, 11,  9}, {15, 15, 13}, {24, 24, 20}, {33, 34, 28}, {47, 48, 40}}, //600
        
        {{2,    2, 1}, {2, 2, 2}, {3, 3, 3}, { 4, 4, 4}, { 6,  6,  5}, { 9, 9, 8}, {12, 12, 10}, {19, 19, 16}, {26, 27, 23}, {37, 38, 32}},//1000
        {{2,    1, 1}, {2, 2, 2}, {2, 2, 2}, { 3, 3, 3}, { 4,  4,  4}, { 6, 6, 5}, { 8,  8,  7}, {13, 13, 11}, {18, 18, 16}, {25, 25, 22}},//2500
        {{2,    1, 1}, {2, 1, 1}, {2, 2, 2}, { 2, 2, 2}, { 3,  3,  3}, { 4, 4, 4}, { 6,  6,  5}, { 9,  9,  9}, {13, 13, 12}, {18, 18, 16}},//5000
        {{2,    1, 1}, {2, 1, 1}, {2, 1, 1}, { 2, 2, 2}, { 2,  3,  2}, { 3, 3, 3}, { 5,  5,  4}, { 7,  7,  6}, { 9,  9,  9}, {13, 13, 12}}//10000
     
    };
    
    /**
     * Output of getNodeDegreeDistro, read by main after each call; a later call overwrites it.
     */
    static double avgDegree;
    
    /**
     * Returns maxVal+1 averaged buckets, indices 0 to maxVal, so maxVal must be at least 0, and
     * each per-network array must hold at least maxVal+1 entries.
     */
    public static double[] getNodeDegreeDistro (int networkSize, int poolSize, int ringSize, int maxVal){
        double[] ret = new double[maxVal+1];
        Arrays.fill(ret, 0);
        // Reset needed because the field is static and is summed below; without it the previous
        // call's value would feed into this one.
        avgDegree = 0;
        
        
        for (int i =0; i < DistributionOfNodeDegreeAnalysis.rep; i++)
        {
            // Each repetition gets its own network built with the same three parameters.
            DistributionOfNodeDegreeAnalysis.fNW = new FullVisibleNetwork (networkSize, poolSize, ringSize);
            double[] tmp = DistributionOfNodeDegreeAnalysis.fNW.getDistributionOfNodeDegreeInPercentage(maxVal);

            // Sums bucket by bucket, so after the loop ret[j] is the total of bucket j over all
            // rep networks.
            for (int j = 0; j <= maxVal; j++) ret[j] += tmp[j];
            
            // Collects the sum of the networks' average degrees, divided by rep after the loop.
            avgDegree = avgDegree + DistributionOfNodeDegreeAnalysis.fNW.getAvgDegree();
        }

        // Turns sums into means; with rep = 1000, a bucket whose values total 12500 becomes 12.5.
        for (int j = 0; j <= maxVal; j++) ret[j] /= rep;  
        avgDegree = avgDegree/rep;
        
        return ret;    
    }
    
    public static void main (String[] arg) throws Exception
    {
        
        // Placeholders only; both are overwritten from the loop counters before use.
        int n_idx = 5, p_idx = 1;
        FileWriter fstream;
        BufferedWriter out; 
        // Creates out2.txt in the working directory, replacing any earlier content.
        fstream = new FileWriter("out2.txt");
        out = new BufferedWriter(fstream);
        // Starting at u = 22 covers only network sizes 2500, 5000 and 10000, each with all 10 pool
        // sizes: 30 parameter sets of rep simulations each.
        for (int u = 22; u < d2_nwSize.length; u++)
            for (int v = 0; v < d2_pSize.length; v++)
            {   
                n_idx = u; p_idx = v;
                // Degrees above 50 get no bucket, both in the simulation and in the computed
                // distributions.
                int maxVal =50;
            
        
                // Must run before avgDegree is read below, since this call sets it.
                double[] dd1 = getNodeDegreeDistro (d2_nwSize[n_idx], d2_pSize[p_idx], d2_rSize[n_idx][p_idx][0], maxVal);
                // Uses ring-size element 1, so dd2 describes a different ring size than the
                // simulation.
                double edge_prob = Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key(d2_pSize[p_idx], d2_rSize[n_idx][p_idx][1]);
                // Passes the expected degree edge_prob*(n-1); for example, edge_prob 0.01 with n =
                // 2500 gives 24.99.
                double[] dd2 = Basic_Prob_Calc.distroOfDegree(d2_nwSize[n_idx], edge_prob*(d2_nwSize[n_idx]-1), maxVal);
            
                // Same computation with ring-size element 0, so dd3 uses the simulation's own
                // parameters.
                double edge_prob2 = Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key(d2_pSize[p_idx], d2_rSize[n_idx][p_idx][0]);
                double[] dd3 = Basic_Prob_Calc.distroOfDegree(d2_nwSize[n_idx], edge_prob2*(d2_nwSize[n_idx]-1), maxVal);
               
                System.out.println("network size: "+d2_nwSize[n_idx] + ", pool size: "+d2_pSize[p_idx] );
                out.write("network size: "+d2_nwSize[n_idx] + ", pool size: "+d2_pSize[p_idx]+"\n");
            
                System.out.println("Avg node degree");
                out.write("Avg node degree\n");
                 // Order is simulated average, then expected degree for element 0, then for
                 // element 1, matching the dd1, dd3, dd2 column order below.
                 System.out.println(avgDegree+ " " + edge_prob2*(d2_nwSize[n_idx]-1) + " "+edge_prob*(d2_nwSize[n_idx]-1) );
                out.write(avgDegree+ " " + edge_prob2*(d2_nwSize[n_idx]-1) + " "+edge_prob*(d2_nwSize[n_idx]-1)+"\n" );
            
                System.out.println("Max degree"); 
                out.write("Max degree\n"); 
                System.out.println (maxVal);
                out.write (maxVal+"\n");
                for (int i =0; i <=  maxVal; i++)   
                {
                    System.out.println(i + " ---- " + dd1[i] + " ---- " + dd3[i] + "------" + dd2[i]);
                    // File rows are space-separated: degree, simulated value, element-0 value,
                    // element-1 value.
                    out.write(i + " " + dd1[i] + " " + dd3[i] + " " + dd2[i]+"\n");
                    
                }        
            
            
            }
       // Closing flushes the BufferedWriter; without it, buffered rows may never reach the file.
       out.close();
    }
}
