/*
 * Builds and runs the main window of an image-resizing tool. The window has menus, a toolbar, an
 * input-file list, a result list, and the working folders it needs on disk. The constructor calls
 * jbInit, which lays out the components and wires the listeners. jbInit then uses
 * createFirstSrcLog to claim a free numbered Src/Log folder pair and resets the result-list file
 * named by progressDlg. Choosing source folders appends file paths to numbered srcList*.tmp files,
 * which feed the input list and count. Start checks the size fields and opens a modal progressDlg.
 * Closing the window deletes this instance's temporary source lists. Run settings and list
 * bookkeeping sit in protected static fields, so every mainFrame in the JVM and the rest of the
 * package see one shared copy.
 */
package teltavik.gui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import teltavik.Debug;
import teltavik.core.imgWriter;
import teltavik.core.lib.FileManager;
import teltavik.core.lib.IOStreamManager;
import teltavik.gui.lib.SwingPopups;
import teltavik.product;

/**
 * Main application window; instance fields hold most Swing components, while static fields hold
 * the processing settings, folder names and source-list counters read by static helpers.
 */
public class mainFrame extends JFrame {
	
	/**
	 * Listeners are kept as fields so one handler can serve a menu item and a button alike, e.g.
	 * aboutListener is attached to both menuHelpAbout and aboutButton.
	 */
	ActionListener aboutListener = new ActionListener() {
		public void actionPerformed (ActionEvent e) {
			helpAbout_actionPerformed(e);
		}
	};
	
	/**
	 * Attached only to registerMenuItem, which jbInit adds to the Help menu only when
	 * registerBox.pr.IsRegistered is false.
	 */
	ActionListener registerListener = new ActionListener() {
		public void actionPerformed (ActionEvent e) {
			register_actionPerformed(e);
		}
	};
	 
	/**
	 * Attached to srcjToggleButton, dstjToggleButton, selSrcDirMenuItem and selDstDirMenuItem;
	 * selectDir_actionPerformed tells source from destination by comparing e.getSource() with the
	 * two source components.
	 */
	ActionListener dirToggleButtonListener = new ActionListener(){
		public void actionPerformed (ActionEvent e) {
			selectDir_actionPerformed(e);
		}
	};
	
	/**
	 * Shared by all three mode radio items; the handler ignores the event and instead scans
	 * modeMenu for the selected item.
	 */
	ActionListener modeMenuListener = new ActionListener(){
		public void actionPerformed (ActionEvent e) {
			rbModeMenuItem_actionPerformed(e);
		}
	};
	
	/**
	 * Shared by the five JPEG quality items; the handler turns the clicked item's action command
	 * into the quality value.
	 */
	ActionListener jpegMenuListener = new ActionListener(){
		public void actionPerformed (ActionEvent e) {
			rbJpegMenuItem_actionPerformed(e);
		}
	};
	
	/**
	 * Attached to startButton and startMenuItem, both created disabled and enabled by
	 * selectDir_actionPerformed once the input count is nonzero.
	 */
	ActionListener startListener = new ActionListener(){
		public void actionPerformed (ActionEvent e) {
			start_actionPerformed(e);
		}
	};
	
	/**
	 * Attached to jButtonClrSrc and clrSrcMenuItem.
	 */
	ActionListener clrSrcListener = new ActionListener() {
		public void actionPerformed (ActionEvent e) {
			jButtonClrSrc_actionPerformed(e);
		}
	};
	
	/**
	 * Calls the parameterless clear handler, the same one start_actionPerformed and
	 * selectDir_actionPerformed call directly to empty the result list.
	 */
	ActionListener clrDstListener = new ActionListener() {
		public void actionPerformed (ActionEvent e) {
   			jButtonClrDst_actionPerformed();
   		}
	};
	
	/**
	 * Shared by ColorToggleButton and colorMenuItem; colorMenuItem is enabled only in poster mode.
	 */
	ActionListener colorChooserListener = new ActionListener() {
		public void actionPerformed (ActionEvent e) {
			colorChooser_actionPerformed(e);
		}
	};

  	JPanel contentPane;
  	TitledBorder titledBorder1;
  	TitledBorder titledBorder2;
  	Border border1;
  	Border border2;
  	JToolBar jToolBar1 = new JToolBar();
  	JMenuBar menuBar = new JMenuBar();
  	JMenu fileMenu = new JMenu();
  	JMenu editMenu = new JMenu();
  	JMenu modeMenu = new JMenu();
  	/**
  	 * Static, so one Help menu and its items are shared by every mainFrame in the JVM.
  	 */
  	static JMenu helpMenu = new JMenu();
  	JMenu optionsMenu = new JMenu();
  	JMenu jpegMenu = new JMenu();
  	JMenu viewMenu = new JMenu();
  	JMenuItem clrDstMenuItem = new JMenuItem();
  	JMenuItem clrSrcMenuItem = new JMenuItem();
  	static JMenuItem selSrcDirMenuItem = new JMenuItem();
  	JMenuItem selDstDirMenuItem = new JMenuItem();
  	JMenuItem colorMenuItem = new JMenuItem();
  	JMenuItem startMenuItem = new JMenuItem();
  	JMenuItem exitMenuItem = new JMenuItem();
  	static JMenuItem menuHelpAbout = new JMenuItem();
  	static JMenuItem registerMenuItem = new JMenuItem();
  	JCheckBoxMenuItem listDstCheckBox = new JCheckBoxMenuItem();
  	JCheckBoxMenuItem listSrcCheckBox = new JCheckBoxMenuItem();
  	JPanel jPanelCenter = new JPanel();
  	JPanel jPanelSouth = new JPanel();
  	JPanel jPanelDst = new JPanel();
  	JPanel jPanelSrc = new JPanel();
  	JPanel jPanelTop = new JPanel();
  	JPanel jPanelMode = new JPanel();
  	JPanel modeLogoPanel = new JPanel();
	JPanel modeTitlePanel = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JScrollPane jScrollPane2 = new JScrollPane();
	JScrollPane jScrollPane1 = new JScrollPane();
	BorderLayout borderLayout5 = new BorderLayout();
  	BorderLayout borderLayout1 = new BorderLayout();
  	BorderLayout borderLayout2 = new BorderLayout();
  	BorderLayout borderLayout4 = new BorderLayout();
  	BorderLayout borderLayout6 = new BorderLayout();
  	BorderLayout borderLayout7 = new BorderLayout();
  	BorderLayout borderLayout3 = new BorderLayout();
  	GridBagLayout gridBagLayout1 = new GridBagLayout();
  	GridBagLayout gridBagLayout2 = new GridBagLayout();
  	GridBagLayout gridBagLayout3 = new GridBagLayout();
  	GridLayout gridLayout2 = new GridLayout();
  	JButton saveButton = new JButton();
    JButton openButton = new JButton();
 	JButton jButtonClrSrc = new JButton();
 	JButton jButtonClrDst = new JButton();
 	JButton startButton = new JButton();
    JButton aboutButton = new JButton();
    JToggleButton ColorToggleButton = new JToggleButton();
    /**
     * These components are static because the static helpers printsrcList and displaySrcList write
     * to the text areas, count labels and check box without an instance.
     */
    static JToggleButton srcjToggleButton = new JToggleButton();
    static JToggleButton dstjToggleButton = new JToggleButton();
    static JCheckBox dstjCheckBox = new JCheckBox();
    static JCheckBox srcjCheckBox = new JCheckBox();
    static JTextArea dstjTextArea = new JTextArea();
    static JTextArea srcjTextArea = new JTextArea();
    /**
     * Both fields start at "50", matching the xResult and yResult defaults; start_actionPerformed
     * parses them as integers.
     */
    JTextField WidthTextField = new JTextField("50", 3);
    JTextField HeightTextField = new JTextField("50", 3);
    JLabel modeLabel = new JLabel();
    JLabel logojLabel = new JLabel();
    JLabel jdstDirLabel = new JLabel();
    static JLabel nbdstjLabel = new JLabel();
  	JLabel jLabel2 = new JLabel();
  	JLabel jLabel4 = new JLabel();
  	static JLabel nbsrcjLabel = new JLabel();
  	JLabel ColorLabel = new JLabel();
  	JLabel WidthLabel = new JLabel();
  	JLabel HeightLabel = new JLabel();
  	JLabel jLabel5 = new JLabel();
  	JLabel jLabel7 = new JLabel();
  	JLabel jLabel1 = new JLabel();
  	/**
  	 * Spacer inserted at toolbar index 8 in zoom and poster modes, after the mode-specific label
  	 * and control.
  	 */
  	JLabel jLabelSpace = new JLabel("     ");
  	
