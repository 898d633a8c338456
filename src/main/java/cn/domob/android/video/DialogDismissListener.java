/*
 * When the dialog closes, resumes playback through replay, resets the full button to its full
 * screen image, and dismisses the player's own dialog if it has one.
 */
package cn.domob.android.video;

import android.content.DialogInterface;

/**
 * Responds to dialog dismissals.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {

    final VideoPlayer owner;

    DialogDismissListener(VideoPlayer o) {
        owner = o;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.replay();
        owner.controls.setFullButtonImage(true);
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
