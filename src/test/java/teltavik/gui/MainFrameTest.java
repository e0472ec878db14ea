/*
 * Drives the main window from the test thread through button clicks, menu items and action calls,
 * while Dialogs answers each modal dialog and records its text. The tests check the files under
 * Parameters and Save, the labels, the lists and the settings. The frame is built once and
 * mainFrame keeps much of its state in static fields, so state carries over from test to test. Two
 * tests start a second JVM to see what exit does.
 */
package teltavik.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import teltavik.core.imgWriter;
import teltavik.core.lib.IOStreamManager;

/** The window's jobs, run in the working folder surefire gives the tests (target/run). */
class MainFrameTest {
	static mainFrame frame;
	static boolean toldOfEvaluation;
	@TempDir Path tmp;

	@BeforeAll
	static void start() throws Exception {
		// Removes the folders an earlier run left, so the start builds them fresh. Reverse order
		// deletes each folder's content before the folder itself, since File.delete fails on a
		// folder that isn't empty.
		for (String dir : new String[] {"Parameters", "Save"})
			if (new File(dir).exists())
				try (Stream<Path> all = Files.walk(Path.of(dir))) {
					all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				}
		// The record is emptied before the frame is built, so saw matches only what this start
		// says. The result is kept because clear empties the record before each test.
		Dialogs.said.clear();
		frame = new mainFrame();
		toldOfEvaluation = Dialogs.saw("This is an evaluation version");
	}

	@BeforeEach
	void clear() {
		frame.jButtonClrSrc.doClick();
		Dialogs.said.clear();
	}

