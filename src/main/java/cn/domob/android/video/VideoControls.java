/*
 * Builds the player's control views and keeps them in step with playback and the device volume.
 * Each create method builds its view only when the ad's config or settings enable it, and returns
 * null otherwise. The layout params are kept in fields so applyLayouts can later switch the bottom
 * buttons between two fixed sets of dp sizes. Images are decoded on the calling thread, while
 * every change to a view already built is posted through the handler. createMuteButton must run
 * before initVolume, because initVolume runs only once and is what gives the mute button its
 * image.
 */
package cn.domob.android.video;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.domob.android.util.DeviceInfo;
import cn.domob.android.util.Logger;
import cn.domob.android.util.StringUtils;
import java.io.InputStream;

/**
 * Creates and manages the various video controls: buttons, remaining time,
 * logo, and title.
 */
class VideoControls {

    private static Logger logger = new Logger(VideoControls.class.getSimpleName());

    /** Sets the large layout for the mute button. */
    private static final int[] muteLayoutLarge = {
            48, 48, 15, -100, 7
    };

    /**
     * Uses the same five-value format as the other layout arrays: width, height, left margin,
     * right margin and bottom margin in dp. The full button's left margin of 86 dp clears the mute
     * button, which ends at 15 + 48 = 63 dp.
     */
    private static final int[] fullButtonLayoutLarge = {
            48, 48, 86, -100, 7
    };

    /**
     * The learn more button sets a right margin and leaves its left one unset (-100), since it is
     * aligned to the right edge.
     */
    private static final int[] learnMoreLayoutLarge = {
            120, 48, -100, 10, 7
    };

    /**
     * The small set mirrors the large one: the mute button ends at 5 + 39 = 44 dp and the full
     * button starts at 62 dp.
     */
    private static final int[] muteLayout = {
            39, 39, 5, -100, 4
    };

    private static final int[] fullButtonLayout = {
            39, 39, 62, -100, 4
    };

    private static final int[] learnMoreLayout = {
            96, 39, -100, 5, 4
    };

    /**
     * These params stay null until the matching create method runs; applyLayout skips them while
     * they are null.
     */
    private RelativeLayout.LayoutParams muteLayoutParams;
    private RelativeLayout.LayoutParams fullButtonLayoutParams;
    private RelativeLayout.LayoutParams learnMoreLayoutParams;

    /**
     * Called by the touch listeners on the controls; it may be null, which LearnMoreTouchListener
     * checks before calling it.
     */
    VideoControls.VideoControlListener listener;
    private Context context;
    private AdManager ad;
    /**
     * Every change to a view already built is posted here instead of being made on the calling
     * thread.
     */
    private Handler handler;

    /** The last non-zero volume, restored when unmuting */
    int savedVolume = 0;

    /** Determines whether global initial volume setting has been applied. */
    private boolean initialized = false;

    /** Determines whether the controls are visible */
    boolean visible = true;

    /** The volume button */
    ImageButton muteButton;
    /** The button that goes into or out of full screen */
    ImageButton fullButton;

    /** Displays the remaining ad time */
    TextView remainingTimeView;

    /**
     * Milliseconds the close button waits before it is shown, used only when createCloseButton is
     * asked to delay.
     */
    private int closeDelay;

    /** Image name of the full screen button */
    String fullImageName;

    /**
     * Initializes the controls.
     * 
     * @param c The Context.
     * @param a The ad whose settings determine the controls.
     * @param delay Delay between ad loading and display the close button
     * @param h The handler used to update the views.
     * @param l The listener for the user's interactions.
     */
    protected VideoControls(Context c, AdManager a, int delay,
            Handler h, VideoControls.VideoControlListener l) {

        // The constructor only stores its arguments; no view exists until a create method is
        // called.
        context = c;
        ad = a;
        listener = l;
        handler = h;

        closeDelay = delay;
    }

