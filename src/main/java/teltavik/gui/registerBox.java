package teltavik.gui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import teltavik.Debug;
import teltavik.core.lib.FileManager;
import teltavik.core.lib.IOStreamManager;
import teltavik.gui.lib.SwingPopups;
import teltavik.person;
import teltavik.product;

/**
 *  Displays the register box
 *  <ul>
 *    <li>This enables one to register anyone's copy using:</li>
 *    <ol>
 *      <li>Anyone's name</li>
 *      <li>The license key that was given to him</li>
 *    </ol>
 *  </ul>
 *  <br>
 *  [<b>Short description:</b><br>
 *   <i>If the person is registered, a file called <span style="background-color: silver;">user.dat</span>
 *   will be created in the data directory of Thumb Generator.<br>
 *   When starting the software, the program will check if this file
 *   is present. Otherwise we will be considered as an evaluator.
 *   When this file is present, we verify if the data entered is
 *   valid</i>]
 */

public class registerBox extends JDialog
{
    String prod;
    String version;
    String copyright;

    protected static product pr = new product();
    protected static person user;
    static String regFile=mainFrame.dataDir.toString()+File.separator+"user.dat";

	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel1 = new JPanel();
	JLabel snLabel = new JLabel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel2 = new JPanel();
	static JTextField nameTextField = new JTextField();
	static JTextField snTextField = new JTextField();
	JLabel nameLabel = new JLabel();
	JLabel jLabel1 = new JLabel();
	static JButton cancelButton = new JButton();
    JToggleButton okToggleButton = new JToggleButton();

	public registerBox(Frame parent)
    {
		super(parent);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
        {
			jbInit();
		}
		catch (Exception e)
        {
			e.printStackTrace();
		}
		pack();
	}

  	private void jbInit() throws Exception
    {
        prod=pr.name;
        version=pr.version;
        copyright="<html>"+pr.copyright+" "+"<a href=\"mailto:"+pr.author.email+"\">"+pr.author.name+"</a></html>";

        this.setTitle("Register "+ prod +" "+version);
        this.setResizable(false);
        this.getContentPane().setLayout(borderLayout1);
        nameLabel.setText("Name");
        nameTextField.setColumns(30);
        nameTextField.setText("");
        snLabel.setText("Serial number :");
        snTextField.setColumns(15);
        snTextField.setText("");
        jLabel1.setText("              ");
        cancelButton.setText("cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
              cancelButton_actionPerformed(e);
            }
          });
        jPanel4.setLayout(borderLayout2);
        jPanel5.setLayout(borderLayout3);

        okToggleButton.setText("Register");
        okToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
		  regTry();
            }
          });


    this.getContentPane().add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(nameLabel, null);
		jPanel3.add(nameTextField, null);
		jPanel4.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(snLabel, null);
		jPanel1.add(snTextField, null);
		jPanel4.add(jPanel5, BorderLayout.NORTH);
		this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(okToggleButton, null);
		jPanel2.add(jLabel1, null);
		jPanel2.add(cancelButton, null);
  	}

  	protected void processWindowEvent(WindowEvent e)
    {
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
			dispose();
		}
		super.processWindowEvent(e);
	}

	void cancelButton_actionPerformed(ActionEvent e)
    {
		dispose();
	}


	/**
	 * Test if this version is an evaluation version or a registered version.
     * <ul>
     *   <li>To do this, it searches for the user.dat file in the data
     *       directory</li>
     *   <li>And compares the serial number with the information contained in it
     *      (name + serial number)
     *   </li>
     * </ul>
	 */
   
  	static protected void regOrEvalVersion()
	{
      File regF = new File(regFile);
      if(regF.exists())
      {
       String regData = IOStreamManager.readInput(regFile);

       if(regData.length() > 0 )
       {

        String userName = regData.substring(0, regData.indexOf("\n"));
        String serial = regData.substring(regData.indexOf("\n") + 1, regData.length());
        String key = keygen(userName);

        if(key.equals(serial))
        {
            user = new person(userName);
            pr.IsRegistered=true;
        }
        else
        {
          SwingPopups.popInfo("                  This is an evaluation version\nPlease register your copy at "+pr.website+"  ");
          FileManager.deleteFile(regFile);
          pr.IsRegistered=false;
        }
      }
      else
      {
       SwingPopups.popInfo("                  This is an evaluation version\nPlease register your copy at "+pr.website+"  ");
       FileManager.deleteFile(regFile);
       pr.IsRegistered=false;
      }
    }
    else
      {SwingPopups.popInfo("                  This is an evaluation version\nPlease register your copy at "+pr.website+"  ");
      pr.IsRegistered=false;}
  }

  
  /**
   * Tries to activate Thumb Generator
   * Activation will fail according to:
   * <ol>
   *  <li>Wether the name is empty or not (necessary)</li>
   *  <li>Wether the serial number is empty or not (necessary)</li>
   *  <li>Wether the serial number matches its theoretical value (necessary)</li>
   * </ol>
   * If one of this conditions is not satisfied, a window will be displayed,
   * saying the user where the problem is and inviting him to verify things.
   * Otherwise, the <b>user.dat</b> file will be updated.
   */
    
    
   protected void regTry()
   {
      String userName = nameTextField.getText();
      String serial = snTextField.getText();

      if ((userName.length() > 0) && (serial.length() > 0))
      {
	   	String key = keygen(userName);

	   	if(key.equals(serial) )
		{
	           IOStreamManager.writeOutput(regFile,userName+"\n"+serial);
	           mainFrame.helpMenu.remove(mainFrame.registerMenuItem);
	           pr.IsRegistered=true;
	           user = new person(userName);
               SwingPopups.popInfo("Thanks for registering");
               this.dispose();
        } 
		else
		{
		    SwingPopups.popError("Invalid serial number !");
		    okToggleButton.setSelected(false);
		    snTextField.setText("");
		}


  		} else if (userName.length() == 0)
		{
			SwingPopups.popError("Please enter your registration name");
			okToggleButton.setSelected(false);
		} else
		{
			SwingPopups.popError("Please enter your serial number");
			okToggleButton.setSelected(false);
	  	}
  	}


  /**
	* Returns the encrypted code (serial number) of the person corresponding to
	* the given string.
	*  @param name The name to encrypt in order to get the correct serial number
	*  @return The right key according to the name of the user
	*/
	protected static String keygen(String name)
	{
	String key = "";
	int lmax = 21;

	if (name.length() > lmax)
	    key = name.substring(0, lmax);
	else {
           key = name;
	   int l = key.length();
	   for(;l!=lmax;l++)
           key+=l;
	   key = key.substring(0, lmax);
	     }

	String good_key = "";
	int good_char = 0;

	for(int m=0;m<=key.length()-1;m++)
	    {
		 Character c = new Character(key.charAt(m));
		 if(Character.isLetterOrDigit(key.charAt(m)))
			{good_char = new Integer(key.charAt(m)).intValue();}
		 else
		    {good_char = m;}

		good_char = new Integer(new Integer(good_char + Math.abs(key.length()-name.length())).toString().substring(0,1)).intValue();
		good_key += good_char;
	    }

	key = good_key.substring(0, lmax);

	String key_part1 = key.substring(0, 3);
	String key_part2 = key.substring(3, 6);
	String key_part3 = key.substring(6, 9);
	String key_part4 = key.substring(9, 12);
	String key_part5 = key.substring(12, 15);
	String key_part6 = key.substring(15, 18);
	String key_part7 = key.substring(18, 21);

	key = key_part1 + "-" + key_part5 + "-" + key_part3 + "-" + key_part7;
	return(key);
  }

}
