/*
 * Runs the resize and encode pass over the source list in a background worker while a modal dialog
 * shows progress. Opening the window starts a one-second Swing timer and the worker. The worker
 * walks the list from mainFrame, writes each result into mainFrame.dstF and records its name in
 * dstList, while the timer moves the progress bar and pushes new names to the list file and
 * mainFrame's widgets. Cancel or closing clears the shared go flag to stop the worker.
 */
package teltavik.gui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

import teltavik.Debug;
import teltavik.core.JPEGWriter;
import teltavik.core.imgWriter;
import teltavik.core.lib.FileManager;
import teltavik.core.lib.IOStreamManager;
import teltavik.core.lib.systemAccess;
import teltavik.gui.lib.SwingPopups;

/**
 * Displays images processing
 * Initialize the various processes required to launch and maintains the list of
 * processed images.
 */
public class progressDlg extends JDialog {

	JPanel jPanel1 = new JPanel();
	static JButton jButton1 = new JButton();
	protected static JProgressBar progressBar=new JProgressBar();
	protected static String resListBeginning="resList";
	protected static String resListBody=mainFrame.tempDir.toString()+File.separator+resListBeginning;
	protected static String resListExtension=".tmp";
	protected static String resList;
	protected static int nbSrcF;
	/**
	 * Written by the worker thread and read by the timer on the event thread.
	 */
	protected static volatile int numProcessed;
	/**
	 * Count of dstList entries already copied to the list file and text area; refreshDst starts
	 * from this index.
	 */
	protected static int nbDisplayed;

/**
* stores the output file name.
*/
	protected static Vector dstList;