    /**
     * Loads a Drawable from a file in the assets. Returns null if the file name
     * is empty or loading fails.
     * 
     * @param fileName The file name relative to the assets directory
     * @return The Drawable, or null if not available
     */
    private static Drawable loadDrawable(String fileName) {
        if (!StringUtils.isEmpty(fileName)) {
            try {
                // The image is read through the class loader from an assets/ path on the
                // classpath, not through the app's AssetManager.
                ClassLoader loader = VideoControls.class.getClassLoader();
                InputStream in = loader.getResourceAsStream("assets/" + fileName);
                try {
                    // The stream is closed in finally whether decoding succeeds or throws; any
                    // exception, including one from close, is logged and null is returned.
                    return new BitmapDrawable(BitmapFactory.decodeStream(in));
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }

            }
            catch (Exception e) {
                logger.error(e);
            }
        }
        return null;
    }

    /**
     * Creates RelativeLayout.LayoutParams that contain the specified height and
     * width.
     * 
     * @param width The desired width
     * @param height The desired height
     * 
     * @return The LayoutParams
     */
    protected static RelativeLayout.LayoutParams createLayoutParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * Sets the background image for the specified button, using the Drawable
     * located in the specified file. The image is applied through the handler.
     * 
     * @param button The ImageButton
     * @param fileName The file name of the Drawable
     */
    private void setButtonImage(ImageButton button, String fileName) {
        if (button != null) {
            if (!StringUtils.isEmpty(fileName)) {
                // Decoding happens on the calling thread before the post, so only the background
                // swap waits for the handler; a null drawable is still posted and then ignored by
                // the task.
                Drawable background = loadDrawable(fileName);
                handler.post(new ButtonBackgroundTask(this, button, background));
            }
        }
    }

    /**
     * Sets the background image for a button of the specified controls.
     * 
     * @param controls The controls owning the button
     * @param button The ImageButton
     * @param fileName The file name of the Drawable
     */
    static void updateButtonImage(VideoControls controls, ImageButton button, String fileName) {
        // Static access point that lets the touch listeners reach the private setButtonImage.
        controls.setButtonImage(button, fileName);
    }

    /**
     * Sets the layout values contained in the specified array in LayoutParams.
     * 
     * @param layout The layout
     * @param layoutValues An array containing the following in order: width,
     *            height, leftMargin, rightMargin, bottomMargin in dips; if -100
     *            is used for left or right margins, that value won't be set
     */
    private void applyLayout(RelativeLayout.LayoutParams layout, int[] layoutValues) {
        if (layout != null) {
            // Each value is scaled by the screen density and truncated, e.g. at density 1.5 a
            // width of 48 dp becomes 72 px and a margin of 15 dp becomes 22 px.
            layout.width = scaleDp(layoutValues[0]);
            layout.height = scaleDp(layoutValues[1]);
            // The -100 check is made on the raw dp value, so a side marked unset keeps whatever
            // margin the params already had.
            if (layoutValues[2] != -100) {
                layout.leftMargin = scaleDp(layoutValues[2]);
            }

            if (layoutValues[3] != -100) {
                layout.rightMargin = scaleDp(layoutValues[3]);
            }

            layout.bottomMargin = scaleDp(layoutValues[4]);
        }
    }

    /**
     * Adds the specified view to the specified layout.
     * 
     * @param layout The layout
     * @param child The view to add
     */
    private static void addChildView(RelativeLayout layout, View child) {
        if (child != null && layout != null) {
            layout.addView(child);
        }
    }

