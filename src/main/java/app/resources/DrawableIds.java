/*
 * Gives each drawable name a fixed int identifier, held as a public static final constant, so
 * other code can refer to an image or selector by name rather than by a bare number. The class
 * declares no methods and holds no instance state; it is only a table of compile-time constants.
 * Every value has the high half 0x7f02 and differs only in the low 16 bits, which run from 0x0000
 * to 0x0256. Most values rise in the same order as their names sorted by character code. A small
 * set of names in the 0x7f02024b to 0x7f020256 range sits outside that order.
 */
package app.resources;

/**
 * Declared final, so it cannot be subclassed. It has no explicit constructor, so Java supplies a
 * public no-argument one, but an instance would carry nothing because every member is static. Each
 * field is a static final int set from a constant expression, so the compiler copies the number
 * into every class that reads it, and the names can also serve as switch case labels. As a result,
 * changing a value here has no effect on callers that are already compiled until they are
 * recompiled.
 */
public final class DrawableIds {
	/**
	 * Lowest value in the class, with low 16 bits of zero. Through the in-order run, each
	 * following name in sorted order takes the next number, so a name's position in that sorted
	 * list fixes its value. Inserting a name mid-list and renumbering would shift every later
	 * value. The names added outside the order, such as trans at 0x7f02024b, avoid that shift by
	 * sitting above the run.
	 */
	public static final int abcd = 0x7f020000;

	public static final int account_icon = 0x7f020001;

	/**
	 * The actionsheet ids come in groups of three per position (normal, pressed, selector), and
	 * the names sort in that order. So each group fills three consecutive values: bottom spans
	 * 0x7f020002 to 0x7f020004, and middle starts at 0x7f020005. The selector is two above its
	 * normal id only because of this layout; nothing in the class enforces it, so rely on the
	 * names rather than on offsets.
	 */
	public static final int actionsheet_bottom_normal = 0x7f020002;

	public static final int actionsheet_bottom_pressed = 0x7f020003;

	public static final int actionsheet_bottom_selector = 0x7f020004;

	public static final int actionsheet_middle_normal = 0x7f020005;

	public static final int actionsheet_middle_pressed = 0x7f020006;

	public static final int actionsheet_middle_selector = 0x7f020007;

	public static final int actionsheet_single_normal = 0x7f020008;

	public static final int actionsheet_single_pressed = 0x7f020009;

	public static final int actionsheet_single_selector = 0x7f02000a;

	public static final int actionsheet_top_normal = 0x7f02000b;

	public static final int actionsheet_top_pressed = 0x7f02000c;

	public static final int actionsheet_top_selector = 0x7f02000d;

	public static final int addfriends_button = 0x7f02000e;

	public static final int addfriends_icon_icon = 0x7f02000f;

	public static final int album_toolbar = 0x7f020010;

	public static final int album_toolbar_black = 0x7f020011;

	public static final int album_toolbar_selector = 0x7f020012;

	public static final int alert_bg = 0x7f020013;

	public static final int alert_btn_left_pressed = 0x7f020014;

	public static final int alert_btn_right_pressed = 0x7f020015;

	public static final int alert_btn_single_pressed = 0x7f020016;

	public static final int alertdialog_left_selector = 0x7f020017;

	public static final int alertdialog_right_selector = 0x7f020018;

	public static final int alertdialog_single_selector = 0x7f020019;

	/**
	 * anliu1 and anliu_selector are neighbours at 0x7f02001a and 0x7f02001b. anliu2 and anliu3 are
	 * not between them; both sit at the top of the range, outside the sorted run.
	 */
	public static final int anliu1 = 0x7f02001a;

	/**
	 * Highest value in the class, 0x7f020256. It lies outside the name-sorted run, so the next
	 * name in that run, anliu3, is not one above it.
	 */
	public static final int anliu2 = 0x7f020256;

	/**
	 * anliu3 is one below anliu2 (0x7f020255 versus 0x7f020256), so for this family the number
	 * order is the reverse of the name order. Sorting or comparing these ids numerically puts
	 * anliu3 before anliu2.
	 */
	public static final int anliu3 = 0x7f020255;

	public static final int anliu_selector = 0x7f02001b;

	public static final int arrow = 0x7f02001c;

	public static final int background = 0x7f02001d;

	public static final int bar_light_pressed = 0x7f02001e;

	public static final int bei1 = 0x7f02001f;

	public static final int bg_delwords_sel = 0x7f020020;

	public static final int bg_transparent = 0x7f020021;

	public static final int bianjibeijing = 0x7f020022;

	public static final int black_dot_bg = 0x7f020023;

	public static final int black_dot_unit = 0x7f020024;

	public static final int block_indicator_selected = 0x7f020025;

	public static final int block_indicator_unselected = 0x7f020026;

	public static final int bottom_background = 0x7f020027;

	public static final int bottom_bar_btn_selector = 0x7f020028;

	public static final int box_brow = 0x7f020029;

	public static final int box_exit = 0x7f02002a;

	public static final int box_his = 0x7f02002b;

	public static final int box_his_light = 0x7f02002c;

	public static final int box_home = 0x7f02002d;

	public static final int box_home_light = 0x7f02002e;

	public static final int box_info = 0x7f02002f;

	public static final int box_mycompu = 0x7f020030;

	public static final int box_org = 0x7f020031;

	public static final int box_org_light = 0x7f020032;

	public static final int box_set = 0x7f020033;

	public static final int box_set_light = 0x7f020034;

