/*
 * Runnable that, when run, makes the stored FakeEditText's inputField request focus.
 */
package com.solsatra.android.ANMP.GloftKRHM;

final class RequestFocusTask
  implements Runnable
{
  final FakeEditText editText;

  RequestFocusTask(FakeEditText text)
  {
    this.editText = text;
  }

  public final void run()
  {
    this.editText.inputField.requestFocus();
  }
}
