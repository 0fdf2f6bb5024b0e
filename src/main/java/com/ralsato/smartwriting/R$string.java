/*
 * Maps string resource names to int IDs that code hands to Android resource lookups in place of
 * literal text. Each constant is a static final int set from a literal, so javac copies the number
 * into every class that reads it, and nothing here runs or holds state at run time. The values
 * start at 0x7f100000 with Notes_copied and rise by exactly one per declaration to 0x7f10039b with
 * welcom_use_pen, giving 924 pairwise distinct IDs. Constants that share a prefix sit in
 * contiguous runs, and the comments below give each run's range so a value seen in a log or
 * debugger can be traced back to its name.
 */
package com.ralsato.smartwriting;

/**
 * Final top-level class whose only members are the constants; the dollar sign is part of its own
 * name, so code refers to it as R$string. Under Android's resource ID layout, the top byte 0x7f
 * and the next byte 0x10 are the same for every constant here, and only the low 16 bits vary, from
 * 0x0000 to 0x039b. Every value is positive and none is 0, so a caller that uses 0 to mean "no
 * string" cannot clash with any entry. Because the values are compile-time constants, editing a
 * literal here does not change classes already compiled against the old number.
 */
public final class R$string {
  /**
   * Lowest value in the class: 0x7f100000 is 2131755008 in decimal, so any decimal ID from
   * 2131755008 to 2131755931 that appears in a log belongs to this class, at position ID minus
   * 2131755008. Because every value is distinct, all 924 constants can serve as case labels in one
   * switch; two equal labels would stop the switch from compiling. This entry is separate from the
   * note_ run (0x7f10016c to 0x7f10019e), and its upper-case N makes it a different identifier
   * from any name that starts with note_.
   */
  public static final int Notes_copied = 0x7f100000;

  /**
   * Thirteen consecutive IDs, 0x7f100001 to 0x7f10000d, share the __picker_ prefix. The two
   * leading underscores are part of each name, so code has to spell them exactly as declared.
   */
  public static final int __picker_all_image = 0x7f100001;

  public static final int __picker_cancel = 0x7f100002;

  public static final int __picker_confirm_to_delete = 0x7f100003;

  public static final int __picker_delete = 0x7f100004;

  public static final int __picker_deleted_a_photo = 0x7f100005;

  public static final int __picker_done = 0x7f100006;

  /**
   * Its value is __picker_done plus one (0x7f100006 + 1 = 0x7f100007). That adjacency is only a
   * property of these literals, so code should name the constant it wants rather than add an
   * offset to a neighbour.
   */
  public static final int __picker_done_with_count = 0x7f100007;

  public static final int __picker_image_count = 0x7f100008;

  public static final int __picker_image_index = 0x7f100009;

  public static final int __picker_over_max_count_tips = 0x7f10000a;

  public static final int __picker_title = 0x7f10000b;

  public static final int __picker_undo = 0x7f10000c;

  public static final int __picker_yes = 0x7f10000d;

  /**
   * Twenty-seven consecutive IDs, 0x7f10000e to 0x7f100028, share the abc_ prefix. Within the run,
   * the abc_menu_ shortcut-label entries take 0x7f100016 to 0x7f10001e and the abc_searchview_
   * entries take 0x7f100021 to 0x7f100025.
   */
  public static final int abc_action_bar_home_description = 0x7f10000e;

  public static final int abc_action_bar_up_description = 0x7f10000f;

  public static final int abc_action_menu_overflow_description = 0x7f100010;

  public static final int abc_action_mode_done = 0x7f100011;

  public static final int abc_activity_chooser_view_see_all = 0x7f100012;

  public static final int abc_activitychooserview_choose_application = 0x7f100013;

  public static final int abc_capital_off = 0x7f100014;

  public static final int abc_capital_on = 0x7f100015;

  public static final int abc_menu_alt_shortcut_label = 0x7f100016;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f100017;

  public static final int abc_menu_delete_shortcut_label = 0x7f100018;

  public static final int abc_menu_enter_shortcut_label = 0x7f100019;

  public static final int abc_menu_function_shortcut_label = 0x7f10001a;

  public static final int abc_menu_meta_shortcut_label = 0x7f10001b;

  public static final int abc_menu_shift_shortcut_label = 0x7f10001c;

  public static final int abc_menu_space_shortcut_label = 0x7f10001d;

  public static final int abc_menu_sym_shortcut_label = 0x7f10001e;

  public static final int abc_prepend_shortcut_label = 0x7f10001f;

  public static final int abc_search_hint = 0x7f100020;

  public static final int abc_searchview_description_clear = 0x7f100021;

  public static final int abc_searchview_description_query = 0x7f100022;

  public static final int abc_searchview_description_search = 0x7f100023;

  public static final int abc_searchview_description_submit = 0x7f100024;

  public static final int abc_searchview_description_voice = 0x7f100025;

  public static final int abc_shareactionprovider_share_with = 0x7f100026;

  public static final int abc_shareactionprovider_share_with_application = 0x7f100027;

  public static final int abc_toolbar_collapse_description = 0x7f100028;

  /**
   * account_error (0x7f100029) and account_not_exist (0x7f10002a) are a different resource from
   * login_account_not_exist at 0x7f10010e, even though the names end the same way.
   */
  public static final int account_error = 0x7f100029;

  public static final int account_not_exist = 0x7f10002a;

  public static final int action_button_string = 0x7f10002b;

  public static final int action_done = 0x7f10002c;

  /**
   * add_note and add_note_rightnow take 0x7f10002d and 0x7f10002e. The longer name is its own
   * resource, not a variant that can be reached from the shorter one.
   */
  public static final int add_note = 0x7f10002d;

  public static final int add_note_rightnow = 0x7f10002e;

  public static final int address = 0x7f10002f;

  /**
   * app_name is 0x7f100030, position 48, which is 2131755056 in decimal. appname further down, at
   * 0x7f100038, is a separate constant that differs only by the underscore, so code using one
   * never gets the other's entry.
   */
  public static final int app_name = 0x7f100030;

  public static final int app_quit_confirm = 0x7f100031;

  /**
   * Four app_update_ IDs run from 0x7f100032 to 0x7f100035. The update_lib_ run and
   * update_no_new_version near the end of the class hold separate values.
   */
  public static final int app_update_book = 0x7f100032;

  public static final int app_update_find_new_version = 0x7f100033;

  public static final int app_update_submit = 0x7f100034;

  public static final int app_update_tip = 0x7f100035;

  public static final int app_version = 0x7f100036;

  public static final int appbar_scrolling_view_behavior = 0x7f100037;

  public static final int appname = 0x7f100038;

  /**
   * The five ar_ IDs are consecutive, from 0x7f100039 to 0x7f10003d.
   */
  public static final int ar_feed_sound_cancel = 0x7f100039;

  public static final int ar_feed_sound_press_record = 0x7f10003a;

  public static final int ar_feed_sound_slide_cancel = 0x7f10003b;

  public static final int ar_record_audio_again = 0x7f10003c;

  public static final int ar_record_audio_fail = 0x7f10003d;

  public static final int author_name = 0x7f10003e;

  public static final int automatic_skip = 0x7f10003f;

  public static final int ble_check_tip = 0x7f100040;

  /**
   * Twelve book_ IDs run from 0x7f100041 to 0x7f10004c. del_book_confirm, delete_book_sucess and
   * process_delete_book live elsewhere, so a book_ range check will not catch them. Names keep
   * their spelling exactly as declared, as in book_shop_addbook_sucess, and code must match it
   * character for character.
   */
  public static final int book_desc_hit = 0x7f100041;

  public static final int book_detail = 0x7f100042;

  public static final int book_download = 0x7f100043;

  public static final int book_name = 0x7f100044;

  public static final int book_no_desc = 0x7f100045;

  public static final int book_page = 0x7f100046;

  public static final int book_shop_addbook_sucess = 0x7f100047;

  public static final int book_shop_nobook_select = 0x7f100048;

  public static final int book_update = 0x7f100049;

  public static final int book_update_cancel = 0x7f10004a;

  public static final int book_update_sync_failed = 0x7f10004b;

  public static final int book_update_unzip_failed = 0x7f10004c;

  public static final int bottom_sheet_behavior = 0x7f10004d;

  public static final int button_allow = 0x7f10004e;

  public static final int button_deny = 0x7f10004f;

  /**
   * cancel is 0x7f100050. Other names ending in cancel hold distinct values: edit_cancel
   * 0x7f1000a3, dlg_cancel 0x7f100085, dlg_pop_cancel 0x7f10008e, permission_cancel 0x7f1001ee,
   * search_del_cancel 0x7f100251, share_cancel 0x7f100267 and update_lib_cancel 0x7f100369.
   * Nothing in this class says their texts match.
   */
  public static final int cancel = 0x7f100050;

  public static final int catalogue = 0x7f100051;

  /**
   * Nine change_pwd_ IDs run from 0x7f100052 to 0x7f10005a. The pen password prompts and pwd_
   * constants elsewhere are separate resources.
   */
  public static final int change_pwd_again = 0x7f100052;

  public static final int change_pwd_current = 0x7f100053;

  public static final int change_pwd_error = 0x7f100054;

  public static final int change_pwd_failed = 0x7f100055;

  public static final int change_pwd_new = 0x7f100056;

  public static final int change_pwd_ok = 0x7f100057;

