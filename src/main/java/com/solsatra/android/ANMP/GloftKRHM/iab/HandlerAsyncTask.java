/*
 * Runs the request handler on the input Bundle in the background and passes the handler's response
 * to an optional callback.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.os.Bundle;

final class HandlerAsyncTask extends IABAsyncTask
{
  final IABRequestHandler handler;
  ResponseCallback listener = null;

  public HandlerAsyncTask(IABRequestHandler paramIABRequestHandler, ResponseCallback paramResponseCallback)
  {
    this.handler = paramIABRequestHandler;
    this.listener = paramResponseCallback;
  }

  @Override
  protected final Integer doInBackground(Bundle paramBundle)
  {
    Bundle localBundle = this.handler.handleRequest(paramBundle);
    // With a null listener the response is discarded, and 0 is returned whatever the handler
    // answered.
    if (this.listener != null)
      this.listener.onResponse(localBundle);
    return 0;
  }
}
