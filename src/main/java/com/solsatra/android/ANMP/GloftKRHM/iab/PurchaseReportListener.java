/*
 * Click handler for DialogTask dialogs. It sends a report through the same reflective
 * Bundle-taking static method that the other billing reports use, filled from the parent task's
 * payload and its helper's product info.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.content.DialogInterface;
import android.os.Bundle;

final class PurchaseReportListener
  implements DialogInterface.OnClickListener
{
  final DialogTask parent;

  PurchaseReportListener(DialogTask paramDialogTask)
  {
    this.parent = paramDialogTask;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt(InAppBilling.getString(0, 34), 2);
    localBundle.putByteArray(InAppBilling.getString(0, 38), this.parent.payload != null ? this.parent.payload.getBytes() : null);
    localBundle.putByteArray(InAppBilling.getString(0, 39), this.parent.helper.productInfo != null ? this.parent.helper.productInfo.getBytes() : null);
    localBundle.putByteArray(InAppBilling.getString(0, 42), InAppBilling.deviceInfo != null ? InAppBilling.deviceInfo.getBytes() : null);
    localBundle.putByteArray(InAppBilling.getString(0, 40), InAppBilling.clientInfo != null ? InAppBilling.clientInfo.getBytes() : null);
    // A click report puts 1 under this key, while the timed and server-sync reports put 0.
    localBundle.putInt(InAppBilling.getString(0, 36), 1);
    // The pending dialog (type 3) reports 3, and types 1 and 2 both report 2.
    localBundle.putInt(InAppBilling.getString(0, 35), this.parent.dialogType == 3 ? 3 : 2);
    try
    {
      // Failures of the reflective lookup or call are swallowed.
      Class.forName(InAppBilling.getString(5, 117)).getMethod(InAppBilling.getString(0, 128), new Class[] { Bundle.class }).invoke(null, new Object[] { localBundle });
    }
    catch (Exception localException)
    {
    }
  }
}