  public static final int change_pwd_submit = 0x7f100058;

  public static final int change_pwd_the_same = 0x7f100059;

  public static final int change_pwd_wrong_old_pwd = 0x7f10005a;

  /**
   * Three character_counter_ IDs run from 0x7f10005b to 0x7f10005d.
   */
  public static final int character_counter_content_description = 0x7f10005b;

  public static final int character_counter_overflowed_content_description = 0x7f10005c;

  public static final int character_counter_pattern = 0x7f10005d;

  public static final int check_ble_open = 0x7f10005e;

  public static final int check_procotol_desc = 0x7f10005f;

  public static final int chip_text = 0x7f100060;

  /**
   * Four class_resource_ IDs run from 0x7f100061 to 0x7f100064.
   */
  public static final int class_resource_page = 0x7f100061;

  public static final int class_resource_size = 0x7f100062;

  public static final int class_resource_time = 0x7f100063;

  public static final int class_resource_type = 0x7f100064;

  public static final int clear_text_end_icon_content_description = 0x7f100065;

  public static final int click_to_restart = 0x7f100066;

  public static final int close = 0x7f100067;

  public static final int company_name = 0x7f100068;

  public static final int continue_record = 0x7f100069;

  /**
   * copy_link and copy_link_to_clipboard are adjacent, at 0x7f10006a and 0x7f10006b.
   */
  public static final int copy_link = 0x7f10006a;

  public static final int copy_link_to_clipboard = 0x7f10006b;

  public static final int course_ware_delete_sucess = 0x7f10006c;

  public static final int cover_is_empty = 0x7f10006d;

  public static final int create_date = 0x7f10006e;

  /**
   * Four crop_ IDs run from 0x7f10006f to 0x7f100072.
   */
  public static final int crop_circle = 0x7f10006f;

  public static final int crop_custom = 0x7f100070;

  public static final int crop_raw = 0x7f100071;

  public static final int crop_rect = 0x7f100072;

  /**
   * The three delete-related book names and delete_record take 0x7f100073 to 0x7f100076 and are
   * not part of the book_ run at 0x7f100041 to 0x7f10004c.
   */
  public static final int del_book_confirm = 0x7f100073;

  public static final int delete_book_sucess = 0x7f100074;

  public static final int delete_mybook_failed = 0x7f100075;

  public static final int delete_record = 0x7f100076;

  /**
   * Eleven device_ IDs run from 0x7f100077 to 0x7f100081. unknown_device, near the end at
   * 0x7f100367, is outside this run.
   */
  public static final int device_connect_failed = 0x7f100077;

  public static final int device_connect_finish = 0x7f100078;

  public static final int device_connect_sucess = 0x7f100079;

  public static final int device_invalid = 0x7f10007a;

  public static final int device_list_mac = 0x7f10007b;

  public static final int device_list_name = 0x7f10007c;

  public static final int device_list_not_connect = 0x7f10007d;

  public static final int device_mac_prefix = 0x7f10007e;

  public static final int device_name_prefix = 0x7f10007f;

  public static final int device_need_location = 0x7f100080;

  public static final int device_tip = 0x7f100081;

  /**
   * dialog_loadding, dialog_negative and dialog_positive take 0x7f100082 to 0x7f100084, just
   * before the dlg_ run, which starts at 0x7f100085 and uses a different prefix.
   */
  public static final int dialog_loadding = 0x7f100082;

  public static final int dialog_negative = 0x7f100083;

  public static final int dialog_positive = 0x7f100084;

  /**
   * Twenty-six dlg_ IDs run from 0x7f100085 to 0x7f10009e. Inside it, the dlg_pop_ names take
   * 0x7f10008c to 0x7f100093, and the dlg_pop_photo_ names nest within that range at 0x7f10008f to
   * 0x7f100092. dlg_pop_title comes after them at 0x7f100093, so a prefix run can be split by a
   * longer prefix.
   */
  public static final int dlg_cancel = 0x7f100085;

  public static final int dlg_ignore = 0x7f100086;

  public static final int dlg_input_name = 0x7f100087;

  public static final int dlg_ok = 0x7f100088;

  public static final int dlg_ok_other = 0x7f100089;

  public static final int dlg_pen_change_pwd_title = 0x7f10008a;

  public static final int dlg_pen_pwd_title = 0x7f10008b;

  /**
   * dlg_pop_album (0x7f10008c) and dlg_pop_photo_album (0x7f10008f) are three apart. Each plain
   * dlg_pop_ name and its photo counterpart differ by the same three, but only because of how
   * these literals happen to fall.
   */
  public static final int dlg_pop_album = 0x7f10008c;

  public static final int dlg_pop_camera = 0x7f10008d;

  public static final int dlg_pop_cancel = 0x7f10008e;

  public static final int dlg_pop_photo_album = 0x7f10008f;

  public static final int dlg_pop_photo_camera = 0x7f100090;

  public static final int dlg_pop_photo_cancel = 0x7f100091;

  public static final int dlg_pop_photo_title = 0x7f100092;

  public static final int dlg_pop_title = 0x7f100093;

  public static final int dlg_processing = 0x7f100094;

  public static final int dlg_pwd_not_equal = 0x7f100095;

  public static final int dlg_pwd_too_short = 0x7f100096;

  public static final int dlg_record_del = 0x7f100097;

  public static final int dlg_record_resume = 0x7f100098;

  public static final int dlg_record_save = 0x7f100099;

  public static final int dlg_save_name_hit = 0x7f10009a;

  public static final int dlg_save_name_submit = 0x7f10009b;

  public static final int dlg_sure = 0x7f10009c;

  public static final int dlg_tip = 0x7f10009d;

  public static final int dlg_wait_processing = 0x7f10009e;

  public static final int download_offline_dot = 0x7f10009f;

  /**
   * ed_file_name, ed_password and ed_username take 0x7f1000a0 to 0x7f1000a2. The edit_ run that
   * follows is a different prefix.
   */
  public static final int ed_file_name = 0x7f1000a0;

  public static final int ed_password = 0x7f1000a1;

  public static final int ed_username = 0x7f1000a2;

  /**
   * Ten edit_ IDs run from 0x7f1000a3 to 0x7f1000ac.
   */
  public static final int edit_cancel = 0x7f1000a3;

  public static final int edit_del = 0x7f1000a4;

  public static final int edit_del_record = 0x7f1000a5;

  public static final int edit_delete_record = 0x7f1000a6;

  public static final int edit_hyperlink = 0x7f1000a7;

  public static final int edit_select_all = 0x7f1000a8;

  public static final int edit_select_no = 0x7f1000a9;

  public static final int edit_table = 0x7f1000aa;

  public static final int edit_upload = 0x7f1000ab;

  public static final int edit_upload_record = 0x7f1000ac;

  /**
   * Three eraser_ IDs run from 0x7f1000ad to 0x7f1000af. note_tag_eraser,
   * note_eraser_clear_all_confirm and title_eraser_setting are separate values elsewhere.
   */
  public static final int eraser_clear = 0x7f1000ad;

  public static final int eraser_ok = 0x7f1000ae;

  public static final int eraser_size_setting = 0x7f1000af;

  /**
   * The four err_ IDs, 0x7f1000b0 to 0x7f1000b3, come directly before error at 0x7f1000b4 and the
   * three error_ names at 0x7f1000b5 to 0x7f1000b7.
   */
  public static final int err_book = 0x7f1000b0;

  public static final int err_input_page = 0x7f1000b1;

  public static final int err_invalid_param = 0x7f1000b2;

  public static final int err_platform_data = 0x7f1000b3;

  public static final int error = 0x7f1000b4;

  public static final int error_icon_content_description = 0x7f1000b5;

  public static final int error_image_not_exist = 0x7f1000b6;

  public static final int error_no_permission = 0x7f1000b7;

  public static final int et_empty_tip = 0x7f1000b8;

  /**
   * Six export_pdf_ IDs run from 0x7f1000b9 to 0x7f1000be. menu_export_pdf, note_export_pdf_ and
   * title_pdf_export are different constants elsewhere.
   */
  public static final int export_pdf_all_page = 0x7f1000b9;

  public static final int export_pdf_cur_page = 0x7f1000ba;

  public static final int export_pdf_custom = 0x7f1000bb;

  public static final int export_pdf_input_name_hit = 0x7f1000bc;

  public static final int export_pdf_range_desc = 0x7f1000bd;

  public static final int export_pdf_submit = 0x7f1000be;

  public static final int exposed_dropdown_menu_content_description = 0x7f1000bf;

  public static final int fab_transformation_scrim_behavior = 0x7f1000c0;

  public static final int fab_transformation_sheet_behavior = 0x7f1000c1;

  /**
   * Ten favourite_ IDs run from 0x7f1000c2 to 0x7f1000cb. menu_favourite and title_my_favourite
   * are outside the run.
   */
  public static final int favourite_add_failed = 0x7f1000c2;

  public static final int favourite_confirm = 0x7f1000c3;

  public static final int favourite_delete_confirm = 0x7f1000c4;

  public static final int favourite_delete_failed = 0x7f1000c5;

  public static final int favourite_delete_ok = 0x7f1000c6;

  public static final int favourite_empty = 0x7f1000c7;

  public static final int favourite_exist = 0x7f1000c8;

  public static final int favourite_invalid_url = 0x7f1000c9;

