/*
 * Holds fixed int ids for drawable resources, grouped by comments into general, file and
 * select_folder sections, so code in this package can name them. The class is final and has only
 * public static final fields. Fields initialised inline are compile-time constants that other
 * classes copy in when they compile. icon_addpic_unfocused is a blank final set in the static
 * block instead, so it is not a constant expression: it is read from this class at run time and
 * cannot serve as a switch case label.
 */
package com.king.photo;

/**
 * Drawable IDs.
 */
public final class DrawableIds {
	
	/**
	 * Left blank here; the static block at the end gives it its only value. The language requires
	 * a blank static final to be assigned exactly once there, so removing that assignment stops
	 * the class compiling.
	 */
	public static final int icon_addpic_unfocused;
	public static final int icon_addpic_focused = 2130837730;
	public static final int ic_launcher = 2130837726;
	public static final int text_while = 2130838019;
	public static final int bt_nobgd = 2130837557;
	public static final int chat_footer_bg = 2130837613;
	public static final int chat_send_btn = 2130837616;
	public static final int mm_title_btn_normal = 2130837897;
	public static final int mm_title_btn_focused = 2130837896;
	public static final int mm_title_btn_pressed = 2130837898;
	public static final int title_bar = 2130838020;
	public static final int title_bar1 = 2130838021;
	public static final int title_btn_right = 2130838024;
	public static final int voice_rcd_btn_nor = 2130838068;
	public static final int voice_rcd_btn_pressed = 2130838069;
	
	//file
  public static final int plugin_camera_album_back = 2130837919;
  public static final int plugin_camera_back_btn = 2130837921;
  public static final int plugin_camera_back_btn_pressed = 2130837922;
  public static final int plugin_camera_bottom_bar = 2130837923;
  public static final int plugin_camera_cancel = 2130837924;
  public static final int plugin_camera_cancel_pressed = 2130837925;
  public static final int plugin_camera_choose_back = 2130837926;
  public static final int plugin_camera_choosed = 2130837927;
  public static final int plugin_camera_del_state = 2130837928;
  public static final int plugin_camera_filenum = 2130837930;
  public static final int plugin_camera_no_pictures = 2130837931;
  public static final int plugin_camera_ok_btn_state = 2130837932;
  public static final int plugin_camera_pic_choose_selector = 2130837933;
  public static final int plugin_camera_title_bar = 2130837940;
  public static final int plugin_camera_title_btn_back = 2130837941;
  public static final int plugin_camera_title_btn_cancel = 2130837942;
  public static final int plugin_camera_title_btn_preview = 2130837943;
  
  public static final int plugin_camera_albumbackground = 2130837920;
  public static final int plugin_camera_del_unfocused = 2130837929;
  public static final int plubin_camera_del_focused = 2130837918;
  public static final int plugin_camera_preview_unselected = 2130837936;
  public static final int plugin_camera_preview_pressed = 2130837935;
  public static final int plugin_camera_preview_focused = 2130837934;
  public static final int plugin_camera_send_unselected = 2130837939;
  public static final int plugin_camera_send_pressed = 2130837938;
  public static final int plugin_camera_send_focused = 2130837937;
  public static final int bg_transparent = 2130837537;
	
  public static final int icon_quxiao_focused = 2130837735;
  public static final int icon_quxiao_unfocused = 2130837736;
  public static final int icon_shanchu_focused = 2130837737;
  public static final int icon_shanchu_unfocused = 2130837738;
  
  
  // select_folder
  public static final int icon_data_select = 2130837732;
  public static final int icon_queding_focused = 2130837733;
  public static final int icon_queding_unfocused = 2130837734;
  
  static {
    // Runs once, during class initialisation, before any other class can read the field.
    icon_addpic_unfocused = 2130837731;
  }
	
}
