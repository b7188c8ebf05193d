/*
 * Keeps app-wide settings in static fields: connection host, port and domain, logging and debug
 * switches, and fixed tables of menu, tab, tool and background labels and resource ids. Several
 * arrays come in pairs of equal length, so one index selects both a label and its icon.
 */
package com.talvefen.simple.util;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * App 配置类
 */
public class AppConfig {

	/**
	 * These fields are not final, so other code can replace the connection settings at run time.
	 */
	public static String host = "chat.server.example";
	public static int port = 9090;
	public static String domain = "localhost";
	public static String voiceHost = "192.168.1.116";
	public static boolean debugLogging = true;
	public static boolean enableCrashHandler = true;
	public static boolean enableDebug = false;

	public static final String[] shareItemNames = new String[]{
			"百度", "QQ邮箱", "新浪微博", "通讯录",
			"短信", "邮箱", "二维码", "退出"
	};

	/**
	 * Eight icons, matching the eight labels in shareItemNames by position.
	 */
	public static final Integer[] shareItemIcons = new Integer[]{
			R.drawable.logo_baidu, R.drawable.logo_qqmail,
			R.drawable.logo_xinlang, R.drawable.ic_launcher_contacts,
			R.drawable.ic_launcher_smsmms, R.drawable.email_icon,
			R.drawable.shaoyishao, R.drawable.box_exit
	};

	public static final String[] chatToolNames = new String[]{
			"表情", "图片", "拍照", "振动", "快速回复",
			"文件"
	};

	public static final Integer[] chatToolIcons = new Integer[]{
			R.drawable.chat_tool_emotion_selector,
			R.drawable.chat_tool_photo_selector,
			R.drawable.chat_tool_camera_selector,
			R.drawable.chat_tool_vibration_selector,
			R.drawable.chat_tool_quickreply_selector,
			R.drawable.chat_tool_send_file_selector
	};

	/**
	 * Same as chatToolNames and chatToolIcons but without the vibration entry, leaving five items
	 * in each array.
	 */
	public static final String[] chatToolNamesShort = new String[]{
			"表情", "图片", "拍照", "快速回复", "文件"
	};

	public static final Integer[] chatToolIconsShort = new Integer[]{
			R.drawable.chat_tool_emotion_selector,
			R.drawable.chat_tool_photo_selector,
			R.drawable.chat_tool_camera_selector,
			R.drawable.chat_tool_quickreply_selector,
			R.drawable.chat_tool_send_file_selector
	};

	/**
	 * The two menus differ only in the third item, removing versus adding a frequent contact, and
	 * neither array is final.
	 */
	public static String[] contactMenuNames = new String[]{
			"查看资料", "发起对话",
			"删除该常用联系人", "拨打电话", "发送短信",
			"发送邮件", "取消"
	};

	public static String[] contactMenuNamesAlt = new String[]{
			"查看资料", "发起对话",
			"添加为常用联系人", "拨打电话", "发送短信",
			"发送邮件", "取消"
	};

	public static final String[] mainTabNames = new String[]{
			"微门户", "通讯录", "会话", "设置"
	};

	/**
	 * The four sounds here and the four icons below line up with the four main tab names by index.
	 */
	public static final Integer[] tabSounds = new Integer[]{
			R.raw.office, R.raw.msg, R.raw.news, R.raw.newblogtoast
	};

	public static final Integer[] mainTabIcons = new Integer[]{
			R.drawable.box_home, R.drawable.box_org_light, R.drawable.box_his,
			R.drawable.box_set
	};

	public static final Integer[] popupIcons = new Integer[]{
			R.drawable.popup_namecard, R.drawable.popup_changebg,
			R.drawable.popup_remark, R.drawable.menu_setallread
	};

	public static final Integer[] chatBackgrounds = new Integer[]{
			R.drawable.chat_bg, R.drawable.chat_bg1,
			R.drawable.chat_bg2, R.drawable.chat_bg3,
			R.drawable.chat_bg4, R.drawable.chat_bg5,
			R.drawable.chat_bg6, R.drawable.chat_bg7,
			R.drawable.chat_bg8
	};

	/**
	 * Nine thumbnails, in the same count and order as chatBackgrounds.
	 */
	public static final Integer[] chatBackgroundThumbs = new Integer[]{
			R.drawable.chat_bgr, R.drawable.chat_bg1r,
			R.drawable.chat_bg2r, R.drawable.chat_bg3r,
			R.drawable.chat_bg4r, R.drawable.chat_bg5r,
			R.drawable.chat_bg6r, R.drawable.chat_bg7r,
			R.drawable.chat_bg8r
	};

	/**
	 * Five font sizes in ascending order, from 12 to 23.
	 */
	public static final float[] fontSizes = new float[]{
		12, 15, 18, 21, 23
	};
}