  public static final int favourite_processing = 0x7f1000ca;

  public static final int favourite_query_failed = 0x7f1000cb;

  /**
   * file_create_time, file_duration and file_size take 0x7f1000cc to 0x7f1000ce.
   * pdf_file_create_time and pdf_file_size are distinct values in the pdf_ run.
   */
  public static final int file_create_time = 0x7f1000cc;

  public static final int file_duration = 0x7f1000cd;

  public static final int file_size = 0x7f1000ce;

  public static final int finished_speech = 0x7f1000cf;

  public static final int folder_all = 0x7f1000d0;

  public static final int folder_first = 0x7f1000d1;

  /**
   * Sixteen font_ IDs run from 0x7f1000d2 to 0x7f1000e1, and font_style_heading_1 to 3 fall at
   * 0x7f1000de to 0x7f1000e0. The font_size_ names (large, normal, small, title) follow the
   * spelling of their suffixes, not any size order.
   */
  public static final int font_color = 0x7f1000d2;

  public static final int font_color_title = 0x7f1000d3;

  public static final int font_default_text = 0x7f1000d4;

  public static final int font_highlight_color = 0x7f1000d5;

  public static final int font_insert = 0x7f1000d6;

  public static final int font_none = 0x7f1000d7;

  public static final int font_size = 0x7f1000d8;

  public static final int font_size_large = 0x7f1000d9;

  public static final int font_size_normal = 0x7f1000da;

  public static final int font_size_small = 0x7f1000db;

  public static final int font_size_title = 0x7f1000dc;

  public static final int font_spacing = 0x7f1000dd;

  /**
   * Heading levels do not form one arithmetic sequence. font_style_heading_3 is 0x7f1000e0, but
   * heading_4 is 0x7f1000eb, eleven higher, so code that picks a heading by level needs an
   * explicit table.
   */
  public static final int font_style_heading_1 = 0x7f1000de;

  public static final int font_style_heading_2 = 0x7f1000df;

  public static final int font_style_heading_3 = 0x7f1000e0;

  public static final int font_style_normal = 0x7f1000e1;

  /**
   * Five forget_pwd_ IDs run from 0x7f1000e2 to 0x7f1000e6.
   */
  public static final int forget_pwd_get_sms_failed = 0x7f1000e2;

  public static final int forget_pwd_get_sms_sucess = 0x7f1000e3;

  public static final int forget_pwd_param = 0x7f1000e4;

  public static final int forget_pwd_reset_failed = 0x7f1000e5;

  public static final int forget_pwd_reset_ok = 0x7f1000e6;

  /**
   * The three ralsato_ IDs, 0x7f1000e7 to 0x7f1000e9, sit between forget_pwd_reset_ok and
   * get_sms_code, so where a name falls in this list cannot be worked out from its spelling.
   * load_end, load_failed and loading at 0x7f10010a to 0x7f10010c have the same tails but are
   * separate resources.
   */
  public static final int ralsato_load_end = 0x7f1000e7;

  public static final int ralsato_load_failed = 0x7f1000e8;

  public static final int ralsato_loading = 0x7f1000e9;

  /**
   * get_sms_code at 0x7f1000ea is not near sms_code_again, sms_code_empty, sms_code_length or
   * smscode_error, which take 0x7f10026f to 0x7f100272.
   */
  public static final int get_sms_code = 0x7f1000ea;

  /**
   * heading_4 to heading_6 take 0x7f1000eb to 0x7f1000ed; within this trio, heading_n is
   * 0x7f1000eb + (n - 4), so heading_6 is 0x7f1000ed. The formula does not reach
   * font_style_heading_1 to 3.
   */
  public static final int heading_4 = 0x7f1000eb;

  public static final int heading_5 = 0x7f1000ec;

  public static final int heading_6 = 0x7f1000ed;

  public static final int hello_blank_fragment = 0x7f1000ee;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1000ef;

  /**
   * hip_microclass_desc and hip_microclass_filename are adjacent, at 0x7f1000f0 and 0x7f1000f1.
   */
  public static final int hip_microclass_desc = 0x7f1000f0;

  public static final int hip_microclass_filename = 0x7f1000f1;

  /**
   * Six hit_ IDs run from 0x7f1000f2 to 0x7f1000f7. hit_user_pwd and hit_user_pwd_login are
   * distinct adjacent values, 0x7f1000f6 and 0x7f1000f7.
   */
  public static final int hit_phone_register = 0x7f1000f2;

  public static final int hit_protocol = 0x7f1000f3;

  public static final int hit_sms_code = 0x7f1000f4;

  public static final int hit_user_name = 0x7f1000f5;

  public static final int hit_user_pwd = 0x7f1000f6;

  public static final int hit_user_pwd_login = 0x7f1000f7;

  /**
   * home_add_book and home_book_item_tip take 0x7f1000f8 and 0x7f1000f9.
   */
  public static final int home_add_book = 0x7f1000f8;

  public static final int home_book_item_tip = 0x7f1000f9;

  public static final int icon_content_description = 0x7f1000fa;

  public static final int intro = 0x7f1000fb;

  /**
   * Fourteen item_ IDs run from 0x7f1000fc to 0x7f100109. The paired _failed and _sucess names,
   * such as item_top_failed at 0x7f100108 and item_top_sucess at 0x7f100109, are separate
   * resources, so code must pick the one that matches the outcome.
   */
  public static final int item_delete_category_failed = 0x7f1000fc;

  public static final int item_delete_failed = 0x7f1000fd;

  public static final int item_delete_sucess = 0x7f1000fe;

  public static final int item_edit_delete = 0x7f1000ff;

  public static final int item_edit_modify_name = 0x7f100100;

  public static final int item_edit_top = 0x7f100101;

  public static final int item_edit_top_cancel = 0x7f100102;

  public static final int item_modify_category_failed = 0x7f100103;

  public static final int item_note_category_delete_confirm = 0x7f100104;

  public static final int item_note_delete_confirm = 0x7f100105;

  public static final int item_top_cancel_failed = 0x7f100106;

  public static final int item_top_cancel_sucess = 0x7f100107;

  public static final int item_top_failed = 0x7f100108;

  public static final int item_top_sucess = 0x7f100109;

  /**
   * load_end is 0x7f10010a, 35 above ralsato_load_end at 0x7f1000e7 (0x10a - 0xe7 = 0x23 = 35).
   */
  public static final int load_end = 0x7f10010a;

  public static final int load_failed = 0x7f10010b;

  public static final int loading = 0x7f10010c;

  /**
   * login at 0x7f10010d is followed by login_account_not_exist, login_failed and login_pwd_error
   * up to 0x7f100110. title_login at 0x7f100347 and submit_login at 0x7f100326 are elsewhere.
   */
  public static final int login = 0x7f10010d;

  public static final int login_account_not_exist = 0x7f10010e;

  public static final int login_failed = 0x7f10010f;

  public static final int login_pwd_error = 0x7f100110;

  public static final int m_rich_editor = 0x7f100111;

  /**
   * Twenty-two menu_ IDs run from 0x7f100112 to 0x7f100127.
   */
  public static final int menu_about = 0x7f100112;

  public static final int menu_audio_list = 0x7f100113;

  public static final int menu_camera = 0x7f100114;

  public static final int menu_check_update = 0x7f100115;

  public static final int menu_export_pdf = 0x7f100116;

  public static final int menu_favourite = 0x7f100117;

  public static final int menu_help = 0x7f100118;

  public static final int menu_import_resource = 0x7f100119;

  public static final int menu_insert_picture = 0x7f10011a;

  public static final int menu_logout = 0x7f10011b;

  public static final int menu_my_audio = 0x7f10011c;

  public static final int menu_my_class_resource = 0x7f10011d;

  public static final int menu_my_pdf = 0x7f10011e;

  public static final int menu_my_video = 0x7f10011f;

  public static final int menu_ocr_handwritting = 0x7f100120;

  public static final int menu_protocol = 0x7f100121;

  public static final int menu_save_photo = 0x7f100122;

  public static final int menu_setting = 0x7f100123;

  public static final int menu_share = 0x7f100124;

  public static final int menu_taobao_shop = 0x7f100125;

  public static final int menu_template = 0x7f100126;

  public static final int menu_video_list = 0x7f100127;

  /**
   * Four mobcommon_ IDs run from 0x7f100128 to 0x7f10012b.
   */
  public static final int mobcommon_authorize_dialog_accept = 0x7f100128;

  public static final int mobcommon_authorize_dialog_content = 0x7f100129;

  public static final int mobcommon_authorize_dialog_reject = 0x7f10012a;

  public static final int mobcommon_authorize_dialog_title = 0x7f10012b;

  /**
   * modify_info_empty and the modify_user_ names take 0x7f10012c to 0x7f100130.
   * title_modify_user_name at 0x7f100348 is not in this run.
   */
  public static final int modify_info_empty = 0x7f10012c;

  public static final int modify_user_failed = 0x7f10012d;

  public static final int modify_user_name_empty = 0x7f10012e;

  public static final int modify_user_submit = 0x7f10012f;

  public static final int modify_user_sucess = 0x7f100130;

  /**
   * msg_amount_limit and msg_no_camera take 0x7f100131 and 0x7f100132.
   */
  public static final int msg_amount_limit = 0x7f100131;

  public static final int msg_no_camera = 0x7f100132;

