package teltavik.gui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutBox extends JDialog implements ActionListener {
  JPanel globalPanel = new JPanel();
  JPanel northPanel = new JPanel();
  JPanel southPanel = new JPanel();
  JButton button1 = new JButton();

  ImageIcon imageIcon;
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  String prod;
  String version;
  String copyright;
  String mail;
  JPanel middlePanel = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel blablaPanel = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel copyrightPanel = new JPanel();
  JLabel copyrightLabel = new JLabel();
  JPanel jPanel1 = new JPanel();
  JLabel softNameLabel = new JLabel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JLabel regOrEvalLabel = new JLabel();
  JLabel evalLabel1 = new JLabel();
  JPanel jPanel5 = new JPanel();
  JLabel evalLabel2 = new JLabel();

  /**
   * Window events are enabled so processWindowEvent sees WINDOW_CLOSING; if building the content
   * throws, the trace is printed and the dialog is still packed with whatever was added.
   */
  public AboutBox(Frame parent) {
    super(parent);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try  {
      jbInit();
    }
    catch(Exception e)  {
      e.printStackTrace();
    }
    pack();
  }

  
  private void jbInit() throws Exception
  {
	prod = registerBox.pr.name;
    version=registerBox.pr.version;
    copyright=registerBox.pr.copyright+" "+registerBox.pr.date+" "+registerBox.pr.author.name+". All rights reserved.";
    mail=registerBox.pr.author.email;
    this.setTitle("About "+ prod +" "+version);
    this.setResizable(false);
    globalPanel.setLayout(borderLayout1);
    northPanel.setLayout(borderLayout2);
    button1.setText("Ok");
    button1.addActionListener(this);

    if(registerBox.pr.IsRegistered)
    {
        softNameLabel.setText(prod+" "+version);
        copyrightLabel.setText("   "+copyright+"   ");
        regOrEvalLabel.setText("This software is registered to : ");
        evalLabel1.setText(registerBox.user.name);
            evalLabel2.setText(" Check for the latest version at "+registerBox.pr.website+"  ");
    }
    else
    {
        softNameLabel.setText(prod+" "+version);
        copyrightLabel.setText("   "+copyright+"   ");
        regOrEvalLabel.setText("This is an evaluation version");
        evalLabel1.setText("If you want to use it for professional goals");
        evalLabel2.setText("  Please register this software at "+registerBox.pr.website+"  ");
    }

    blablaPanel.setLayout(borderLayout3);

    copyrightLabel.setFont(new Font("Serif", Font.ITALIC, 11));
    this.getContentPane().add(globalPanel, null);
    northPanel.add(blablaPanel, BorderLayout.CENTER);
    blablaPanel.add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(regOrEvalLabel, null);
    blablaPanel.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(evalLabel1, null);
    blablaPanel.add(jPanel5, BorderLayout.SOUTH);
    jPanel5.add(evalLabel2, null);
    northPanel.add(copyrightPanel,  BorderLayout.SOUTH);
    copyrightPanel.add(copyrightLabel, null);
    northPanel.add(jPanel1,  BorderLayout.NORTH);
    jPanel1.add(softNameLabel, null);
    globalPanel.add(middlePanel,  BorderLayout.CENTER);
    southPanel.add(button1, null);
    globalPanel.add(southPanel, BorderLayout.SOUTH);
    globalPanel.add(northPanel,  BorderLayout.NORTH);
           
  }
  
  
  /**
   * Disposal happens before the superclass handles the event, so closing from the title bar
   * releases the dialog just as the Ok button does.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      dispose();
    }
    super.processWindowEvent(e);
  }
  
  
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == button1)
    {
      dispose();
    }
  }


}