	/**
	 * Number of lines written to the current srcList file; printsrcList starts a new numbered file
	 * when this reaches stringMaxLines (100).
	 */
	protected static int linesCount = 0;
	protected static int stringMaxLines = 100;
    /**
     * Longest save-location text, in characters, shown as is; longer paths go through
     * dstStrDirModification.
     */
    private static int dstDirLabelSize = 21;
    
    Color mainColor = new Color(	198, 212, 255);
    Color buttonColor = new Color(107, 116, 255);
  	   	
  	/**
  	 * Holds File objects in the order they were added; selectDir_actionPerformed opens the chooser
  	 * at lastElement() and verifyDir checks it for duplicates.
  	 */
  	protected static Vector srcDirList = new Vector(); //buffer to store selected source dirs
  	/**
  	 * Relative paths, resolved against the process working directory.
  	 */
  	protected static File defaultOutputDir = new File("Save");
  	protected static File paramDir = new File("Parameters");
  	
  	/**
  	 * Kept as a string so a numeric suffix can be appended: when createFirstSrcLog moves to
  	 * instance 2, srcDir becomes Parameters/Src2.
  	 */
  	protected static String srcDirBody = paramDir.toString()+File.separator+"Src";
  	protected static File srcDir = new File(srcDirBody);
	
	protected static String logDirBody = paramDir.toString()+File.separator+"Log";	
	protected static File logDir = new File(logDirBody);
	
	protected static File dataDir = new File(paramDir.toString()+File.separator+"Data");
	protected static File tempDir = new File(paramDir.toString()+File.separator+"Temp");
	
	/**
	 * Starts at 1 and grows each time createFirstSrcLog finds the candidate srcList0.tmp already
	 * present; it is the folder suffix, and nbRunningTeltavik-1 is the suffix of the result-list
	 * file.
	 */
	protected static int nbRunningTeltavik = 1;
	private static String srclogBeginning = "srcList";
	private static String srclogBody = srcDir.toString()+File.separator+srclogBeginning; 
	private static int numSrcFile = 0;
	private static String srclogExtension = ".tmp";
	/**
	 * First source-list file of this instance, e.g. Parameters/Src/srcList0.tmp; createFirstSrcLog
	 * rebuilds it whenever srcDir changes.
	 */
	protected static File srclog = new File(srclogBody 
    		+ numSrcFile + srclogExtension);
  	
  	/**
  	 * The order of the items added in jbInit matters: areaSelect_actionPerformed maps each index
  	 * to an area code.
  	 */
  	JComboBox areaSelect = new JComboBox();		// Default parameter values  
  	/**
  	 * Current output folder as a path string; it starts as the default "Save" folder and is
  	 * replaced when the user picks a save location.
  	 */
  	protected static String dstF =defaultOutputDir.toString();
  	
  	public static String getLogDir(){return logDir.toString();}
  	
  	
	/**
	 * 0 = reduce, 1 = zoom, 2 = poster, set from the index of the selected mode menu item.
	 */
	protected static int mode = 0;
	/**
	 * Default 5 is the code areaSelect_actionPerformed assigns to index 0, "center", the combo's
	 * initial selection.
	 */
	protected static int area = 5;
	/**
	 * Declared float but filled from an integer parse in start_actionPerformed.
	 */
	protected static float xResult = 50;
	protected static float yResult = 50;
	/**
	 * Default matches rbJpegMenuItem3 ("0.75"), which jbInit preselects.
	 */
	protected static float jpegQual=0.75f;
	ImageIcon teltavikImg = new ImageIcon(mainFrame.class.getResource("iseult.gif"));
	ImageIcon openSrcDirImg = new ImageIcon(mainFrame.class.getResource("openSrcDir.gif"));
	ImageIcon openDstDirImg = new ImageIcon(mainFrame.class.getResource("saveLocation.gif"));
	ImageIcon startImg = new ImageIcon(mainFrame.class.getResource("start.gif"));
	ImageIcon startDisabledImg = new ImageIcon(mainFrame.class.getResource("start_disabled.gif"));
	ImageIcon aboutImg = new ImageIcon(mainFrame.class.getResource("about.gif"));
	ImageIcon clearImg = new ImageIcon(mainFrame.class.getResource("clear.gif"));
	ImageIcon reduceLogo = new ImageIcon(mainFrame.class.getResource("reduce.jpg"));
	ImageIcon zoomLogo = new ImageIcon(mainFrame.class.getResource("zoom.jpg"));
	ImageIcon posterLogo = new ImageIcon(mainFrame.class.getResource("poster.jpg"));
	product prod = new product();
  	  
	/**
	 * Window events are enabled so processWindowEvent receives WINDOW_CLOSING; an exception from
	 * jbInit is printed and shown, and the program ends rather than show a half-built frame.
	 */
	public mainFrame(){				//Constructor
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try{
			jbInit();
		}
		catch(Exception e){
			e.printStackTrace();
			SwingPopups.popError("Error : initialisation failed ("+e+")");
			System.exit(-1);
		}
	}

	public static void main(String[] args){
		new mainFrame().setVisible(true);
	}
	/**
	 * Sequential program initialisation.
	 * @throws java.lang.Exception
	 */
			