  /**
   * Thirty-four mtrl_ IDs run from 0x7f100133 to 0x7f100154. Thirty-one of them, 0x7f100136 to
   * 0x7f100154, share the longer mtrl_picker_ prefix, which is distinct from the __picker_ run at
   * the top of the class.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f100133;

  public static final int mtrl_chip_close_icon_content_description = 0x7f100134;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f100135;

  public static final int mtrl_picker_a11y_next_month = 0x7f100136;

  public static final int mtrl_picker_a11y_prev_month = 0x7f100137;

  public static final int mtrl_picker_announce_current_selection = 0x7f100138;

  public static final int mtrl_picker_cancel = 0x7f100139;

  public static final int mtrl_picker_confirm = 0x7f10013a;

  public static final int mtrl_picker_date_header_selected = 0x7f10013b;

  public static final int mtrl_picker_date_header_title = 0x7f10013c;

  public static final int mtrl_picker_date_header_unselected = 0x7f10013d;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f10013e;

  public static final int mtrl_picker_invalid_format = 0x7f10013f;

  public static final int mtrl_picker_invalid_format_example = 0x7f100140;

  public static final int mtrl_picker_invalid_format_use = 0x7f100141;

  public static final int mtrl_picker_invalid_range = 0x7f100142;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f100143;

  public static final int mtrl_picker_out_of_range = 0x7f100144;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f100145;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f100146;

  public static final int mtrl_picker_range_header_selected = 0x7f100147;

  public static final int mtrl_picker_range_header_title = 0x7f100148;

  public static final int mtrl_picker_range_header_unselected = 0x7f100149;

  public static final int mtrl_picker_save = 0x7f10014a;

  public static final int mtrl_picker_text_input_date_hint = 0x7f10014b;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f10014c;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f10014d;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f10014e;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f10014f;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f100150;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f100151;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f100152;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f100153;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f100154;

  /**
   * my is 0x7f100155. The four my_audio_ names take 0x7f100156 to 0x7f100159, my_video takes
   * 0x7f10015a, and the six my_videos_ names take 0x7f10015b to 0x7f100160. my_video and
   * my_videos_ differ by one letter, so a prefix match on my_video would take in all seven.
   */
  public static final int my = 0x7f100155;

  public static final int my_audio_del_confirm = 0x7f100156;

  public static final int my_audio_empty_tip = 0x7f100157;

  public static final int my_audio_file_not_exist = 0x7f100158;

  public static final int my_audio_no_data = 0x7f100159;

  public static final int my_video = 0x7f10015a;

  public static final int my_videos_del_confirm = 0x7f10015b;

  public static final int my_videos_empty_tip = 0x7f10015c;

  /**
   * my_videos_empty_tip1 equals my_videos_empty_tip plus one (0x7f10015c + 1 = 0x7f10015d). The
   * same +1 pairing holds for pdf_list_empty_tip1, note_audio_processing1 and
   * note_video_processing1, and parse_note_processing1 and 2 sit at +1 and +2. The digit is still
   * part of the name and not an offset code should rely on.
   */
  public static final int my_videos_empty_tip1 = 0x7f10015d;

  public static final int my_videos_no_data = 0x7f10015e;

  public static final int my_videos_share_file_invalid = 0x7f10015f;

  public static final int my_videos_upload_confirm = 0x7f100160;

  /**
   * Five net_ IDs run from 0x7f100161 to 0x7f100165. tv_no_net at 0x7f100361 and tips_not_wifi at
   * 0x7f10033b are separate values.
   */
  public static final int net_error = 0x7f100161;

  public static final int net_error_detail = 0x7f100162;

  public static final int net_error_more = 0x7f100163;

  public static final int net_other_error = 0x7f100164;

  public static final int net_other_error_detail = 0x7f100165;

  /**
   * Five no_ IDs run from 0x7f100166 to 0x7f10016a, and nodraw, which has no underscore, follows
   * at 0x7f10016b.
   */
  public static final int no_comment = 0x7f100166;

  public static final int no_data = 0x7f100167;

  public static final int no_template = 0x7f100168;

  public static final int no_url = 0x7f100169;

  public static final int no_video_file = 0x7f10016a;

  public static final int nodraw = 0x7f10016b;

  /**
   * Fifty-one note_ IDs run from 0x7f10016c to 0x7f10019e, the third-largest run after ssdk_ and
   * permission_. Notes_copied at 0x7f100000 is not among them.
   */
  public static final int note_add_failed = 0x7f10016c;

  public static final int note_all_info = 0x7f10016d;

  public static final int note_all_list = 0x7f10016e;

  public static final int note_all_note = 0x7f10016f;

  public static final int note_audio_processing = 0x7f100170;

  public static final int note_audio_processing1 = 0x7f100171;

  public static final int note_ble_not_open = 0x7f100172;

  public static final int note_category_add_hint = 0x7f100173;

  public static final int note_content_empty = 0x7f100174;

  public static final int note_device_disconnected = 0x7f100175;

  public static final int note_draw_offline_dot = 0x7f100176;

  public static final int note_empty = 0x7f100177;

  public static final int note_eraser_clear_all_confirm = 0x7f100178;

  public static final int note_export_pdf_processing = 0x7f100179;

  public static final int note_export_pdf_sucess = 0x7f10017a;

  public static final int note_export_pdf_type = 0x7f10017b;

  public static final int note_file_not_exist = 0x7f10017c;

  public static final int note_input_video_name = 0x7f10017d;

  public static final int note_insert_pic_confirm = 0x7f10017e;

  public static final int note_insert_pic_first = 0x7f10017f;

  public static final int note_invalid_device = 0x7f100180;

  public static final int note_offline = 0x7f100181;

  public static final int note_offline_deal = 0x7f100182;

  public static final int note_offline_ignore = 0x7f100183;

  public static final int note_pic_delete_confirm = 0x7f100184;

  public static final int note_pic_insert_finish_confirm = 0x7f100185;

  public static final int note_query_failed = 0x7f100186;

  public static final int note_save = 0x7f100187;

  public static final int note_save_failed = 0x7f100188;

  public static final int note_save_sucess = 0x7f100189;

  public static final int note_share_failed = 0x7f10018a;

  /**
   * Ten note_tag_color_ IDs run from 0x7f10018b to 0x7f100194, ordered by the spelling of the
   * colour name. For example, red is the seventh, so it is 0x7f10018b + 6 = 0x7f100191. Code that
   * maps a colour index to a name needs its own table.
   */
  public static final int note_tag_color_black = 0x7f10018b;

  public static final int note_tag_color_blue = 0x7f10018c;

  public static final int note_tag_color_gray = 0x7f10018d;

  public static final int note_tag_color_green = 0x7f10018e;

  public static final int note_tag_color_orange = 0x7f10018f;

  public static final int note_tag_color_puple = 0x7f100190;

  public static final int note_tag_color_red = 0x7f100191;

  public static final int note_tag_color_skyblue = 0x7f100192;

  public static final int note_tag_color_white = 0x7f100193;

  public static final int note_tag_color_yellow = 0x7f100194;

  public static final int note_tag_eraser = 0x7f100195;

  public static final int note_tag_line_width = 0x7f100196;

  public static final int note_title_category = 0x7f100197;

  public static final int note_upload_file_failed = 0x7f100198;

  public static final int note_video_for_pause = 0x7f100199;

  public static final int note_video_meraging = 0x7f10019a;

  public static final int note_video_no_desc = 0x7f10019b;

  public static final int note_video_processing = 0x7f10019c;

  public static final int note_video_processing1 = 0x7f10019d;

  public static final int note_zipfile_failed = 0x7f10019e;

  /**
   * ok is 0x7f10019f. dlg_ok (0x7f100088), dlg_ok_other (0x7f100089), pen_ok (0x7f1001d4),
   * permission_ok (0x7f1001fd) and eraser_ok (0x7f1000ae) are separate entries.
   */
  public static final int ok = 0x7f10019f;

  public static final int open = 0x7f1001a0;

  public static final int page_number = 0x7f1001a1;

  public static final int page_size = 0x7f1001a2;

  /**
   * Eight parse_note_ IDs run from 0x7f1001a3 to 0x7f1001aa. title_parse_ocr at 0x7f10034d is
   * outside the run.
   */
  public static final int parse_note_copy = 0x7f1001a3;

  public static final int parse_note_error = 0x7f1001a4;

  public static final int parse_note_image = 0x7f1001a5;

  public static final int parse_note_processing = 0x7f1001a6;

  public static final int parse_note_processing1 = 0x7f1001a7;

  public static final int parse_note_processing2 = 0x7f1001a8;

  public static final int parse_note_result = 0x7f1001a9;

  public static final int parse_note_result_in_clipboard = 0x7f1001aa;

  /**
   * password_length and password_toggle_content_description take 0x7f1001ab and 0x7f1001ac. The
   * four path_password_ names after them take 0x7f1001ad to 0x7f1001b0.
   */
  public static final int password_length = 0x7f1001ab;

  public static final int password_toggle_content_description = 0x7f1001ac;

  public static final int path_password_eye = 0x7f1001ad;

  public static final int path_password_eye_mask_strike_through = 0x7f1001ae;

  public static final int path_password_eye_mask_visible = 0x7f1001af;

  public static final int path_password_strike_through = 0x7f1001b0;

