/*
 * Builds and shows one of three billing dialogs chosen by type: 1 is cannot-connect, 2 is
 * billing-not-supported and 3 is pending-transaction. Each dialog gets a PurchaseReportListener
 * that reports back using this task's payload and type.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.app.Dialog;

import com.solsatra.android.ANMP.GloftKRHM.GameActivity;
import com.solsatra.android.ANMP.GloftKRHM.R;

final class DialogTask
  implements Runnable
{
  final GMPHelper helper;
  final String payload;
  final int dialogType;

  DialogTask(GMPHelper paramGMPHelper, String paramString, int paramInt)
  {
    this.helper = paramGMPHelper;
    this.payload = paramString;
    this.dialogType = paramInt;
  }

  @Override
  public final void run()
  {
    try
    {
      Dialog localDialog = null;
      // The listener keeps this task and reads its payload, helper and dialogType when clicked.
      PurchaseReportListener localPurchaseReportListener = new PurchaseReportListener(this);
      switch (this.dialogType)
      {
      case 1:
        localDialog = GMPHelper.createDialog(this.helper, R.string.cannot_connect_title, R.string.cannot_connect_message, localPurchaseReportListener, true);
        break;
      case 2:
        localDialog = GMPHelper.createDialog(this.helper, R.string.billing_not_supported_title, R.string.billing_not_supported_message, localPurchaseReportListener, true);
        break;
      case 3:
        // The last argument is true for types 1 and 2 and false only for the pending dialog.
        localDialog = GMPHelper.createDialog(this.helper, R.string.pending_transaction, R.string.waitting_confirm, localPurchaseReportListener, false);
        break;
      }
      // Any other type leaves the dialog null, and nothing is shown.
      if (localDialog != null)
      {
        localDialog.setOwnerActivity(GameActivity.getActivityContext());
        localDialog.show();
      }
    }
    catch (Exception localException)
    {
    }
  }
}
