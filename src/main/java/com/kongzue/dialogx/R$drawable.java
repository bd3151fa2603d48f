/*
 * Maps each named drawable to a fixed int held in a public static final field, following the same
 * pattern as the animation constants beside it. Its numbers start at 2131230829, above every
 * animation value. Fields come in runs of consecutive values split by gaps. Values rise strictly
 * down the class with no repeats, so within this class each name stands for one number and each
 * number for one name. Many dialogx entries pair a light or plain form with a night form at
 * adjacent values. Every value is a literal, so each field is a compile-time constant whose number
 * is built into code that reads it; changing a value here reaches other classes only when they are
 * rebuilt.
 */
package com.kongzue.dialogx;

/**
 * Being final, it cannot be extended, and it declares only constants, so an instance would carry
 * nothing beyond what Object provides; the fields are meant to be read statically.
 */
public final class R$drawable {
    /**
     * The abc_ block runs without a break from 2131230829 to 2131230907, giving 79 fields with one
     * value each.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230829;
    public static final int abc_action_bar_item_background_material = 2131230830;
    public static final int abc_btn_borderless_material = 2131230831;
    public static final int abc_btn_check_material = 2131230832;
    public static final int abc_btn_check_material_anim = 2131230833;
    /**
     * The numeric suffixes in names like this one and the next do not track the values: _000 is
     * 2131230834 and _015 is 2131230835.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230834;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230835;
    public static final int abc_btn_colored_material = 2131230836;
    public static final int abc_btn_default_mtrl_shape = 2131230837;
    public static final int abc_btn_radio_material = 2131230838;
    public static final int abc_btn_radio_material_anim = 2131230839;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230840;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230841;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230842;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230843;
    public static final int abc_cab_background_internal_bg = 2131230844;
    public static final int abc_cab_background_top_material = 2131230845;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230846;
    public static final int abc_control_background_material = 2131230847;
    public static final int abc_dialog_material_background = 2131230848;
    public static final int abc_edit_text_material = 2131230849;
    public static final int abc_ic_ab_back_material = 2131230850;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230851;
    public static final int abc_ic_clear_material = 2131230852;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230853;
    public static final int abc_ic_go_search_api_material = 2131230854;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230855;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230856;
    public static final int abc_ic_menu_overflow_material = 2131230857;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230858;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230859;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230860;
    public static final int abc_ic_search_api_material = 2131230861;
    public static final int abc_ic_voice_search_api_material = 2131230862;
    public static final int abc_item_background_holo_dark = 2131230863;
    public static final int abc_item_background_holo_light = 2131230864;
    public static final int abc_list_divider_material = 2131230865;
    public static final int abc_list_divider_mtrl_alpha = 2131230866;
    public static final int abc_list_focused_holo = 2131230867;
    public static final int abc_list_longpressed_holo = 2131230868;
    public static final int abc_list_pressed_holo_dark = 2131230869;
    public static final int abc_list_pressed_holo_light = 2131230870;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230871;
    public static final int abc_list_selector_background_transition_holo_light = 2131230872;
    public static final int abc_list_selector_disabled_holo_dark = 2131230873;
    public static final int abc_list_selector_disabled_holo_light = 2131230874;
    public static final int abc_list_selector_holo_dark = 2131230875;
    public static final int abc_list_selector_holo_light = 2131230876;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230877;
    public static final int abc_popup_background_mtrl_mult = 2131230878;
    public static final int abc_ratingbar_indicator_material = 2131230879;
    public static final int abc_ratingbar_material = 2131230880;
    public static final int abc_ratingbar_small_material = 2131230881;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230882;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230883;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230884;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230885;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230886;
    public static final int abc_seekbar_thumb_material = 2131230887;
    public static final int abc_seekbar_tick_mark_material = 2131230888;
    public static final int abc_seekbar_track_material = 2131230889;
    public static final int abc_spinner_mtrl_am_alpha = 2131230890;
    public static final int abc_spinner_textfield_background_material = 2131230891;
    public static final int abc_star_black_48dp = 2131230892;
    public static final int abc_star_half_black_48dp = 2131230893;
    public static final int abc_switch_thumb_material = 2131230894;
    public static final int abc_switch_track_mtrl_alpha = 2131230895;
    public static final int abc_tab_indicator_material = 2131230896;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230897;
    public static final int abc_text_cursor_material = 2131230898;
    public static final int abc_text_select_handle_left_mtrl = 2131230899;
    public static final int abc_text_select_handle_middle_mtrl = 2131230900;
    public static final int abc_text_select_handle_right_mtrl = 2131230901;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230902;
    public static final int abc_textfield_default_mtrl_alpha = 2131230903;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230904;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230905;
    public static final int abc_textfield_search_material = 2131230906;
    public static final int abc_vector_test = 2131230907;
    /**
     * After abc_vector_test at 2131230907 the next value is 2131231318, which is 411 higher, so
     * the ints in between have no field here.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231318;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231319;
    public static final int btn_checkbox_unchecked_mtrl = 2131231320;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231321;
    /**
     * 2131231322 is skipped between btn_checkbox_unchecked_to_checked_mtrl_animation and this
     * field, which splits the btn_ entries into two blocks of four.
     */
    public static final int btn_radio_off_mtrl = 2131231323;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231324;
    public static final int btn_radio_on_mtrl = 2131231325;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231326;
    /**
     * Light and night variants sit at adjacent values here, 2131231342 and 2131231343. The
     * rect_dialogx_ block below repeats this, with each night form one above its light or plain
     * partner.
     */
    public static final int button_dialogx_material_light = 2131231342;
    public static final int button_dialogx_material_night = 2131231343;
    /**
     * The notification_ and notify_ entries form one unbroken run of twelve values, from
     * 2131232633 through 2131232644.
     */
    public static final int notification_action_background = 2131232633;
    public static final int notification_bg = 2131232634;
    public static final int notification_bg_low = 2131232635;
    public static final int notification_bg_low_normal = 2131232636;
    public static final int notification_bg_low_pressed = 2131232637;
    public static final int notification_bg_normal = 2131232638;
    public static final int notification_bg_normal_pressed = 2131232639;
    public static final int notification_icon_background = 2131232640;
    public static final int notification_template_icon_bg = 2131232641;
    public static final int notification_template_icon_low_bg = 2131232642;
    public static final int notification_tile_bg = 2131232643;
    public static final int notify_panel_notification_icon_bg = 2131232644;
    /**
     * rect_dialogx_defalut_edittxt_cursor at 2131232782 stands alone: it is 138 above the previous
     * field and 20 below the next.
     */
    public static final int rect_dialogx_defalut_edittxt_cursor = 2131232782;
    /**
     * From here to rect_dialogx_material_wait_bkg the values are consecutive, 2131232802 to
     * 2131232818. That run holds seventeen fields, eight of them night variants one above their
     * partners. The wait background has no night partner in this class.
     */
    public static final int rect_dialogx_low_api_material_button_press = 2131232802;
    public static final int rect_dialogx_low_api_material_button_press_night = 2131232803;
    public static final int rect_dialogx_material_bkg_light = 2131232804;
    public static final int rect_dialogx_material_bkg_night = 2131232805;
    public static final int rect_dialogx_material_bottom_bkg_light = 2131232806;
    public static final int rect_dialogx_material_bottom_bkg_night = 2131232807;
    public static final int rect_dialogx_material_button_light_forword = 2131232808;
    public static final int rect_dialogx_material_button_night_forword = 2131232809;
    public static final int rect_dialogx_material_dialogtap = 2131232810;
    public static final int rect_dialogx_material_dialogtap_night = 2131232811;
    public static final int rect_dialogx_material_menu_split_divider = 2131232812;
    public static final int rect_dialogx_material_menu_split_divider_night = 2131232813;
    public static final int rect_dialogx_material_popnotification_bkg = 2131232814;
    public static final int rect_dialogx_material_popnotification_bkg_night = 2131232815;
    public static final int rect_dialogx_material_poptip_bkg = 2131232816;
    public static final int rect_dialogx_material_poptip_bkg_night = 2131232817;
    public static final int rect_dialogx_material_wait_bkg = 2131232818;
    /**
     * The final pair uses dark and light in place of light and night and orders them the other
     * way: dark at 2131233084, then light one above at 2131233085. The pair comes after a gap of
     * 266 from 2131232818.
     */
    public static final int tooltip_frame_dark = 2131233084;
    public static final int tooltip_frame_light = 2131233085;
}