  /**
   * Ten pdf_ IDs run from 0x7f1001b1 to 0x7f1001ba. The pdf_file_ names within it take 0x7f1001b3
   * to 0x7f1001b7.
   */
  public static final int pdf_export_name_empty = 0x7f1001b1;

  public static final int pdf_export_page_invalid = 0x7f1001b2;

  public static final int pdf_file_abnormal = 0x7f1001b3;

  public static final int pdf_file_create_time = 0x7f1001b4;

  public static final int pdf_file_del_confirm = 0x7f1001b5;

  public static final int pdf_file_page = 0x7f1001b6;

  public static final int pdf_file_size = 0x7f1001b7;

  public static final int pdf_list_empty_tip = 0x7f1001b8;

  public static final int pdf_list_empty_tip1 = 0x7f1001b9;

  public static final int pdf_no_data = 0x7f1001ba;

  /**
   * Thirty-five pen_ IDs run from 0x7f1001bb to 0x7f1001dd. The pen_connect_ names take 0x7f1001bc
   * to 0x7f1001c4 and the pen_info_ names take 0x7f1001cb to 0x7f1001cf.
   */
  public static final int pen_color_setting = 0x7f1001bb;

  public static final int pen_connect_after = 0x7f1001bc;

  public static final int pen_connect_another = 0x7f1001bd;

  public static final int pen_connect_condition1 = 0x7f1001be;

  public static final int pen_connect_confirm = 0x7f1001bf;

  public static final int pen_connect_enum = 0x7f1001c0;

  public static final int pen_connect_next = 0x7f1001c1;

  public static final int pen_connect_right = 0x7f1001c2;

  public static final int pen_connect_sure = 0x7f1001c3;

  public static final int pen_connect_title = 0x7f1001c4;

  public static final int pen_connected = 0x7f1001c5;

  public static final int pen_connected_by_other = 0x7f1001c6;

  public static final int pen_connected_info = 0x7f1001c7;

  public static final int pen_disconnect_confirm = 0x7f1001c8;

  public static final int pen_disconnected = 0x7f1001c9;

  public static final int pen_empty_list = 0x7f1001ca;

  public static final int pen_info_memory = 0x7f1001cb;

  public static final int pen_info_name = 0x7f1001cc;

  public static final int pen_info_power = 0x7f1001cd;

  public static final int pen_info_pwd = 0x7f1001ce;

  public static final int pen_info_switch_pen = 0x7f1001cf;

  public static final int pen_is_ballpen = 0x7f1001d0;

  public static final int pen_lower_power = 0x7f1001d1;

  public static final int pen_name_empty = 0x7f1001d2;

  public static final int pen_name_too_long = 0x7f1001d3;

  public static final int pen_ok = 0x7f1001d4;

  public static final int pen_open_tip = 0x7f1001d5;

  public static final int pen_permission_request = 0x7f1001d6;

  public static final int pen_pwd_error = 0x7f1001d7;

  public static final int pen_pwd_sucess = 0x7f1001d8;

  public static final int pen_pwd_too_simple = 0x7f1001d9;

  public static final int pen_set_name = 0x7f1001da;

  public static final int pen_set_name_disconnected = 0x7f1001db;

  public static final int pen_set_name_ok = 0x7f1001dc;

  public static final int pen_width_setting = 0x7f1001dd;

  /**
   * Fifty-nine permission_ IDs run from 0x7f1001de to 0x7f100218, the second-largest run. Many
   * topics come as a name, _confirm, _denied triple at +0, +1 and +2, such as permission_album at
   * 0x7f1001e0 with its denied entry at 0x7f1001e2. permission_camera adds a fourth, _hint, at
   * 0x7f1001ed, so offsets from a base name do not hold across topics.
   */
  public static final int permission_access_coarse_location_hint = 0x7f1001de;

  public static final int permission_access_fine_location_hint = 0x7f1001df;

  public static final int permission_album = 0x7f1001e0;

  public static final int permission_album_confirm = 0x7f1001e1;

  public static final int permission_album_denied = 0x7f1001e2;

  public static final int permission_app_update_confirm = 0x7f1001e3;

  public static final int permission_app_update_denied = 0x7f1001e4;

  public static final int permission_app_update_next = 0x7f1001e5;

  public static final int permission_ble = 0x7f1001e6;

  public static final int permission_ble_confirm = 0x7f1001e7;

  public static final int permission_ble_denied = 0x7f1001e8;

  public static final int permission_call_phone_hint = 0x7f1001e9;

  public static final int permission_camera = 0x7f1001ea;

  public static final int permission_camera_confirm = 0x7f1001eb;

  public static final int permission_camera_denied = 0x7f1001ec;

  public static final int permission_camera_hint = 0x7f1001ed;

  public static final int permission_cancel = 0x7f1001ee;

  public static final int permission_crop_rationale = 0x7f1001ef;

  public static final int permission_denied = 0x7f1001f0;

  public static final int permission_denied_never_ask_again = 0x7f1001f1;

  public static final int permission_dialog_cancel = 0x7f1001f2;

  public static final int permission_dialog_ok = 0x7f1001f3;

  public static final int permission_dialog_title = 0x7f1001f4;

  public static final int permission_get_accounts_hint = 0x7f1001f5;

  /**
   * permission_micphone (0x7f1001f6) and permission_micphone_only (0x7f1001f9) each have their own
   * _confirm and _denied pair, so there are six adjacent microphone entries. Pick the exact name
   * rather than a base plus offset.
   */
  public static final int permission_micphone = 0x7f1001f6;

  public static final int permission_micphone_confirm = 0x7f1001f7;

  public static final int permission_micphone_denied = 0x7f1001f8;

  public static final int permission_micphone_only = 0x7f1001f9;

  public static final int permission_micphone_only_confirm = 0x7f1001fa;

  public static final int permission_micphone_only_denied = 0x7f1001fb;

  public static final int permission_next = 0x7f1001fc;

  public static final int permission_ok = 0x7f1001fd;

  public static final int permission_phone = 0x7f1001fe;

  public static final int permission_phone_confirm = 0x7f1001ff;

  public static final int permission_phone_denied = 0x7f100200;

  public static final int permission_photo_album = 0x7f100201;

  public static final int permission_photo_album_confirm = 0x7f100202;

  public static final int permission_photo_album_denied = 0x7f100203;

  public static final int permission_photo_camera = 0x7f100204;

  public static final int permission_photo_camera_confirm = 0x7f100205;

  public static final int permission_photo_camera_denied = 0x7f100206;

  public static final int permission_photo_storage = 0x7f100207;

  public static final int permission_photo_storage_confirm = 0x7f100208;

  public static final int permission_photo_storage_denied = 0x7f100209;

  public static final int permission_pick_rationale = 0x7f10020a;

  public static final int permission_rationale_write_storage = 0x7f10020b;

  public static final int permission_read_external_hint = 0x7f10020c;

  public static final int permission_read_phone_hint = 0x7f10020d;

  public static final int permission_recode_audio_hint = 0x7f10020e;

  public static final int permission_storage = 0x7f10020f;

  public static final int permission_storage_confirm = 0x7f100210;

  public static final int permission_storage_denied = 0x7f100211;

  public static final int permission_video = 0x7f100212;

  public static final int permission_video_camera = 0x7f100213;

  public static final int permission_video_camera_confirm = 0x7f100214;

  public static final int permission_video_camera_denied = 0x7f100215;

  public static final int permission_video_confirm = 0x7f100216;

  public static final int permission_video_denied = 0x7f100217;

  public static final int permission_white_external_hint = 0x7f100218;

  /**
   * Four phone_ IDs run from 0x7f100219 to 0x7f10021c. hit_phone_register, in the hit_ run, is
   * separate.
   */
  public static final int phone_empty = 0x7f100219;

  public static final int phone_invalid = 0x7f10021a;

  public static final int phone_login = 0x7f10021b;

  public static final int phone_register = 0x7f10021c;

  public static final int photo_unit = 0x7f10021d;

  /**
   * play_video_file_not_exist and play_video_invlid_url take 0x7f10021e and 0x7f10021f. The names
   * are spelled as declared and must be matched that way.
   */
  public static final int play_video_file_not_exist = 0x7f10021e;

  public static final int play_video_invlid_url = 0x7f10021f;

  public static final int please_input_note_name_hint = 0x7f100220;

  public static final int price_money = 0x7f100221;

  public static final int process_delete_book = 0x7f100222;

  /**
   * product_desc, product_slogan and product_title take 0x7f100223 to 0x7f100225. slogan at
   * 0x7f10026e is a separate constant.
   */
  public static final int product_desc = 0x7f100223;

  public static final int product_slogan = 0x7f100224;

  public static final int product_title = 0x7f100225;

  /**
   * The three prompt_input_pen_ IDs run from 0x7f100226 to 0x7f100228.
   */
  public static final int prompt_input_pen_new_pwd = 0x7f100226;

  public static final int prompt_input_pen_new_pwd_again = 0x7f100227;

  public static final int prompt_input_pen_pwd = 0x7f100228;

  /**
   * Nine protocol_ IDs run from 0x7f100229 to 0x7f100231. The upper-case ACT in
   * protocol_ACT_privacy_title and protocol_ACT_user_title is part of the identifiers, and Java
   * names are case-sensitive.
   */
  public static final int protocol_ACT_privacy_title = 0x7f100229;