	public static final int bt_nobgd = 0x7f020035;

	/**
	 * Each btn_*_normal id is followed at the next value by its twin ending in 1, for example
	 * 0x7f020036 and then 0x7f020037, because here the name with 1 appended sorts straight after
	 * the plain name.
	 */
	public static final int btn_callog_dial_normal = 0x7f020036;

	public static final int btn_callog_dial_normal1 = 0x7f020037;

	public static final int btn_chat_normal = 0x7f020038;

	public static final int btn_chat_normal1 = 0x7f020039;

	public static final int btn_send_msg_normal = 0x7f02003a;

	public static final int btn_send_msg_normal1 = 0x7f02003b;

	public static final int btn_style_alert_dialog_button_normal = 0x7f02003c;

	public static final int btn_style_alert_dialog_button_pressed = 0x7f02003d;

	public static final int btn_style_alert_dialog_cancel = 0x7f02003e;

	public static final int btn_style_alert_dialog_cancel_normal = 0x7f02003f;

	public static final int btn_style_alert_dialog_special = 0x7f020040;

	public static final int btn_style_green = 0x7f020041;

	public static final int btn_style_one_disabled = 0x7f020042;

	public static final int btn_style_one_focused = 0x7f020043;

	public static final int btn_style_one_normal = 0x7f020044;

	public static final int btn_style_one_pressed = 0x7f020045;

	public static final int btn_switchvideo_background = 0x7f020046;

	public static final int card_cover_bg = 0x7f020047;

	public static final int cha1 = 0x7f020048;

	public static final int cha2 = 0x7f020049;

	public static final int chat_balloon_reply_bottom = 0x7f02004a;

	/**
	 * The plain chat_bg sits just before chat_bg1 at 0x7f02004b. Its _s and r variants land after
	 * chat_bg8r, at 0x7f020064 and 0x7f020065, because '_' (0x5F) and 'r' (0x72) both sort after
	 * every digit. The unnumbered trio is therefore split across the run.
	 */
	public static final int chat_bg = 0x7f02004b;

	/**
	 * Each numbered chat_bg takes three values in a row: the plain name, then _s, then r, since
	 * '_' sorts before 'r'. chat_bg1 is 0x7f02004c and chat_bg2 is 0x7f02004f, a stride of three
	 * that holds up to chat_bg8 at 0x7f020061.
	 */
	public static final int chat_bg1 = 0x7f02004c;

	public static final int chat_bg1_s = 0x7f02004d;

	public static final int chat_bg1r = 0x7f02004e;

	public static final int chat_bg2 = 0x7f02004f;

	public static final int chat_bg2_s = 0x7f020050;

	public static final int chat_bg2r = 0x7f020051;

	public static final int chat_bg3 = 0x7f020052;

	public static final int chat_bg3_s = 0x7f020053;

	public static final int chat_bg3r = 0x7f020054;

	public static final int chat_bg4 = 0x7f020055;

	public static final int chat_bg4_s = 0x7f020056;

	public static final int chat_bg4r = 0x7f020057;

	public static final int chat_bg5 = 0x7f020058;

	public static final int chat_bg5_s = 0x7f020059;

	public static final int chat_bg5r = 0x7f02005a;

	public static final int chat_bg6 = 0x7f02005b;

	public static final int chat_bg6_s = 0x7f02005c;

	public static final int chat_bg6r = 0x7f02005d;

	public static final int chat_bg7 = 0x7f02005e;

	public static final int chat_bg7_s = 0x7f02005f;

	public static final int chat_bg7r = 0x7f020060;

	public static final int chat_bg8 = 0x7f020061;

	public static final int chat_bg8_s = 0x7f020062;

	public static final int chat_bg8r = 0x7f020063;

	/**
	 * Sits one above chat_bg8r (0x7f020063), not next to chat_bg (0x7f02004b), for the sort reason
	 * given at chat_bg.
	 */
	public static final int chat_bg_s = 0x7f020064;

	public static final int chat_bgr = 0x7f020065;

	public static final int chat_bottom_fold = 0x7f020066;

	public static final int chat_bottom_ptt = 0x7f020067;

	public static final int chat_bottom_txt = 0x7f020068;

	public static final int chat_bottom_unfold = 0x7f020069;

	public static final int chat_btn_pressed = 0x7f02006a;

	public static final int chat_emo_item_selector = 0x7f02006b;

	public static final int chat_extra_line = 0x7f02006c;

	public static final int chat_footer_bg = 0x7f02006d;

	public static final int chat_loadmore_bg_nor = 0x7f02006e;

	public static final int chat_popup_extra = 0x7f02006f;

	public static final int chat_send_btn = 0x7f020070;

	public static final int chat_title_option_item_selector = 0x7f020071;

	/**
	 * For most chat_tool names, the plain, 1 and _selector ids are three consecutive values;
	 * camera, for example, spans 0x7f020073 to 0x7f020075. audio, location and tuya have a single
	 * id each, so no fixed stride runs across the whole group.
	 */
	public static final int chat_tool_audio = 0x7f020072;

	public static final int chat_tool_camera = 0x7f020073;

	public static final int chat_tool_camera1 = 0x7f020074;

	public static final int chat_tool_camera_selector = 0x7f020075;

	public static final int chat_tool_emotion = 0x7f020076;

	public static final int chat_tool_emotion1 = 0x7f020077;

	public static final int chat_tool_emotion_selector = 0x7f020078;

	public static final int chat_tool_location = 0x7f020079;

