package GUI;

import javax.swing.UIManager;

/**
 * Starts the simulator window.
 */
public class Simulator {

    public static void main(String[] args) throws Exception {
        // Set before the frame is built, so every component in it picks up the look and feel.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        new MainFrame().setVisible(true);
    }
}