  public static final int protocol_ACT_user_title = 0x7f10022a;

  public static final int protocol_dlg_agree = 0x7f10022b;

  public static final int protocol_dlg_desc = 0x7f10022c;

  public static final int protocol_dlg_privacy_protocol = 0x7f10022d;

  public static final int protocol_dlg_refuse = 0x7f10022e;

  public static final int protocol_dlg_title = 0x7f10022f;

  public static final int protocol_dlg_user_protocol = 0x7f100230;

  public static final int protocol_name = 0x7f100231;

  public static final int publish_date = 0x7f100232;

  /**
   * Four pwd_ IDs run from 0x7f100233 to 0x7f100236. They are distinct from pen_pwd_error at
   * 0x7f1001d7 and login_pwd_error at 0x7f100110.
   */
  public static final int pwd_above_six = 0x7f100233;

  public static final int pwd_changing = 0x7f100234;

  public static final int pwd_empty = 0x7f100235;

  public static final int pwd_error = 0x7f100236;

  /**
   * Four record_ IDs take 0x7f100237 to 0x7f10023a, and four reg_ IDs follow at 0x7f10023b to
   * 0x7f10023e. register at 0x7f10023f is outside the reg_ run because its name has no underscore
   * after reg.
   */
  public static final int record_del_temp_file = 0x7f100237;

  public static final int record_not_init = 0x7f100238;

  public static final int record_pause_tip = 0x7f100239;

  public static final int record_resume_tip = 0x7f10023a;

  public static final int reg_account_exist = 0x7f10023b;

  public static final int reg_get_smscode_sucess = 0x7f10023c;

  public static final int reg_platfrom_error = 0x7f10023d;

  public static final int reg_username_check = 0x7f10023e;

  public static final int register = 0x7f10023f;

  public static final int replay = 0x7f100240;

  /**
   * Ten robotpen_ IDs run from 0x7f100241 to 0x7f10024a. The robotpen_record_ names take the last
   * five, 0x7f100246 to 0x7f10024a.
   */
  public static final int robotpen_but_confirm = 0x7f100241;

  public static final int robotpen_but_confirm_ext = 0x7f100242;

  public static final int robotpen_cancelling = 0x7f100243;

  public static final int robotpen_downloading = 0x7f100244;

  public static final int robotpen_permission_request = 0x7f100245;

  public static final int robotpen_record_coding = 0x7f100246;

  public static final int robotpen_record_complete = 0x7f100247;

  public static final int robotpen_record_resistance = 0x7f100248;

  public static final int robotpen_record_saving = 0x7f100249;

  public static final int robotpen_record_start_error = 0x7f10024a;

  /**
   * Five save_ IDs run from 0x7f10024b to 0x7f10024f.
   */
  public static final int save_cloud = 0x7f10024b;

  public static final int save_local = 0x7f10024c;

  public static final int save_note_tilte_empty_hint = 0x7f10024d;

  public static final int save_record = 0x7f10024e;

  public static final int save_video_confirm = 0x7f10024f;

  /**
   * Eight search_ IDs run from 0x7f100250 to 0x7f100257. titlebar_search_hint at 0x7f10035e is not
   * in this run.
   */
  public static final int search_del_all_confirm = 0x7f100250;

  public static final int search_del_cancel = 0x7f100251;

  public static final int search_del_confirm = 0x7f100252;

  public static final int search_del_ok = 0x7f100253;

  public static final int search_del_tip = 0x7f100254;

  public static final int search_empty_tip = 0x7f100255;

  public static final int search_hit = 0x7f100256;

  public static final int search_menu_title = 0x7f100257;

  public static final int select_conver = 0x7f100258;

  public static final int selected_bluetoothLE = 0x7f100259;

  public static final int selected_delete_record = 0x7f10025a;

  /**
   * Twelve settings_ IDs run from 0x7f10025b to 0x7f100266.
   */
  public static final int settings_about = 0x7f10025b;

  public static final int settings_app_report = 0x7f10025c;

  public static final int settings_app_share = 0x7f10025d;

  public static final int settings_app_update = 0x7f10025e;

  public static final int settings_help = 0x7f10025f;

  public static final int settings_judge = 0x7f100260;

  public static final int settings_pen_type = 0x7f100261;

  public static final int settings_private_protocol = 0x7f100262;

  public static final int settings_protocol = 0x7f100263;

  public static final int settings_quit = 0x7f100264;

  public static final int settings_quit_confirm = 0x7f100265;

  public static final int settings_userinfo = 0x7f100266;

  /**
   * share_cancel, share_failed and share_sucess take 0x7f100267 to 0x7f100269. The three sharesdk_
   * names follow at 0x7f10026a to 0x7f10026c, and note_share_failed at 0x7f10018a is elsewhere.
   */
  public static final int share_cancel = 0x7f100267;

  public static final int share_failed = 0x7f100268;

  public static final int share_sucess = 0x7f100269;

  public static final int sharesdk_agreement_dialog_consent = 0x7f10026a;

  public static final int sharesdk_agreement_dialog_content = 0x7f10026b;

  public static final int sharesdk_agreement_dialog_refuse = 0x7f10026c;

  public static final int sketch_count_alert = 0x7f10026d;

  public static final int slogan = 0x7f10026e;

  public static final int sms_code_again = 0x7f10026f;

  public static final int sms_code_empty = 0x7f100270;

  public static final int sms_code_length = 0x7f100271;

  public static final int smscode_error = 0x7f100272;

  /**
   * One hundred seventy-six ssdk_ IDs run from 0x7f100273 to 0x7f100322, the largest run, about 19
   * percent of the class's 924 values. A range check on these bounds covers every ssdk_ name and
   * no other constant.
   */
  public static final int ssdk_accountkit = 0x7f100273;

  public static final int ssdk_alipay = 0x7f100274;

  public static final int ssdk_alipay_client_inavailable = 0x7f100275;

  public static final int ssdk_alipaymoments = 0x7f100276;

  public static final int ssdk_bluetooth = 0x7f100277;

  /**
   * Seventeen ssdk_cmcc_ IDs run from 0x7f100278 to 0x7f100288.
   */
  public static final int ssdk_cmcc = 0x7f100278;

  public static final int ssdk_cmcc_auth = 0x7f100279;

  public static final int ssdk_cmcc_exchange_account = 0x7f10027a;

  public static final int ssdk_cmcc_get_vercode = 0x7f10027b;

  public static final int ssdk_cmcc_loading_text = 0x7f10027c;

  public static final int ssdk_cmcc_login_again = 0x7f10027d;

  public static final int ssdk_cmcc_login_argree = 0x7f10027e;

  public static final int ssdk_cmcc_login_grant = 0x7f10027f;

  public static final int ssdk_cmcc_login_one_key = 0x7f100280;

  public static final int ssdk_cmcc_owner_number = 0x7f100281;

  public static final int ssdk_cmcc_phone_number = 0x7f100282;

  public static final int ssdk_cmcc_quick_login = 0x7f100283;

  public static final int ssdk_cmcc_send_again = 0x7f100284;

  public static final int ssdk_cmcc_send_sms_bar = 0x7f100285;

  public static final int ssdk_cmcc_terms_of_service = 0x7f100286;

  public static final int ssdk_cmcc_title_logon = 0x7f100287;

  public static final int ssdk_cmcc_ver_code = 0x7f100288;

  public static final int ssdk_dingding = 0x7f100289;

  public static final int ssdk_dont_keep_activitys_client = 0x7f10028a;

  public static final int ssdk_douban = 0x7f10028b;

  public static final int ssdk_douyin = 0x7f10028c;

  public static final int ssdk_dropbox = 0x7f10028d;

  public static final int ssdk_email = 0x7f10028e;

  public static final int ssdk_evernote = 0x7f10028f;

  public static final int ssdk_facebook = 0x7f100290;

  public static final int ssdk_facebookmessenger = 0x7f100291;

  public static final int ssdk_facebookmessenger_client_inavailable = 0x7f100292;

  public static final int ssdk_flickr = 0x7f100293;

  public static final int ssdk_foursquare = 0x7f100294;

  public static final int ssdk_gender_female = 0x7f100295;

  public static final int ssdk_gender_male = 0x7f100296;

  public static final int ssdk_google_plus_client_inavailable = 0x7f100297;

  public static final int ssdk_googleplus = 0x7f100298;

  public static final int ssdk_hwaccount = 0x7f100299;

  public static final int ssdk_instagram = 0x7f10029a;

  public static final int ssdk_instagram_client_inavailable = 0x7f10029b;

  public static final int ssdk_instapager_email_or_password_incorrect = 0x7f10029c;

  public static final int ssdk_instapager_login_html = 0x7f10029d;

  public static final int ssdk_instapaper = 0x7f10029e;

  public static final int ssdk_instapaper_email = 0x7f10029f;

  public static final int ssdk_instapaper_login = 0x7f1002a0;

  public static final int ssdk_instapaper_logining = 0x7f1002a1;

  public static final int ssdk_instapaper_pwd = 0x7f1002a2;

  public static final int ssdk_kaixin = 0x7f1002a3;

  public static final int ssdk_kakaostory = 0x7f1002a4;

  public static final int ssdk_kakaostory_client_inavailable = 0x7f1002a5;

  public static final int ssdk_kakaotalk = 0x7f1002a6;

