/*
 * Dialog click listener that forwards any button press, whatever its id, to the owning dialog's
 * confirmExit.
 */
package cn.domob.android.ads.ui;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final AdDialog owner;

    ExitDialogClickListener(AdDialog adDialog) {
        owner = adDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        owner.confirmExit();
    }
}
