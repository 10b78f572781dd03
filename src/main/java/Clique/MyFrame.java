/*
 * A Swing window that compares the number of k-cliques in a key graph with the expected number in
 * an Erdos-Renyi random graph, over a sweep of one chosen parameter. Pressing the button calls
 * detClique, which reads and checks the form into the int fields through getParam, prints a
 * header, then alternates getNumOfCliques and createStringPresentation for each setting while
 * updateParams advances the swept value in place. getNumOfCliques takes the edge probability p
 * from Basic_Prob_Calc, uses it in a closed-form random-graph estimate, and averages clique counts
 * over freshly built FullVisibleNetwork instances. Every compute method reads the fields getParam
 * filled, so getParam must succeed first.
 */
package Clique;

import Calc.Basic_Prob_Calc;
import Calc.Combinatorial_Calc;

import SelviVel.FullVisibleNetwork;

import Util.GUI;
import Util.Presentation;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The frame holds both the widgets and the parameters of the current run as fields, so the methods
 * pass state through fields rather than arguments.
 */
class MyFrame extends JFrame{
    
    JPanel mainPanel;
    JComboBox jcb;
    JTextField numOfNodes1, numOfNodes2; 
    JTextField keyPoolSize1, keyPoolSize2; //key pool size
    JTextField keyRingSize1, keyRingSize2; //key ring size
    JTextField cliqueSize1, cliqueSize2; //clique size
    JTextField numOfReps;
    JTextField stepSize;
    JButton simuBut;
    JTextArea result;
    JLabel jl_stepSize;
    JLabel jl_kp1,jl_kp21,jl_kp22; //labels for key pool size
    JLabel jl_kr1,jl_kr21,jl_kr22; //labels for key ring size
    JLabel jl_nn1,jl_nn21,jl_nn22; //labels for number of nodes
    JLabel jl_cs1,jl_cs21,jl_cs22; //labels for clique size
    
    int N1,N2; //key pool size
    int m1,m2; //key ring size
    int n1,n2; //number of nodes
    int k1,k2; //clique size
    int reps;
    int step;
    /**
     * The values match the order in which addWhichParameter adds combo box items, because getParam
     * copies the selected index straight into this field.
     */
    int variableParam; //0: key pool; 1: key ring; 2: number of nodes; 3: clique size; 4: none
    /**
     * createStringPresentation finds each column's start with indexOf on this header, so each
     * column letter must be the first occurrence of that text here. Editing the header moves the
     * columns.
     */
    final String outputFormat="# n     k       N       m     p          s1            s2";
    
    public MyFrame() throws Exception{
        setTitle("Clique Counter");
        setResizable(false);
        setDefaultCloseOperation(EXIT_ON_CLOSE);         
        setSize(new Dimension(600,600));
        init();
        setContentPane(mainPanel);        
        GUI.setLocationToCentre(this);
    }
    
    private void init(){
        mainPanel=new JPanel();
        // With a null layout, each add method places its components by absolute setBounds
        // coordinates.
        mainPanel.setLayout(null);        
        addKeyPoolSize();
        addKeyRingSize();
        addNumOfNodes();
        addCliqueSize();
        addNumOfReps();
        addJText();
        addStepSize();
        // The combo box listener fires during addWhichParameter and touches the labels and fields
        // made by the earlier add calls, including the step-size ones. It therefore has to run
        // after them, or it would hit null fields.
        addWhichParameter();
        addSimuBut();
    }
    
    /**
     * Only the swept parameter is printed as a range. This runs before the loop, because
     * updateParams later overwrites the start value.
     */
    private void printParams(){
        if(variableParam==0)
            result.append("# Key pool size (N)               : "+N1+" --> "+N2+" (step: "+step+")\n");
        else
            result.append("# Key pool size (N)                : "+N1+"\n");
        if(variableParam==1)
            result.append("# Key ring size (m)                : "+m1+" --> "+m2+" (step: "+step+")\n");
        else
            result.append("# Key ring size (m)                : "+m1+"\n");
        if(variableParam==2)
            result.append("# Number of nodes (n)              : "+n1+" --> "+n2+" (step: "+step+")\n");
        else
            result.append("# Number of nodes (n)              : "+n1+"\n");      
        if(variableParam==3)
            result.append("# Clique size (k)                  : "+k1+" --> "+k2+" (step: "+step+")\n");
        else
            result.append("# Clique size (k)                  : "+k1+"\n");
        
        result.append("# Edge probability                 : p\n");
        result.append("# Repititions                      : "+reps+"\n");
        result.append("# Number of cliques (key graph)    : s1\n");
        result.append("# Number of cliques (random graph) : s2\n\n");
    }
            