	/** A folder of count PNG images of the given size. */
	File images(String name, int count, int w, int h) throws Exception {
		File dir = tmp.resolve(name).toFile();
		dir.mkdirs();
		for (int i = 0; i < count; i++)
			ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "img" + i + ".png"));
		return dir;
	}

	void choose(Object button, File dir) {
		// Set before the action, because the folder chooser it opens is answered with pick by
		// Dialogs' watcher thread. The event's source tells the handler whether the input or the
		// save folder is being chosen.
		Dialogs.pick = dir;
		frame.selectDir_actionPerformed(new ActionEvent(button, 0, null));
	}

	/** A new folder of that name, chosen as the save location. */
	File saveTo(String name) {
		File out = tmp.resolve(name).toFile();
		out.mkdir();
		choose(frame.dstjToggleButton, out);
		return out;
	}

	@Test
	void startMakesFoldersAndFirstSourceListAndTellsOfEvaluation() throws Exception {
		assertTrue(toldOfEvaluation);
		assertEquals(new File("Parameters", "Src"), mainFrame.srcDir);
		assertTrue(new File("Parameters/Src/srcList0.tmp").isFile());
		for (String dir : new String[] {"Save", "Parameters/Log", "Parameters/Data", "Parameters/Temp"})
			assertTrue(new File(dir).isDirectory(), dir);
		assertTrue(new File(progressDlg.resList).isFile());
	}

	@Test
	void addInputFolderCountsAndListsItsFilesAndWarnsOnTheSameFolderTwice() throws Exception {
		File in = images("in", 3, 4, 4);
		new File(in, "sub").mkdir();
		choose(mainFrame.srcjToggleButton, in);
		// The subfolder is not counted: the count is 3, the number of image files.
		assertEquals("3", mainFrame.nbsrcjLabel.getText());
		assertTrue(mainFrame.srcjTextArea.getText().contains(new File(in, "img2.png") + "\r\n"));
		assertTrue(frame.startButton.isEnabled());
		// The menu item chooses a source folder too; choosing the same folder again only brings a
		// warning.
		choose(mainFrame.selSrcDirMenuItem, in);
		assertTrue(Dialogs.saw("This directory has already been selected"));
		assertEquals("3", mainFrame.nbsrcjLabel.getText());
	}

	@Test
	void saveLocationIsSetWithAShortLabelAndASourceFolderIsRefused() throws Exception {
		File out = saveTo("a-save-location-with-a-long-name");
		assertEquals(out.toString(), mainFrame.dstF);
		// The label holds "...", the separator and the folder name, cut to its last 14 characters
		// when long: "a-save-location-with-a-long-name" shows as "...th-a-long-name".
		assertEquals("..." + File.separator + "...th-a-long-name", frame.jdstDirLabel.getText());
		File in = images("in", 1, 4, 4);
		choose(mainFrame.srcjToggleButton, in);
		choose(frame.dstjToggleButton, in);
		assertTrue(Dialogs.saw("A directory cannot be both source and destination folder"));
		assertEquals(out.toString(), mainFrame.dstF);
	}

	@Test
	void modeItemsSetTheModeAndSwapTheToolbarControls() {
		frame.modeMenu.getItem(1).doClick();
		assertEquals(1, mainFrame.mode);
		// Toolbar slot 7 holds the zoom area combo in mode 1 and the colour button in mode 2, and
		// neither shows in mode 0. The colour menu item is off in mode 1 and on in mode 2.
		assertSame(frame.areaSelect, frame.jToolBar1.getComponent(7));
		assertFalse(frame.colorMenuItem.isEnabled());
		frame.modeMenu.getItem(2).doClick();
		assertEquals(2, mainFrame.mode);
		assertSame(frame.ColorToggleButton, frame.jToolBar1.getComponent(7));
		assertEquals(-1, frame.jToolBar1.getComponentIndex(frame.areaSelect));
		assertTrue(frame.colorMenuItem.isEnabled());
		frame.modeMenu.getItem(0).doClick();
		assertEquals(0, mainFrame.mode);
		assertEquals(-1, frame.jToolBar1.getComponentIndex(frame.ColorToggleButton));
	}

	@Test
	void zoomAreaComboGivesTheAreaCodes() {
		// Entry i of the combo sets area to codes[i]: the first entry sets 5 and the others set 1,
		// 2, 4 and 3.
		int[] codes = {5, 1, 2, 4, 3};
		for (int i = codes.length - 1; i >= 0; i--) {
			frame.areaSelect.setSelectedIndex(i);
			assertEquals(codes[i], mainFrame.area);
		}
	}

	@Test
	void borderColourReachesTheWriter() {
		// Dialogs puts this colour in the chooser the button opens; the choice reaches imgWriter
		// and also colours the button.
		Dialogs.pick = Color.RED;
		frame.ColorToggleButton.doClick();
		assertEquals(Color.RED, imgWriter.getBorderColor());
		assertEquals(Color.RED, frame.ColorToggleButton.getBackground());
	}

	@Test
	void jpegQualityItemSetsTheQuality() {
		frame.jpegMenu.getItem(2).doClick();
		assertEquals(0.5f, mainFrame.jpegQual);
		frame.jpegMenu.getItem(3).doClick();
	}

	/**
	 * The time limit runs on its own thread, so a batch or dialog that never ends fails the test
	 * instead of holding up the run.
	 */
	@Test @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void batchWritesThumbnailsResultListAndLog() throws Exception {
		choose(mainFrame.srcjToggleButton, images("in", 2, 400, 300));
		File out = saveTo("out");
		frame.modeMenu.getItem(0).doClick();
		frame.HeightTextField.setText("100");
		frame.WidthTextField.setText("");
		frame.startButton.doClick();
		// An empty width and then a width of 2 are each refused with their own message before any
		// file is written, so the save folder stays empty.
		assertTrue(Dialogs.saw("Width and Height must be integer values (at least equal to 3)"));
		frame.WidthTextField.setText("2");
		frame.startButton.doClick();
		assertTrue(Dialogs.saw("Width and Height must be integer values (> 2)"));
		assertEquals(0, out.list().length);

		frame.WidthTextField.setText("100");
		// The results are read as soon as the click returns; Dialogs closes the progress dialog
		// once its button reads Close.
		frame.startButton.doClick();
		File thumb = new File(out, "img1.jpg");
		// Two 400x300 images fit into 100x100 in mode 0 as 100x75 thumbnails, named after the
		// source with a .jpg extension.
		BufferedImage img = ImageIO.read(thumb);
		assertEquals(100, img.getWidth());
		assertEquals(75, img.getHeight());
		assertEquals("2", mainFrame.nbdstjLabel.getText());
		assertTrue(IOStreamManager.readInput(progressDlg.resList).contains(thumb + "\r\n"));
		assertTrue(mainFrame.dstjTextArea.getText().contains(thumb + "\r\n"));
		assertTrue(IOStreamManager.readInput(mainFrame.getLogDir() + "/JPEGWriter.log").contains("Ended at"));

		// The input list is hidden and the thumbnail deleted, so only a new run can make the file
		// again.
		mainFrame.srcjCheckBox.doClick();
		thumb.delete();
		frame.startButton.doClick();
		mainFrame.srcjCheckBox.doClick();
		assertTrue(thumb.isFile(), "a batch runs with the input list hidden");
	}

	@Test
	void evaluationCopyStopsTheBatchAtFiftyImages() throws Exception {
		choose(mainFrame.srcjToggleButton, images("in", 52, 4, 4));
		File out = saveTo("out");
		frame.startButton.doClick();
		// The 52 images are cut to 50 written files, with a message telling why.
		assertTrue(Dialogs.saw("This evaluation version is limited to 50 images"));
		assertEquals(50, out.list().length);
		assertEquals("50", mainFrame.nbdstjLabel.getText());
	}

	@Test
	void listsAreShownAgainAndCleared() throws Exception {
		choose(mainFrame.srcjToggleButton, images("in", 2, 4, 4));
		// The result list is written straight to its file, so the text shown after ticking can
		// only come from reading the file again.
		IOStreamManager.writeOutput(progressDlg.resList, "Save/a.jpg\r\n");
		mainFrame.dstjCheckBox.doClick();
		assertEquals("", mainFrame.dstjTextArea.getText());
		mainFrame.dstjCheckBox.doClick();
		assertEquals("Save/a.jpg\r\n", mainFrame.dstjTextArea.getText());
		mainFrame.srcjCheckBox.doClick();
		assertEquals("", mainFrame.srcjTextArea.getText());
		mainFrame.srcjCheckBox.doClick();
		assertEquals(2, mainFrame.srcjTextArea.getText().split("\r\n").length);

		frame.jButtonClrSrc.doClick();
		assertEquals("0", mainFrame.nbsrcjLabel.getText());
		assertEquals("", mainFrame.srcjTextArea.getText());
		// Clearing the sources leaves a single list, srcList0.tmp, empty, and turns Start off.
		assertArrayEquals(new String[] {"srcList0.tmp"}, mainFrame.srcDir.list());
		assertEquals("", IOStreamManager.readInput(mainFrame.srclog.toString()));
		assertFalse(frame.startButton.isEnabled());
		frame.jButtonClrDst.doClick();
		assertEquals("", mainFrame.dstjTextArea.getText());
		assertEquals("", IOStreamManager.readInput(progressDlg.resList));
	}

	@Test
	void sourceListRollsOverAtAHundredLinesAndTheNextFolderGoesToTheLastList() throws Exception {
		File in = tmp.resolve("many").toFile();
		in.mkdir();
		// The 250 empty files count as sources though they aren't images, and they fill lists of
		// 100, 100 and 50 lines.
		for (int i = 0; i < 250; i++) new File(in, "f" + i).createNewFile();
		choose(mainFrame.srcjToggleButton, in);
		assertEquals("250", mainFrame.nbsrcjLabel.getText());
		assertEquals(100, IOStreamManager.readInput("Parameters/Src/srcList0.tmp").split("\r\n").length);
		assertEquals(100, IOStreamManager.readInput("Parameters/Src/srcList1.tmp").split("\r\n").length);
		assertEquals(50, IOStreamManager.readInput("Parameters/Src/srcList2.tmp").split("\r\n").length);
		File next = images("next", 1, 4, 4);
		// The next folder's single file goes into the last list, srcList2.tmp, which grows to 51
		// lines instead of a new list being started.
		choose(mainFrame.srcjToggleButton, next);
		assertEquals(51, IOStreamManager.readInput("Parameters/Src/srcList2.tmp").split("\r\n").length);
		String view = mainFrame.srcjTextArea.getText();
		assertEquals(251, view.split("\r\n").length);
		assertEquals(IOStreamManager.readInput("Parameters/Src/srcList0.tmp") + IOStreamManager.readInput("Parameters/Src/srcList1.tmp")
				+ IOStreamManager.readInput("Parameters/Src/srcList2.tmp"), view, "the lists are shown in their numbered order");
	}

	@Test
	void aboutBoxTellsOfTheEvaluationVersion() throws Exception {
		frame.helpAbout_actionPerformed(null);
		assertTrue(Dialogs.saw("This is an evaluation version"));
		assertTrue(Dialogs.saw("TeltaVik 1.0"));
	}

	@Test
	void registerRefusesEmptyFieldsAndAWrongSerial() throws Exception {
		// The name is checked before the serial. A wrong serial empties its field, leaves the
		// program unregistered and writes no user file.
		registerBox box = new registerBox(frame);
		registerBox.nameTextField.setText("");
		registerBox.snTextField.setText("123");
		box.regTry();
		assertTrue(Dialogs.saw("Please enter your registration name"));
		registerBox.nameTextField.setText("Ann");
		registerBox.snTextField.setText("");
		box.regTry();
		assertTrue(Dialogs.saw("Please enter your serial number"));
		registerBox.snTextField.setText("not-a-serial");
		box.regTry();
		assertTrue(Dialogs.saw("Invalid serial number !"));
		assertEquals("", registerBox.snTextField.getText());
		assertFalse(registerBox.pr.IsRegistered);
		assertFalse(new File(registerBox.regFile).exists());
	}

	@Test
	void startDeletesAUserFileWithAWrongSerial() throws Exception {
		// The user file holds a name and a serial on two lines; with a wrong serial it is deleted
		// at start, and the evaluation notice shows.
		IOStreamManager.writeOutput(registerBox.regFile, "Ann\nnot-a-serial");
		registerBox.regOrEvalVersion();
		assertTrue(Dialogs.saw("This is an evaluation version"));
		assertFalse(new File(registerBox.regFile).exists());
		assertFalse(registerBox.pr.IsRegistered);
	}

	@Test
	void saveLabelKeepsTheLastFolderOrItsEnd() throws Exception {
		// The method is reached by reflection because it is private, and invoking it on null works
		// because it is static. A short last folder stays whole; a long one keeps its last 14
		// characters.
		Method shorten = mainFrame.class.getDeclaredMethod("dstStrDirModification", String.class);
		shorten.setAccessible(true);
		String s = File.separator;
		assertEquals("..." + s + "thumbs", shorten.invoke(null, s + "home" + s + "someone" + s + "thumbs"));
		assertEquals("..." + s + "...very-long-name", shorten.invoke(null, s + "x" + s + "a-very-very-long-name"));
	}

	/** Runs Dialogs.main, a second start of the program that exits at once, in the folder. */
	String runProgram(File folder) throws Exception {
		// Starts a new JVM with this run's Java and class path, working in the given folder, with
		// error output merged into standard output.
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), Dialogs.class.getName())
				.directory(folder).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child never stalls on a full pipe; the exit
		// code must be 0, and the output is shown in the failure message if it is not.
		String output = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), output);
		return output;
	}

	@Test
	void exitDeletesTheSourceListsAndEnds() throws Exception {
		String output = runProgram(tmp.toFile());
		assertTrue(output.contains("srcDir=Parameters" + File.separator + "Src\n"), output);
		// The notice is expected twice in the output, and the source list folder is expected to be
		// empty after exit.
		assertEquals(2, output.split("INFORMATION : +This is an evaluation version").length - 1, output);
		assertArrayEquals(new String[0], tmp.resolve("Parameters/Src").toFile().list());
	}

	@Test
	void secondInstanceTakesSrc2AndLog2AndRemovesThemOnExit() throws Exception {
		// This runs in this JVM's own working folder, where the frame already uses Parameters/Src.
		// The second start therefore takes Src2 and Log2 and deletes them on exit, leaving the
		// first instance's source list in place.
		String output = runProgram(new File("."));
		assertTrue(output.contains("srcDir=Parameters" + File.separator + "Src2\n"), output);
		assertFalse(new File("Parameters/Src2").exists());
		assertFalse(new File("Parameters/Log2").exists());
		assertTrue(mainFrame.srclog.exists());
	}
}
