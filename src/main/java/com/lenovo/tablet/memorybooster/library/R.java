package com.lenovo.tablet.memorybooster.library;

public final class R
{
    public static final class xml {
        public static final int file_paths = 2131886080;
    }

    public static final class styleable {
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] CoordinatorLayout = {2130968791, 2130968951};
        public static final int[] CoordinatorLayout_Layout = {
                android.R.attr.layout_gravity, 2130968794, 2130968795, 2130968796, 2130968840, 2130968849, 2130968850};
        public static final int[] FontFamily = {2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968747, 2130968755, 2130968756};
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755257;
        public static final int TextAppearance_Compat_Notification_Info = 2131755258;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755259;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755260;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755261;
        public static final int TextAppearance_Compat_Notification_Media = 2131755262;
        public static final int TextAppearance_Compat_Notification_Time = 2131755263;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755264;
        public static final int TextAppearance_Compat_Notification_Title = 2131755265;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755266;
        public static final int Widget_Compat_NotificationActionContainer = 2131755387;
        public static final int Widget_Compat_NotificationActionText = 2131755388;
        public static final int Widget_Support_CoordinatorLayout = 2131755401;
    }

    public static final class string {
        public static final int action_more_title = 2131689501;
        public static final int already_release_memory_spaces = 2131689508;
        public static final int auto_start_master_name_text = 2131689513;
        public static final int btn_release_mem_text = 2131689520;
        public static final int can_clean_application = 2131689524;
        public static final int can_clean_applications = 2131689525;
        public static final int junk_cleaner_name_text = 2131689564;
        public static final int membooster_add_white_list_activity_title = 2131689567;
        public static final int membooster_auto_clean_off = 2131689568;
        public static final int membooster_auto_clean_on = 2131689569;
        public static final int membooster_auto_switch_summary = 2131689570;
        public static final int membooster_auto_switch_title = 2131689571;
        public static final int membooster_no_app_list_text = 2131689572;
        public static final int membooster_no_white_list_text = 2131689573;
        public static final int membooster_white_list_activity_title = 2131689574;
        public static final int memory_booster_name_text = 2131689575;
        public static final int memory_item_size = 2131689576;
        public static final int memory_menu_add_whitelist_title = 2131689577;
        public static final int memory_space_pie_usage = 2131689578;
        public static final int no_application_need_clean = 2131689583;
        public static final int one_key_del_memory = 2131689584;
        public static final int one_key_txt_memory = 2131689585;
        public static final int permission_master_name_text = 2131689591;
        public static final int pie_memory_percent_text = 2131689592;
        public static final int scanning_memory = 2131689593;
        public static final int status_bar_notification_info_overflow = 2131689595;
        public static final int tablet_master_app_name = 2131689598;
        public static final int tablet_master_app_title = 2131689599;
        public static final int the_device_status = 2131689608;
        public static final int toast_add_white_list_app = 2131689611;
        public static final int toast_add_white_list_app_ellipsis = 2131689612;
        public static final int toast_add_white_list_successfully = 2131689613;
        public static final int toast_already_add_white_list = 2131689614;
        public static final int toast_remove_white_list_successfully = 2131689616;
        public static final int txt_cancle = 2131689617;
        public static final int txt_status_level_normal = 2131689625;
        public static final int txt_status_level_slowly = 2131689626;
        public static final int txt_status_level_smooth = 2131689627;
        public static final int undo_item = 2131689630;
        public static final int white_list_search_view_hint = 2131689632;
    }

    public static final class layout {
        public static final int notification_action = 2131427405;
        public static final int notification_action_tombstone = 2131427406;
        public static final int notification_media_action = 2131427407;
        public static final int notification_media_cancel_action = 2131427408;
        public static final int notification_template_big_media = 2131427409;
        public static final int notification_template_big_media_custom = 2131427410;
        public static final int notification_template_big_media_narrow = 2131427411;
        public static final int notification_template_big_media_narrow_custom = 2131427412;
        public static final int notification_template_custom_big = 2131427413;
        public static final int notification_template_icon_group = 2131427414;
        public static final int notification_template_lines_media = 2131427415;
        public static final int notification_template_media = 2131427416;
        public static final int notification_template_media_custom = 2131427417;
        public static final int notification_template_part_chronometer = 2131427418;
        public static final int notification_template_part_time = 2131427419;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361799;
        public static final int status_bar_notification_info_maxnum = 2131361813;
    }

    public static final class id {
        public static final int action0 = 2131296267;
        public static final int action_container = 2131296275;
        public static final int action_divider = 2131296277;
        public static final int action_image = 2131296278;
        public static final int action_text = 2131296287;
        public static final int actions = 2131296288;
        public static final int async = 2131296296;
        public static final int blocking = 2131296301;
        public static final int bottom = 2131296302;
        public static final int cancel_action = 2131296311;
        public static final int chronometer = 2131296321;
        public static final int end = 2131296346;
        public static final int end_padder = 2131296347;
        public static final int forever = 2131296361;
        public static final int icon = 2131296371;
        public static final int icon_group = 2131296372;
        public static final int info = 2131296380;
        public static final int italic = 2131296382;
        public static final int left = 2131296402;
        public static final int line1 = 2131296403;
        public static final int line3 = 2131296404;
        public static final int media_actions = 2131296415;
        public static final int none = 2131296424;
        public static final int normal = 2131296425;
        public static final int notification_background = 2131296426;
        public static final int notification_main_column = 2131296427;
        public static final int notification_main_column_container = 2131296428;
        public static final int right = 2131296457;
        public static final int right_icon = 2131296458;
        public static final int right_side = 2131296459;
        public static final int start = 2131296512;
        public static final int status_bar_latest_event_content = 2131296513;
        public static final int tag_transition_group = 2131296522;
        public static final int text = 2131296523;
        public static final int text2 = 2131296524;
        public static final int time = 2131296531;
        public static final int title = 2131296532;
        public static final int top = 2131296542;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230905;
        public static final int notification_bg = 2131230906;
        public static final int notification_bg_low = 2131230907;
        public static final int notification_bg_low_normal = 2131230908;
        public static final int notification_bg_low_pressed = 2131230909;
        public static final int notification_bg_normal = 2131230910;
        public static final int notification_bg_normal_pressed = 2131230911;
        public static final int notification_icon_background = 2131230912;
        public static final int notification_template_icon_bg = 2131230913;
        public static final int notification_template_icon_low_bg = 2131230914;
        public static final int notification_tile_bg = 2131230915;
        public static final int notify_panel_notification_icon_bg = 2131230916;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165304;
        public static final int compat_button_inset_vertical_material = 2131165305;
        public static final int compat_button_padding_horizontal_material = 2131165306;
        public static final int compat_button_padding_vertical_material = 2131165307;
        public static final int compat_control_corner_material = 2131165308;
        public static final int notification_action_icon_size = 2131165550;
        public static final int notification_action_text_size = 2131165551;
        public static final int notification_big_circle_margin = 2131165552;
        public static final int notification_content_margin_start = 2131165553;
        public static final int notification_large_icon_height = 2131165554;
        public static final int notification_large_icon_width = 2131165555;
        public static final int notification_main_column_padding_top = 2131165556;
        public static final int notification_media_narrow_margin = 2131165557;
        public static final int notification_right_icon_size = 2131165558;
        public static final int notification_right_side_padding_top = 2131165559;
        public static final int notification_small_icon_background_padding = 2131165560;
        public static final int notification_small_icon_size_as_large = 2131165561;
        public static final int notification_subtext_size = 2131165562;
        public static final int notification_top_pad = 2131165563;
        public static final int notification_top_pad_large_text = 2131165564;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099775;
        public static final int notification_icon_bg_color = 2131099776;
        public static final int notification_material_background_media_default_color = 2131099777;
        public static final int primary_text_default_material_dark = 2131099785;
        public static final int ripple_material_light = 2131099791;
        public static final int secondary_text_default_material_dark = 2131099792;
        public static final int secondary_text_default_material_light = 2131099793;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130968695;
        public static final int font = 2130968747;
        public static final int fontProviderAuthority = 2130968749;
        public static final int fontProviderCerts = 2130968750;
        public static final int fontProviderFetchStrategy = 2130968751;
        public static final int fontProviderFetchTimeout = 2130968752;
        public static final int fontProviderPackage = 2130968753;
        public static final int fontProviderQuery = 2130968754;
        public static final int fontStyle = 2130968755;
        public static final int fontWeight = 2130968756;
        public static final int keylines = 2130968791;
        public static final int layout_anchor = 2130968794;
        public static final int layout_anchorGravity = 2130968795;
        public static final int layout_behavior = 2130968796;
        public static final int layout_dodgeInsetEdges = 2130968840;
        public static final int layout_insetEdge = 2130968849;
        public static final int layout_keyline = 2130968850;
        public static final int statusBarBackground = 2130968951;
    }
}
