/*
 * Closes the dialog a button was pressed on, whichever button it was.
 */
package com.solsatra.android.ANMP.GloftKRHM;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
