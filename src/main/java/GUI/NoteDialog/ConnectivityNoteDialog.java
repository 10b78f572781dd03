/*
 * Package-private dialog that shows fixed, read-only text describing the complete graph and the
 * two remaining graphs after node capture. The constructor fills the content, packs the dialog,
 * centres it and locks its size, and it is only made visible through ConnectivityNote.
 */
package GUI.NoteDialog;

import Util.GUI;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class ConnectivityNoteDialog extends JDialog {

    public ConnectivityNoteDialog() {
        setTitle ("Description of graphs");
    	setVisible(false);
        setContentPane (getMainContent());
        
        pack ();
    	// Centring comes after pack, so the dialog is placed using its final packed size.
    	GUI.setLocationToCentre (this);
        setResizable (false);
    }
    
    private JScrollPane getMainContent() {
        JTextArea note = new JTextArea ();
        note.setEditable (false);
        // A monospaced font keeps the indented continuation lines of the note aligned under their
        // bullets.
        note.setFont (new Font ("Courier", Font.PLAIN, 12));
        setContentForNote (note);

        JScrollPane jsp = new JScrollPane (note);
        // Fixes the viewport at 530 by 450. The dialog is packed to this size and is not
        // resizable, so longer text scrolls.
        jsp.setPreferredSize (new Dimension (530, 450));
        return jsp;
    }
    
    /**
     * Every appended string ends in a newline, so each call is one displayed line. The text is
     * only shown, and nothing here computes it.
     */
    private void setContentForNote (JTextArea note) {
        note.append ("We have four parameters: n, N, m, and x. Each of n nodes is assigned\n");
        note.append ("m key randomly chosen from a pool of N keys.\n\n");
        note.append ("1) Complete graph G(V, E):\n");
        note.append ("   - V is the set of n nodes.\n");
        note.append ("   - E is the set of edges. Any two nodes A & B have an edge iff\n");
        note.append ("     they have at least one key in common. Any link AB is associated\n");
        note.append ("     with a key k, which is randomly chosen from the set of common\n");
        note.append ("     keys between A & B.\n\n");
        note.append ("If x nodes are randomly captured, we want to study the connectivity\n");
        note.append ("between uncaptured nodes. Let C be the set of compromised keys,\n");
        note.append ("we consider two scenarios: uncaptured nodes don't know/know C.\n\n");
        note.append ("2) Remaining graph G'(V', E') - nodes don't know C:\n");
        note.append ("   - V' is the set of n-x uncaptured nodes.\n");
        note.append ("   - E' is a subset of E in which i) links connected to captured nodes\n");
        note.append ("     and ii) links associated with compromised keys, are removed.\n\n");
        note.append ("3) Remaining graph G''(V', E'') - nodes know C:\n");
        note.append ("   - V' is the set of n-x uncaptured nodes.\n");
        note.append ("   - E'' is the set of edges. Any two uncaptured nodes A & B have an edge\n");
        note.append ("     iff they have at least one non-compromised key in common.\n\n");
        note.append ("Intuitively, connectivity(G) >= connectivity(G'') >= connectivity(G').\n");
    }
    
}
