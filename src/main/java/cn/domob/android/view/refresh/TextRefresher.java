/*
 * A Runnable that, when run, copies the controller's current display text into its text view.
 */
package cn.domob.android.view.refresh;

final class TextRefresher implements Runnable {

    final RefreshController owner;

    TextRefresher(RefreshController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.textView.setText(owner.getDisplayText());
    }

}
