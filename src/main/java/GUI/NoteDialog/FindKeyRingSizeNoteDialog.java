/*
 * Package-private, non-resizable dialog with read-only monospaced text that shows, as pseudocode,
 * the binary search for the smallest key ring size that reaches a desired connectivity. It follows
 * the same build order as ConnectivityNoteDialog: content, then pack, then centre.
 */
package GUI.NoteDialog;

import Util.GUI;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class FindKeyRingSizeNoteDialog extends JDialog {

    public FindKeyRingSizeNoteDialog() {
        setTitle ("How to find key ring size experimentally");
    	setVisible(false);
        setContentPane (getMainContent());
        
        pack ();
    	GUI.setLocationToCentre (this);
        setResizable (false);
    }
    
    private JScrollPane getMainContent() {
        JTextArea note = new JTextArea ();
        note.setEditable (false);
        note.setFont (new Font ("Courier", Font.PLAIN, 12));
        setContentForNote (note);

        JScrollPane jsp = new JScrollPane (note);
        // A shorter viewport than the connectivity note, 530 by 250, sized to the twelve lines of
        // text.
        jsp.setPreferredSize (new Dimension (530, 250));
        return jsp;
    }
    
    private void setContentForNote (JTextArea note) {
        note.append ("We do binary search for the smallest key ring size m such that\n");
        note.append ("the experimental connectivity >= the desired connectivity.\n\n");
        // The pseudocode is display text only, and its indentation relies on the monospaced font
        // set above.
        note.append ("int findM(int n, int N, int lowerBound, int upperBound, double c) {\n");
        note.append ("   while (upperBound - lowerBound > 1) do {\n");
        note.append ("      int mid = (upperBound + lowerBound) / 2;\n");
        note.append ("      if (connectivity(n, N, mid) >= c) then\n");
        note.append ("         upperBound = mid;\n");
        note.append ("      else\n");
        note.append ("         lowerBound = mid;\n");
        note.append ("   }\n");
        note.append ("   return upperBound;\n");
        note.append ("}\n");
    }

}
