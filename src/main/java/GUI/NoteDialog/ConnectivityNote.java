/*
 * Hands out help buttons that open one shared description of the graph types. The dialog is built
 * on the first click, and every later click, from any button, shows that same instance.
 */
package GUI.NoteDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class ConnectivityNote {
    private static ConnectivityNoteDialog noteDialog;
    
    private static void show () {
        if (noteDialog == null) {
            noteDialog = new ConnectivityNoteDialog();
        }
        noteDialog.setVisible(true);
    }

    public static JButton getNoteButton() {
        JButton ret = new JButton ("?");
        ret.setPreferredSize (new Dimension (25, 21));
        ret.addActionListener (new ActionListener() {
            @Override
            public void actionPerformed (ActionEvent e) {
                show ();
            }
        });
        return ret;
    }

}