  public static final int ssdk_kakaotalk_client_inavailable = 0x7f1002a7;

  public static final int ssdk_kuaishou = 0x7f1002a8;

  public static final int ssdk_laiwang = 0x7f1002a9;

  public static final int ssdk_laiwang_client_inavailable = 0x7f1002aa;

  public static final int ssdk_laiwangmoments = 0x7f1002ab;

  public static final int ssdk_line = 0x7f1002ac;

  public static final int ssdk_line_client_inavailable = 0x7f1002ad;

  public static final int ssdk_linkedin = 0x7f1002ae;

  public static final int ssdk_littleredbook = 0x7f1002af;

  public static final int ssdk_meipai = 0x7f1002b0;

  public static final int ssdk_mingdao = 0x7f1002b1;

  public static final int ssdk_mingdao_share_content = 0x7f1002b2;

  public static final int ssdk_neteasemicroblog = 0x7f1002b3;

  public static final int ssdk_oasis = 0x7f1002b4;

  public static final int ssdk_oks_cancel = 0x7f1002b5;

  public static final int ssdk_oks_confirm = 0x7f1002b6;

  public static final int ssdk_oks_contacts = 0x7f1002b7;

  public static final int ssdk_oks_multi_share = 0x7f1002b8;

  public static final int ssdk_oks_pull_to_refresh = 0x7f1002b9;

  public static final int ssdk_oks_refreshing = 0x7f1002ba;

  public static final int ssdk_oks_release_to_refresh = 0x7f1002bb;

  public static final int ssdk_oks_share = 0x7f1002bc;

  public static final int ssdk_oks_share_canceled = 0x7f1002bd;

  public static final int ssdk_oks_share_completed = 0x7f1002be;

  public static final int ssdk_oks_share_failed = 0x7f1002bf;

  public static final int ssdk_oks_sharing = 0x7f1002c0;

  public static final int ssdk_pinterest = 0x7f1002c1;

  public static final int ssdk_pinterest_client_inavailable = 0x7f1002c2;

  public static final int ssdk_plurk = 0x7f1002c3;

  public static final int ssdk_pocket = 0x7f1002c4;

  public static final int ssdk_qq = 0x7f1002c5;

  public static final int ssdk_qq_client_inavailable = 0x7f1002c6;

  public static final int ssdk_qzone = 0x7f1002c7;

  public static final int ssdk_reddit = 0x7f1002c8;

  public static final int ssdk_renren = 0x7f1002c9;

  public static final int ssdk_share_to_facebook = 0x7f1002ca;

  public static final int ssdk_share_to_googleplus = 0x7f1002cb;

  public static final int ssdk_share_to_mingdao = 0x7f1002cc;

  public static final int ssdk_share_to_qq = 0x7f1002cd;

  public static final int ssdk_share_to_qzone = 0x7f1002ce;

  public static final int ssdk_share_to_qzone_default = 0x7f1002cf;

  public static final int ssdk_share_to_youtube = 0x7f1002d0;

  public static final int ssdk_shortmessage = 0x7f1002d1;

  public static final int ssdk_sina_web_close = 0x7f1002d2;

  public static final int ssdk_sina_web_login_title = 0x7f1002d3;

  public static final int ssdk_sina_web_net_error = 0x7f1002d4;

  public static final int ssdk_sina_web_refresh = 0x7f1002d5;

  public static final int ssdk_sina_web_title = 0x7f1002d6;

  public static final int ssdk_sinaweibo = 0x7f1002d7;

  /**
   * Forty-five ssdk_sms_ IDs run from 0x7f1002d8 to 0x7f100304.
   */
  public static final int ssdk_sms_btn_next = 0x7f1002d8;

  public static final int ssdk_sms_btn_sende_voice = 0x7f1002d9;

  public static final int ssdk_sms_btn_submit = 0x7f1002da;

  public static final int ssdk_sms_china = 0x7f1002db;

  public static final int ssdk_sms_choose_country = 0x7f1002dc;

  public static final int ssdk_sms_code = 0x7f1002dd;

  public static final int ssdk_sms_country_search = 0x7f1002de;

  public static final int ssdk_sms_dialog_btn_back = 0x7f1002df;

  public static final int ssdk_sms_dialog_btn_cancel = 0x7f1002e0;

  public static final int ssdk_sms_dialog_btn_login = 0x7f1002e1;

  public static final int ssdk_sms_dialog_btn_ok = 0x7f1002e2;

  public static final int ssdk_sms_dialog_btn_sure = 0x7f1002e3;

  public static final int ssdk_sms_dialog_btn_wait = 0x7f1002e4;

  public static final int ssdk_sms_dialog_close_identify_page = 0x7f1002e5;

  public static final int ssdk_sms_dialog_confirm_des = 0x7f1002e6;

  public static final int ssdk_sms_dialog_confirm_title = 0x7f1002e7;

  public static final int ssdk_sms_dialog_error_code = 0x7f1002e8;

  public static final int ssdk_sms_dialog_error_des = 0x7f1002e9;

  /**
   * ssdk_sms_dialog_error_desc_100 to _109 take 0x7f1002ea to 0x7f1002f3. Here the suffix and the
   * value move together, so desc_(100 + k) is 0x7f1002ea + k, and desc_105 is 0x7f1002ef. The
   * template_ run below does not follow this pattern.
   */
  public static final int ssdk_sms_dialog_error_desc_100 = 0x7f1002ea;

  public static final int ssdk_sms_dialog_error_desc_101 = 0x7f1002eb;

  public static final int ssdk_sms_dialog_error_desc_102 = 0x7f1002ec;

  public static final int ssdk_sms_dialog_error_desc_103 = 0x7f1002ed;

  public static final int ssdk_sms_dialog_error_desc_104 = 0x7f1002ee;

  public static final int ssdk_sms_dialog_error_desc_105 = 0x7f1002ef;

  public static final int ssdk_sms_dialog_error_desc_106 = 0x7f1002f0;

  public static final int ssdk_sms_dialog_error_desc_107 = 0x7f1002f1;

  public static final int ssdk_sms_dialog_error_desc_108 = 0x7f1002f2;

  public static final int ssdk_sms_dialog_error_desc_109 = 0x7f1002f3;

  public static final int ssdk_sms_dialog_error_title = 0x7f1002f4;

  public static final int ssdk_sms_dialog_login_success = 0x7f1002f5;

  public static final int ssdk_sms_dialog_net_error = 0x7f1002f6;

  public static final int ssdk_sms_dialog_send_success = 0x7f1002f7;

  public static final int ssdk_sms_dialog_smart_dec = 0x7f1002f8;

  public static final int ssdk_sms_dialog_smart_title = 0x7f1002f9;

  public static final int ssdk_sms_dialog_system_error = 0x7f1002fa;

  public static final int ssdk_sms_dialog_voice_text = 0x7f1002fb;

  public static final int ssdk_sms_input_code_hint = 0x7f1002fc;

  public static final int ssdk_sms_input_phone_hint = 0x7f1002fd;

  public static final int ssdk_sms_input_voice_code = 0x7f1002fe;

  public static final int ssdk_sms_login = 0x7f1002ff;

  public static final int ssdk_sms_phone = 0x7f100300;

  public static final int ssdk_sms_send_again = 0x7f100301;

  public static final int ssdk_sms_top_identify_text = 0x7f100302;

  public static final int ssdk_sms_top_text = 0x7f100303;

  public static final int ssdk_sms_zone = 0x7f100304;

  public static final int ssdk_snapchat = 0x7f100305;

  public static final int ssdk_sohumicroblog = 0x7f100306;

  public static final int ssdk_sohusuishenkan = 0x7f100307;

  public static final int ssdk_symbol_ellipsis = 0x7f100308;

  public static final int ssdk_telecom = 0x7f100309;

  public static final int ssdk_telegram = 0x7f10030a;

  public static final int ssdk_telegram_client_inavailable = 0x7f10030b;

  public static final int ssdk_tencentweibo = 0x7f10030c;

  public static final int ssdk_tiktok = 0x7f10030d;

  public static final int ssdk_tumblr = 0x7f10030e;

  public static final int ssdk_twitter = 0x7f10030f;

  public static final int ssdk_use_login_button = 0x7f100310;

  public static final int ssdk_vkontakte = 0x7f100311;

  public static final int ssdk_watermelonvideo = 0x7f100312;

  public static final int ssdk_website = 0x7f100313;

  public static final int ssdk_wechat = 0x7f100314;

  public static final int ssdk_wechat_client_inavailable = 0x7f100315;

  public static final int ssdk_wechatfavorite = 0x7f100316;

  public static final int ssdk_wechatmoments = 0x7f100317;

  public static final int ssdk_weibo_oauth_regiseter = 0x7f100318;

  public static final int ssdk_weibo_upload_content = 0x7f100319;

  public static final int ssdk_wework = 0x7f10031a;

  public static final int ssdk_whatsapp = 0x7f10031b;

  public static final int ssdk_whatsapp_client_inavailable = 0x7f10031c;

  public static final int ssdk_xmaccount = 0x7f10031d;

  public static final int ssdk_yixin = 0x7f10031e;

  public static final int ssdk_yixin_client_inavailable = 0x7f10031f;

  public static final int ssdk_yixinmoments = 0x7f100320;

  public static final int ssdk_youdao = 0x7f100321;

  public static final int ssdk_youtube = 0x7f100322;

