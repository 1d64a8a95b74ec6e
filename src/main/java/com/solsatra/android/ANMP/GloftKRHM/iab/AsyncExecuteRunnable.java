package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.os.Bundle;

final class AsyncExecuteRunnable
  implements Runnable
{
  final IABAsyncTask task;
  final Bundle bundle;

  AsyncExecuteRunnable(IABAsyncTask paramIABAsyncTask, Bundle paramBundle)
  {
    this.task = paramIABAsyncTask;
    this.bundle = paramBundle;
  }

  @Override
  public final void run()
  {
    // doInBackground runs on the thread executing this runnable, and its result goes to the task
    // through postResult.
    IABAsyncTask.postResult(this.task, this.task.doInBackground(this.bundle));
  }
}
