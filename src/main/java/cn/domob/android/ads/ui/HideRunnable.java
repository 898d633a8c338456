/*
 * Runnable that hides the given page by calling its hide method when run.
 */
package cn.domob.android.ads.ui;

final class HideRunnable implements Runnable {
    final AdBrowser page;

    HideRunnable(AdBrowser adBrowser) {
        page = adBrowser;
    }

    @Override
    public final void run() {
        page.hide();
    }
}
