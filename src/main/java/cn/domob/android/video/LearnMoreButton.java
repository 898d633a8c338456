/*
 * Image button that holds the ad item its click reports to the controls' listener.
 */
package cn.domob.android.video;

import android.content.Context;
import android.widget.ImageButton;

final class LearnMoreButton extends ImageButton {

    final VideoControls owner;
    AdItem adItem;

    public LearnMoreButton(VideoControls o, Context context, AdItem item) {
        super(context);
        owner = o;
        adItem = item;
    }
}