	public static final int chat_tool_photo = 0x7f02007a;

	public static final int chat_tool_photo1 = 0x7f02007b;

	public static final int chat_tool_photo_selector = 0x7f02007c;

	public static final int chat_tool_quickreply = 0x7f02007d;

	public static final int chat_tool_quickreply1 = 0x7f02007e;

	public static final int chat_tool_quickreply_selector = 0x7f02007f;

	public static final int chat_tool_send_file = 0x7f020080;

	public static final int chat_tool_send_file1 = 0x7f020081;

	public static final int chat_tool_send_file_selector = 0x7f020082;

	public static final int chat_tool_tuya = 0x7f020083;

	public static final int chat_tool_vibration = 0x7f020084;

	public static final int chat_tool_vibration1 = 0x7f020085;

	public static final int chat_tool_vibration_selector = 0x7f020086;

	public static final int chatfrom_bg = 0x7f020087;

	public static final int chatfrom_bg_normal = 0x7f020088;

	public static final int chatfrom_bg_pressed = 0x7f020089;

	public static final int chatto_bg = 0x7f02008a;

	public static final int chatto_bg_normal = 0x7f02008b;

	public static final int chatto_bg_pressed = 0x7f02008c;

	/**
	 * Out of name order at 0x7f02024d, just above zitidaxiao's 0x7f02024a. Because of that,
	 * checkbox_bg1 (0x7f02008d) follows chatto_bg_pressed (0x7f02008c) directly.
	 */
	public static final int chatwindow_btn_press = 0x7f02024d;

	public static final int checkbox_bg1 = 0x7f02008d;

	public static final int checkbox_bg2 = 0x7f02008e;

	public static final int checkbox_selected = 0x7f02008f;

	public static final int checkbox_selected_press = 0x7f020090;

	public static final int checkbox_unselect = 0x7f020091;

	public static final int checkbox_unselect_press = 0x7f020092;

	public static final int circle_qq_group_selector = 0x7f020093;

	public static final int circle_qq_group_selector1 = 0x7f020094;

	public static final int common_btn_bg_normal = 0x7f020095;

	public static final int common_btn_bg_press = 0x7f020096;

	public static final int common_btn_bg_selector = 0x7f020097;

	public static final int compose_locatebutton_background_locating = 0x7f020098;

	public static final int compose_locatebutton_background_locating_press = 0x7f020099;

	public static final int confirm_button = 0x7f02009a;

	public static final int create1 = 0x7f02009b;

	public static final int create2 = 0x7f02009c;

	public static final int create_selector = 0x7f02009d;

	public static final int danyuan_selected = 0x7f02009e;

	public static final int danyuan_unselect = 0x7f02009f;

	public static final int dbc = 0x7f0200a0;

	public static final int dd = 0x7f0200a1;

	public static final int default_headr = 0x7f0200a2;

	public static final int default_headr_boy = 0x7f0200a3;

	public static final int default_headr_boylight = 0x7f0200a4;

	public static final int default_headr_girl = 0x7f0200a5;

	public static final int default_headr_girllight = 0x7f0200a6;

	public static final int default_headr_gray = 0x7f0200a7;

	public static final int default_pic_loading_back = 0x7f0200a8;

	public static final int defaultpic = 0x7f0200a9;

	public static final int defaultpic1 = 0x7f0200aa;

	public static final int dialog_bg = 0x7f0200ab;

	public static final int dialog_input_center_bg = 0x7f0200ac;

	public static final int dialog_input_header_bg = 0x7f0200ad;

	public static final int dialog_load = 0x7f0200ae;

	public static final int divider_list = 0x7f0200af;

	public static final int doodle_pic = 0x7f0200b0;

	public static final int down = 0x7f0200b1;

	public static final int down_unfold_normal = 0x7f0200b2;

	public static final int down_unfold_select = 0x7f0200b3;

	/**
	 * download_gif through download_gif4 run from 0x7f0200b4 to 0x7f0200b8 with no gap, so here
	 * the digit suffix matches the offset from download_gif. That match holds only while the
	 * suffixes stay single-digit, as the imageface ids below show.
	 */
	public static final int download_gif = 0x7f0200b4;

	public static final int download_gif1 = 0x7f0200b5;

	public static final int download_gif2 = 0x7f0200b6;

	public static final int download_gif3 = 0x7f0200b7;

	public static final int download_gif4 = 0x7f0200b8;

	public static final int dsfg = 0x7f0200b9;

	public static final int edit_text_search = 0x7f0200ba;

	public static final int email_icon = 0x7f0200bb;

	public static final int emotion_pressed = 0x7f0200bc;

	public static final int exit123 = 0x7f0200bd;

	public static final int exit_dialog_bg = 0x7f0200be;

	public static final int expand_column_bg = 0x7f0200bf;

	public static final int expand_column_bg_over = 0x7f0200c0;

	public static final int expand_group_bar = 0x7f0200c1;

	public static final int expander_group = 0x7f0200c2;

	public static final int face_bg = 0x7f0200c3;

	public static final int face_bg_selected = 0x7f0200c4;

	public static final int face_bg_unselected = 0x7f0200c5;

	public static final int faceback_manager = 0x7f0200c6;

	public static final int fileback = 0x7f0200c7;

	public static final int filetype = 0x7f0200c8;

	public static final int filter_btn_autumn_nor = 0x7f0200c9;

	public static final int folder = 0x7f0200ca;

	public static final int friend_item = 0x7f0200cb;