    /**
     * Sets the volume to the specified value.
     * 
     * @param volume The volume level
     */
    private void setVolume(int volume) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (audio != null) {
            int current = getVolume();

            // The current level is saved before the change and only when it is above 0, so muting
            // twice never overwrites the remembered level with 0.
            if (current > 0) {
                savedVolume = current;
            }

            // Flags of 0 set the music stream level without showing the system volume UI or
            // playing a sound.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    /**
     * Scales the input from "dp units" (density independent pixels) to pixels
     * based on the screen's density.
     * 
     * @param input The input in dp
     * @return The number of pixels
     */
    private int scaleDp(int input) {
        // The product is truncated toward zero, so fractional pixels are dropped.
        return (int) (DeviceInfo.getDensity(context) * input);
    }

    /**
     * Creates a RelativeLayout.LayoutParams that's initialized with width in
     * dips and a height of 16 dips, scaled by the screen's density.
     * 
     * @param widthInDips The width in dp
     * 
     * @return The LayoutParams
     */
    private RelativeLayout.LayoutParams createSizedLayoutParams(int widthInDips) {
        // The 16 dp height matches the height createControlBar gives the bar itself.
        return createLayoutParams(scaleDp(widthInDips), scaleDp(16));
    }

    /**
     * Switches between muted and the saved (or a default) volume.
     * 
     * @param controls The controls whose volume is toggled
     */
    static void toggleMute(VideoControls controls) {
        if (controls.isMuted()) {
            // Example: at level 9, a first toggle calls setVolume(0), which saves 9; the next
            // toggle finds the stream muted and restores 9. If no level above 0 was ever saved, 6
            // is used.
            controls.setVolume(controls.savedVolume > 0 ? controls.savedVolume : 6);
        }
        else {
            controls.setVolume(0);
        }
    }

    /**
     * Determines whether the volume is turned off.
     * 
     * @return <code>true</code> if the volume is turned off
     */
    final boolean isMuted() {
        // With no audio service getVolume reports 0, so the controls then count as muted.
        return getVolume() == 0;
    }

    /**
     * Gets the value of the music stream volume.
     * 
     * @return The volume level
     */
    private int getVolume() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        return (audio != null) ? audio.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    /**
     * Creates the close button.
     * 
     * @param delay Delay between ad loading and display the close button
     */
    protected final ImageButton createCloseButton(boolean delay) {
        // Stays null when the config has no close button; addChildView ignores null.
        ImageButton closeButton = null;
        if (ad.getConfig().hasCloseButton()) {
            closeButton = new ImageButton(context);
            setButtonImage(closeButton, "dm_video_close_not_selected.png");
            // The button starts invisible and is shown later by ShowCloseButtonRunnable.
            closeButton.setVisibility(View.INVISIBLE);

            // Close button is on the right side of the control bar

            RelativeLayout.LayoutParams layout = createSizedLayoutParams(16);
            layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The configured offset is negated, so an offset of 4 gives a right margin of -4 dp.
            layout.rightMargin = scaleDp(-ad.getConfig().getCloseOffset()[0]);
            closeButton.setLayoutParams(layout);

            closeButton.setOnClickListener(new CloseButtonListener(this, closeButton));

            // If we're supposed to delay before showing the close button, have
            // a runnable do a delay instead of the entire thread

            int delayInMillis = (delay) ? closeDelay : 0;
            // The wait is a delayed post to the handler rather than a blocked thread; with delay
            // false the runnable is posted with 0 ms.
            handler.postDelayed(new ShowCloseButtonRunnable(this, closeButton), delayInMillis);
        }

        return closeButton;
    }

    /**
     * Creates the logo view.
     * 
     * @return The logo view to add to the view hierarchy.
     */
    protected final ImageView createLogoView() {
        ImageView logoView = null;
        if (ad.getConfig().hasLogo()) {
            logoView = new ImageView(context);
            // loadDrawable may return null here, leaving the logo with no background.
            logoView.setBackgroundDrawable(loadDrawable("dm_video_logo.png"));

            // The logo is on the left side of the control bar

            RelativeLayout.LayoutParams layout = createSizedLayoutParams(35);
            layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Only the first element of the logo offset is used, as the left margin in dp.
            layout.leftMargin = scaleDp(ad.getConfig().getLogoOffset()[0]);
            logoView.setLayoutParams(layout);
        }

        return logoView;
    }

    /**
     * Sets the remaining time text view, specified in seconds, in the format
     * "广告剩余xx秒"
     * 
     * @param remainingTimeInSeconds The remaining time in seconds
     */
    protected final void updateCountdown(int remainingTimeInSeconds) {

        if (remainingTimeView != null) {
            // Hiding is posted only while the view is visible, so repeated ticks at 0 do not keep
            // posting.
            if (remainingTimeInSeconds <= 0) {
                if (remainingTimeView.getVisibility() == View.VISIBLE) {
                    handler.post(new HideRemainingTimeRunnable(this));
                }
            }
            else if (remainingTimeInSeconds > 0) {
                String remainingTimePrefix = "广告剩余";
                String remainingTimeText = remainingTimePrefix + remainingTimeInSeconds + "秒";

                SpannableStringBuilder ssb = new SpannableStringBuilder(remainingTimeText);
                int start = remainingTimePrefix.length();
                // the digits end one character before "秒"
                int end = remainingTimeText.length() - 5 + start;
                // Example: for 12 seconds the text is 广告剩余12秒, of length 7; start is 4 and end is
                // 7 - 5 + 4 = 6, so the opaque red span covers just the digits 12.
                ssb.setSpan(new ForegroundColorSpan(0xffff0000), start, end,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                // The styled text goes to UpdateRemainingTimeRunnable, so the view is changed on
                // the handler's thread.
                handler.post(new UpdateRemainingTimeRunnable(this, ssb));
            }
        }
    }

    /**
     * Creates the mute button.
     */
    protected final ImageButton createMuteButton() {
        ImageButton button = null;

        if (ad.getSettings().hasMuteButton()) {
            // The button is kept in the muteButton field; no image is set here, because initVolume
            // picks it from the volume state.
            muteButton = new ImageButton(context);

            // Size starts at 0 by 0 and is filled in by applyLayout from the small layout array.
            muteLayoutParams = createLayoutParams(0, 0);
            muteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            muteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            applyLayout(muteLayoutParams, muteLayout);

            muteButton.setLayoutParams(muteLayoutParams);
            muteButton.setOnTouchListener(new MuteButtonTouchListener(this));

            button = muteButton;
        }

        return button;
    }

    /**
     * Sets the image for the full screen button in the control bar, based on
     * the full screen mode.
     * 
     * @param fullScreen The full screen mode
     */
    protected final void setFullButtonImage(boolean fullScreen) {

        // Does nothing until createFullButton has stored the button.
        if (fullButton != null) {

            if (fullScreen) {
                // The chosen name is kept in fullImageName as well as being applied.
                fullImageName = "dm_video_full_not_selected.png";
            }
            else {
                fullImageName = "dm_video_not_full_not_selected.png";
            }

            setButtonImage(fullButton, fullImageName);
        }
    }

    /**
     * Initializes the volume of the device based on the sdk preference settings
     * in the ad.
     */
    protected final void initVolume() {
        // Runs once per instance; later calls return at once even if the volume changed in the
        // meantime.
        if (!initialized) {

            int initialMode = ad.getSettings().getInitialVolumeMode();

            // Mode 1 mutes. Mode 2 raises the level to 6 only when the stream is muted. Any other
            // mode, or mode 2 with sound already on, leaves the volume alone.
            if (initialMode == 1) {
                setVolume(0);
                logger.info("Volume is initialized to 0");
            }
            else if (initialMode == 2 && isMuted()) {
                setVolume(6);
                logger.info("Volume is initialized to normal value");
            }
            else {
                logger.info("Volume is not need initialized");
            }

            initialized = true;
           
            // The image reflects the volume after the step above; if muteButton is still null
            // setButtonImage ignores the call, and no later call of this method sets it.
            if (isMuted()) {
                setButtonImage(muteButton, "dm_video_muted_not_selected.png");
            }
            else {
                setButtonImage(muteButton, "dm_video_not_mute_not_selected.png");
            }
        }
    }

    /**
     * Sets whether the controls are visible.
     * 
     * @param v <code>true</code> to show the controls, or
     *            <code>false</code> to hide them
     */
    protected final void setVisible(boolean v) {
        // Only the flag is stored; no view is shown or hidden here.
        visible = v;
    }

    /**
     * Creates the full screen button.
     */
    protected final ImageButton createFullButton() {
        ImageButton button = null;

        if (ad.getSettings().hasFullButton()) {
            // The field is assigned before setFullButtonImage, which does nothing while fullButton
            // is null.
            fullButton = new ImageButton(context);
            setFullButtonImage(ad.getSettings().isFullScreen());

            fullButtonLayoutParams = createLayoutParams(0, 0);
            fullButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            fullButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            applyLayout(fullButtonLayoutParams, fullButtonLayout);

            fullButton.setLayoutParams(fullButtonLayoutParams);
            fullButton.setOnTouchListener(new FullButtonTouchListener(this));

            button = fullButton;
        }

        return button;
    }

    /**
     * Switches whichever bottom buttons exist between the large and small dp sets; params never
     * created are skipped by applyLayout. The params objects are already attached to the buttons,
     * so their values are changed in place.
     */
    protected final void applyLayouts(boolean large) {
        if (large) {
            // apply larger layout
            applyLayout(fullButtonLayoutParams, fullButtonLayoutLarge);
            applyLayout(muteLayoutParams, muteLayoutLarge);
            applyLayout(learnMoreLayoutParams, learnMoreLayoutLarge);
        }
        else {
            // apply smaller layout
            applyLayout(fullButtonLayoutParams, fullButtonLayout);
            applyLayout(muteLayoutParams, muteLayout);
            applyLayout(learnMoreLayoutParams, learnMoreLayout);
        }
    }

    /**
     * Creates the control bar which runs along the top of the AdView and
     * contains the logo, title, remaining time, and close button.
     * 
     * @return The control bar
     */
    protected final RelativeLayout createControlBar() {

        RelativeLayout buttonHolder = new RelativeLayout(context);

        // 0x9f000000 is black with alpha 0x9f, about 62 percent opaque.
        buttonHolder.setBackgroundColor(0x9f000000);
        buttonHolder.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, scaleDp(16)));

        buttonHolder.setOnTouchListener(new ControlBarTouchListener(this));

        ((RelativeLayout.LayoutParams) buttonHolder.getLayoutParams()).addRule(
                RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        // Add controls to the button-holding relative layout

        addChildView(buttonHolder, createLogoView());

        // The title is on the left side, after the logo
        TextView titleView = null;
        if (ad.getConfig().hasTitle()) {
            titleView = new TextView(context);
            titleView.setTextSize(8.0F);
            titleView.setTextColor(0xffd1d1d1);
            AdManager.Config config = ad.getConfig();
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.addRule(RelativeLayout.CENTER_VERTICAL);
            layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleView.setText(config.getTitle());
            // The title's left margin adds 35 dp, the logo's width, to the configured offset,
            // whether or not a logo was added; e.g. an offset of 2 places it 37 dp from the left.
            layout.leftMargin = scaleDp(config.getTitleOffset()[0] + 35);
            titleView.setLayoutParams(layout);
        }
        addChildView(buttonHolder, titleView);

        // The remaining time is on the right side of the control bar
        TextView timeView = null;
        if (ad.getConfig().hasRemainingTime()) {
            // Setting the field here is what lets updateCountdown act; without it updateCountdown
            // does nothing.
            remainingTimeView = new TextView(context);
            remainingTimeView.setTextSize(8.0F);
            AdManager.Config config = ad.getConfig();
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.addRule(RelativeLayout.CENTER_VERTICAL);
            layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The right margin is 40 dp minus the configured offset, e.g. an offset of 5 gives 35
            // dp from the right edge.
            layout.rightMargin = scaleDp(40 - config.getRemainingTimeOffset()[0]);
            remainingTimeView.setLayoutParams(layout);
            timeView = remainingTimeView;
        }
        addChildView(buttonHolder, timeView);

        // The close button is created with its delay, so it appears closeDelay milliseconds after
        // the bar is built.
        addChildView(buttonHolder, createCloseButton(true));

        return buttonHolder;
    }

    /**
     * Creates a learn more button for the "goto" type ad item. The Button is on
     * right-bottom of the screen, aligned with mute and full button.
     * 
     * @return Learn more button
     */
    protected final ImageButton createLearnMoreButton() {
        LearnMoreButton button = null;
        // The button is built only when the ad has a goto item, and stays null otherwise; the item
        // stored in it comes from a second scan.
        if (AdSelector.findGotoAd(ad) != null) {
            button = new LearnMoreButton(this, context, AdSelector.findGotoAd(ad));

            setButtonImage(button, "dm_video_learnmore_not_selected.png");

            // As with the other bottom buttons, the real size comes from applyLayout.
            learnMoreLayoutParams = createLayoutParams(0, 0);
            learnMoreLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            learnMoreLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            applyLayout(learnMoreLayoutParams, learnMoreLayout);

            button.setLayoutParams(learnMoreLayoutParams);
            button.setOnTouchListener(new LearnMoreTouchListener(this, button));
        }

        return button;
    }

    /**
     * Responds to user's interactions with the video player controls.
     */
    public interface VideoControlListener {

        /**
         * Receives the goto item stored in the learn more button.
         */
        void onLearnMoreClick(AdItem ad);

        void onFullScreenToggle();

        void onClose();
    }
}
