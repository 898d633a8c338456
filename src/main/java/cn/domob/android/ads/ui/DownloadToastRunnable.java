/*
 * Runnable that shows a short toast with a fixed message, using the context of the given page.
 */
package cn.domob.android.ads.ui;

import android.widget.Toast;

final class DownloadToastRunnable implements Runnable {
    final AdBrowser page;

    DownloadToastRunnable(AdBrowser adBrowser) {
        page = adBrowser;
    }

    @Override
    public final void run() {
        // The message says the app is downloading.
        Toast.makeText(page.context, "应用正在下载", Toast.LENGTH_SHORT).show();
    }
}