	public static final int friend_item_bg = 0x7f0200cc;

	public static final int friend_item_selector = 0x7f0200cd;

	public static final int gerebziliao = 0x7f0200ce;

	public static final int globle_player_progress_bar = 0x7f0200cf;

	public static final int globle_player_progress_bar_bg = 0x7f0200d0;

	public static final int globle_player_progress_trough = 0x7f0200d1;

	public static final int gn = 0x7f0200d2;

	public static final int gou1 = 0x7f0200d3;

	public static final int gou2 = 0x7f0200d4;

	public static final int group_edit_createbutton = 0x7f0200d5;

	public static final int group_fold_bg = 0x7f0200d6;

	public static final int heng = 0x7f0200d7;

	public static final int history_bottom_next = 0x7f0200d8;

	public static final int history_bottom_prev = 0x7f0200d9;

	public static final int homepage_background = 0x7f0200da;

	public static final int honganniu1 = 0x7f0200db;

	public static final int honganniu2 = 0x7f0200dc;

	public static final int honganniu_selector = 0x7f0200dd;

	public static final int ic_launcher = 0x7f0200de;

	public static final int ic_launcher_contacts = 0x7f0200df;

	public static final int ic_launcher_smsmms = 0x7f0200e0;

	public static final int ic_tab_unselected_more = 0x7f0200e1;

	public static final int icon_addpic_focused = 0x7f0200e2;

	public static final int icon_addpic_unfocused = 0x7f0200e3;

	public static final int icon_data_select = 0x7f0200e4;

	public static final int icon_queding_focused = 0x7f0200e5;

	public static final int icon_queding_unfocused = 0x7f0200e6;

	public static final int icon_quxiao_focused = 0x7f0200e7;

	public static final int icon_quxiao_unfocused = 0x7f0200e8;

	public static final int icon_shanchu_focused = 0x7f0200e9;

	public static final int icon_shanchu_unfocused = 0x7f0200ea;

	public static final int image_filter_banner_bg = 0x7f0200eb;

	public static final int image_filter_banner_pressed = 0x7f0200ec;

	public static final int image_filter_banner_selected = 0x7f0200ed;

	public static final int image_filter_left_rotate = 0x7f0200ee;

	public static final int image_filter_right_rotate = 0x7f0200ef;

	public static final int image_filter_title_bg = 0x7f0200f0;

	public static final int image_filter_title_text_btn_bg = 0x7f0200f1;

	public static final int image_left_rotate_normal = 0x7f0200f2;

	public static final int image_left_rotate_pressed = 0x7f0200f3;

	public static final int image_right_rotate_normal = 0x7f0200f4;

	public static final int image_right_rotate_pressed = 0x7f0200f5;

	public static final int image_title_button_bg_normal = 0x7f0200f6;

	public static final int image_title_button_bg_pressed = 0x7f0200f7;

	/**
	 * The imageface ids follow string order, not numeric order. imageface_1 is 0x7f0200f8,
	 * imageface_10 through imageface_19 take 0x7f0200f9 to 0x7f020102, and imageface_2 only comes
	 * at 0x7f020103. Adding n to imageface_1 therefore does not give imageface_(n+1); imageface_1
	 * + 1 equals imageface_10.
	 */
	public static final int imageface_1 = 0x7f0200f8;

	public static final int imageface_10 = 0x7f0200f9;

	public static final int imageface_11 = 0x7f0200fa;

	public static final int imageface_12 = 0x7f0200fb;

	public static final int imageface_13 = 0x7f0200fc;

	public static final int imageface_14 = 0x7f0200fd;

	public static final int imageface_15 = 0x7f0200fe;

	public static final int imageface_16 = 0x7f0200ff;

	public static final int imageface_17 = 0x7f020100;

	public static final int imageface_18 = 0x7f020101;

	public static final int imageface_19 = 0x7f020102;

	/**
	 * Eleven above imageface_1 (0x7f020103 minus 0x7f0200f8 is 0x0b), because the ten two-digit
	 * names beginning with 1 sort between them.
	 */
	public static final int imageface_2 = 0x7f020103;

	public static final int imageface_20 = 0x7f020104;

	public static final int imageface_21 = 0x7f020105;

	public static final int imageface_22 = 0x7f020106;

	public static final int imageface_23 = 0x7f020107;

	public static final int imageface_24 = 0x7f020108;

	public static final int imageface_25 = 0x7f020109;

	public static final int imageface_26 = 0x7f02010a;

	public static final int imageface_27 = 0x7f02010b;

	public static final int imageface_28 = 0x7f02010c;

	public static final int imageface_29 = 0x7f02010d;

	public static final int imageface_3 = 0x7f02010e;

	public static final int imageface_30 = 0x7f02010f;

	public static final int imageface_31 = 0x7f020110;

	public static final int imageface_32 = 0x7f020111;

	public static final int imageface_33 = 0x7f020112;

	public static final int imageface_34 = 0x7f020113;

	public static final int imageface_35 = 0x7f020114;

	public static final int imageface_36 = 0x7f020115;

	public static final int imageface_37 = 0x7f020116;

	public static final int imageface_38 = 0x7f020117;

	public static final int imageface_39 = 0x7f020118;

	public static final int imageface_4 = 0x7f020119;

	public static final int imageface_40 = 0x7f02011a;

	public static final int imageface_41 = 0x7f02011b;

	public static final int imageface_42 = 0x7f02011c;

	public static final int imageface_43 = 0x7f02011d;

