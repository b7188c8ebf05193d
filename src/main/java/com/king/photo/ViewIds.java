/*
 * Holds fixed int ids for views, grouped by comments into general, camera and showallphoto
 * sections. Fields with inline values are compile-time constants. noScrollgridview,
 * item_grida_image, parent, ll_popup and the three item_popupwindows ids are blank finals assigned
 * once in the static block. Code elsewhere therefore reads those seven from this class at run time
 * and cannot use them as switch case labels.
 */
package com.king.photo;

/**
 * View IDs.
 */
public final class ViewIds {
	public static final int set_text_edit_titlebar_tv = 2131362080;
	
	public static final int activity_selectimg_send = 2131361847;
	/**
	 * Each of these seven must be assigned exactly once in the static block at the end. Adding
	 * another blank final without an assignment there fails to compile.
	 */
	public static final int noScrollgridview;
	public static final int item_grida_image;
	public static final int parent;
	public static final int ll_popup;
	public static final int item_popupwindows_Photo;
	public static final int item_popupwindows_camera;
	public static final int item_popupwindows_cancel;
	
	//camera
	public static final int headview = 2131362109;
	public static final int preview = 2131362113;
  public static final int bottom_layout = 2131362112;
  public static final int cancel = 2131362111;
  public static final int back = 2131362110;
  public static final int ok_button = 2131362114;
  public static final int choosedbt = 2131362133;
  public static final int image_view = 2131362130;
  public static final int myText = 2131362116;
  public static final int myGrid = 2131362115;
  public static final int gallery_back = 2131362117;
  public static final int gallery_del = 2131362118;
  public static final int send_button = 2131362119;
  public static final int gallery01 = 2131362120;
  public static final int headerTitle = 2131362121;
  public static final int fileGridView = 2131362122;
  public static final int no_picture_confirm = 2131362123;
  public static final int file = 2131362124;
  public static final int file_back = 2131362125;
  public static final int file_image = 2131362126;
  public static final int choose_back = 2131362127;
  public static final int filenum = 2131362128;
  public static final int name = 2131362129;
  public static final int toggle = 2131362131;
  public static final int toggle_button = 2131362132;
  
  //showallphoto
  public static final int showallphoto_headview = 2131362134;
  public static final int showallphoto_back = 2131362135;
  public static final int showallphoto_headtitle = 2131362136;
  public static final int showallphoto_cancel = 2131362137;
  public static final int showallphoto_myGrid = 2131362141;
  public static final int showallphoto_bottom_layout = 2131362138;
  public static final int showallphoto_preview = 2131362139;
  public static final int showallphoto_ok_button = 2131362140;
  public static final int showallphoto_progressbar = 2131362142;

  static {
    // Runs once on class initialisation. The order of these assignments does not matter, because
    // none of them reads another field.
    item_grida_image = 2131362070;
    item_popupwindows_Photo = 2131362068;
    item_popupwindows_camera = 2131362067;
    item_popupwindows_cancel = 2131362069;
    ll_popup = 2131362066;
    noScrollgridview = 2131361848;
    parent = 2131362065;
  }
}
