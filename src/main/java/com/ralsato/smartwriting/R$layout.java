/*
 * Holds one int constant per layout resource; Android code passes these numbers to inflation calls
 * such as setContentView or LayoutInflater.inflate to pick a layout file. The class has no methods
 * and no mutable state, and each field is a compile-time constant, so callers hold the number
 * itself rather than reading the field at run time. All 305 values share the 0x7f0c upper half,
 * and their low halves run without gaps from 0x0000 to 0x0130, one step per field. That keeps
 * every value distinct, and R$menu uses a different upper half, so no menu id equals any layout id
 * here.
 */
package com.ralsato.smartwriting;

/**
 * Declared final, so no subclass can add or shadow entries. No constructor is declared, so Java
 * supplies a public no-argument one, but an instance would carry nothing because every field is
 * static.
 */
public final class R$layout {
    /**
     * The low half starts at zero here, and each following field adds one. For example,
     * __picker_activity_photo_picker is 0x7f0c0000 + 1 = 0x7f0c0001. A field inserted mid-list
     * without renumbering the rest would share a value with an existing name, and both names would
     * then select the same layout.
     */
    public static final int __picker_activity_photo_pager = 0x7f0c0000;
    public static final int __picker_activity_photo_picker = 0x7f0c0001;
    public static final int __picker_fragment_photo_picker = 0x7f0c0002;
    public static final int __picker_item_directory = 0x7f0c0003;
    public static final int __picker_item_photo = 0x7f0c0004;
    public static final int __picker_picker_fragment_image_pager = 0x7f0c0005;
    public static final int __picker_picker_item_pager = 0x7f0c0006;
    /**
     * __picker_toolbar closes the __picker_ run at 0x7f0c0007. The __picker_menu_picker and
     * __picker_menu_preview ids sit in R$menu with the 0x7f0d upper half, so they are different
     * numbers even though the prefix matches.
     */
    public static final int __picker_toolbar = 0x7f0c0007;
    /**
     * In this stretch, value order follows name order, so a field's position gives its number.
     * abc_action_bar_title_item is the ninth field, index 8, hence 0x7f0c0008.
     */
    public static final int abc_action_bar_title_item = 0x7f0c0008;
    public static final int abc_action_bar_up_container = 0x7f0c0009;
    public static final int abc_action_menu_item_layout = 0x7f0c000a;
    public static final int abc_action_menu_layout = 0x7f0c000b;
    public static final int abc_action_mode_bar = 0x7f0c000c;
    public static final int abc_action_mode_close_item_material = 0x7f0c000d;
    public static final int abc_activity_chooser_view = 0x7f0c000e;
    public static final int abc_activity_chooser_view_list_item = 0x7f0c000f;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0c0010;
    public static final int abc_alert_dialog_material = 0x7f0c0011;
    public static final int abc_alert_dialog_title_material = 0x7f0c0012;
    public static final int abc_cascading_menu_item_layout = 0x7f0c0013;
    public static final int abc_dialog_title_material = 0x7f0c0014;
    public static final int abc_expanded_menu_layout = 0x7f0c0015;
    public static final int abc_list_menu_item_checkbox = 0x7f0c0016;
    public static final int abc_list_menu_item_icon = 0x7f0c0017;
    public static final int abc_list_menu_item_layout = 0x7f0c0018;
    public static final int abc_list_menu_item_radio = 0x7f0c0019;
    public static final int abc_popup_menu_header_item_layout = 0x7f0c001a;
    public static final int abc_popup_menu_item_layout = 0x7f0c001b;
    public static final int abc_screen_content_include = 0x7f0c001c;
    public static final int abc_screen_simple = 0x7f0c001d;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c001e;
    public static final int abc_screen_toolbar = 0x7f0c001f;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0020;
    public static final int abc_search_view = 0x7f0c0021;
    public static final int abc_select_dialog_material = 0x7f0c0022;
    public static final int abc_tooltip = 0x7f0c0023;
    /**
     * The trailing underscore is part of the field name. A caller must spell it exactly that way,
     * because Java resolves the name at compile time, and a misspelling stops the build instead of
     * failing at run time.
     */
    public static final int activity_baidu_ocr_ = 0x7f0c0024;
    public static final int activity_book_no_outline_detail = 0x7f0c0025;
    public static final int activity_book_shop = 0x7f0c0026;
    public static final int activity_browser = 0x7f0c0027;
    public static final int activity_common_webview = 0x7f0c0028;
    public static final int activity_crop_basic = 0x7f0c0029;
    public static final int activity_home_page = 0x7f0c002a;
    public static final int activity_my_class_resource = 0x7f0c002b;
    public static final int activity_my_video_list = 0x7f0c002c;
    public static final int activity_note_category = 0x7f0c002d;
    public static final int activity_note_detail = 0x7f0c002e;
    public static final int activity_pdf_list = 0x7f0c002f;
    public static final int activity_pdf_reader = 0x7f0c0030;
    public static final int activity_pdf_view = 0x7f0c0031;
    public static final int activity_pen_conn_finish = 0x7f0c0032;
    public static final int activity_pen_conn_prepare = 0x7f0c0033;
    public static final int activity_pen_conn_step1 = 0x7f0c0034;
    public static final int activity_pen_conn_step2 = 0x7f0c0035;
    public static final int activity_pen_conn_step3 = 0x7f0c0036;
    public static final int activity_play_video = 0x7f0c0037;
    public static final int activity_pregnant_about = 0x7f0c0038;
    public static final int activity_pregnant_bluetoothle_selected = 0x7f0c0039;
    public static final int activity_pregnant_book_read = 0x7f0c003a;
    public static final int activity_pregnant_change_pwd = 0x7f0c003b;
    public static final int activity_pregnant_favourite = 0x7f0c003c;
    public static final int activity_pregnant_forget_pwd = 0x7f0c003d;
    public static final int activity_pregnant_help = 0x7f0c003e;
    public static final int activity_pregnant_login = 0x7f0c003f;
    /**
     * As compile-time constants, these fields can serve as case labels in a switch over a layout
     * id. The values being unique is what lets such a switch compile without duplicate-label
     * errors.
     */
    public static final int activity_pregnant_main = 0x7f0c0040;
    public static final int activity_pregnant_my_record = 0x7f0c0041;
    public static final int activity_pregnant_record_play = 0x7f0c0042;
    public static final int activity_pregnant_register = 0x7f0c0043;
    public static final int activity_pregnant_splash = 0x7f0c0044;
    public static final int activity_pregnant_start = 0x7f0c0045;
    public static final int activity_record_play = 0x7f0c0046;
    public static final int activity_record_video_list = 0x7f0c0047;
    public static final int activity_sample_webview = 0x7f0c0048;
    public static final int activity_save_record = 0x7f0c0049;
    public static final int activity_scoff = 0x7f0c004a;
    public static final int activity_search = 0x7f0c004b;
    public static final int activity_setting = 0x7f0c004c;
    public static final int activity_shop = 0x7f0c004d;
    public static final int activity_show_croppered = 0x7f0c004e;
    public static final int activity_splash = 0x7f0c004f;
    public static final int activity_take_photo = 0x7f0c0050;
    public static final int activity_template = 0x7f0c0051;
    public static final int activity_test = 0x7f0c0052;
    public static final int activity_ui_test = 0x7f0c0053;
    public static final int activity_update = 0x7f0c0054;
    public static final int activity_update_user_name = 0x7f0c0055;
    public static final int activity_upload_file = 0x7f0c0056;
    public static final int activity_user_message_update = 0x7f0c0057;
    public static final int activity_video_setting = 0x7f0c0058;
    public static final int activity_webview = 0x7f0c0059;
    /**
     * banner is 0x7f0c005a, whose low half 0x5a is 90 in decimal. It is the ninety-first field,
     * counting from the zero of the first.
     */
    public static final int banner = 0x7f0c005a;
    public static final int bluetooth_dialog = 0x7f0c005b;
    public static final int bluetooth_list_item = 0x7f0c005c;
    public static final int book_download_dialog = 0x7f0c005d;
    public static final int bottom_pregnant_tool_bar = 0x7f0c005e;
    public static final int common_title = 0x7f0c005f;
    public static final int count_down_dialog = 0x7f0c0060;
    public static final int crop_image_view = 0x7f0c0061;
    public static final int custom_dialog = 0x7f0c0062;
    public static final int date_dialog = 0x7f0c0063;
    public static final int def_load_more_failed = 0x7f0c0064;
    public static final int def_loading = 0x7f0c0065;
    /**
     * Each field is a plain int rather than a dedicated type, so the compiler accepts any of them
     * wherever an int is expected. Handing one to an API that wants another kind of resource id
     * still builds, and the mismatch shows up only at run time.
     */
    public static final int design_bottom_navigation_item = 0x7f0c0066;
    public static final int design_bottom_sheet_dialog = 0x7f0c0067;
    public static final int design_layout_snackbar = 0x7f0c0068;
    public static final int design_layout_snackbar_include = 0x7f0c0069;
    public static final int design_layout_tab_icon = 0x7f0c006a;
    public static final int design_layout_tab_text = 0x7f0c006b;
    public static final int design_menu_item_action_area = 0x7f0c006c;
    public static final int design_navigation_item = 0x7f0c006d;
    public static final int design_navigation_item_header = 0x7f0c006e;
    public static final int design_navigation_item_separator = 0x7f0c006f;
    public static final int design_navigation_item_subheader = 0x7f0c0070;
    public static final int design_navigation_menu = 0x7f0c0071;
    public static final int design_navigation_menu_item = 0x7f0c0072;
    public static final int design_text_input_end_icon = 0x7f0c0073;
    public static final int design_text_input_start_icon = 0x7f0c0074;
    public static final int dialog_ainotes_name = 0x7f0c0075;
    public static final int dialog_custom = 0x7f0c0076;
    public static final int dialog_delete = 0x7f0c0077;
    public static final int dialog_name = 0x7f0c0078;
    public static final int dialog_pregnant_delete = 0x7f0c0079;
    public static final int dialog_submit = 0x7f0c007a;
    /**
     * dlg_ and dialog_ fields are separate constants with separate values. For example,
     * dialog_name is 0x7f0c0078 while dlg_save_name is 0x7f0c0089, 17 apart, so similar-looking
     * names never share a number in this class.
     */
    public static final int dlg_ainotes_export_pdf = 0x7f0c007b;
    public static final int dlg_book_read = 0x7f0c007c;
    public static final int dlg_change_password = 0x7f0c007d;
    public static final int dlg_count_down_progress = 0x7f0c007e;
    public static final int dlg_count_timer = 0x7f0c007f;
    public static final int dlg_eraser_setting = 0x7f0c0080;
    public static final int dlg_export_pdf = 0x7f0c0081;
    public static final int dlg_export_pdf_new = 0x7f0c0082;
    public static final int dlg_input_password = 0x7f0c0083;
    public static final int dlg_pen_connect = 0x7f0c0084;
    public static final int dlg_pen_setting = 0x7f0c0085;
    public static final int dlg_protocol = 0x7f0c0086;
    public static final int dlg_record = 0x7f0c0087;
    public static final int dlg_record_save = 0x7f0c0088;
    public static final int dlg_save_name = 0x7f0c0089;
    public static final int dlg_yinghe_eraser = 0x7f0c008a;
    public static final int dlg_yinghe_eraser_dp = 0x7f0c008b;
    public static final int dlg_yinghe_export_pdf = 0x7f0c008c;
    public static final int dlg_yinghe_name = 0x7f0c008d;
    public static final int dlg_yinghe_pen_color = 0x7f0c008e;
    public static final int dlg_yinghe_pen_color_dp = 0x7f0c008f;
    public static final int dlg_yinghe_record = 0x7f0c0090;
    public static final int dlg_yinghe_save_record = 0x7f0c0091;
    public static final int eraser_ainotes_dialog = 0x7f0c0092;
    public static final int eraser_dialog = 0x7f0c0093;
    public static final int eraser_pregnant_dialog = 0x7f0c0094;
    public static final int eraser_smartwrite_dialog = 0x7f0c0095;
    public static final int filechooser_layout = 0x7f0c0096;
    public static final int fragment_crop_basic = 0x7f0c0097;
    public static final int fragment_crop_progress_dialog = 0x7f0c0098;
    public static final int fragment_download = 0x7f0c0099;
    public static final int fragment_edit_hyperlink = 0x7f0c009a;
    public static final int fragment_edit_table = 0x7f0c009b;
    public static final int fragment_editor_font = 0x7f0c009c;
    public static final int fragment_editor_menu = 0x7f0c009d;
    public static final int fragment_editor_voice = 0x7f0c009e;
    public static final int fragment_font_setting = 0x7f0c009f;
    public static final int fragment_intelligent_writing = 0x7f0c00a0;
    public static final int fragment_my_notes_center = 0x7f0c00a1;
    public static final int fragment_notes_copied = 0x7f0c00a2;
    public static final int fragment_tab_my_local_video = 0x7f0c00a3;
    public static final int fragment_tab_my_remote_video = 0x7f0c00a4;
    public static final int fragment_update = 0x7f0c00a5;
    public static final int fragment_update_dialog = 0x7f0c00a6;
    /**
     * fragment_update_tv holds 0x7f0c00a7, low half 167. The next value, 0x7f0c00a8 (168), belongs
     * to the field declared just below.
     */
    public static final int fragment_update_tv = 0x7f0c00a7;
    /**
     * ralsato_quick_view_load_more and quick_view_load_more (0x010d) are separate layouts with
     * separate IDs. Passing one in place of the other inflates a different file.
     */
    public static final int ralsato_quick_view_load_more = 0x7f0c00a8;
    /**
     * guide_dialog continues at 0x7f0c00a9, one above the preceding field, so the sequence stays
     * gap-free across the documented entry above.
     */
    public static final int guide_dialog = 0x7f0c00a9;
    public static final int include_titlebar = 0x7f0c00aa;
    public static final int item_book_shop_card = 0x7f0c00ab;
    public static final int item_drop_pop_menu = 0x7f0c00ac;
    public static final int item_favourite = 0x7f0c00ad;
    public static final int item_favourite_card = 0x7f0c00ae;
    public static final int item_file_upload = 0x7f0c00af;
    public static final int item_font_setting = 0x7f0c00b0;
    public static final int item_home_viewpager = 0x7f0c00b1;
    public static final int item_local_file = 0x7f0c00b2;
    public static final int item_my_class_resource_card = 0x7f0c00b3;
    public static final int item_note_card = 0x7f0c00b4;
    public static final int item_note_category_card = 0x7f0c00b5;
    public static final int item_note_search_card = 0x7f0c00b6;
    public static final int item_pdf_card = 0x7f0c00b7;
    public static final int item_record_video_card = 0x7f0c00b8;
    public static final int item_shop_card = 0x7f0c00b9;
    public static final int item_tabadapter = 0x7f0c00ba;
    public static final int item_template_card = 0x7f0c00bb;
    public static final int jz_dialog_brightness = 0x7f0c00bc;
    public static final int jz_dialog_progress = 0x7f0c00bd;
    public static final int jz_dialog_volume = 0x7f0c00be;
    /**
     * Changing a value in this class does not update classes already compiled against it, because
     * javac copied the old number into them. Every user has to be rebuilt along with this class
     * for a new value to take effect.
     */
    public static final int jz_layout_clarity = 0x7f0c00bf;
    public static final int jz_layout_clarity_item = 0x7f0c00c0;
    public static final int jz_layout_std = 0x7f0c00c1;
    public static final int layout_custom_center = 0x7f0c00c2;
    public static final int layout_custom_note_detail_right = 0x7f0c00c3;
    public static final int layout_custom_right = 0x7f0c00c4;
    public static final int layout_icon_tab = 0x7f0c00c5;
    public static final int layout_recyclerview = 0x7f0c00c6;
    public static final int layout_scroll_tab = 0x7f0c00c7;
    public static final int layout_tab = 0x7f0c00c8;
    public static final int layout_tab_bottom = 0x7f0c00c9;
    public static final int layout_tab_diy = 0x7f0c00ca;
    public static final int layout_tab_left = 0x7f0c00cb;
    public static final int layout_tab_right = 0x7f0c00cc;
    public static final int layout_tab_segment = 0x7f0c00cd;
    public static final int layout_tab_top = 0x7f0c00ce;
    public static final int layout_text_icon_tab = 0x7f0c00cf;
    public static final int layout_text_tab = 0x7f0c00d0;
    public static final int left_menu = 0x7f0c00d1;
    public static final int left_menu_function = 0x7f0c00d2;
    public static final int left_pregnant_menu = 0x7f0c00d3;
    public static final int left_pregnant_menu_bar = 0x7f0c00d4;
    public static final int list_item = 0x7f0c00d5;
    public static final int mob_authorize_dialog = 0x7f0c00d6;
    /**
     * mtrl_alert_dialog through mtrl_picker_text_input_date_range take 0x7f0c00d7 to 0x7f0c00f2.
     * That is 0xf2 − 0xd7 + 1 = 28 consecutive values, one per declared field in that run.
     */
    public static final int mtrl_alert_dialog = 0x7f0c00d7;
    public static final int mtrl_alert_dialog_actions = 0x7f0c00d8;
    public static final int mtrl_alert_dialog_title = 0x7f0c00d9;
    public static final int mtrl_alert_select_dialog_item = 0x7f0c00da;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c00db;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c00dc;
    public static final int mtrl_calendar_day = 0x7f0c00dd;
    public static final int mtrl_calendar_day_of_week = 0x7f0c00de;
    public static final int mtrl_calendar_days_of_week = 0x7f0c00df;
    public static final int mtrl_calendar_horizontal = 0x7f0c00e0;
    public static final int mtrl_calendar_month = 0x7f0c00e1;
    public static final int mtrl_calendar_month_labeled = 0x7f0c00e2;
    public static final int mtrl_calendar_month_navigation = 0x7f0c00e3;
    public static final int mtrl_calendar_months = 0x7f0c00e4;
    public static final int mtrl_calendar_vertical = 0x7f0c00e5;
    public static final int mtrl_calendar_year = 0x7f0c00e6;
    public static final int mtrl_layout_snackbar = 0x7f0c00e7;
    public static final int mtrl_layout_snackbar_include = 0x7f0c00e8;
    public static final int mtrl_picker_actions = 0x7f0c00e9;
    public static final int mtrl_picker_dialog = 0x7f0c00ea;
    public static final int mtrl_picker_fullscreen = 0x7f0c00eb;
    public static final int mtrl_picker_header_dialog = 0x7f0c00ec;
    public static final int mtrl_picker_header_fullscreen = 0x7f0c00ed;
    public static final int mtrl_picker_header_selection_text = 0x7f0c00ee;
    public static final int mtrl_picker_header_title_text = 0x7f0c00ef;
    public static final int mtrl_picker_header_toggle = 0x7f0c00f0;
    public static final int mtrl_picker_text_input_date = 0x7f0c00f1;
    public static final int mtrl_picker_text_input_date_range = 0x7f0c00f2;
    public static final int my_record_item = 0x7f0c00f3;
    public static final int not_loading = 0x7f0c00f4;
    /**
     * The notification_ fields span 0x7f0c00f5 to 0x7f0c0103, which is 0x103 − 0xf5 + 1 = 15
     * consecutive values. This matches the fifteen declarations from notification_action to
     * notification_template_part_time.
     */
    public static final int notification_action = 0x7f0c00f5;
    public static final int notification_action_tombstone = 0x7f0c00f6;
    public static final int notification_media_action = 0x7f0c00f7;
    public static final int notification_media_cancel_action = 0x7f0c00f8;
    public static final int notification_template_big_media = 0x7f0c00f9;
    public static final int notification_template_big_media_custom = 0x7f0c00fa;
    public static final int notification_template_big_media_narrow = 0x7f0c00fb;
    public static final int notification_template_big_media_narrow_custom = 0x7f0c00fc;
    public static final int notification_template_custom_big = 0x7f0c00fd;
    public static final int notification_template_icon_group = 0x7f0c00fe;
    public static final int notification_template_lines_media = 0x7f0c00ff;
    public static final int notification_template_media = 0x7f0c0100;
    public static final int notification_template_media_custom = 0x7f0c0101;
    public static final int notification_template_part_chronometer = 0x7f0c0102;
    public static final int notification_template_part_time = 0x7f0c0103;
    public static final int pen_color_ainotes_dialog = 0x7f0c0104;
    public static final int pen_color_dialog = 0x7f0c0105;
    public static final int pen_color_pregnant_dialog = 0x7f0c0106;
    public static final int pen_color_smartwrite_dialog = 0x7f0c0107;
    public static final int pop_head_choose = 0x7f0c0108;
    public static final int pop_photo_choose = 0x7f0c0109;
    public static final int pop_selected_tool = 0x7f0c010a;
    public static final int popupwindow = 0x7f0c010b;
    public static final int pregnant_top_tool_bar = 0x7f0c010c;
    /**
     * quick_view_load_more at 0x7f0c010d sits 0x10d − 0xa8 = 101 entries after
     * ralsato_quick_view_load_more. The two values never coincide, which is the distinction the
     * earlier note relies on.
     */
    public static final int quick_view_load_more = 0x7f0c010d;
    public static final int record_ainotes_dialog = 0x7f0c010e;
    public static final int record_delete_dialog = 0x7f0c010f;
    public static final int record_dialog = 0x7f0c0110;
    public static final int record_pregnant_dialog = 0x7f0c0111;
    public static final int record_smartwrite_dialog = 0x7f0c0112;
    public static final int rvp_fragment_container = 0x7f0c0113;
    public static final int save_record_ainotes_dialog = 0x7f0c0114;
    public static final int save_record_dialog = 0x7f0c0115;
    public static final int save_record_pregnant_dialog = 0x7f0c0116;
    public static final int save_record_smartwrite_dialog = 0x7f0c0117;
    public static final int select_dialog_item_material = 0x7f0c0118;
    public static final int select_dialog_multichoice_material = 0x7f0c0119;
    public static final int select_dialog_singlechoice_material = 0x7f0c011a;
    public static final int sharesdk_agreement_dialog = 0x7f0c011b;
    public static final int show_alert = 0x7f0c011c;
    public static final int support_simple_spinner_dropdown_item = 0x7f0c011d;
    public static final int tab_my_video_head = 0x7f0c011e;
    /**
     * The test_ and text_view_ fields are declared exactly like every other entry, as public
     * static final int. Nothing in the type system separates them from the rest of the table.
     */
    public static final int test_action_chip = 0x7f0c011f;
    public static final int test_design_checkbox = 0x7f0c0120;
    public static final int test_reflow_chipgroup = 0x7f0c0121;
    public static final int test_toolbar = 0x7f0c0122;
    public static final int test_toolbar_custom_background = 0x7f0c0123;
    public static final int test_toolbar_elevation = 0x7f0c0124;
    public static final int test_toolbar_surface = 0x7f0c0125;
    public static final int text_view_with_line_height_from_appearance = 0x7f0c0126;
    public static final int text_view_with_line_height_from_layout = 0x7f0c0127;
    public static final int text_view_with_line_height_from_style = 0x7f0c0128;
    public static final int text_view_with_theme_line_height = 0x7f0c0129;
    public static final int text_view_without_line_height = 0x7f0c012a;
    public static final int time_dialog = 0x7f0c012b;
    public static final int update_pen_name = 0x7f0c012c;
    public static final int update_pop = 0x7f0c012d;
    public static final int view_camera_view = 0x7f0c012e;
    public static final int view_color_palette = 0x7f0c012f;
    /**
     * view_toast holds the highest value, 0x7f0c0130, low half 304. With the first field at 0, the
     * 305 fields fill 0 through 304 exactly.
     */
    public static final int view_toast = 0x7f0c0130;
}