    /**
     * The estimate is the combination count times p raised to k(k-1)/2, done in fixed point. p is
     * truncated to six decimals as an integer, so a p below 1e-6 gives zero. For example, p=0.5,
     * k=3 and n=100 give 500000^3 / 1000000^3 = 0.125, times 161700, which is 20212.5. When k=1
     * the exponent is 0 and only the combination remains.
     */
    private double getNumOfCliques_RandomGraph(int graphSize, int cliqueSize, double edgeP){
        int pi=(int)(edgeP*1e6);
        BigInteger bi=new BigInteger(pi+"");
        bi=bi.pow((cliqueSize*(cliqueSize-1))/2);
        
        BigInteger bi2=new BigInteger("1000000");
        bi2=bi2.pow(cliqueSize*(cliqueSize-1)/2);
        
        BigInteger tmp=Combinatorial_Calc.getCombination(cliqueSize, graphSize);
        tmp=tmp.multiply(bi);
        
        BigDecimal tmp2=new BigDecimal(tmp);
        // The divisor is a power of ten, so this exact BigDecimal division always terminates and
        // cannot throw for a non-terminating result.
        tmp2=tmp2.divide(new BigDecimal(bi2));
        return tmp2.doubleValue();
    }
    
    /**
     * Each repetition builds a new FullVisibleNetwork, so the result is the sample mean over reps
     * independent graphs. getParam guarantees reps is at least 1, so the division is never by
     * zero.
     */
    private double getNumOfCliques_KeyGraph(int graphSize, int cliqueSize, int poolSize, int ringSize){
        double ret=0;
        for(int i=0;i<reps;i++){
            FullVisibleNetwork nw=new FullVisibleNetwork(graphSize, poolSize, ringSize);
            ret+=nw.getNumOfCliques(cliqueSize);
        }
        return ret/reps;
    }
    
    private double[] getNumOfCliques(int poolSize, int ringSize, int graphSize, int cliqueSize){
        // The same p feeds the random-graph estimate and is also returned for the p output column.
        double p=Basic_Prob_Calc.prob_2_Rings_Share_At_Least_One_Common_Key(poolSize, ringSize);
        double num1=getNumOfCliques_RandomGraph(graphSize, cliqueSize, p);
        double num2=getNumOfCliques_KeyGraph(graphSize, cliqueSize, poolSize, ringSize);
        
        //order matches the output columns: p, s1 (key graph), s2 (random graph)
        return new double[]{p, num2, num1};
    }
    
    /**
     * Each value is appended, then padded with spaces up to the start of the next header column. A
     * value wider than its column gets no padding and pushes later columns right.
     */
    private String createStringPresentation(int poolSize, int ringSize, int graphSize, int cliqueSize, double[] data){
        String ret="";
        ret+=graphSize;
        while(ret.length()<outputFormat.indexOf("k"))ret+=" ";
        ret+=cliqueSize;
        while(ret.length()<outputFormat.indexOf("N"))ret+=" ";
        
        ret+=poolSize;
        while(ret.length()<outputFormat.indexOf("m"))ret+=" ";
        ret+=ringSize;
        while(ret.length()<outputFormat.indexOf("p"))ret+=" ";
        
        ret+=Presentation.format(data[0],6);
        while(ret.length()<outputFormat.indexOf("s1"))ret+=" ";
        // For i=1 the padding targets "s2". For the last entry "s3" is absent, so indexOf returns
        // -1 and the final column gets no padding.
        for(int i=1;i<data.length;i++){         
            ret+=Presentation.format(data[i], 2);
            while(ret.length()<outputFormat.indexOf("s"+(i+1)))ret+=" ";
        }
        return ret;
    }
    
    /**
     * This returns true when the sweep is over. It adds step to the swept start field and compares
     * it with the end field. For example, N from 100 to 110 with step 3 yields rows for 100, 103,
     * 106 and 109, since 112 exceeds 110. With "None" (index 4) it returns true at once, so
     * exactly one row is produced.
     */
    private boolean updateParams(){
        if(variableParam==0){ //key pool size
            N1+=step;
            if(N1>N2)return true;
            return false;
        }
        if(variableParam==1){ //key ring size
            m1+=step;
            if(m1>m2)return true;
            return false;
        }
        if(variableParam==2){ //number of nodes
            n1+=step;
            if(n1>n2)return true;
            return false;
        }
        if(variableParam==3){ //clique size
            k1+=step;
            if(k1>k2)return true;
            return false;
        }
        return true;
    }
    
    /**
     * Called from the button listener, so the whole sweep runs synchronously inside that event
     * before the text area can repaint.
     */
    private void detClique(){
        result.setText("");
        if(!getParam())return;
        printParams();
        result.append(outputFormat+"\n");
        // The timer starts after validation and header output, so it measures only the
        // computations.
        long start=new Date().getTime();
        // A do-while makes sure the starting setting is always computed, even when start and end
        // are equal.
        do{
            double[] ret=getNumOfCliques(N1,m1,n1,k1);
            result.append(createStringPresentation(N1,m1,n1,k1,ret)+"\n");
        }while(!updateParams());
        long timeUsed=new Date().getTime()-start;
        result.append("\n\n# Running time: "+Presentation.msToString(timeUsed));
    }
    
