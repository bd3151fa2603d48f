/*
 * Maps each named animation to a fixed int held in a public static final field, so callers can
 * refer to an animation by field name instead of by number. The class keeps no state and has no
 * methods. Every value is a literal, so each field is a compile-time constant that can serve as a
 * switch case label. Values rise strictly in declaration order and none repeats.
 */
package com.kongzue.dialogx;

public final class R$anim {
    /**
     * The first twelve entries share the abc_ prefix and run one apart, from 2130771969 to
     * 2130771980.
     */
    public static final int abc_fade_in = 2130771969;
    public static final int abc_fade_out = 2130771970;
    public static final int abc_grow_fade_in_from_bottom = 2130771971;
    public static final int abc_popup_enter = 2130771972;
    public static final int abc_popup_exit = 2130771973;
    public static final int abc_shrink_fade_out_from_bottom = 2130771974;
    public static final int abc_slide_in_bottom = 2130771975;
    public static final int abc_slide_in_top = 2130771976;
    public static final int abc_slide_out_bottom = 2130771977;
    public static final int abc_slide_out_top = 2130771978;
    public static final int abc_tooltip_enter = 2130771979;
    public static final int abc_tooltip_exit = 2130771980;
    /**
     * The dialogx_ entries carry straight on from the abc_ run at 2130771981 and stay consecutive
     * until the break before anim_dialogx_left_enter.
     */
    public static final int anim_dialogx_alpha_enter = 2130771981;
    public static final int anim_dialogx_bottom_enter = 2130771982;
    public static final int anim_dialogx_bottom_exit = 2130771983;
    public static final int anim_dialogx_default_alpha_enter = 2130771984;
    public static final int anim_dialogx_default_enter = 2130771985;
    public static final int anim_dialogx_default_exit = 2130771986;
    /**
     * Values jump here: anim_dialogx_default_exit is 2130771986 and this field is 2130771990, so
     * 2130771987 to 2130771989 belong to no field in this class. Code must not assume the
     * constants form an unbroken range.
     */
    public static final int anim_dialogx_left_enter = 2130771990;
    public static final int anim_dialogx_left_exit = 2130771991;
    public static final int anim_dialogx_notification_enter = 2130771992;
    public static final int anim_dialogx_notification_exit = 2130771993;
    public static final int anim_dialogx_right_enter = 2130771994;
    public static final int anim_dialogx_right_exit = 2130771995;
    public static final int anim_dialogx_top_enter = 2130771996;
    public static final int anim_dialogx_top_exit = 2130771997;
    /**
     * Another gap: 2130771998 and 2130771999 are unused, and then the btn_ group runs one apart up
     * to 2130772011.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130772000;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130772001;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130772002;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130772003;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130772004;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130772005;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130772006;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772007;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772008;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772009;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772010;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772011;
    /**
     * The last value stands alone, 41 above its predecessor 2130772011, so stepping from the first
     * value to the last would pass many numbers that have no field.
     */
    public static final int fragment_fast_out_extra_slow_in = 2130772052;
}
