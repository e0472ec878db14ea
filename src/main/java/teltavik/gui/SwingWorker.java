package teltavik.gui;

/**
 * Runs a long task on a background thread, so the window that started it
 * stays responsive while the task goes on
 */
public abstract class SwingWorker {

  /**
   * The task to run in the background
   * @return the result of the task
   */
  public abstract Object construct();

  /**
   * Starts the task on a new thread
   */
  public void start() {
    new Thread(new Runnable() {
      public void run() {
        construct();
      }
    }).start();
  }
}
