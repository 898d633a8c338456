/*
 * Touch listener that swaps the toolbar's preview button background between pressed and normal
 * images, but only while the web view has history to go back to.
 */
package cn.domob.android.ads.ui;

import android.view.MotionEvent;
import android.view.View;

final class PreviewButtonTouchListener implements View.OnTouchListener {
    final AdToolbar toolbar;

    PreviewButtonTouchListener(AdToolbar adToolbar) {
        toolbar = adToolbar;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (toolbar.webView.canGoBack()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                toolbar.previewButton.setBackgroundDrawable(AdToolbar.loadDrawable(toolbar, "dm_preview_on.png"));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                toolbar.previewButton.setBackgroundDrawable(AdToolbar.loadDrawable(toolbar, "dm_preview.png"));
            }
        }
        // Returning false leaves the event for the button's own click handling.
        return false;
    }
}
