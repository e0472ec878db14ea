/*
 * Shows a modal dialog for an info, warning or error message, then echoes the same text to
 * standard output with a matching severity prefix.
 */
package teltavik.gui.lib;

import javax.swing.JOptionPane;

public class SwingPopups {
  public static void popInfo(String msg) {
    // The dialog is modal and has no parent window, so the console line below prints only after
    // the user closes it.
    JOptionPane.showMessageDialog(null, msg, "Information message",
      JOptionPane.INFORMATION_MESSAGE);
    System.out.println("INFORMATION : " + msg);
  }

  public static void popWarning(String msg) {
    JOptionPane.showMessageDialog(null, msg, "Warning message",
      JOptionPane.WARNING_MESSAGE);
    System.out.println("WARNING : " + msg);
  }

  public static void popError(String msg) {
    JOptionPane.showMessageDialog(null, msg, "Error message",
      JOptionPane.ERROR_MESSAGE);
    System.out.println("ERROR : " + msg);
  }
}