    /**
     * The checks run in dependency order. m is bounded by N1 and k by n1, so N1 and n1 must be
     * read first. A failed check shows a dialog and returns false, leaving the fields read so far
     * changed.
     */
    private boolean getParam(){
        // The index decides which end-of-range fields are read. The end values of the other
        // parameters keep stale contents but are never used.
        variableParam=jcb.getSelectedIndex();
        //get key pool size
        N1=Presentation.getInt(keyPoolSize1.getText());
        if(N1<1){
            JOptionPane.showMessageDialog(null, "Invalid key pool size");
            return false;
        }
        if(variableParam==0){
            N2=Presentation.getInt(keyPoolSize2.getText());
            if(N2<N1){
                JOptionPane.showMessageDialog(null, "Invalid key pool size");
                return false;
            }
        }
        m1=Presentation.getInt(keyRingSize1.getText());
        // When the key pool size is swept, the ring size is checked only against the starting pool
        // size N1.
        if(m1<1 || m1>N1){
            JOptionPane.showMessageDialog(null, "Invalid key ring size");
            return false;
        }
        if(variableParam==1){
            m2=Presentation.getInt(keyRingSize2.getText());
            if(m2<m1 || m2>N1){
                JOptionPane.showMessageDialog(null, "Invalid key ring size");
                return false;
            }
        }
        n1=Presentation.getInt(numOfNodes1.getText());
        if(n1<1){
            JOptionPane.showMessageDialog(null, "Invalid number of nodes");
            return false;
        }
        if(variableParam==2){
            n2=Presentation.getInt(numOfNodes2.getText());
            if(n2<n1){
                JOptionPane.showMessageDialog(null, "Invalid number of nodes");
                return false;
            }
        }
        k1=Presentation.getInt(cliqueSize1.getText());
        // When the node count is swept, the clique size is checked only against the starting count
        // n1.
        if(k1<1 || k1>n1){
            JOptionPane.showMessageDialog(null, "Invalid clique size");
            return false;
        }
        if(variableParam==3){
            k2=Presentation.getInt(cliqueSize2.getText());
            if(k2<k1 || k2>n1){
                JOptionPane.showMessageDialog(null, "Invalid clique size");
                return false;
            }
        }
        reps=Presentation.getInt(numOfReps.getText());
        if(reps<1){
            JOptionPane.showMessageDialog(null, "Invalid number of repititions");
            return false;
        }
        step=Presentation.getInt(stepSize.getText());
        if(step<1){
            JOptionPane.showMessageDialog(null, "Invalid step size");
            return false;
        }        
        return true;
    }
    
    private void addKeyPoolSize(){
        jl_kp1=new JLabel("Key pool size");
        jl_kp1.setBounds(10, 50, 80, 25);
        mainPanel.add(jl_kp1);
        
        // This "from" label has the same bounds as the plain label above it. The combo box
        // listener shows exactly one of the two, so they never overlap visibly.
        jl_kp21=new JLabel("Key pool size from");
        jl_kp21.setBounds(10, 50, 100, 25);
        mainPanel.add(jl_kp21);
        
        jl_kp22=new JLabel("to");
        jl_kp22.setBounds(155, 50, 20, 25);
        mainPanel.add(jl_kp22);
        
        // These texts are the defaults shown on startup. The second field is visible only while
        // its parameter is swept.
        keyPoolSize1=new JTextField("100");
        keyPoolSize1.setBounds(100, 50, 50, 25);
        mainPanel.add(keyPoolSize1);
        keyPoolSize2=new JTextField("110");
        keyPoolSize2.setBounds(170, 50, 50, 25);
        mainPanel.add(keyPoolSize2);
    }
    
    private void addKeyRingSize(){
        jl_kr1=new JLabel("Key ring size");
        jl_kr1.setBounds(10, 85, 85, 25);
        mainPanel.add(jl_kr1);
        
        jl_kr21=new JLabel("Key ring size from");
        jl_kr21.setBounds(10, 85, 100, 25);
        mainPanel.add(jl_kr21);
        
        jl_kr22=new JLabel("to");
        jl_kr22.setBounds(155, 85, 20, 25);
        mainPanel.add(jl_kr22);
        
        keyRingSize1=new JTextField("10");
        keyRingSize1.setBounds(100, 85, 50, 25);
        mainPanel.add(keyRingSize1);
        keyRingSize2=new JTextField("20");
        keyRingSize2.setBounds(170, 85, 50, 25);
        mainPanel.add(keyRingSize2);
    }
    
