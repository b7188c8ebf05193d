/*
 * Holds fixed int ids for layout resources. The seven plugin_camera fields are compile-time
 * constants. activity_selectimg, item_published_grida and item_popupwindows are blank finals
 * assigned once in the static block, so they are read at run time rather than inlined.
 */
package com.king.photo;

/**
 * Layout IDs.
 */
public final class LayoutIds {
	public static final int activity_selectimg;
	public static final int item_published_grida;
	public static final int item_popupwindows;
  public static final int plugin_camera_album = 2130903131;
  public static final int plugin_camera_gallery = 2130903132;
  public static final int plugin_camera_image_file = 2130903133;
  public static final int plugin_camera_no_image_file = 2130903134;
  public static final int plugin_camera_select_folder = 2130903135;
  public static final int plugin_camera_select_imageview = 2130903136;
  public static final int plugin_camera_show_all_photo = 2130903137;

  static {
    activity_selectimg = 2130903047;
    item_popupwindows = 2130903112;
    item_published_grida = 2130903113;
  }
}