	private void jbInit() throws Exception{
		// Runs before the menus are built because the Help menu reads registerBox.pr.IsRegistered
		// to decide whether to add the Register item.
		registerBox.regOrEvalVersion();

		// Panel and border definitions
		contentPane = (JPanel)this.getContentPane();
    	titledBorder1 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(142, 142, 142)),"");
    	titledBorder2 = new TitledBorder("");
    	border1 = BorderFactory.createEmptyBorder();
    	border2 = new EtchedBorder(EtchedBorder.RAISED,new Color(152, 165, 255),new Color(74, 81, 178));
		contentPane.setBackground(mainColor);
    	contentPane.setLayout(borderLayout1);
    	getContentPane().setBackground(mainColor);
    	
    	// Frame definitions
    	setIconImage(teltavikImg.getImage());		//Icone
    	// Fixed 800x600 size; openDialogBox centres dialogs using the frame's current size and
    	// location.
    	setSize(new Dimension(800, 600));
    	setTitle(prod.name);					//Titre de la fenetre
    	
    	//Menu definitions and listeners
    	ButtonGroup jpegQualGroup = new ButtonGroup();
    	// Item labels must stay parseable as floats, because rbJpegMenuItem_actionPerformed
    	// converts the action command, which defaults to the label, e.g. "0.25" to 0.25f; the
    	// ButtonGroup keeps one item selected.
    	JRadioButtonMenuItem rbJpegMenuItem0 = new JRadioButtonMenuItem("0");
    	rbJpegMenuItem0.addActionListener(jpegMenuListener);
    	jpegQualGroup.add(rbJpegMenuItem0);
    	jpegMenu.add(rbJpegMenuItem0);
    	
    	JRadioButtonMenuItem rbJpegMenuItem1 = new JRadioButtonMenuItem("0.25");
    	rbJpegMenuItem1.addActionListener(jpegMenuListener);
    	jpegQualGroup.add(rbJpegMenuItem1);
    	jpegMenu.add(rbJpegMenuItem1);
    	
    	JRadioButtonMenuItem rbJpegMenuItem2 = new JRadioButtonMenuItem("0.5");
    	rbJpegMenuItem2.addActionListener(jpegMenuListener);
    	jpegQualGroup.add(rbJpegMenuItem2);
    	jpegMenu.add(rbJpegMenuItem2);
    	
    	JRadioButtonMenuItem rbJpegMenuItem3 = new JRadioButtonMenuItem("0.75");
    	// Preselected so the checked item agrees with the initial jpegQual of 0.75.
    	rbJpegMenuItem3.setSelected(true);
    	rbJpegMenuItem3.addActionListener(jpegMenuListener);
    	jpegQualGroup.add(rbJpegMenuItem3);
    	jpegMenu.add(rbJpegMenuItem3);
    	
    	JRadioButtonMenuItem rbJpegMenuItem4 = new JRadioButtonMenuItem("1");
    	rbJpegMenuItem4.addActionListener(jpegMenuListener);
    	jpegQualGroup.add(rbJpegMenuItem4);
    	jpegMenu.add(rbJpegMenuItem4);
    			
		ButtonGroup modeGroup = new ButtonGroup();
    	// Menu position is the mode number: rbModeMenuItem_actionPerformed switches on the item
    	// index, so the three items must stay the only entries of modeMenu, in this order.
    	JRadioButtonMenuItem rbModeMenuItem0 = new JRadioButtonMenuItem("Reduce to the max");
		rbModeMenuItem0.setSelected(true);
		modeGroup.add(rbModeMenuItem0);
		modeMenu.add(rbModeMenuItem0);
		rbModeMenuItem0.addActionListener(modeMenuListener);
    	
		JRadioButtonMenuItem rbModeMenuItem1 = new JRadioButtonMenuItem("Zoom in/out");
		modeGroup.add(rbModeMenuItem1);
    	modeMenu.add(rbModeMenuItem1);	
    	rbModeMenuItem1.addActionListener(modeMenuListener);
    	
		JRadioButtonMenuItem rbModeMenuItem2 = new JRadioButtonMenuItem("Poster");
    	modeGroup.add(rbModeMenuItem2);
    	modeMenu.add(rbModeMenuItem2);
    	rbModeMenuItem2.addActionListener(modeMenuListener);
    	
    	fileMenu.setText("File");	
		modeMenu.setText("Processing Mode");
		// Disabled until a source folder with files and a save location have been chosen.
		startMenuItem.setEnabled(false);
		startMenuItem.setText("Start");
		startMenuItem.addActionListener(startListener);
		startMenuItem.setDisabledIcon(startDisabledImg);
		startMenuItem.setIcon(startImg); 
		exitMenuItem.setText("Exit");
		exitMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			exitMenuItem_actionPerformed(e);
			}
		});
		// The mode submenu sits inside the File menu, ahead of Start and Exit.
		fileMenu.add(modeMenu);
		fileMenu.add(startMenuItem);
		fileMenu.add(exitMenuItem);
		
		editMenu.setText("Edit");
		selSrcDirMenuItem.setText("Add an input dir ...");
		selDstDirMenuItem.setText("Save location");
		editMenu.add(selSrcDirMenuItem);
		editMenu.add(selDstDirMenuItem);
		selSrcDirMenuItem.setIcon(openSrcDirImg);
		selDstDirMenuItem.setIcon(openDstDirImg);
		// Both Edit items share the directory listener; the source item is recognised by identity,
		// and the save-location item falls to the destination branch.
		selSrcDirMenuItem.addActionListener(dirToggleButtonListener);
		selDstDirMenuItem.addActionListener(dirToggleButtonListener);

		viewMenu.setText("View");
		clrDstMenuItem.setText("Clear result list");
		clrSrcMenuItem.setText("Clear input list");
		clrDstMenuItem.addActionListener(clrDstListener);
		clrSrcMenuItem.addActionListener(clrSrcListener);
		listDstCheckBox.setSelected(true);
		listDstCheckBox.setText("List output images");
		listSrcCheckBox.setSelected(true);
		listSrcCheckBox.setText("List input images");
		// Each View-menu check box mirrors a check box under the lists: the listener copies its
		// state to the twin, then refreshes the list. JCheckBox.setSelected does not fire
		// ActionListeners, so the two listeners do not call each other in a loop.
		listSrcCheckBox.addActionListener(new ActionListener(){ 
							public void actionPerformed(ActionEvent e){
								srcjCheckBox.setSelected(listSrcCheckBox.isSelected());
								listSrcF_actionPerformed();
								}
								});		
		listDstCheckBox.addActionListener(new ActionListener(){ 
							public void actionPerformed (ActionEvent e){
								dstjCheckBox.setSelected(listDstCheckBox.isSelected());
								listDstF_actionPerformed();
							}
		});
		viewMenu.add(clrSrcMenuItem);
		viewMenu.add(listSrcCheckBox);
		viewMenu.addSeparator();
		viewMenu.add(clrDstMenuItem);
		viewMenu.add(listDstCheckBox);
								
		optionsMenu.setText("Options");
		colorMenuItem.setText("Color border");
		colorMenuItem.setToolTipText("Poster mode only");
		// Starts disabled because reduce mode is the default; rbModeMenuItem_actionPerformed
		// enables it only for poster mode.
		colorMenuItem.setEnabled(false);
		colorMenuItem.addActionListener(colorChooserListener);
		jpegMenu.setText("JPEG quality");
		optionsMenu.add(colorMenuItem);
		optionsMenu.add(jpegMenu);
		
		helpMenu.setText("Help");
		menuHelpAbout.setText("About");
		menuHelpAbout.addActionListener(aboutListener);
		registerMenuItem.setText("Register");
		registerMenuItem.addActionListener(registerListener);
		helpMenu.add(menuHelpAbout);
		// Evaluation copies get the Register entry; registered copies show only About.
		if (!registerBox.pr.IsRegistered) helpMenu.add(registerMenuItem);
		
		fileMenu.setMnemonic(KeyEvent.VK_F);
		editMenu.setMnemonic(KeyEvent.VK_E);
		viewMenu.setMnemonic(KeyEvent.VK_V);
		optionsMenu.setMnemonic(KeyEvent.VK_O);
		helpMenu.setMnemonic(KeyEvent.VK_H);
		exitMenuItem.setMnemonic(KeyEvent.VK_X);
		// Ctrl+R, Ctrl+Z and Ctrl+P select the matching mode item and fire modeMenuListener just
		// as a click does.
		rbModeMenuItem0.setAccelerator(KeyStroke.getKeyStroke(
			        KeyEvent.VK_R, ActionEvent.CTRL_MASK));
		rbModeMenuItem1.setAccelerator(KeyStroke.getKeyStroke(
			        KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
		rbModeMenuItem2.setAccelerator(KeyStroke.getKeyStroke(
			        KeyEvent.VK_P, ActionEvent.CTRL_MASK));
		
		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		menuBar.add(viewMenu);
		menuBar.add(optionsMenu);
		menuBar.add(helpMenu);
		this.setJMenuBar(menuBar);
		
		// Button definitions, listeners and aspect 
		startButton.setBackground(buttonColor);
		startButton.setToolTipText("Start !");
		startButton.setDisabledIcon(startDisabledImg);
		startButton.setIcon(startImg);
		startButton.setEnabled(false);
		startButton.setPreferredSize(new Dimension(23,23));
		startButton.addActionListener(startListener);
    	
    	WidthTextField.setToolTipText("pixels");			
    	HeightLabel.setForeground(Color.black);
    	
    	HeightLabel.setText("     Height (px): ");		
    	HeightTextField.setToolTipText("pixels");
    	ColorToggleButton.setToolTipText("Border color");
	   	ColorToggleButton.setPreferredSize(new Dimension(23,23));
	   	// The button's background shows the current border colour held by imgWriter;
	   	// colorChooser_actionPerformed repaints it after each pick.
	   	ColorToggleButton.setBackground(imgWriter.getBorderColor());
	   	ColorToggleButton.setEnabled(true);
	   	ColorToggleButton.setText(" ");
	   	ColorToggleButton.addActionListener(colorChooserListener);
	   	aboutButton.setBackground(buttonColor);
	   	aboutButton.setPreferredSize(new Dimension(23,23));
	   	
	   	aboutButton.setIcon(aboutImg);
	   	aboutButton.addActionListener(aboutListener);
		ColorLabel.setEnabled(true);
		ColorLabel.setForeground(Color.black);
		ColorLabel.setText("     Border: ");		
		WidthLabel.setForeground(Color.black);
		WidthLabel.setToolTipText("");
		WidthLabel.setText("     Width (px):  ");
		jLabel1.setText("     ");
		// Item order must match the index-to-code switch in areaSelect_actionPerformed.
		areaSelect.addItem("center");
		areaSelect.addItem("top left corner");
		areaSelect.addItem("top right corner");
		areaSelect.addItem("bottom left corner");
		areaSelect.addItem("bottom right corner");
		areaSelect.addActionListener(new ActionListener() {
								 public void actionPerformed(ActionEvent e){
								 	areaSelect_actionPerformed(e);
								 }
		 						});				 						
		areaSelect.setPreferredSize(new Dimension(140,23));
		
		// JPanel definitions (from top to bottom) 
		
		// -- TOP PANEL : toolBar and logo
		
		//Toolbar and its panel
		jToolBar1.add(startButton, null);
		// Initial toolbar order is start(0), width label(1), width field(2), height label(3),
		// height field(4), jLabel1(5), about(6); the mode handler inserts its controls at 6 to 8,
		// which pushes aboutButton to index 9.
		jToolBar1.add(WidthLabel, null);
		jToolBar1.add(WidthTextField, null);
		jToolBar1.add(HeightLabel, null);
		jToolBar1.add(HeightTextField, null);
		jToolBar1.add(jLabel1, null);
		jToolBar1.add(aboutButton, null);
		jToolBar1.setBorder(null);
		jToolBar1.setOpaque(false);
		jToolBar1.setFloatable(false);	
		jPanel3.setBackground(new Color(107, 116, 255));
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel3.setLayout(borderLayout3);
	    // The toolbar sits in the west of the blue top strip, which keeps a preferred height of 30
	    // pixels.
	    jPanel3.add(jToolBar1, java.awt.BorderLayout.WEST);
	    jPanel3.setMinimumSize(new Dimension(241, 30));
		jPanel3.setPreferredSize(new Dimension(420, 30));
		ColorToggleButton.setMaximumSize(new Dimension(23, 23));
		ColorToggleButton.setMinimumSize(new Dimension(23, 23));
	  	areaSelect.setMaximumSize(new Dimension(32767, 23));
	  	areaSelect.setMinimumSize(new Dimension(126, 23));
	  	
		//Input/Output tables and their panels

		jLabel5.setFont(new Font("Serif", Font.BOLD, 16));
		jLabel5.setForeground(new Color(0, 124, 206));
		jLabel5.setText("Resulting images in :     ");	
	
		jLabel7.setFont(new Font("Serif", Font.BOLD, 16));
		jLabel7.setForeground(new Color(0, 124, 206));
		jLabel7.setText("Input images");
		jPanel7.setBackground(new Color(99, 204, 182));
		jPanel7.setMinimumSize(new Dimension(350, 27));
		jPanel7.setPreferredSize(new Dimension(350, 27));
		jPanel6.setBackground(new Color(99, 204, 182));
		jPanel6.setMinimumSize(new Dimension(250, 27));
		jPanel6.setPreferredSize(new Dimension(350, 27));
		jdstDirLabel.setFont(new Font("Serif", Font.BOLD, 16));
		jdstDirLabel.setForeground(new Color(0, 124, 206));
		jPanel5.setBackground(new Color(99, 204, 182));
		jPanel2.setBackground(new Color(99, 204, 182));
		jLabel4.setForeground(Color.red);
		nbsrcjLabel.setForeground(Color.red);
		nbdstjLabel.setForeground(Color.red);
		jLabel2.setForeground(Color.red);
		aboutButton.setToolTipText("About");
		jButtonClrSrc.setPreferredSize(new Dimension(23,23));
		jButtonClrSrc.setIcon(clearImg);
		jButtonClrDst.setPreferredSize(new Dimension(23,23));
		jButtonClrDst.setIcon(clearImg);
		srcjCheckBox.setPreferredSize(new Dimension(73,23));
		srcjToggleButton.setPreferredSize(new Dimension(115,23));
		dstjToggleButton.setPreferredSize(new Dimension(143,23));
		dstjCheckBox.setPreferredSize(new Dimension(73,23));
		clrSrcMenuItem.setIcon(clearImg);
		clrDstMenuItem.setIcon(clearImg);
		
		jPanelMode.setLayout(borderLayout4);
		jPanelSouth.setOpaque(false);
		jPanelSrc.setOpaque(false);
		jPanelDst.setOpaque(false);
		jPanelCenter.setOpaque(false);
		jPanelCenter.setLayout(gridBagLayout3);
		jPanelMode.setOpaque(false);
		jPanelTop.setOpaque(false);
		srcjToggleButton.setBackground(buttonColor);
		srcjCheckBox.setToolTipText("List input files");
		srcjCheckBox.setOpaque(false);
		dstjCheckBox.setToolTipText("List ouput images");
		dstjCheckBox.setOpaque(false);
		jButtonClrSrc.setBackground(buttonColor);
		jButtonClrSrc.setToolTipText("Clear list");
		jButtonClrDst.setBackground(buttonColor);
		jButtonClrDst.setToolTipText("Clear list");
		dstjToggleButton.setBackground(buttonColor);
		modeLabel.setBackground(new Color(66, 165, 223));
		modeLabel.setForeground(new Color(60, 60, 60));
		modeLabel.setBorder(titledBorder1);
		modeLabel.setOpaque(true);
		modeLabel.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 16));
		modeLabel.setToolTipText("Processing mode");
		modeLabel.setText("Reduce to the max");
		logojLabel.setIcon(reduceLogo);
		modeTitlePanel.setOpaque(false);
		modeTitlePanel.setLayout(gridBagLayout1);
		modeLogoPanel.setOpaque(false);
		modeLogoPanel.setLayout(gridBagLayout2);
		jScrollPane2.setOpaque(false);
		jPanel1.setLayout(borderLayout6);
		jLabel4.setText("file(s)");
		nbsrcjLabel.setText("0");
		jPanel4.setLayout(borderLayout7);
		
		jdstDirLabel.setToolTipText("Default save location");
		// Placeholder shown until a save location is chosen; selectDir_actionPerformed then sets
		// the label and the full-path tooltip.
		jdstDirLabel.setText("..\\Save              ");	
		nbdstjLabel.setText("0");
		jLabel2.setText("file(s)");
		jScrollPane1.setOpaque(false);
		dstjTextArea.setToolTipText("");
		dstjTextArea.setEditable(false);
		srcjTextArea.setEditable(false);
		jPanel1.setOpaque(false);
		jPanel4.setOpaque(false);
		areaSelect.setOpaque(false);
		areaSelect.setBackground(Color.white);
		srcjToggleButton.setIcon(openSrcDirImg);
		srcjToggleButton.setToolTipText("Choose an input directory");
		dstjToggleButton.setIcon(openDstDirImg);
		dstjToggleButton.setToolTipText("Change save location");	
		jPanelSouth.setLayout(gridLayout2);
		srcjToggleButton.setText("Input Dir ...");
		srcjToggleButton.addActionListener(dirToggleButtonListener);
		dstjToggleButton.setText("Save location ...");
		dstjToggleButton.addActionListener(dirToggleButtonListener);
		dstjCheckBox.setSelected(true);
		dstjCheckBox.setText("List files");
		dstjCheckBox.addActionListener(new java.awt.event.ActionListener(){ 
							public void actionPerformed (ActionEvent e){
								listDstCheckBox.setSelected(dstjCheckBox.isSelected());
								listDstF_actionPerformed();
							}
		});
		srcjCheckBox.setSelected(true);
		srcjCheckBox.setText("List files");
		srcjCheckBox.addActionListener(new java.awt.event.ActionListener(){ 
							public void actionPerformed (ActionEvent e){
							listSrcCheckBox.setSelected(srcjCheckBox.isSelected());
							listSrcF_actionPerformed();
							}
		});
		jButtonClrSrc.addActionListener(clrSrcListener);
		jButtonClrDst.addActionListener(clrDstListener);
	   	jPanelTop.setLayout(borderLayout2);
		// Two-column grid: the input list on the left (ipadx 350) and the result list on the right
		// (ipadx 250); both weights are 1.0, so they share any extra space.
		jPanelCenter.add(jPanel1, 
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
                                       GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                                       new Insets(35, 20, 10, 15), 350, 400));
		jPanelCenter.add(jPanel4,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, 
                                       GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                                       new Insets(35, 15, 10, 20), 250, 400));
		// Input column: scrollable text area in the centre, a numeric count plus "file(s)" below,
		// and the title strip above. printsrcList parses nbsrcjLabel's text as an integer, so it
		// must always hold digits.
		jPanel1.add(jScrollPane2, BorderLayout.CENTER);
		jScrollPane2.getViewport().add(srcjTextArea, null);
		jPanel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(nbsrcjLabel, null);
		jPanel2.add(jLabel4, null);
		jPanel1.add(jPanel6, BorderLayout.NORTH);
		jPanel6.add(jLabel7, null);
		// Result column mirrors the input column; its title strip also carries jdstDirLabel with
		// the current save location.
		jPanel4.add(jPanel5, BorderLayout.SOUTH);
		jPanel5.add(nbdstjLabel, null);
		jPanel5.add(jLabel2, null);
		jPanel4.add(jScrollPane1,BorderLayout.CENTER);
		jScrollPane1.getViewport().add(dstjTextArea, null);
		jPanel4.add(jPanel7, BorderLayout.NORTH);
		jPanel7.add(jLabel5, null);
		jPanel7.add(jdstDirLabel, null);
		
		// -- SOUTH PANEL : Entries selectors
		contentPane.add(jPanelCenter, BorderLayout.CENTER);
		// The south grid holds the source controls (check box, chooser, clear) followed by the
		// destination controls in mirrored order.
		contentPane.add(jPanelSouth, BorderLayout.SOUTH);
		jPanelSouth.add(jPanelSrc, null);
		jPanelSrc.add(srcjCheckBox, null);
		jPanelSrc.add(srcjToggleButton, null);
		jPanelSrc.add(jButtonClrSrc, null);
		jPanelSouth.add(jPanelDst, null);
		jPanelDst.add(jButtonClrDst, null);
		jPanelDst.add(dstjToggleButton, null);
		jPanelDst.add(dstjCheckBox, null);
		
		// -- NORTH PANEL : Mode logo and title
		contentPane.add(jPanelTop, BorderLayout.NORTH);
		jPanelTop.add(jPanelMode, BorderLayout.CENTER);
		jPanelMode.add(modeTitlePanel, BorderLayout.CENTER);
		// The mode title and logo are placed with fixed insets tuned to the 800x600 frame.
		modeTitlePanel.add(modeLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
                                       GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                                       new Insets(28, 345, 0, 218), 0, 0));
		jPanelMode.add(modeLogoPanel, BorderLayout.EAST);
		modeLogoPanel.add(logojLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                                       new Insets(10, 0, 0, 45), 0, 0));
		jPanelTop.add(jPanel3,BorderLayout.NORTH);
						
		//Working directories verification
		FileManager.restorePrimaryFolder(srcDir);
		// Every working folder goes through FileManager.restorePrimaryFolder before
		// createFirstSrcLog creates a file inside srcDir.
		FileManager.restorePrimaryFolder(defaultOutputDir);
		FileManager.restorePrimaryFolder(logDir);
		FileManager.restorePrimaryFolder(dataDir);
		FileManager.restorePrimaryFolder(tempDir);
		// Loops until createFirstSrcLog creates a srcList0.tmp. Each false return means the file
		// already existed and the method switched to the next suffix. For example, if
		// Parameters/Src/srcList0.tmp exists, the next try is Parameters/Src2/srcList0.tmp. An
		// IOException leaves the loop with only a console message.
		boolean success = false;
		try {while (!success){
					success = createFirstSrcLog();
					}
			}
		catch (IOException e){
			System.out.println("ERROR : first srcList file creation failed");
			}
			
		//Result list initialisation   
		progressDlg.resList = progressDlg.resListBody 
    		+ (nbRunningTeltavik-1) + progressDlg.resListExtension;
		// The result list is named with nbRunningTeltavik-1, giving suffix 0 to the first instance
		// and 1 to the second, so each instance gets its own file. It is created empty, cleared,
		// and scheduled for deletion when the JVM exits.
		File resultList = new File(progressDlg.resList);
		resultList.createNewFile();
		IOStreamManager.writeOutput(progressDlg.resList, "");
		resultList.deleteOnExit();
	   }
		
	/**
	 * creates the first Source file list according to the number of running teltavik
	 * @return file creation result
	 * @throws java.io.IOException
	 */
		
	protected boolean createFirstSrcLog () throws IOException{
		// An existing srclog marks the candidate folder as taken. The counter goes up, srcDir and
		// logDir move to the suffixed names and are restored, srclogBody and srclog are rebuilt,
		// and false tells the caller to retry. If the file is absent but cannot be created, an
		// error popup is shown and the JVM exits with -1.
		if (srclog.exists()){
			Debug.trace("File "+srclog.toString()+" already exists");
			nbRunningTeltavik ++;
			srcDir = new File(srcDirBody + nbRunningTeltavik);
			logDir = new File(logDirBody + nbRunningTeltavik);
			FileManager.restorePrimaryFolder(srcDir);
			FileManager.restorePrimaryFolder(logDir);
			srclogBody = srcDir.toString()+File.separator+srclogBeginning; 
			srclog = new File(srclogBody 
				   + numSrcFile + srclogExtension);
			return false;
			}
	  	else if (srclog.createNewFile()) Debug.trace("File "+srclog.toString()+" created");
	   	else {
	   		SwingPopups.popError("Error : File "+srclog.toString()+" cannot be created");
        System.exit(-1);
 		   	}
 		return true;
	   	}
		
	/** Overridden so that closing the window runs the exit procedure
	 * @param e
	 */	   	
	protected void processWindowEvent(WindowEvent e){
		// super.processWindowEvent runs first so the default close handling happens; a closing
		// request then runs the exit routine, which ends the JVM.
		super.processWindowEvent(e);
    	if (e.getID() == WindowEvent.WINDOW_CLOSING){
    			exitMenuItem_actionPerformed(null);
    		}
	}
	
	/**
	 * Cleans the temporary source and log folders, then exits
	 * @param e
	 */
	
  	void exitMenuItem_actionPerformed(ActionEvent e){
    	// Unregistered copies show an evaluation notice before any cleanup happens.
    	if (!registerBox.pr.IsRegistered) SwingPopups.popInfo("                  This is an evaluation version\n"
  			+ "Please register your copy at " + registerBox.pr.website + "  ");
		// The source-list files are deleted on every exit; the guarded block then also deletes the
		// log files and both the Src and Log folders themselves.
		FileManager.deleteDirFiles(srcDir);
		if(!srcDir.toString().equals(srcDirBody)){
			FileManager.deleteDir(srcDir);
			FileManager.deleteDirFiles(logDir);
			FileManager.deleteDir(logDir);
		}
    	System.exit(0);
  	}
	
	/**
	 * Open the "about" window.
	 * @param e ActionEvent
	 */
	
	public void helpAbout_actionPerformed(ActionEvent e) {
		// Shown modal and centred over the frame through openDialogBox, so this call returns only
		// after the box is closed.
		openDialogBox(new AboutBox(this));	
	}
	
	/**
	 * Open the "register" window.
	 * @param e ActionEvent
	 */
	
	public void register_actionPerformed(ActionEvent e){
		openDialogBox(new registerBox(this));
	}
  
	/** 
	 * Change the processing mode
	 * @param e ActionEvent
	 */
	
	void rbModeMenuItem_actionPerformed(ActionEvent e){
		// Scans every mode item and applies the first selected one; the ButtonGroup keeps exactly
		// one selected, so exactly one case runs.
		int nbMenuItem = modeMenu.getItemCount();
		String modeToolTip = "";
		String modeName ="";
		int i;
		for (i=0; i<nbMenuItem; i++)  {
   			if ((modeMenu.getItem(i)).isSelected()){
				switch (i){
					// Reduce mode removes all four optional toolbar controls; Container.remove of
					// a component that is not a child does nothing, so this works whichever mode
					// came before.
					case 0: mode = 0;
							modeName = "Reduce to the max";
							logojLabel.setIcon(reduceLogo);
							colorMenuItem.setEnabled(false);  
							jToolBar1.remove(areaSelect);
							jToolBar1.remove(ColorLabel);
							jToolBar1.remove(ColorToggleButton);
							jToolBar1.remove(jLabelSpace);
							jToolBar1.repaint();
							break;
					// Zoom mode inserts the caption, the area combo and the spacer at indices 6 to
					// 8, ahead of aboutButton; ColorLabel is reused as the "Zoom area:" caption.
					case 1: mode = 1;
							modeName ="Zoom in/out";
							logojLabel.setIcon(zoomLogo);
							colorMenuItem.setEnabled(false);  
							jToolBar1.remove(ColorToggleButton);
							jToolBar1.add(ColorLabel,6);
							jToolBar1.add(areaSelect,7);
							jToolBar1.add(jLabelSpace,8);
							ColorLabel.setText("Zoom area: ");
							jToolBar1.repaint();

							break;
					// Poster mode puts the border-colour button in slot 7 instead of the combo,
					// and enables the Options colour item.
					case 2: mode = 2;
							modeName ="Poster";
							logojLabel.setIcon(posterLogo);
							colorMenuItem.setEnabled(true); 
							jToolBar1.remove(areaSelect);
							jToolBar1.add(ColorLabel,6);
							jToolBar1.add(ColorToggleButton,7);
							jToolBar1.add(jLabelSpace,8);
							ColorLabel.setText("Border: ");
							jToolBar1.repaint();
							break;
					}
					modeLabel.setText(modeName);
					Debug.trace("Mode changed to mode "+modeName+" (n\u00b0"+i+")");
				}
			}
	}

	 /*
	  * Change the JPEG quality   
	  * @param e ActionEvent  
	  */
	
	void rbJpegMenuItem_actionPerformed(ActionEvent e){
		// The action command defaults to the item's label, e.g. "0.5" becomes 0.5f.
		String selected = e.getActionCommand();
		jpegQual = Float.parseFloat(selected);
		Debug.trace("JPEG quality changed to "+jpegQual);
	}
	
	/*
	 * Start the image processing
	 * @param e ActionEvent
	 */
	 void start_actionPerformed(ActionEvent e){
		// The save location is checked at click time because the folder may have been removed
		// after it was chosen.
		if (!(new File(dstF).exists())) SwingPopups.popError("Save location doesn't exist anymore");
			else {
				try{
					// Integer.parseInt throws NumberFormatException for text such as "" or "12.5";
					// the catch below reports it. A parsed "2" passes parsing but is rejected by
					// the check below.
					xResult = Integer.parseInt(WidthTextField.getText());
					yResult = Integer.parseInt(HeightTextField.getText());
					if (xResult<3 || yResult<3) {
							SwingPopups.popError("Width and Height must be integer values (> 2)");
						}
					else{
						// The old result list is cleared before processing so it will show only
						// this run's output; the modal progressDlg blocks here until it closes.
						jButtonClrDst_actionPerformed();
						openDialogBox(new progressDlg(this));
						}
					}
				catch(Exception numberE){
						SwingPopups.popError("Width and Height must be integer values "
							   		   + "(at least equal to 3)");
					}
			}
	}
	
	/**
	*	Displays a popup window to allow the user to choose a directory. 
	*	Adds a source directory, or changes dstF (output directory).
	*	@param e ActionEvent 
	*/
	
	void selectDir_actionPerformed(ActionEvent e){
		// Only srcjToggleButton and selSrcDirMenuItem count as source triggers; every other source
		// of the event is handled as a save-location request.
		Object eventSrcObj = e.getSource();
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal;
		boolean src;
		if ((eventSrcObj.equals(srcjToggleButton))||(eventSrcObj.equals(selSrcDirMenuItem))){
			// Reopens the chooser in the most recently added source folder.
			if (srcDirList.size()>0) fc.setCurrentDirectory((File)srcDirList.lastElement()); 
			returnVal = fc.showOpenDialog(srcjTextArea);
		 	src = true;
			}
		else {
			fc.setCurrentDirectory(new File(dstF)); 
			returnVal = fc.showOpenDialog(dstjTextArea);
		 	src=false;
			}
		// Both toggle buttons are released after the chooser closes, so neither stays pressed.
		srcjToggleButton.setSelected(false);
		dstjToggleButton.setSelected(false);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
	        File selectedDir = fc.getSelectedFile();
	        if (src) {
				Debug.trace("Source directory choosen");
				boolean alreadySelected;
				// A source equal to the current save location, compared as path strings, is
				// refused with a warning.
				if (selectedDir.toString().equals(dstF)){
					alreadySelected=true;
					SwingPopups.popWarning("A directory cannot be both source and destination folder");
				}
				else{
					String warning = "This directory has already been selected";
					// verifyDir shows the warning and returns true if the folder is already in
					// srcDirList.
					alreadySelected = verifyDir(selectedDir, warning);
				}
				if (!alreadySelected){
					Debug.trace("Opening "+selectedDir.toString());
					srcDirList.add(selectedDir);
					Debug.trace(srcDirList.size()+" directorie(s) selected so far ...");
					printsrcList(selectedDir);
					}
				}
	        else {
				Debug.trace("Destination directory choosen");
				String warning = "A directory cannot be both source and destination folder";
				// A save location that is already in srcDirList is refused, so no folder is both
				// source and destination.
				boolean alreadySelected = verifyDir(selectedDir, warning);
				if (!alreadySelected) {
					dstF = selectedDir.toString();
					String dstLab = dstF;
					// Long paths are shortened for the label while the tooltip keeps the full
					// path; the result list is cleared because it referred to the previous
					// location.
					if (dstLab.length()> dstDirLabelSize) dstLab = dstStrDirModification(dstLab);
					jdstDirLabel.setText(dstLab);
					jdstDirLabel.setToolTipText(dstF);
					jButtonClrDst_actionPerformed();
				}
			}
			// Start becomes available once at least one input file has been counted.
			if ((!nbsrcjLabel.getText().equals("0"))&&(dstF!="")){ 
                startButton.setEnabled(true); 
                startMenuItem.setEnabled(true);
			}
	    }
	    else Debug.trace("Open command cancelled by user.");
 	}
	 
	  void colorChooser_actionPerformed(ActionEvent e){
	  	Color initColor = imgWriter.getBorderColor();
        // showDialog returns null on cancel, which keeps the current colour; the toggle is
        // released in either case.
        initColor = JColorChooser.showDialog( 
                                        this,
                                        "Select the color border to be applied", 
                                        initColor);
        if ( initColor != null ){
			imgWriter.setBorderColor(initColor);
			Debug.trace("New RGB values : "+initColor.getRed()+" "
				   +initColor.getGreen()+" "+initColor.getBlue());   
			ColorToggleButton.setBackground(initColor);
        }
        ColorToggleButton.setSelected(false);
	  }
	  
	/**
	 * Unchecking only empties the text area; the srcList files on disk are left intact, so
	 * rechecking rebuilds the view from them.
	 */
	void listSrcF_actionPerformed(){
		if (srcjCheckBox.isSelected()) displaySrcList();
		else {
			  	srcjTextArea.setText("");
			  	Debug.trace("srcjTextArea emptied");	  	
			  }
  	}
	
	void listDstF_actionPerformed(){
		if (dstjCheckBox.isSelected()){
			// The result list is read back from the progressDlg.resList file; if that file is
			// missing, the area keeps its current text.
			File resListF = new File(progressDlg.resList);
    		if (resListF.exists()){
				dstjTextArea.setText("");
				dstjTextArea.append(IOStreamManager.readInput(progressDlg.resList));
				Debug.trace("dstjTextArea filled");
				 
				}
			}
		else {
			  	dstjTextArea.setText("");
			  	Debug.trace("dstjTextArea emptied");	  	
			  }
	}
	
	void areaSelect_actionPerformed(ActionEvent e){
		int j= areaSelect.getSelectedIndex();
		Debug.trace("Area focus changed to "+ areaSelect.getItemAt(j));
		// Combo index to area code: center 5, top left 1, top right 2, bottom left 4, bottom right
		// 3. The bottom corners are not in index order, e.g. index 3 "bottom left corner" gives 4.
		switch (j){
			case 0: area = 5; break;
			case 1: area = 1; break;
			case 2: area = 2; break;
			case 3: area = 4; break;
			case 4: area = 3; break;
		}
	}
	
	/**
	 * Clear all sources directories and create an empty srcList for each
	 * @param e
	 */
	
	void jButtonClrSrc_actionPerformed(ActionEvent e){
		// Deletes this instance's source-list files and lets createFirstSrcLog make a fresh
		// srcList0.tmp. It then resets the folder list and the counters, empties the view and
		// disables Start, since no input remains.
		FileManager.deleteDirFiles(srcDir);
		try {createFirstSrcLog();}
			catch (IOException err){
				System.out.println("ERROR : first srcList file creation failed");
			}
		srcDirList.removeAllElements();
		numSrcFile=0;
		linesCount = 0;
		nbsrcjLabel.setText("0");
		srcjTextArea.setText("");
		startButton.setEnabled(false);
		startMenuItem.setEnabled(false);
		Debug.trace(srcDir.toString()+" cleared");	
	}
	
	/**
	 * Clear result list
	 */
	
	void jButtonClrDst_actionPerformed(){
		// Empties the result file on disk as well as the text area and count.
		nbdstjLabel.setText("0");
		dstjTextArea.setText("");
		IOStreamManager.writeOutput(progressDlg.resList, "");
		Debug.trace("Result list cleared");
	}
	
	/**
	 * Verify that we are not doubling the addition of a directory to srcDirList
	 * @param selectedDir
	 * @param warning
	 * @return result (true if the directory has already been added)
	 */
	
	protected static boolean verifyDir(File selectedDir,String warning){
		// Linear scan using File.equals, which compares abstract paths; the warning pops up for
		// each matching entry.
		boolean alreadySelected = false;
		if (!srcDirList.isEmpty())
			for (int j=0;j<srcDirList.size();j++){
				if (selectedDir.equals(srcDirList.elementAt(j))){
					alreadySelected = true;
					SwingPopups.popWarning(warning);
			   	}
		   }
		return alreadySelected;
	}
	
	/**
	 * Change the showed length of the chosen destination folder to fit the interface
	 * @param dirStr
	 * @return dirStr 
	 */
	
	private static String dstStrDirModification(String dirStr){
   		Debug.trace("dstStrDirModification()");
		// Keeps "..." plus the last path segment, e.g. "C:\images\output\thumbnails" becomes
		// "...\thumbnails" (14 characters, within 21). If that is still longer than 21, the result
		// is "...\..." plus the last 14 characters (dstDirLabelSize-7), 21 in total.
		dirStr = "..."+dirStr.substring(dirStr.lastIndexOf(File.separator));
		int len = dirStr.length();
		if ( len > dstDirLabelSize) dirStr = ("..."+File.separator+"..."
			   + dirStr.substring(len - (dstDirLabelSize-7)));
		Debug.trace("new jdstLabel text : "+dirStr);
		return dirStr;
	}
	
	/**
	 * Appends the paths of the regular files directly inside selectedDir (subfolders are skipped)
	 * to this instance's source lists. The last numbered file, srcList<numSrcFile>, is the file
	 * to extend, and its current text is loaded into list.
	 */
	private static void printsrcList(File selectedDir){
		int newLines =0;
		String list = "";
		String lastUpdatedSrc = srclogBody + numSrcFile + srclogExtension;
		list = IOStreamManager.readInput(lastUpdatedSrc);
    	Debug.trace("File "+lastUpdatedSrc+" read");
		
  		File[] srcList=selectedDir.listFiles();
		int srcListIndex = 0;
		for (srcListIndex =0; srcListIndex<= srcList.length-1; srcListIndex++){
			if (srcList[srcListIndex].isFile()){
				// Rollover: once the current file holds 100 lines, the accumulated text is written
				// and the next numbered file is started. Example, starting from 0 lines with 250
				// files: srcList0 gets 100, srcList1 gets 100, srcList2 gets 50, and linesCount
				// ends at 50.
				if (linesCount>=stringMaxLines){ 
					Debug.trace("Max lines number reached");
					IOStreamManager.writeOutput(lastUpdatedSrc, list);
				    Debug.trace(lastUpdatedSrc+" update complete");
				    list = "";
				    linesCount = 0;
					numSrcFile ++;
					lastUpdatedSrc= srclogBody + numSrcFile + srclogExtension;
					}
			list +=srcList[srcListIndex].toString() + "\r\n";
			newLines++;
			linesCount++;
			}
		}
		// Writes the remainder, which already includes the text read at the start, back to the
		// current file.
		IOStreamManager.writeOutput(lastUpdatedSrc, list);
		Debug.trace(lastUpdatedSrc+" update complete");
		// The count label is parsed and increased by this folder's new files, e.g. "120" plus 30
		// gives "150".
		int nbsrcF = Integer.parseInt(nbsrcjLabel.getText());
		nbsrcjLabel.setText(Integer.toString(nbsrcF + newLines));
		if (srcjCheckBox.isSelected()) displaySrcList();
	}
		
	public void openDialogBox (JDialog dlg){
		Dimension dlgSize = dlg.getPreferredSize();
	    Dimension frmSize = this.getSize();
	    Point loc = this.getLocation();
	    // Centres the dialog on the frame: an 800x600 frame at (100,50) with a 400x300 dialog
	    // gives (300,200).
	    dlg.setLocation( 
	    		(frmSize.width - dlgSize.width)/ 2 + loc.x,
	            (frmSize.height - dlgSize.height) / 2 + loc.y );
	    // Modal, so show() blocks the caller until the dialog is closed.
	    dlg.setModal( true );
	    dlg.show(); 
	}
	
	protected static void displaySrcList(){
		srcjTextArea.setText(readSrcLists());
		Debug.trace("srcjTextArea filled");
	}

	/**
	 * The input list: the srcList files of this instance concatenated in their numbered order,
	 * srcList0 to srcList<numSrcFile>. Both the input view and the batch read it.
	 */
	static String readSrcLists(){
		String list = "";
			int srcListIndex = 0;
			for (srcListIndex =0; srcListIndex<= numSrcFile; srcListIndex++){
				list += IOStreamManager.readInput(srclogBody + srcListIndex + srclogExtension);
			}
		return list;
	}
}
