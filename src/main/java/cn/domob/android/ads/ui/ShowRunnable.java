/*
 * Runnable that shows the given page by calling its show method when run.
 */
package cn.domob.android.ads.ui;

final class ShowRunnable implements Runnable {
    final AdBrowser page;

    ShowRunnable(AdBrowser adBrowser) {
        page = adBrowser;
    }

    @Override
    public final void run() {
        page.show();
    }
}
