/*
 * Click listener that closes the toolbar it was built with by passing it to the static
 * AdToolbar.close.
 */
package cn.domob.android.ads.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final AdToolbar toolbar;

    CloseClickListener(AdToolbar adToolbar) {
        toolbar = adToolbar;
    }

    @Override
    public final void onClick(View view) {
        AdToolbar.close(toolbar);
    }
}