	public static final int imageface_44 = 0x7f02011e;

	public static final int imageface_45 = 0x7f02011f;

	public static final int imageface_46 = 0x7f020120;

	public static final int imageface_47 = 0x7f020121;

	public static final int imageface_48 = 0x7f020122;

	public static final int imageface_49 = 0x7f020123;

	public static final int imageface_5 = 0x7f020124;

	public static final int imageface_50 = 0x7f020125;

	public static final int imageface_51 = 0x7f020126;

	public static final int imageface_52 = 0x7f020127;

	public static final int imageface_53 = 0x7f020128;

	public static final int imageface_54 = 0x7f020129;

	public static final int imageface_55 = 0x7f02012a;

	public static final int imageface_56 = 0x7f02012b;

	public static final int imageface_57 = 0x7f02012c;

	public static final int imageface_58 = 0x7f02012d;

	public static final int imageface_59 = 0x7f02012e;

	public static final int imageface_6 = 0x7f02012f;

	public static final int imageface_60 = 0x7f020130;

	public static final int imageface_61 = 0x7f020131;

	public static final int imageface_62 = 0x7f020132;

	public static final int imageface_63 = 0x7f020133;

	public static final int imageface_64 = 0x7f020134;

	public static final int imageface_65 = 0x7f020135;

	public static final int imageface_66 = 0x7f020136;

	public static final int imageface_67 = 0x7f020137;

	public static final int imageface_68 = 0x7f020138;

	public static final int imageface_69 = 0x7f020139;

	public static final int imageface_7 = 0x7f02013a;

	public static final int imageface_70 = 0x7f02013b;

	public static final int imageface_71 = 0x7f02013c;

	public static final int imageface_72 = 0x7f02013d;

	public static final int imageface_73 = 0x7f02013e;

	public static final int imageface_74 = 0x7f02013f;

	public static final int imageface_75 = 0x7f020140;

	public static final int imageface_76 = 0x7f020141;

	public static final int imageface_77 = 0x7f020142;

	public static final int imageface_78 = 0x7f020143;

	public static final int imageface_79 = 0x7f020144;

	public static final int imageface_8 = 0x7f020145;

	public static final int imageface_80 = 0x7f020146;

	public static final int imageface_81 = 0x7f020147;

	/**
	 * Last of the imageface family at 0x7f020148, even though the highest suffix is 81 at
	 * 0x7f020147, because the name imageface_9 sorts after every name beginning imageface_8.
	 */
	public static final int imageface_9 = 0x7f020148;

	public static final int img_select = 0x7f020149;

	public static final int interest_titile = 0x7f02014a;

	public static final int interest_title_press = 0x7f02014b;

	public static final int interest_title_press_selector = 0x7f02014c;

	public static final int jia1 = 0x7f02014d;

	public static final int jia2 = 0x7f02014e;

	public static final int jian1 = 0x7f02014f;

	public static final int jian2 = 0x7f020150;

	/**
	 * kx_effects1, 11, 12, 2 and 7 take five consecutive values, again in string order. So
	 * kx_effects11 is one above kx_effects1, kx_effects2 is three above it at 0x7f020154, and
	 * there are no ids between 2 and 7.
	 */
	public static final int kx_effects1 = 0x7f020151;

	public static final int kx_effects11 = 0x7f020152;

	public static final int kx_effects12 = 0x7f020153;

	public static final int kx_effects2 = 0x7f020154;

	public static final int kx_effects7 = 0x7f020155;

	public static final int lbs_goto_arrow = 0x7f020156;

	public static final int liaotianbeijing = 0x7f020157;

	public static final int line = 0x7f020158;

	public static final int line2 = 0x7f020159;

	public static final int line_below = 0x7f02015a;

	public static final int line_upon = 0x7f02015b;

	public static final int list_bg = 0x7f02015c;

	public static final int list_blockbg_middle = 0x7f02015d;

	public static final int list_blockbg_middle_pressed = 0x7f02015e;

	public static final int list_blockbg_normal = 0x7f02015f;

	public static final int list_blockbg_pressed = 0x7f020160;

	public static final int list_blockbg_single_selector = 0x7f020161;

	public static final int list_group = 0x7f020162;

	public static final int list_item = 0x7f020163;

	public static final int list_item_f_bg = 0x7f020164;

	public static final int list_select_bg = 0x7f020165;

	public static final int login_bg = 0x7f020166;

	public static final int login_button_bg = 0x7f020167;

	public static final int login_button_nor = 0x7f020168;

	public static final int login_button_press = 0x7f020169;

	public static final int login_edit_normal = 0x7f02016a;

	public static final int login_edit_pressed = 0x7f02016b;

	public static final int login_input = 0x7f02016c;

	public static final int login_more = 0x7f02016d;

	public static final int login_more_up = 0x7f02016e;

	public static final int login_moremenu_back = 0x7f02016f;

	public static final int login_moremenu_back1 = 0x7f020170;

	public static final int login_pic = 0x7f020171;

	public static final int logo = 0x7f020172;

	public static final int logo_baidu = 0x7f020173;

	public static final int logo_qqmail = 0x7f020174;

	public static final int logo_xinlang = 0x7f020175;

	public static final int logout = 0x7f020176;

	public static final int luanniu1 = 0x7f020177;

	public static final int luanniu2 = 0x7f020178;

	public static final int luanniu_selector = 0x7f020179;

	public static final int menu_exit = 0x7f02017a;

	public static final int menu_setallread = 0x7f02017b;

