/*
 * Renders one snapshot of a sensor network onto a Graphics2D. drawNW clears the panel and sets the
 * stroke, font and antialiasing, then draws the links, the nodes, the key ring labels and the link
 * key labels, in that order, and finally an optional boundary frame. Every position is a
 * unit-square coordinate mapped to pixels by scaling by (size - 2*boundary) and adding the
 * boundary. The boundary and every display option are read from static controls of
 * VisualizationPanel on each call. When the adversary is a NodeCaptureModel, captured nodes get a
 * darker colour, their links are dashed, or both are hidden.
 */
package GUI;

import TorleDor.TorleDor_2;
import TorleDor.NodeCaptureModel;

import GUI.BasicSimulationTab.VisualizationTab.VisualizationPanel;

import ObleTor.CompositeScheme;
import ObleTor.EGScheme;
import ObleTor.ProbabilisticPredistributionScheme;
import ObleTor.Scheme;
import ObleTor.VirtualKeyRingSchemeOnEG;
import ObleTor.VirtualKeyRingSchemeOnQComposite;

import RennoTo.Deployment;
import RennoTo.Loc_UnitSquare;
import RennoTo.UnitSquare;

import WSN.Network;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class Visualization {

        /**
         * Line styles passed to drawLine; any other value makes drawLine draw nothing.
         */
        private static final int LINE_TYPE_SOLID = 0;
    private static final int LINE_TYPE_DASHED = 1;

        /**
         * Each array is indexed by the jcb_Size selected index, so that index must stay within
         * 0..2 or the lookup throws ArrayIndexOutOfBoundsException.
         */
        private static final int[] NODE_SIZE = {2, 3, 5};
    private static final int[] STROKE_WIDTH = {1, 2, 3};
    private static final int[] FONT_SIZE = {9, 11, 13};

        /**
         * One font is built up front per size step, matching FONT_SIZE, so painting does not
         * allocate fonts.
         */
        private static final Font[] myFont = {
        new Font ("Arial", Font.PLAIN, FONT_SIZE[0]),
        new Font ("Arial", Font.PLAIN, FONT_SIZE[1]),
        new Font ("Arial", Font.PLAIN, FONT_SIZE[2])};

        /**
         * Fill colour for nodes that are not captured.
         */
        private static Color c_good_node = new Color (133, 166, 0);

    /**
     * Fill colour for nodes that the NodeCaptureModel adversary marks as captured.
     */
    private static Color c_bad_node = new Color (50, 69, 12);

    private static Color c_link = new Color (220, 133, 5);

    /**
     * Colour for second-round trusted links of the virtual key ring schemes.
     */
    private static Color c_2ndround_link = new Color (236, 85, 25);

    /**
     * Text colour for the key ring labels drawn beside nodes.
     */
    private static Color c_node_info = new Color (143, 184, 127);

    /**
     * Text colour for the protection key labels drawn at link midpoints.
     */
    private static Color c_keylink_info = new Color (242, 145, 145);

        /**
         * Fills the whole panel with the outer shade, then the inner rectangle inset by the
         * boundary with a darker shade, so a border band stays visible. For example, width 500 and
         * boundary 20 give an inner area at (20,20) that is 460 wide. It returns silently when g2
         * is null.
         */
        public static void clearPaintPanel(Graphics2D g2, int width, int height) {
        if (g2 == null) {
            return;
        }


        g2.setBackground(new Color (22, 22, 22));
        // Starting at -1 with width+1 covers every pixel from 0 to width-1.
        g2.clearRect(-1, -1, width+1, height+1);


        g2.setBackground(new Color (16, 16, 16));
        int boundarySize = VisualizationPanel.js_boundarySize.getValue();
        g2.clearRect(boundarySize, boundarySize,width-2*boundarySize, height-2*boundarySize);
    }

        /**
         * Walks along the segment in steps of dashlength+spacelength and draws a dash of
         * dashlength at each step. The increments are the segment's direction scaled to those
         * lengths. Example: (0,0)-(30,0) with 10/10 gives a step of 20. The loop draws 0-10 and
         * then stops at i=20, because 20 is not below 30-10. The tail check then draws 20-30.
         */
        private static void drawDashedLine(Graphics2D g2,
            int x1, int y1, int x2, int y2,
            double dashlength, double spacelength){

        // A zero-length segment is drawn as a single point, and the return avoids dividing by a
        // linelength of 0.
        if (x1 == x2 && y1 == y2) {
                        g2.drawLine( x1, y1, x2, y2);
            return;
        }

        double linelength=Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
        double xincdashspace=(x2-x1)/(linelength/(
                dashlength+spacelength ));
        double yincdashspace=(y2-y1)/(linelength/(
                dashlength+spacelength ));
        double xincdash=(x2-x1)/(linelength/dashlength);
        double yincdash=(y2-y1)/(linelength/dashlength);

        int counter=0;
        // The loop stops once less than one full dash remains before the end; the leftover is
        // drawn below.
        for(double i=0; i< linelength-dashlength;i=i+(dashlength+spacelength)){
                        g2.drawLine((int)(x1+xincdashspace*counter),
                    (int)(y1+yincdashspace*counter),
                    (int)(x1+xincdashspace*counter+xincdash),
                    (int)(y1+yincdashspace*counter+yincdash));
            counter++;
        }
                // Draws the final, possibly short, dash up to the exact endpoint, but only if its
                // start does not lie past the end of the line.
                if((dashlength+spacelength)*counter <= linelength)
                        g2.drawLine((int)(x1+xincdashspace*counter),
                    (int)(y1+yincdashspace*counter),
                    x2,y2);
    }

        /**
         * Maps two node ids to panel pixels and draws a solid or dashed segment between them. The
         * nodeID1 > nodeID2 guard drops reversed pairs, so a pair that callers pass in both orders
         * is drawn only once.
         */
        private static void drawLine(Graphics2D g2, Deployment area, TorleDor_2 adv, int nodeID1, int nodeID2, int lineType, int width, int height) {
        if (nodeID1 >nodeID2)
            return;

        // Only UnitSquare locations can be mapped to pixels here.
        if (!(area instanceof UnitSquare))
            return;

                // With the hide-captured toggle on, any link touching a captured node is skipped.
                if (VisualizationPanel.jcb_HideCnodes.isSelected() && adv != null && adv instanceof NodeCaptureModel
                                    && (((NodeCaptureModel)adv).nodeIsCaptured[nodeID1] ||((NodeCaptureModel)adv).nodeIsCaptured[nodeID2])) {
                        return;
        }

        Loc_UnitSquare l1 = (Loc_UnitSquare)area.loc[nodeID1];
                Loc_UnitSquare l2 = (Loc_UnitSquare)area.loc[nodeID2];
        int boundarySize = VisualizationPanel.js_boundarySize.getValue();
        // Example: x=0.5, width 500, boundary 20 gives 0.5*460+20 = 250.
        int x1 = (int)(l1.x * (width - 2*boundarySize)) + boundarySize;
        int y1 = (int)(l1.y * (height - 2*boundarySize)) + boundarySize;
        int x2 = (int)(l2.x * (width - 2*boundarySize)) + boundarySize;
        int y2 = (int)(l2.y * (height - 2*boundarySize)) + boundarySize;

        if (lineType == LINE_TYPE_SOLID)
            g2.drawLine(x1, y1, x2, y2);
        else if (lineType == LINE_TYPE_DASHED)
                        drawDashedLine(g2, x1, y1, x2, y2, 10, 10);
    }

        /**
         * trustNeighborID is a position in the node's trusted-neighbour list, not a node id; it is
         * resolved through Scheme.tNeighbors for the capture check and passed as-is to linkStatus.
         * The result is solid when there is no adversary, dashed when either end is captured, and
         * otherwise solid only when linkStatus returns 1.
         */
        private static int getLineTypeOfALink(Scheme scheme, TorleDor_2 adv, int nodeID, int trustNeighborID) {
        if (adv == null)
            return LINE_TYPE_SOLID;

        if (adv instanceof NodeCaptureModel) {
            NodeCaptureModel nodeCaptureAdv = (NodeCaptureModel) adv;
            if (nodeCaptureAdv.nodeIsCaptured[nodeID] || nodeCaptureAdv.nodeIsCaptured[Scheme.tNeighbors[nodeID][trustNeighborID]])
                return LINE_TYPE_DASHED;
        }

                return (scheme.linkStatus(nodeID, trustNeighborID) == 1) ? LINE_TYPE_SOLID : LINE_TYPE_DASHED;    

    }


        /**
         * Returns false only when the hide-captured toggle is on and a NodeCaptureModel adversary
         * has captured this node.
         */
        private static boolean showNode(TorleDor_2 adv, int nodeID) {
        if (adv != null && adv instanceof NodeCaptureModel && VisualizationPanel.jcb_HideCnodes.isSelected()
                && ((NodeCaptureModel)adv).nodeIsCaptured[nodeID]) {
            return false;
        }


        return true;
    }

        /**
         * Chooses the graph by the jcb_GraphType index: 0 draws trusted links per scheme, 1 draws
         * wireless neighbours, 2 draws radio-range ellipses, and 3 draws every pair that can set
         * up a key link. Any other index draws no links.
         */
        private static void drawConnectivity(Graphics2D g2, int width, int height, int networkSize, Deployment area, Scheme scheme, TorleDor_2 adv) {

                int connectivityType = VisualizationPanel.jcb_GraphType.getSelectedIndex();
        g2.setColor(c_link);


        if (connectivityType == 0) {
                        if (scheme instanceof VirtualKeyRingSchemeOnEG) {
                    VirtualKeyRingSchemeOnEG mrs = (VirtualKeyRingSchemeOnEG) scheme;

                    for (int i = 0; i < networkSize; i++) {
                                                // The colour is reset for each node because the
                                                // second-round loop of the previous node left
                                                // c_2ndround_link set.
                                                g2.setColor(c_link);
                        int[] tNeighbors = mrs.getTNeighbors_MR(i, 0);
                        for (int j = 0; j < tNeighbors.length; j++) {
                            if (i < tNeighbors[j]) {
                                                                drawLine(g2, area, adv, i, tNeighbors[j], getLineTypeOfALink(scheme, adv, i, j), width, height);
                            }
                        }

                                                // Second-round positions are passed to
                                                // getLineTypeOfALink as numOf1RoundTN+j, so their
                                                // indexes continue after the first-round ones.
                                                int numOf1RoundTN = tNeighbors.length;

                                                if (!VisualizationPanel.jcb_Hide2RoundLinks.isSelected()) {
                            g2.setColor(c_2ndround_link);
                            tNeighbors = mrs.getTNeighbors_MR(i, 1);
                            for (int j = 0; j < tNeighbors.length; j++) {
                                if (i < tNeighbors[j]) {
                                                                        drawLine(g2, area, adv, i, tNeighbors[j], getLineTypeOfALink(scheme, adv, i, numOf1RoundTN+j), width, height);
                                }
                            }
                        }
                    }
                }

                                else if (scheme instanceof VirtualKeyRingSchemeOnQComposite) {
                    // Same two-round drawing as the branch above, for the QComposite-based virtual
                    // ring scheme.
                    VirtualKeyRingSchemeOnQComposite mrs = (VirtualKeyRingSchemeOnQComposite)scheme;

                    for (int i = 0; i < networkSize; i++) {
                                                g2.setColor(c_link);
                        int[] tNeighbors = mrs.getTNeighbors_MR(i, 0);
                        for (int j = 0; j < tNeighbors.length; j++) {
                            if (i < tNeighbors[j]) {
                                                                drawLine(g2, area, adv, i, tNeighbors[j], getLineTypeOfALink(scheme, adv, i, j), width, height);
                            }
                        }

                                                // As above, this count offsets the second-round
                                                // indexes passed to getLineTypeOfALink.
                                                int numOf1RoundTN = tNeighbors.length;

                                                if (!VisualizationPanel.jcb_Hide2RoundLinks.isSelected()) {
                            g2.setColor(c_2ndround_link);
                            tNeighbors = mrs.getTNeighbors_MR(i, 1);
                            for (int j = 0; j < tNeighbors.length; j++) {
                                if (i < tNeighbors[j]) {
                                                                        drawLine(g2, area, adv, i, tNeighbors[j], getLineTypeOfALink(scheme, adv, i, numOf1RoundTN+j), width, height);
                                }
                            }
                        }
                    }
                }
                                else if (scheme instanceof EGScheme
                            || scheme instanceof CompositeScheme) {
                    // Reads the shared static trusted-neighbour table, where tNeighborNum[i] gives
                    // how many entries of tNeighbors[i] are valid.
                    for (int i = 0; i < networkSize; i++) {
                        for (int j = 0; j < Scheme.tNeighborNum[i]; j++) {
                            // Drawing only from the lower id means each trusted pair is drawn
                            // once.
                            if (i < Scheme.tNeighbors[i][j]) {
                                                                drawLine(g2, area, adv, i, Scheme.tNeighbors[i][j], getLineTypeOfALink(scheme, adv, i, j), width, height);
                            }
                        }
                    }
                }
            }


        else if (connectivityType == 1) {
            // wNeighbor is a flat list in which node i's neighbours occupy wNeighborOffset[i] up
            // to wNeighborOffset[i+1]-1, so the offsets need networkSize+1 entries. Pairs appear
            // in both orders, and drawLine drops the reversed one.
            for (int i = 0; i < networkSize; i++) {
                for (int j = Deployment.wNeighborOffset[i]; j < Deployment.wNeighborOffset[i+1]; j++) {
                                        drawLine(g2, area, adv, i, Deployment.wNeighbor[j], LINE_TYPE_SOLID, width, height);
                }
            }
        }


        else if (connectivityType == 2) {

            int boundarySize = VisualizationPanel.js_boundarySize.getValue();
            // Range is a fraction of the unit side, scaled per axis, so a non-square panel gives
            // ellipses. Example: range 0.1, width 500, boundary 20 gives a horizontal radius of 46
            // px.
            double xrange = area.getRange() * (width - 2*boundarySize);
            double yrange = area.getRange() * (height - 2*boundarySize);
            double x, y;

            for (int i = 0; i < networkSize; i++) {
                if (showNode(adv, i)) {
                    x = ((Loc_UnitSquare)area.loc[i]).x * (width - 2*boundarySize)+ boundarySize;
                    y = ((Loc_UnitSquare)area.loc[i]).y * (height - 2*boundarySize)+ boundarySize;
                    // The oval's bounding box is centred on the node, extending one range in each
                    // direction.
                    g2.drawOval((int) (x - xrange), (int) (y - yrange), (int)(2*xrange), (int)(2*yrange));
                }
            }
        }



        else if (connectivityType == 3) {
            // Checks all n(n-1)/2 pairs. keyLinkStatus 1 draws a solid line, 2 draws a dashed
            // line, and any other value draws nothing.
            if (scheme instanceof ProbabilisticPredistributionScheme) {
                ProbabilisticPredistributionScheme ps = (ProbabilisticPredistributionScheme) scheme;
                for (int i = 0; i < networkSize; i++) {
                    for (int j = i+1; j < networkSize; j++) {
                        int type = ps.keyLinkStatus(i,j);
                        if ( type == 1)
                            drawLine(g2, area, adv, i, j, LINE_TYPE_SOLID, width, height);

                        else
                            if (type == 2)
                                                                drawLine(g2, area, adv, i, j, LINE_TYPE_DASHED, width, height);

                    }
                }
            }

                        else {
                // Other schemes only report yes or no, so every drawn link is solid.
                for (int i = 0; i < networkSize; i++) {
                    for (int j = i+1; j < networkSize; j++) {
                        if (scheme.canSetupKeyLink(i,j))
                            drawLine(g2, area, adv, i, j, LINE_TYPE_SOLID, width, height);
                    }
                }        
            }
        }
    }


        /**
         * Draws each visible node as a filled circle centred on its mapped position, coloured by
         * capture state.
         */
        private static void drawNodes(Graphics2D g2, int width, int height, int networkSize, Deployment area, TorleDor_2 adv) {

        // Radius chosen by the size control, for example index 0 gives a 2 px radius and a 4 px
        // diameter.
        int ns = NODE_SIZE[VisualizationPanel.jcb_Size.getSelectedIndex()];

        double x, y;
        int boundarySize = VisualizationPanel.js_boundarySize.getValue();

        for (int i = 0; i < networkSize; i++) {
                        if (showNode(adv, i)) {
                x = ((Loc_UnitSquare)area.loc[i]).x * (width - 2*boundarySize)+ boundarySize;
                y = ((Loc_UnitSquare)area.loc[i]).y * (height - 2*boundarySize)+ boundarySize;

                                g2.setColor (adv != null && adv instanceof NodeCaptureModel
                                         && ((NodeCaptureModel)adv).nodeIsCaptured[i] ? c_bad_node : c_good_node);

                // The top-left corner sits one radius up and left of the centre, so the circle is
                // centred on the node.
                g2.fillOval((int)x-ns, (int)y-ns, 2*ns, 2*ns);
            }
        }
    }


        /**
         * Draws text labels beside each visible node when the key ring toggle is on. Labels are
         * shifted 5 px right plus the size index, so larger dots do not cover the text.
         */
        private static void drawKeyRing(Graphics2D g2, int width, int height, int networkSize, Deployment area, Scheme scheme, TorleDor_2 adv) {

        if (!VisualizationPanel.jcb_SKeyRing.isSelected())
            return;

        g2.setColor(c_node_info);
        int boundarySize = VisualizationPanel.js_boundarySize.getValue();


                if (scheme instanceof VirtualKeyRingSchemeOnEG) {
            VirtualKeyRingSchemeOnEG mrs = (VirtualKeyRingSchemeOnEG) scheme;

            for (int i = 0; i < networkSize; i++) {
                if (showNode(adv, i)) {

                    double x = ((Loc_UnitSquare)area.loc[i]).x * (width - 2*boundarySize) + boundarySize;
                    double y = ((Loc_UnitSquare)area.loc[i]).y * (height - 2*boundarySize) + boundarySize;

                    // Two lines per node: the id and real ring at y-4, and the virtual ring below
                    // at y+12.
                    g2.drawString(Integer.toString(i) + " " + mrs.rings[i].toString(), (float)x+5+VisualizationPanel.jcb_Size.getSelectedIndex(), (float)y - 4);
                    g2.drawString(mrs.virtualRings[i].toString(), (float)x+5+VisualizationPanel.jcb_Size.getSelectedIndex(), (float)y + 12);
                }
            }
        }

                else if (scheme instanceof VirtualKeyRingSchemeOnQComposite) {
            VirtualKeyRingSchemeOnQComposite mrs = (VirtualKeyRingSchemeOnQComposite) scheme;

            for (int i = 0; i < networkSize; i++) {
                if (showNode(adv, i)) {

                    double x = ((Loc_UnitSquare)area.loc[i]).x * (width - 2*boundarySize) + boundarySize;
                    double y = ((Loc_UnitSquare)area.loc[i]).y * (height - 2*boundarySize) + boundarySize;

                    // Same two-line layout as the EG-based branch above.
                    g2.drawString(Integer.toString(i) + " "+ mrs.rings[i].toString(), (float)x+5+VisualizationPanel.jcb_Size.getSelectedIndex(), (float)y - 4);
                    g2.drawString(mrs.virtualRings[i].toString(), (float)x+5+VisualizationPanel.jcb_Size.getSelectedIndex(), (float)y + 12);
                }
            }
        }

                else if (scheme instanceof EGScheme
                    || scheme instanceof CompositeScheme) {

            // These schemes are read through the ProbabilisticPredistributionScheme view to reach
            // rings; each node gets a single line at y+4.
            ProbabilisticPredistributionScheme ps = (ProbabilisticPredistributionScheme) scheme;

            for (int i = 0; i < networkSize; i++) {
                if (showNode(adv, i)) {

                    double x = ((Loc_UnitSquare)area.loc[i]).x * (width - 2*boundarySize) + boundarySize;
                    double y = ((Loc_UnitSquare)area.loc[i]).y * (height - 2*boundarySize) + boundarySize;

                    g2.drawString(Integer.toString(i) + " "+ ps.rings[i].toString(), (float)x+5+VisualizationPanel.jcb_Size.getSelectedIndex(), (float)y + 4);
                }
            }
        }
    }

        /**
         * Writes each first-round trusted link's protection key at the midpoint of the link. For
         * the two virtual ring schemes these branches apply only while second-round links are
         * hidden, so labels match the links on screen.
         */
        private static void drawLinkKey(Graphics2D g2, int width, int height, int networkSize, Deployment area,  Scheme scheme, TorleDor_2 adv) {

        if (!VisualizationPanel.jcb_ProtectionKey.isSelected())
            return;

        g2.setColor(c_keylink_info);
        int boundarySize = VisualizationPanel.js_boundarySize.getValue();

                if (scheme instanceof VirtualKeyRingSchemeOnEG
                    && VisualizationPanel.jcb_Hide2RoundLinks.isSelected()) {
            VirtualKeyRingSchemeOnEG mrs = (VirtualKeyRingSchemeOnEG) scheme;

            for (int i = 0; i < networkSize; i++) {

                                int[] tNeighbors = mrs.getTNeighbors_MR(i, 0);
                for (int j = 0; j < tNeighbors.length; j++) {
                    // A label is drawn only when both ends are visible, and from the lower id
                    // only, so each link is labelled once.
                    if (i < tNeighbors[j] && showNode(adv, i) && showNode(adv, tNeighbors[j])) {

                        // The midpoint is the average of the unit coordinates, then scaled.
                        // Example: x values 0.2 and 0.6, width 500, boundary 20 give 0.8*460/2+20
                        // = 204.
                        double x = ((((Loc_UnitSquare)area.loc[i]).x + ((Loc_UnitSquare)area.loc[tNeighbors[j]]).x) * (width - 2*boundarySize))/2 + boundarySize;
                        double y = ((((Loc_UnitSquare)area.loc[i]).y + ((Loc_UnitSquare)area.loc[tNeighbors[j]]).y) * (height - 2*boundarySize))/2 + boundarySize;

                        // j is the position in the first-round list and is passed as-is to
                        // getProtectionKey_String.
                        g2.drawString(mrs.getProtectionKey_String(i, j), (float)x, (float)y);                                            }
                }
            }

        }
                else if (scheme instanceof VirtualKeyRingSchemeOnQComposite
                    && VisualizationPanel.jcb_Hide2RoundLinks.isSelected()) {
            VirtualKeyRingSchemeOnQComposite mrs = (VirtualKeyRingSchemeOnQComposite) scheme;

            for (int i = 0; i < networkSize; i++) {

                                int[] tNeighbors = mrs.getTNeighbors_MR(i, 0);
                for (int j = 0; j < tNeighbors.length; j++) {
                    // Same visibility and single-labelling rule as the EG-based branch.
                    if (i < tNeighbors[j] && showNode(adv, i) && showNode(adv, tNeighbors[j])) {

                        double x = ((((Loc_UnitSquare)area.loc[i]).x + ((Loc_UnitSquare)area.loc[tNeighbors[j]]).x) * (width - 2*boundarySize))/2 + boundarySize;
                        double y = ((((Loc_UnitSquare)area.loc[i]).y + ((Loc_UnitSquare)area.loc[tNeighbors[j]]).y) * (height - 2*boundarySize))/2 + boundarySize;

                        g2.drawString(mrs.getProtectionKey_String(i, j), (float)x, (float)y);                                            }
                }
            }

        }

                else if (scheme instanceof ProbabilisticPredistributionScheme) {
            ProbabilisticPredistributionScheme ps = (ProbabilisticPredistributionScheme) scheme;

            for (int i = 0; i < networkSize; i++) {
                // Uses the shared static trusted-neighbour table, like connectivity type 0 for EG
                // and composite schemes.
                for (int j = 0; j < Scheme.tNeighborNum[i]; j++) {
                    if (i < Scheme.tNeighbors[i][j] && showNode(adv, i) &&showNode(adv, Scheme.tNeighbors[i][j])) {
                        double x = ((((Loc_UnitSquare)area.loc[i]).x + ((Loc_UnitSquare)area.loc[Scheme.tNeighbors[i][j]]).x) * (width - 2*boundarySize))/2 + boundarySize;
                        double y = ((((Loc_UnitSquare)area.loc[i]).y + ((Loc_UnitSquare)area.loc[Scheme.tNeighbors[i][j]]).y) * (height - 2*boundarySize))/2 + boundarySize;

                        g2.drawString(ps.getProtectionKey_String(i,j), (float)x, (float)y);
                    }
                }
            }
        }
    }


        /**
         * Entry point for a full repaint. Drawing order matters: links first so nodes cover line
         * ends, labels over nodes, and the frame last. The panel is cleared even when the area is
         * not a UnitSquare, which leaves it blank.
         */
        public static void drawNW(Network nw, Graphics2D g2, int width, int height) {

        clearPaintPanel(g2, width, height);

                int networkSize = nw.getSize();
        Deployment area = nw.getArea();
        Scheme scheme = nw.getScheme();
        // The adversary may be null; every helper treats null as no captures.
        TorleDor_2 adv = scheme.getAdversary();

        if (!(area instanceof UnitSquare)) {
            return;
        }

        // Stroke and font are set once here and used by every helper that follows.
        g2.setStroke (new BasicStroke (STROKE_WIDTH[VisualizationPanel.jcb_Size.getSelectedIndex()]));
        g2.setFont (myFont[VisualizationPanel.jcb_Size.getSelectedIndex()]);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        drawConnectivity(g2, width, height, networkSize, area, scheme, adv);
        drawNodes(g2, width, height, networkSize, area, adv);
        drawKeyRing(g2, width, height, networkSize, area, scheme, adv);
        drawLinkKey(g2, width, height, networkSize, area, scheme, adv);
        
                // Selected index 0 means the frame is shown.
                if (VisualizationPanel.jcb_showBoundary.getSelectedIndex() == 0) {
            int boundarySize = VisualizationPanel.js_boundarySize.getValue();
            g2.setColor(Color.lightGray);
            // Using -1 keeps the frame on the last pixels inside the inner rectangle that
            // clearPaintPanel paints.
            g2.drawLine(boundarySize, boundarySize, width - boundarySize - 1, boundarySize);
            g2.drawLine(boundarySize, height - boundarySize - 1, width - boundarySize - 1, height - boundarySize - 1);
            g2.drawLine(boundarySize, boundarySize, boundarySize, height - boundarySize - 1);
            g2.drawLine(width - boundarySize - 1, boundarySize, width - boundarySize - 1, height - boundarySize - 1);
        }
    }
}
