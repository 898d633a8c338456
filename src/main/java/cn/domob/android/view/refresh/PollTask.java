/*
 * A TimerTask that forwards each scheduled run to the owning controller's poll method.
 */
package cn.domob.android.view.refresh;

import java.util.TimerTask;

final class PollTask extends TimerTask {

    final RefreshController owner;

    PollTask(RefreshController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.poll();
    }
}