	public static final int menu_setting = 0x7f02017c;

	public static final int message_selector = 0x7f02017d;

	public static final int mm_listitem = 0x7f02017e;

	public static final int mm_listitem_grey_normal = 0x7f02017f;

	public static final int mm_listitem_pressed = 0x7f020180;

	public static final int mm_submenu = 0x7f020181;

	public static final int mm_submenu_normal = 0x7f020182;

	public static final int mm_submenu_pressed = 0x7f020183;

	public static final int mm_title_back_focused = 0x7f020184;

	public static final int mm_title_back_normal = 0x7f020185;

	public static final int mm_title_back_pressed = 0x7f020186;

	public static final int mm_title_btn_contact_normal = 0x7f020187;

	public static final int mm_title_btn_focused = 0x7f020188;

	public static final int mm_title_btn_normal = 0x7f020189;

	public static final int mm_title_btn_pressed = 0x7f02018a;

	public static final int my_progress = 0x7f02018b;

	public static final int myheader_bg = 0x7f02018c;

	public static final int narrow = 0x7f02018d;

	public static final int narrow_select = 0x7f02018e;

	public static final int navbar = 0x7f02018f;

	public static final int nocolor = 0x7f020190;

	public static final int notify = 0x7f020191;

	public static final int notify_newmessage = 0x7f020192;

	public static final int oa = 0x7f020193;

	public static final int onetoone = 0x7f020194;

	public static final int onlinestatus_selected = 0x7f020195;

	public static final int onlinestatus_unselected = 0x7f020196;

	/**
	 * option_dilog_item_normal and option_dilog_item_press sit at 0x7f02024f and 0x7f020250,
	 * outside the sorted run. As a result, org_child_selector (0x7f020197) directly follows
	 * onlinestatus_unselected (0x7f020196).
	 */
	public static final int option_dilog_item_normal = 0x7f02024f;

	public static final int option_dilog_item_press = 0x7f020250;

	public static final int org_child_selector = 0x7f020197;

	public static final int p12 = 0x7f020198;

	public static final int password_icon = 0x7f020199;

	public static final int pending_new = 0x7f02019a;

	public static final int pending_new_selected = 0x7f02019b;

	public static final int pending_new_unselected = 0x7f02019c;

	public static final int picture_cut_button_normal = 0x7f02019d;

	public static final int plubin_camera_del_focused = 0x7f02019e;

	public static final int plugin_camera_album_back = 0x7f02019f;

	public static final int plugin_camera_albumbackground = 0x7f0201a0;

	public static final int plugin_camera_back_btn = 0x7f0201a1;

	public static final int plugin_camera_back_btn_pressed = 0x7f0201a2;

	public static final int plugin_camera_bottom_bar = 0x7f0201a3;

	public static final int plugin_camera_cancel = 0x7f0201a4;

	public static final int plugin_camera_cancel_pressed = 0x7f0201a5;

	public static final int plugin_camera_choose_back = 0x7f0201a6;

	public static final int plugin_camera_choosed = 0x7f0201a7;

	public static final int plugin_camera_del_state = 0x7f0201a8;

	public static final int plugin_camera_del_unfocused = 0x7f0201a9;

	public static final int plugin_camera_filenum = 0x7f0201aa;

	public static final int plugin_camera_no_pictures = 0x7f0201ab;

	public static final int plugin_camera_ok_btn_state = 0x7f0201ac;

	public static final int plugin_camera_pic_choose_selector = 0x7f0201ad;

	public static final int plugin_camera_preview_focused = 0x7f0201ae;

	public static final int plugin_camera_preview_pressed = 0x7f0201af;

	public static final int plugin_camera_preview_unselected = 0x7f0201b0;

	public static final int plugin_camera_send_focused = 0x7f0201b1;

	public static final int plugin_camera_send_pressed = 0x7f0201b2;

	public static final int plugin_camera_send_unselected = 0x7f0201b3;

	public static final int plugin_camera_title_bar = 0x7f0201b4;

	public static final int plugin_camera_title_btn_back = 0x7f0201b5;

	public static final int plugin_camera_title_btn_cancel = 0x7f0201b6;

	public static final int plugin_camera_title_btn_preview = 0x7f0201b7;

	public static final int pop_bg = 0x7f0201b8;

	public static final int pop_icon_terms = 0x7f0201b9;

	public static final int pop_list_line = 0x7f0201ba;

	public static final int pop_nobottombar_bg = 0x7f0201bb;

	public static final int popup = 0x7f0201bc;

	public static final int popup_bg = 0x7f0201bd;

	public static final int popup_changebg = 0x7f0201be;

	public static final int popup_empty = 0x7f0201bf;

	public static final int popup_history = 0x7f0201c0;

	public static final int popup_namecard = 0x7f0201c1;

	public static final int popup_remark = 0x7f0201c2;

	public static final int popupdelete = 0x7f0201c3;

	/**
	 * Out of order at 0x7f020253. pressedbg, which sorts right after it, keeps the in-order value
	 * 0x7f0201c4, one above popupdelete's 0x7f0201c3.
	 */
	public static final int pressed_forebground = 0x7f020253;

	public static final int pressedbg = 0x7f0201c4;

	/**
	 * Out of order at 0x7f02024c. progress (0x7f0201c5) continues one above pressedbg in the
	 * sorted run.
	 */
	public static final int preview_btn_bg_press = 0x7f02024c;

	public static final int progress = 0x7f0201c5;

