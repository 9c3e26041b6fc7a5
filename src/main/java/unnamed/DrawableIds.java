/*
 * Gathers named int constants, one per drawable name, so that code can refer to each by name
 * instead of by a raw number. The class is abstract and has only static members, so it is used
 * purely through static field access and is never instantiated. Every field is a static final int
 * set to a literal, so Java copies each value into any class that reads it; editing a value here
 * only reaches those classes once they are rebuilt.
 */
package unnamed;

/**
 * Entries are listed in ASCII name order, and their values rise strictly in that same order, so no
 * two names share a value; keeping both orders makes a misplaced or duplicated entry easy to spot.
 */
public abstract class DrawableIds {
    /**
     * The hide and show pair sit on consecutive values, 2131230850 and 2131230851, as do the
     * m3_avd pair further down at 2131231107 and 2131231108.
     */
    public static final int avd_hide_password = 2131230850;
    public static final int avd_show_password = 2131230851;
    /**
     * The five design_ entries occupy an unbroken run from 2131230907 to 2131230911; between
     * groups the values jump, here from 2131230851 to 2131230907, so values are not dense across
     * the whole class.
     */
    public static final int design_fab_background = 2131230907;
    public static final int design_ic_visibility = 2131230908;
    public static final int design_ic_visibility_off = 2131230909;
    public static final int design_password_eye = 2131230910;
    public static final int design_snackbar_background = 2131230911;
    /**
     * The ic_ entries are spread out with gaps: ic_arrow_back_black_24 at 2131230962 is followed
     * by ic_clear_black_24 at 2131230982, twenty apart, while ic_expand_less_22px and
     * ic_expand_more_22px are adjacent.
     */
    public static final int ic_arrow_back_black_24 = 2131230962;
    public static final int ic_clear_black_24 = 2131230982;
    public static final int ic_clock_black_24dp = 2131230984;
    public static final int ic_expand_less_22px = 2131230996;
    public static final int ic_expand_more_22px = 2131230997;
    public static final int ic_keyboard_black_24dp = 2131231021;
    /**
     * The three ic_m3_chip entries form one run (2131231030 to 2131231032) and the five ic_mtrl
     * entries another (2131231038 to 2131231042); names with mixed prefixes still sort by the full
     * string, so ic_m3 precedes ic_mtrl.
     */
    public static final int ic_m3_chip_check = 2131231030;
    public static final int ic_m3_chip_checked_circle = 2131231031;
    public static final int ic_m3_chip_close = 2131231032;
    public static final int ic_mtrl_arrow_circle = 2131231038;
    public static final int ic_mtrl_checked_circle = 2131231039;
    public static final int ic_mtrl_chip_checked_black = 2131231040;
    public static final int ic_mtrl_chip_checked_circle = 2131231041;
    public static final int ic_mtrl_chip_close_circle = 2131231042;
    public static final int ic_search_black_24 = 2131231060;
    /**
     * From this entry to the last, values go up by exactly one per line, from 2131231106 to
     * 2131231224, which makes 119 consecutive entries; any entry in this block holds 2131231106
     * plus its position counted from zero here, so m3_tabs_background at position 30 holds
     * 2131231136.
     */
    public static final int m3_action_bar_item_background = 2131231106;
    public static final int m3_avd_hide_password = 2131231107;
    public static final int m3_avd_show_password = 2131231108;
    public static final int m3_bottom_sheet_drag_handle = 2131231109;
    public static final int m3_default_action_bar_item_background = 2131231110;
    public static final int m3_default_control_background = 2131231111;
    public static final int m3_default_item_background = 2131231112;
    public static final int m3_default_item_background_borderless = 2131231113;
    public static final int m3_default_list_selector_background = 2131231114;
    /**
     * The m3_focus_ring_ entries run from 2131231115 to 2131231126, twelve values in all, in name
     * order.
     */
    public static final int m3_focus_ring_action_bar_item_background = 2131231115;
    public static final int m3_focus_ring_control_background = 2131231116;
    public static final int m3_focus_ring_framework_button_background = 2131231117;
    public static final int m3_focus_ring_framework_button_background_borderless = 2131231118;
    public static final int m3_focus_ring_framework_button_background_shape = 2131231119;
    public static final int m3_focus_ring_framework_checkbox_background = 2131231120;
    public static final int m3_focus_ring_item_background = 2131231121;
    public static final int m3_focus_ring_item_background_borderless = 2131231122;
    public static final int m3_focus_ring_list_selector_background = 2131231123;
    public static final int m3_focus_ring_toolbar_action_bar_item_background = 2131231124;
    public static final int m3_focus_ring_toolbar_selectable_item_background = 2131231125;
    public static final int m3_focus_ring_toolbar_selectable_item_background_borderless = 2131231126;
    public static final int m3_ic_check_24px = 2131231127;
    public static final int m3_overflow_item_checkbox = 2131231128;
    public static final int m3_password_eye = 2131231129;
    public static final int m3_popupmenu_background_overlay = 2131231130;
    public static final int m3_radiobutton_ripple = 2131231131;
    public static final int m3_selectable_item_background = 2131231132;
    public static final int m3_selectable_item_background_borderless = 2131231133;
    public static final int m3_selection_control_ripple = 2131231134;
    public static final int m3_split_button_chevron_avd = 2131231135;
    public static final int m3_tabs_background = 2131231136;
    public static final int m3_tabs_line_indicator = 2131231137;
    public static final int m3_tabs_rounded_line_indicator = 2131231138;
    public static final int m3_tabs_transparent_background = 2131231139;
    public static final int m3_toolbar_navigation_circle_background = 2131231140;
    /**
     * The material_ entries span 2131231141 to 2131231185; within them, the material_shape_ names
     * run from 2131231151 to 2131231185, 35 entries.
     */
    public static final int material_cursor_drawable = 2131231141;
    public static final int material_ic_calendar_black_24dp = 2131231142;
    public static final int material_ic_clear_black_24dp = 2131231143;
    public static final int material_ic_edit_black_24dp = 2131231144;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231145;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231146;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231147;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231148;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231149;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231150;
    public static final int material_shape_arch = 2131231151;
    public static final int material_shape_arrow = 2131231152;
    public static final int material_shape_boom = 2131231153;
    public static final int material_shape_bun = 2131231154;
    public static final int material_shape_burst = 2131231155;
    public static final int material_shape_circle = 2131231156;
    public static final int material_shape_clover_4 = 2131231157;
    public static final int material_shape_clover_8 = 2131231158;
    /**
     * Name order goes by characters, not by number, so cookie_12 comes before cookie_4 and gets
     * the smaller value, 2131231159 against 2131231160.
     */
    public static final int material_shape_cookie_12 = 2131231159;
    public static final int material_shape_cookie_4 = 2131231160;
    public static final int material_shape_cookie_6 = 2131231161;
    public static final int material_shape_cookie_7 = 2131231162;
    public static final int material_shape_cookie_9 = 2131231163;
    public static final int material_shape_diamond = 2131231164;
    public static final int material_shape_fan = 2131231165;
    public static final int material_shape_flower = 2131231166;
    public static final int material_shape_gem = 2131231167;
    public static final int material_shape_ghostish = 2131231168;
    public static final int material_shape_heart = 2131231169;
    public static final int material_shape_hexagon = 2131231170;
    public static final int material_shape_oval = 2131231171;
    public static final int material_shape_pentagon = 2131231172;
    public static final int material_shape_pill = 2131231173;
    public static final int material_shape_pixel_circle = 2131231174;
    public static final int material_shape_pixel_triangle = 2131231175;
    public static final int material_shape_puffy = 2131231176;
    public static final int material_shape_puffy_diamond = 2131231177;
    public static final int material_shape_semicircle = 2131231178;
    public static final int material_shape_slanted_square = 2131231179;
    public static final int material_shape_soft_boom = 2131231180;
    public static final int material_shape_soft_burst = 2131231181;
    public static final int material_shape_square = 2131231182;
    public static final int material_shape_sunny = 2131231183;
    public static final int material_shape_triangle = 2131231184;
    public static final int material_shape_very_sunny = 2131231185;
    /**
     * The mtrl_ entries continue the same run, 2131231186 through 2131231223, and
     * navigation_empty_icon closes the class at 2131231224.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231186;
    /**
     * The ten mtrl_checkbox_button entries, 2131231187 to 2131231196, put the plain name first and
     * each longer name that shares its prefix after it, as ASCII order requires.
     */
    public static final int mtrl_checkbox_button = 2131231187;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231188;
    public static final int mtrl_checkbox_button_icon = 2131231189;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231190;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231191;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231192;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231193;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231194;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231195;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231196;
    public static final int mtrl_close_24px = 2131231197;
    public static final int mtrl_dialog_background = 2131231198;
    public static final int mtrl_dropdown_arrow = 2131231199;
    public static final int mtrl_ic_arrow_drop_down = 2131231200;
    public static final int mtrl_ic_arrow_drop_up = 2131231201;
    public static final int mtrl_ic_cancel = 2131231202;
    public static final int mtrl_ic_check_mark = 2131231203;
    public static final int mtrl_ic_checkbox_checked = 2131231204;
    public static final int mtrl_ic_checkbox_unchecked = 2131231205;
    public static final int mtrl_ic_error = 2131231206;
    public static final int mtrl_ic_indeterminate = 2131231207;
    public static final int mtrl_navigation_bar_item_background = 2131231208;
    public static final int mtrl_popupmenu_background = 2131231209;
    public static final int mtrl_popupmenu_background_overlay = 2131231210;
    /**
     * The ten mtrl_switch_thumb entries follow the same rule: the bare name is at 2131231211, then
     * checked, checked_pressed and checked_unchecked come before pressed at 2131231215.
     */
    public static final int mtrl_switch_thumb = 2131231211;
    public static final int mtrl_switch_thumb_checked = 2131231212;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231213;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231214;
    public static final int mtrl_switch_thumb_pressed = 2131231215;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231216;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231217;
    public static final int mtrl_switch_thumb_unchecked = 2131231218;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231219;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231220;
    /**
     * The two track entries follow right after the thumb run, at 2131231221 and 2131231222.
     */
    public static final int mtrl_switch_track = 2131231221;
    public static final int mtrl_switch_track_decoration = 2131231222;
    public static final int mtrl_tabs_default_indicator = 2131231223;
    public static final int navigation_empty_icon = 2131231224;
}