    private void addNumOfNodes(){
        jl_nn1=new JLabel("Number of nodes");
        jl_nn1.setBounds(260, 50, 120, 25);
        mainPanel.add(jl_nn1);
        
        jl_nn21=new JLabel("Number of nodes from");
        jl_nn21.setBounds(260, 50, 120, 25);
        mainPanel.add(jl_nn21);
        
        jl_nn22=new JLabel("to");
        jl_nn22.setBounds(425, 50, 50, 25);
        mainPanel.add(jl_nn22);
        
        numOfNodes1=new JTextField("100");
        numOfNodes1.setBounds(370, 50, 50, 25);
        mainPanel.add(numOfNodes1);
        numOfNodes2=new JTextField("200");
        numOfNodes2.setBounds(440, 50, 50, 25);
        mainPanel.add(numOfNodes2);
    }
    
    private void addCliqueSize(){
        jl_cs1=new JLabel("Clique size");
        jl_cs1.setBounds(260, 85, 90, 25);
        mainPanel.add(jl_cs1);
        
        jl_cs21=new JLabel("Clique size from");
        jl_cs21.setBounds(260, 85, 90, 25);
        mainPanel.add(jl_cs21);            
        
        cliqueSize1=new JTextField("3");
        cliqueSize1.setBounds(370, 85, 50, 25);
        mainPanel.add(cliqueSize1);
        
        jl_cs22=new JLabel("to");
        jl_cs22.setBounds(425, 85, 30, 25);
        mainPanel.add(jl_cs22);
        
        cliqueSize2=new JTextField("4");
        cliqueSize2.setBounds(440, 85, 50, 25);
        mainPanel.add(cliqueSize2);
    }
    
    private void addNumOfReps(){
        JLabel label=new JLabel("Repetitions");
        label.setBounds(10, 120, 80, 25);
        mainPanel.add(label);
        numOfReps=new JTextField("100");
        numOfReps.setBounds(100, 120, 50, 25);
        mainPanel.add(numOfReps);
    }
    
    private void addStepSize(){
        jl_stepSize=new JLabel("Step size");
        jl_stepSize.setBounds(260, 15, 45, 25);
        mainPanel.add(jl_stepSize);
        stepSize=new JTextField("1");
        stepSize.setBounds(370, 15, 50, 25);
        mainPanel.add(stepSize);
    }
    
    private void addWhichParameter(){
        JLabel label=new JLabel("Which parameter varies?");
        label.setBounds(10, 15, 120, 25);
        mainPanel.add(label);
        
        jcb=new JComboBox();
        jcb.addItem("Key pool size");
        jcb.addItem("Key ring size");
        jcb.addItem("Number of nodes");
        jcb.addItem("Clique size");
        jcb.addItem("None");
        // For each of the four parameters, the listener shows the plain label when it is not
        // swept, and shows the "from"/"to" labels and end field when it is. The step-size field is
        // hidden for "None".
        jcb.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                int idx=jcb.getSelectedIndex();
                jl_stepSize.setVisible(idx!=4);
                stepSize.setVisible(idx!=4);
                jl_kp1.setVisible(idx!=0);
                jl_kp21.setVisible(idx==0);
                jl_kp22.setVisible(idx==0);
                keyPoolSize2.setVisible(idx==0);
                jl_kr1.setVisible(idx!=1);
                jl_kr21.setVisible(idx==1);
                jl_kr22.setVisible(idx==1);
                keyRingSize2.setVisible(idx==1);
                jl_nn1.setVisible(idx!=2);
                jl_nn21.setVisible(idx==2);
                jl_nn22.setVisible(idx==2);
                numOfNodes2.setVisible(idx==2);
                jl_cs1.setVisible(idx!=3);
                jl_cs21.setVisible(idx==3);
                jl_cs22.setVisible(idx==3);
                cliqueSize2.setVisible(idx==3);
            }
        });
        // Selecting "None" fires the listener above, which sets the starting visibility: all range
        // widgets and the step size are hidden.
        jcb.setSelectedIndex(4);
        jcb.setBounds(135, 15, 110, 25);
        mainPanel.add(jcb);
    }
    
    private void addJText(){
        result=new JTextArea();
        // The results area sits inside a scroll pane, so long sweeps stay readable within the
        // fixed-size window.
        JScrollPane jsp=new JScrollPane(result);
        jsp.setBounds(10, 150, 575, 410);
        mainPanel.add(jsp);
    }
    
    private void addSimuBut(){
        simuBut=new JButton("Run Simulation");
        simuBut.setBounds(260, 120, 160, 25);
        mainPanel.add(simuBut);
        // Each press clears the text area and runs a complete new sweep, reading the parameters
        // again from the form.
        simuBut.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                detClique();
            }
        });
    }
}
