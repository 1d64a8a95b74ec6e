/*
 * execute starts a new thread running AsyncExecuteRunnable with the bundle. postResult queues
 * AsyncResultRunnable on the main looper, so the result is handled on the UI thread.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * A task whose doInBackground runs on its own thread; its result is posted to the UI thread
 * (AsyncResultRunnable).
 */
abstract class IABAsyncTask
{
  /**
   * Volatile so that a flag set on one thread is seen by the worker thread.
   */
  volatile boolean cancelled = false;

  protected abstract Integer doInBackground(Bundle paramBundle);

  final void execute(Bundle paramBundle)
  {
    new Thread(new AsyncExecuteRunnable(this, paramBundle)).start();
  }

  static void postResult(IABAsyncTask task, Integer result)
  {
    // A handler built on the main looper can be created and posted to from any thread, including
    // the worker.
    new Handler(Looper.getMainLooper()).post(new AsyncResultRunnable(task, result));
  }

  static void onCancelled()
  {
  }

  static void onPostExecute()
  {
  }
}
