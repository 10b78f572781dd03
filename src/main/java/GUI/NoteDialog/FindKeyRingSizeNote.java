/*
 * Supplies help buttons that open the binary-search explanation for key ring size. One dialog is
 * created lazily on the first click and shared by every button this class returns.
 */
package GUI.NoteDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class FindKeyRingSizeNote {
    private static FindKeyRingSizeNoteDialog findKeyRingSizeDialog;
    
    private static void show () {
        if (findKeyRingSizeDialog == null) {
            findKeyRingSizeDialog = new FindKeyRingSizeNoteDialog();
        }
        findKeyRingSizeDialog.setVisible(true);
    }

    /**
     * Each call makes a fresh 25 by 21 button, so callers may place several.
     */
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
