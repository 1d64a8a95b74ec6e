/*
 * Hands a background result back to its task on the thread running this, calling the task's
 * cancelled or post-execute callback according to its cancelled flag.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

final class AsyncResultRunnable
  implements Runnable
{
  final IABAsyncTask task;
  final Integer result;

  AsyncResultRunnable(IABAsyncTask paramIABAsyncTask, Integer paramInteger)
  {
    this.task = paramIABAsyncTask;
    this.result = paramInteger;
  }

  @Override
  public final void run()
  {
    try
    {
      // Exceptions thrown by either callback are swallowed.
      if (this.task.cancelled)
      {
        IABAsyncTask.onCancelled();
      }
      else
      {
        IABAsyncTask.onPostExecute();
      }
    }
    catch (Exception localException)
    {
    }
  }
}
