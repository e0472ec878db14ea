package teltavik.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: answers the program's modal dialogs as they show and records what they said.
 * A file chooser gets the folder in pick, a colour chooser the colour in pick, the progress
 * dialog is closed once its button reads "Close", and any other dialog is read and closed.
 */
class Dialogs {
	static final List<String> said = new CopyOnWriteArrayList<>();
	static volatile Object pick;

	static {
		Thread watcher = new Thread(() -> {
			while (true) try {
				SwingUtilities.invokeAndWait(Dialogs::answer);
				Thread.sleep(50);
			} catch (Exception e) { e.printStackTrace(); }
		});
		watcher.setDaemon(true);
		watcher.start();
	}

	private static void answer() {
		for (Window w : Window.getWindows()) {
			if (!(w instanceof JDialog) || !w.isShowing()) continue;
			JOptionPane pane = find(w, JOptionPane.class);
			JFileChooser files = find(w, JFileChooser.class);
			JColorChooser colors = find(w, JColorChooser.class);
			if (pane != null) { said.add(String.valueOf(pane.getMessage())); w.dispose(); }
			else if (files != null) { files.setSelectedFile((File) pick); files.approveSelection(); }
			else if (colors != null) { colors.setColor((Color) pick); button(w, "OK").doClick(); }
			else if (w instanceof progressDlg) {
				if (progressDlg.jButton1.getText().equals("Close")) progressDlg.jButton1.doClick();
			}
			else { said.add(text(w)); w.dispose(); }
		}
	}

	/** True once a dialog has said something containing part, waiting up to ten seconds. */
	static boolean saw(String part) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (String s : said) if (s.contains(part)) return true;
			Thread.sleep(50);
		}
		return false;
	}

	private static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null) return found;
			}
		return null;
	}

	private static AbstractButton button(Component c, String label) {
		if (c instanceof AbstractButton && label.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				AbstractButton found = button(child, label);
				if (found != null) return found;
			}
		return null;
	}

	private static String text(Component c) {
		String s = c instanceof JLabel ? ((JLabel) c).getText() + "\n" : "";
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) s += text(child);
		return s;
	}

	/** A second program run for the exit tests: starts the window, names its folder, exits. */
	public static void main(String[] args) {
		mainFrame frame = new mainFrame();
		System.out.println("srcDir=" + mainFrame.srcDir);
		frame.exitMenuItem_actionPerformed(null);
	}
}
