/*
 * Receives the response Bundle produced for a request, as HandlerAsyncTask passes it on.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.os.Bundle;

abstract class ResponseCallback
{
  public abstract void onResponse(Bundle paramBundle);
}
