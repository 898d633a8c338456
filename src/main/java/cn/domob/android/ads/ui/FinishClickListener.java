/*
 * Click listener that finishes the activity held by the owning AdDialog, whichever view was
 * clicked.
 */
package cn.domob.android.ads.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final AdDialog owner;


    FinishClickListener(AdDialog adDialog) {
        owner = adDialog;
    }

    @Override
    public final void onClick(View view) {
        owner.activity.finish();
    }
}
