package teltavik.core.lib;

import teltavik.Debug;

/**
 * That class enables communication between an application and some
 * of the system resources
 */

public class systemAccess
{
  public systemAccess()
  {
  }

  /**
   * Returns the memory currently used by the JVM, in kilobytes
   * @return long The used memory
   */
  public static long getMemoryUsed()
  {
    Runtime rt = Runtime.getRuntime();
    long used = rt.totalMemory()/1024;
    long freeToJVM = rt.freeMemory()/1024;

    used = used - freeToJVM;
    return used;

  }

  /**
   * Runs the garbage collector (gc) and the pending finalizations
   *@see System#gc()
   *@see System#runFinalization()
   */
  public static void cleanMemory()
  {
      System.gc();
      System.runFinalization();
      Debug.trace("\nUnused objects have been garbage collected\n") ;
  }
}
