package com.melsalia.gymj;

/**
 * Animation resource ids of type 0x04. activity_zoomin is 2130968576, which is 0x7F040000, and
 * each later name in sorted order takes the next id.
 */
public final class R$anim {
    public static final int activity_zoomin = 2130968576;
    public static final int activity_zoomout = 2130968577;
    public static final int base_animation_out = 2130968578;
    public static final int brand_image_move_first = 2130968579;
    public static final int brand_image_move_second = 2130968580;
    public static final int fade_in = 2130968581;
    public static final int fade_out = 2130968582;
    public static final int page_animation_in = 2130968583;
    public static final int page_animation_out = 2130968584;
    public static final int push_down_in = 2130968585;
    public static final int push_down_out = 2130968586;
    public static final int push_left_in = 2130968587;
    public static final int push_left_out = 2130968588;
    public static final int push_up_in = 2130968589;
    public static final int push_up_out = 2130968590;

    public R$anim() {
    }
}