  /**
   * status_bar_notification_info_overflow is 0x7f100323, the first value after the ssdk_ run.
   */
  public static final int status_bar_notification_info_overflow = 0x7f100323;

  /**
   * Four submit_ IDs run from 0x7f100324 to 0x7f100327.
   */
  public static final int submit_connect_pen = 0x7f100324;

  public static final int submit_forgot_pwd = 0x7f100325;

  public static final int submit_login = 0x7f100326;

  public static final int submit_register = 0x7f100327;

  /**
   * Three suggest_ IDs take 0x7f100328 to 0x7f10032a, and three support_ IDs follow at 0x7f10032b
   * to 0x7f10032d.
   */
  public static final int suggest_hip = 0x7f100328;

  public static final int suggest_submit_failed = 0x7f100329;

  public static final int suggest_submit_sucess = 0x7f10032a;

  public static final int support_email = 0x7f10032b;

  public static final int support_phone = 0x7f10032c;

  public static final int support_phone_desc = 0x7f10032d;

  /**
   * Twelve template_ IDs run from 0x7f10032e to 0x7f100339 in the order 1, 10, 11, 2 to 9,
   * default. template_1 + 1 is template_10 (0x7f10032f), not template_2, which is 0x7f100331, and
   * template_9 is 0x7f100338. Mapping a template number to its ID therefore needs an explicit
   * table.
   */
  public static final int template_1 = 0x7f10032e;

  public static final int template_10 = 0x7f10032f;

  public static final int template_11 = 0x7f100330;

  public static final int template_2 = 0x7f100331;

  public static final int template_3 = 0x7f100332;

  public static final int template_4 = 0x7f100333;

  public static final int template_5 = 0x7f100334;

  public static final int template_6 = 0x7f100335;

  public static final int template_7 = 0x7f100336;

  public static final int template_8 = 0x7f100337;

  public static final int template_9 = 0x7f100338;

  public static final int template_default = 0x7f100339;

  public static final int text_to_display = 0x7f10033a;

  /**
   * The three tips_not_wifi IDs run from 0x7f10033b to 0x7f10033d.
   */
  public static final int tips_not_wifi = 0x7f10033b;

  public static final int tips_not_wifi_cancel = 0x7f10033c;

  public static final int tips_not_wifi_confirm = 0x7f10033d;

  /**
   * Thirty-two title_ IDs run from 0x7f10033e to 0x7f10035d. The title_dlg_ names take 0x7f100342
   * to 0x7f100344. titlebar_search_hint follows at 0x7f10035e but is not a title_ name.
   */
  public static final int title_about = 0x7f10033e;

  public static final int title_book_detail = 0x7f10033f;

  public static final int title_book_shop = 0x7f100340;

  public static final int title_change_pwd = 0x7f100341;

  public static final int title_dlg_record_pause = 0x7f100342;

  public static final int title_dlg_save = 0x7f100343;

  public static final int title_dlg_save_name = 0x7f100344;

  public static final int title_eraser_setting = 0x7f100345;

  public static final int title_help = 0x7f100346;

  public static final int title_login = 0x7f100347;

  public static final int title_modify_user_name = 0x7f100348;

  public static final int title_my_audio = 0x7f100349;

  public static final int title_my_audio_play = 0x7f10034a;

  public static final int title_my_favourite = 0x7f10034b;

  public static final int title_my_video = 0x7f10034c;

  public static final int title_parse_ocr = 0x7f10034d;

  public static final int title_pdf_export = 0x7f10034e;

  public static final int title_pdf_list = 0x7f10034f;

  public static final int title_pdf_reader = 0x7f100350;

  public static final int title_pen_connect = 0x7f100351;

  public static final int title_pen_enum = 0x7f100352;

  public static final int title_pen_setting = 0x7f100353;

  public static final int title_protocol = 0x7f100354;

  public static final int title_register = 0x7f100355;

  public static final int title_reset_pwd = 0x7f100356;

  public static final int title_save_record = 0x7f100357;

  public static final int title_settings = 0x7f100358;

  public static final int title_shop = 0x7f100359;

  public static final int title_suggest_report = 0x7f10035a;

  public static final int title_template = 0x7f10035b;

  public static final int title_upload_file = 0x7f10035c;

  public static final int title_user_info = 0x7f10035d;

  public static final int titlebar_search_hint = 0x7f10035e;

  /**
   * Eight tv_ IDs run from 0x7f10035f to 0x7f100366.
   */
  public static final int tv_analysis = 0x7f10035f;

  public static final int tv_hint = 0x7f100360;

  public static final int tv_no_net = 0x7f100361;

  public static final int tv_no_video = 0x7f100362;

  public static final int tv_page = 0x7f100363;

  public static final int tv_skip_page = 0x7f100364;

  public static final int tv_submit = 0x7f100365;

  public static final int tv_user = 0x7f100366;

  public static final int unknown_device = 0x7f100367;

  /**
   * Seventeen update_lib_ IDs run from 0x7f100368 to 0x7f100378. update_name_fail at 0x7f100379
   * and update_no_new_version at 0x7f10037a come right after them but are outside the update_lib_
   * prefix.
   */
  public static final int update_lib_background_download = 0x7f100368;

  public static final int update_lib_cancel = 0x7f100369;

  public static final int update_lib_default_toast = 0x7f10036a;

  public static final int update_lib_dialog_title = 0x7f10036b;

  public static final int update_lib_download_cancel = 0x7f10036c;

  public static final int update_lib_download_failed = 0x7f10036d;

  public static final int update_lib_download_finish = 0x7f10036e;

  public static final int update_lib_download_in_background = 0x7f10036f;

  public static final int update_lib_file_download = 0x7f100370;

  public static final int update_lib_file_download_format = 0x7f100371;

  public static final int update_lib_file_download_text = 0x7f100372;

  public static final int update_lib_file_downloading = 0x7f100373;

  public static final int update_lib_network_not_available = 0x7f100374;

  public static final int update_lib_stop_download = 0x7f100375;

  public static final int update_lib_update = 0x7f100376;

  public static final int update_lib_update_content = 0x7f100377;

  public static final int update_lib_version_code = 0x7f100378;

  public static final int update_name_fail = 0x7f100379;

  public static final int update_no_new_version = 0x7f10037a;

  /**
   * Six upload_ IDs run from 0x7f10037b to 0x7f100380. edit_upload and title_upload_file are
   * elsewhere.
   */
  public static final int upload_delete_confirm = 0x7f10037b;

  public static final int upload_finished = 0x7f10037c;

  public static final int upload_pause = 0x7f10037d;

  public static final int upload_rate = 0x7f10037e;

  public static final int upload_reset = 0x7f10037f;

  public static final int upload_resume = 0x7f100380;

  /**
   * Eight user_info_ IDs run from 0x7f100381 to 0x7f100388. Seven of them, 0x7f100382 to
   * 0x7f100388, share the user_info_update_ prefix. username_empty follows at 0x7f100389.
   */
  public static final int user_info_avater = 0x7f100381;

  public static final int user_info_update_avater_failed = 0x7f100382;

  public static final int user_info_update_avater_failed_with_error = 0x7f100383;

  public static final int user_info_update_avater_sucess = 0x7f100384;

  public static final int user_info_update_pernant_time = 0x7f100385;

  public static final int user_info_update_pernant_time_empty = 0x7f100386;

  public static final int user_info_update_pwd = 0x7f100387;

  public static final int user_info_update_username = 0x7f100388;

  public static final int username_empty = 0x7f100389;

  /**
   * vide_setting and its six longer names take 0x7f10038a to 0x7f100390. The
   * vide_setting_definition_ entries HIGH, STAND and SUPER take 0x7f10038d to 0x7f10038f in the
   * order of their spelled suffixes.
   */
  public static final int vide_setting = 0x7f10038a;

  public static final int vide_setting_camrea = 0x7f10038b;

  public static final int vide_setting_definition = 0x7f10038c;

  public static final int vide_setting_definition_HIGH = 0x7f10038d;

  public static final int vide_setting_definition_STAND = 0x7f10038e;

  public static final int vide_setting_definition_SUPER = 0x7f10038f;

  public static final int vide_setting_water_print = 0x7f100390;

  /**
   * Five video_ IDs run from 0x7f100391 to 0x7f100395. vieo_processing at 0x7f100396 has a
   * different spelling and is outside the video_ run.
   */
  public static final int video_add_task_finished = 0x7f100391;

  public static final int video_desc_is_empty = 0x7f100392;

  public static final int video_loading_failed = 0x7f100393;

  public static final int video_name_is_empty = 0x7f100394;

  public static final int video_no_data = 0x7f100395;

  public static final int vieo_processing = 0x7f100396;

  /**
   * wchat_login, wchat_login_cancel and wchat_login_error take 0x7f100397 to 0x7f100399.
   */
  public static final int wchat_login = 0x7f100397;

  public static final int wchat_login_cancel = 0x7f100398;

  public static final int wchat_login_error = 0x7f100399;

  public static final int welcom_pen = 0x7f10039a;

  /**
   * Highest value in the class: 0x7f10039b is 923 above 0x7f100000, or 2131755931 in decimal. No
   * constant here holds 0x7f10039c or above, and the count from Notes_copied to this entry is 924.
   */
  public static final int welcom_use_pen = 0x7f10039b;
}