	ActionListener progTimerListener =
		new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
	 		refreshDst();
      		refreshProgBar();
	 	}
	};

   private static Timer progressTimer ;
   protected static volatile boolean go;

	public progressDlg(Frame parent) {
		super(parent);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			dstList = new Vector(0);
			nbDisplayed = 0;
			jbInit();
		}
		catch (Exception e) {
         	System.out.println("ERROR : progress Dialog box initialisation failed");
		}
		pack();
	}

	private void jbInit() throws Exception {
		this.setTitle("In progress");
        this.setModal(true);
		this.setResizable(false);
		this.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				this_windowOpened(e);
			}
		});
		getContentPane().add(jPanel1, BorderLayout.CENTER);
			jButton1.setText("Cancel");
		for (ActionListener old : jButton1.getActionListeners()) jButton1.removeActionListener(old); // the button is static: drop the last dialog's listener
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeButton_actionPerformed(e);
			}
		});
		progressBar.setValue(0);
        progressBar.setStringPainted(true);
		jPanel1.add(progressBar, null);
		jPanel1.add(jButton1, null);
		progressTimer =new Timer(1000,progTimerListener);
	}

   /**
    * Work begins only once the dialog is shown; processFiles returns after starting the worker, so
    * the modal dialog keeps handling events.
    */
   void this_windowOpened(WindowEvent e) {
	go=true;
	progressTimer.start();
	processFiles();
	}

	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			exitProcessDlg();
		}
	}


	/**
	 * go is cleared first so the worker stops before its next file; the last refreshDst shows
	 * names finished since the previous tick.
	 */
	void exitProcessDlg() {
		go=false;
		progressTimer.stop();
		refreshDst();
		dispose();
		systemAccess.cleanMemory();
		}

	void closeButton_actionPerformed(ActionEvent e) {
		exitProcessDlg();

	}


	protected static void processFiles() {

		final SwingWorker worker = new SwingWorker() {

        public Object construct() {

        JPEGWriter process = new JPEGWriter();

	   	numProcessed=0;
        // The count is parsed from the label text; the list is one string of paths, each ending in
        // \r\n.
        nbSrcF=Integer.parseInt(mainFrame.nbsrcjLabel.getText());
		String srcF = mainFrame.readSrcLists();
        progressBar.setMaximum(nbSrcF);
		System.out.println("\n***   Starting "+imgWriter.getType()+"Writer   ***\n");
		process.setQual(mainFrame.jpegQual);
		String processedF;
		int garbageCount=0;
		File inF;
		String nameChanged;

			imgWriter.startLog();
			while((numProcessed<nbSrcF) && progressDlg.go)
			{
				// For "a.png\r\nb.png\r\n" this takes "a.png", and the cut at the end of the loop
				// leaves "b.png\r\n".
				int endIndex = srcF.indexOf("\r\n");
				processedF = srcF.substring(0,endIndex);
				inF  = new File(processedF);

				// For "/in/photo.png" and extension ".jpg", filenamePolicy gives "photo.jpg",
				// placed in mainFrame.dstF.
				nameChanged = mainFrame.dstF+File.separator+FileManager.filenamePolicy(inF,imgWriter.getExtension());
		         // A failed file is still counted in numProcessed but not added to dstList, so the
		         // output count can fall below the progress value.
		         try{
 		         process.encodeAndResize(processedF,nameChanged,mainFrame.area,mainFrame.xResult,mainFrame.yResult,mainFrame.mode);
			 	dstList.addElement(nameChanged);
		         }
		         catch(Exception err){ System.out.println("Error during encodeAndResize operation");}

				numProcessed++;
				garbageCount++;

	      		if(garbageCount/20>=1) {
				systemAccess.cleanMemory();
				garbageCount=0;
					}

				srcF=srcF.substring(endIndex+2);

								// Unregistered copies stop after 50 files by clearing go;
								// refreshProgBar checks the same limit.
								if(!registerBox.pr.IsRegistered && numProcessed >= 50) { go=false;
								SwingPopups.popWarning("This evaluation version is limited to 50 images\nPlease register this software at "+registerBox.pr.website);
						}

		  }

         imgWriter.endLog("");
		 System.out.println("\n***   Ending "+imgWriter.getType()+"Writer   ***\n");
		 return process;
			}
        };

    worker.start();

 	}



    private static void refreshProgBar()
    {
		Debug.trace("numProcessed = "+numProcessed);
	    progressBar.setValue(numProcessed);
        progressBar.repaint();

        // Stops the timer when every file is done or the evaluation limit is hit; the button then
        // reads Close but still calls exitProcessDlg.
        if(numProcessed == nbSrcF || (!registerBox.pr.IsRegistered && numProcessed >= 50))
        {
          Toolkit.getDefaultToolkit().beep();
          progressTimer.stop();
          jButton1.setText("Close");

        }
     }




  /**
   * Rewrites the list file with its content plus the names added since the last call, so it keeps
   * every output name; the text area gets them only when the checkbox is selected.
   */
  protected static void refreshDst()
    {
     Debug.trace("refreshDst() : dstList vector size is : "+dstList.size());
     if(dstList.size() > 0 )
	{

       mainFrame.nbdstjLabel.setText(Integer.toString(dstList.size()));
       String imgName="";

	   String imgList=IOStreamManager.readInput(resList);


       // With 5 names and nbDisplayed at 3, entries 3 and 4 are appended and nbDisplayed becomes
       // 5.
       for(int k=nbDisplayed;k<=dstList.size()-1;k++)
       {
       	imgName=(String)(dstList.elementAt(k))+"\r\n";
		imgList+=imgName;
  		if(mainFrame.dstjCheckBox.isSelected())
		  mainFrame.dstjTextArea.append(imgName);

		}
	   IOStreamManager.writeOutput(resList,imgList);
	    nbDisplayed=dstList.size();

	 }
	else
	{
	 mainFrame.nbdstjLabel.setText("0");
	 mainFrame.dstjTextArea.setText("");
	}
       mainFrame.nbdstjLabel.repaint();
       mainFrame.dstjTextArea.repaint();
    }





}
