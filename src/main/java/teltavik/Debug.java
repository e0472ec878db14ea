/*
 * Prints messages to standard output with a "DEBUG : " prefix, but only while the public static
 * debug flag is true; it is false by default.
 */
package teltavik;

/**
 * A Class to print debugging/tracing informations in the standard output.
 * Useful for programmers only, shouldn't be used in commercial application.
 * Just set the constante debug to true to have debugging logs
 */
public class Debug
{
  public static boolean debug = false;

  /**
   *
   * @param msg message which will be displayed
   */
  public static void trace(String msg)
    {
      if (debug)
	System.out.println("DEBUG : " + msg);
    }
}