	public static final int progress_receivepic = 0x7f0201c6;

	public static final int progressbar = 0x7f0201c7;

	public static final int progressbar_icon = 0x7f0201c8;

	public static final int ptr_pulltorefresh = 0x7f0201c9;

	/**
	 * The left and right sets each take three consecutive values: ptt_action_l_1 to l_3 at
	 * 0x7f0201ca to 0x7f0201cc, then r_1 to r_3 straight after. In this layout r_n is l_n plus
	 * three, but only because of the sorted numbering.
	 */
	public static final int ptt_action_l_1 = 0x7f0201ca;

	public static final int ptt_action_l_2 = 0x7f0201cb;

	public static final int ptt_action_l_3 = 0x7f0201cc;

	public static final int ptt_action_r_1 = 0x7f0201cd;

	public static final int ptt_action_r_2 = 0x7f0201ce;

	public static final int ptt_action_r_3 = 0x7f0201cf;

	public static final int qzone_feedlist_group = 0x7f0201d0;

	/**
	 * Out-of-order value 0x7f020254. recent_newmessage (0x7f0201d1) follows qzone_feedlist_group
	 * (0x7f0201d0) in the run without a gap.
	 */
	public static final int recent_emo_nothing_line = 0x7f020254;

	public static final int recent_newmessage = 0x7f0201d1;

	public static final int recent_newmessage1 = 0x7f0201d2;

	public static final int record_me_normal = 0x7f0201d3;

	public static final int record_other_normal = 0x7f0201d4;

	public static final int resend_normal = 0x7f0201d5;

	public static final int resend_press = 0x7f0201d6;

	public static final int resend_selector = 0x7f0201d7;

	public static final int sc_bg_friendsavatar_press = 0x7f0201d8;

	public static final int sc_bg_sendbtn_nor = 0x7f0201d9;

	public static final int sc_lab_bar_avatar_bg = 0x7f0201da;

	public static final int sc_messagebubble_bg_nor = 0x7f0201db;

	public static final int sc_personpage_loading = 0x7f0201dc;

	public static final int sc_publish_spinner = 0x7f0201dd;

	public static final int sc_publish_spinner1 = 0x7f0201de;

	/**
	 * Out-of-order value 0x7f02024e. search (0x7f0201df) is one above sc_publish_spinner1
	 * (0x7f0201de).
	 */
	public static final int sc_trans = 0x7f02024e;

	public static final int search = 0x7f0201df;

	public static final int search_bar_edit_bg = 0x7f0201e0;

	public static final int search_bar_edit_normal = 0x7f0201e1;

	public static final int search_bar_edit_pressed = 0x7f0201e2;

	public static final int search_bar_icon_normal = 0x7f0201e3;

	public static final int search_bg = 0x7f0201e4;

	public static final int search_btn_normal = 0x7f0201e5;

	public static final int search_btn_pressed = 0x7f0201e6;

	public static final int search_button_bg = 0x7f0201e7;

	public static final int search_cancel = 0x7f0201e8;

	public static final int search_input = 0x7f0201e9;

	public static final int selectfriend_class_bg = 0x7f0201ea;

	public static final int selector_block_tab = 0x7f0201eb;

	public static final int selector_block_tab_text = 0x7f0201ec;

	/**
	 * setting_line1 and setting_line2 are consecutive with each other at 0x7f020251 and
	 * 0x7f020252. They lie outside the sorted run, so shaoyishao (0x7f0201ed) is one above
	 * selector_block_tab_text (0x7f0201ec).
	 */
	public static final int setting_line1 = 0x7f020251;

	public static final int setting_line2 = 0x7f020252;

	public static final int shaoyishao = 0x7f0201ed;

	public static final int shape_bg = 0x7f0201ee;

	public static final int shape_dialog = 0x7f0201ef;

	public static final int shape_line = 0x7f0201f0;

	public static final int shenyinshezi = 0x7f0201f1;

	public static final int shu = 0x7f0201f2;

	public static final int skin_selected = 0x7f0201f3;

	public static final int skinpic_blue = 0x7f0201f4;

	/**
	 * The status ids follow alphabetical order, from status_busy at 0x7f0201f5 to status_success
	 * at 0x7f0201fb, not any order of the states they name. Comparing them numerically says
	 * nothing about those states.
	 */
	public static final int status_busy = 0x7f0201f5;

	public static final int status_invisible = 0x7f0201f6;

	public static final int status_leave = 0x7f0201f7;

	public static final int status_offline = 0x7f0201f8;

	public static final int status_online = 0x7f0201f9;

	public static final int status_qme = 0x7f0201fa;

	public static final int status_success = 0x7f0201fb;

	public static final int switchvideo = 0x7f0201fc;

	public static final int system_new = 0x7f0201fd;

	public static final int system_new_selected = 0x7f0201fe;

	public static final int system_new_unselected = 0x7f0201ff;

	/**
	 * system_new_unselected1 at 0x7f020200 is one above system_new_unselected at 0x7f0201ff. The
	 * change in the third hex digit is only the low 16 bits counting on, not the start of a new
	 * group.
	 */
	public static final int system_new_unselected1 = 0x7f020200;

	public static final int systemnews_unread = 0x7f020201;

	public static final int tab_icon_recent = 0x7f020202;

	public static final int text_while = 0x7f020203;

	public static final int title_bar = 0x7f020204;

	public static final int title_bar1 = 0x7f020205;

	public static final int title_btn_back = 0x7f020206;

