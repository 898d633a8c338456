/*
 * Touch listener that swaps the toolbar's exit button background between a pressed image on finger
 * down and a normal image on finger up.
 */
package cn.domob.android.ads.ui;

import android.view.MotionEvent;
import android.view.View;

final class ExitButtonTouchListener implements View.OnTouchListener {
    final AdToolbar toolbar;

    ExitButtonTouchListener(AdToolbar adToolbar) {
        toolbar = adToolbar;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            toolbar.exitButton.setBackgroundDrawable(AdToolbar.loadDrawable(toolbar, "dm_exit_on.png"));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            toolbar.exitButton.setBackgroundDrawable(AdToolbar.loadDrawable(toolbar, "dm_exit.png"));
        }
        // Returning false leaves the event unconsumed, so the button's own click handling still
        // runs.
        return false;
    }
}
