/*
 * Shows a non-cancelable info alert titled with the app name, whose message depends on the result
 * code; its single OK button only closes it.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.app.AlertDialog;
import android.app.Dialog;

import com.solsatra.android.ANMP.GloftKRHM.GameActivity;
import com.solsatra.android.ANMP.GloftKRHM.R;

final class PurchaseResultDialogRunnable
  implements Runnable
{
  final int resultCode;

  PurchaseResultDialogRunnable(int paramInt)
  {
    this.resultCode = paramInt;
  }

  @Override
  public final void run()
  {
    String str = null;
    // 0 selects the success text and 2 the failure text; any other code leaves the message null,
    // giving an alert with a title and a button only.
    if (this.resultCode == 0)
      str = GameActivity.getActivityContext().getString(R.string.purchase_success);
    else if (this.resultCode == 2)
      str = GameActivity.getActivityContext().getString(R.string.purchase_unsuccess);
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(GameActivity.getActivityContext());
    localBuilder.setTitle(R.string.app_name).setIcon(android.R.drawable.ic_dialog_info).setMessage(str).setCancelable(false).setPositiveButton(android.R.string.ok, null);
    Dialog localDialog = localBuilder.create();
    if (localDialog != null)
    {
      localDialog.setOwnerActivity(GameActivity.getActivityContext());
      localDialog.show();
    }
  }
}