	public static final int title_btn_data = 0x7f020207;

	public static final int title_btn_right = 0x7f020208;

	public static final int title_btn_right_more = 0x7f020209;

	public static final int title_func = 0x7f02020a;

	public static final int title_icon = 0x7f02020b;

	public static final int title_icon_normal = 0x7f02020c;

	public static final int title_icon_pressed = 0x7f02020d;

	public static final int toolbar_zoomin = 0x7f02020e;

	public static final int toolbar_zoomout = 0x7f02020f;

	public static final int topbar_bg = 0x7f020210;

	/**
	 * Holds the lowest out-of-order value, 0x7f02024b, one above zitidaxiao. trans_bg, next to it
	 * by name, keeps the in-order value 0x7f020211, one above topbar_bg.
	 */
	public static final int trans = 0x7f02024b;

	public static final int trans_bg = 0x7f020211;

	public static final int transparent100_bg = 0x7f020212;

	public static final int tuichu = 0x7f020213;

	public static final int update = 0x7f020214;

	public static final int user_clear = 0x7f020215;

	public static final int user_green = 0x7f020216;

	public static final int user_red = 0x7f020217;

	public static final int user_yellow = 0x7f020218;

	/**
	 * The v5_0_1 names are ordinary identifiers in the same sorted run. They span 0x7f020219 to
	 * 0x7f02022e with no gap, after user_yellow at 0x7f020218.
	 */
	public static final int v5_0_1_bottom_black_background = 0x7f020219;

	public static final int v5_0_1_bottom_black_transparent_background = 0x7f02021a;

	public static final int v5_0_1_common_button_2 = 0x7f02021b;

	public static final int v5_0_1_common_button_2_enabled = 0x7f02021c;

	public static final int v5_0_1_common_button_2_pressed = 0x7f02021d;

	public static final int v5_0_1_flipper_head_back = 0x7f02021e;

	public static final int v5_0_1_flipper_head_black_background = 0x7f02021f;

	public static final int v5_0_1_flipper_head_title_wrapper_black_transparent_background = 0x7f020220;

	public static final int v5_0_1_flipper_head_title_wrapper_pressed = 0x7f020221;

	public static final int v5_0_1_photo_edit_alumb_select_separator = 0x7f020222;

	public static final int v5_0_1_photo_edit_left_rotate = 0x7f020223;

	public static final int v5_0_1_photo_edit_quality_color = 0x7f020224;

	public static final int v5_0_1_photo_edit_quality_high = 0x7f020225;

	public static final int v5_0_1_photo_edit_quality_high_bg = 0x7f020226;

	public static final int v5_0_1_photo_edit_quality_high_pressed = 0x7f020227;

	public static final int v5_0_1_photo_edit_quality_normal = 0x7f020228;

	public static final int v5_0_1_photo_edit_quality_normal_bg = 0x7f020229;

	public static final int v5_0_1_photo_edit_quality_normal_pressed = 0x7f02022a;

	public static final int v5_0_1_photo_edit_right_rotate = 0x7f02022b;

	public static final int v5_0_1_poi_checkin_button = 0x7f02022c;

	public static final int v5_0_1_poi_list_icon = 0x7f02022d;

	public static final int v5_0_1_poi_list_icon_selected = 0x7f02022e;

	public static final int video_change_camera = 0x7f02022f;

	public static final int video_defalut_back = 0x7f020230;

	public static final int video_otherface_back = 0x7f020231;

	public static final int video_tips_button_press = 0x7f020232;

	public static final int video_topicons_back = 0x7f020233;

	public static final int voice_rcd_btn_nor = 0x7f020234;

	public static final int voice_rcd_btn_pressed = 0x7f020235;

	/**
	 * The four voice_ugc_icon_recording ids run 0x7f020236 to 0x7f020239, ordered by suffix name
	 * (plain, light, ring, volume), not by any order of use.
	 */
	public static final int voice_ugc_icon_recording = 0x7f020236;

	public static final int voice_ugc_icon_recordinglight = 0x7f020237;

	public static final int voice_ugc_icon_recordingring = 0x7f020238;

	public static final int voice_ugc_icon_recordingvolume = 0x7f020239;

	public static final int voide1 = 0x7f02023a;

	public static final int wb_bg_topiclist_b_nor = 0x7f02023b;

	public static final int wb_bg_topiclist_m_nor = 0x7f02023c;

	public static final int wb_bg_topiclist_t_nor = 0x7f02023d;

	public static final int wb_bg_whitebar_nor = 0x7f02023e;

	public static final int wb_dynamic_picdel_selector = 0x7f02023f;

	public static final int wb_photo_loading1 = 0x7f020240;

	public static final int weibobrowser_stop_nor = 0x7f020241;

	public static final int weibobrowser_stop_res = 0x7f020242;

	public static final int welcome = 0x7f020243;

	public static final int wx_indicator = 0x7f020244;

	public static final int xiantiao = 0x7f020245;

	public static final int xiugaimima = 0x7f020246;

	public static final int yuyingmoshi = 0x7f020247;

	public static final int zhuxiao = 0x7f020248;

	public static final int zidonghuifu = 0x7f020249;

	/**
	 * Last in-order value, 0x7f02024a. Every value from 0x7f02024b to 0x7f020256 already belongs
	 * to an out-of-order name above, so a new entry must avoid that whole range. Java does not
	 * reject two constants with equal values, so a duplicate would compile without any error.
	 */
	public static final int zitidaxiao = 0x7f02024a;
}
