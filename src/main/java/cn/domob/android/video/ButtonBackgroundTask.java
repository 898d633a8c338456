/*
 * Carries a button and a drawable to the thread a Handler runs on, where the button's background
 * is replaced.
 */
package cn.domob.android.video;

import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

/**
 * A task to run in the UI thread to set drawable as button's background image.
 */
final class ButtonBackgroundTask implements Runnable {

    final VideoControls owner;
    final ImageButton button;
    final Drawable background;

    ButtonBackgroundTask(VideoControls owner, ImageButton button, Drawable background) {
        this.owner = owner;
        this.button = button;
        this.background = background;
    }

    @Override
    public final void run() {
        // A null drawable, as loadDrawable returns when an image fails to load, leaves the current
        // background in place.
        if (button != null && background != null) {
            button.setBackgroundDrawable(background);
        }
    }
}
