/*
 * Builds the app's dialogs from fixed layouts: a one-button notice, a two-button choice, a
 * connecting message, a tappable list and a loading message. Buttons and list rows are wired to
 * small listener classes that forward taps to the PageActionListener or ItemClickListener the
 * caller passes in. Each method returns the dialog without showing it, so the caller decides when
 * to show it. Taps outside close the one-button and list dialogs but not the other three.
 */
package com.talvefen.simple.util;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.yunxiaoyuan.pocket.teacher.R;

import com.talvefen.simple.activity.dialog.ItemClickListener;
import com.talvefen.simple.activity.dialog.PageActionListener;

/**
 * 创建对话框的工厂方法
 */
public class DialogFactory {

	/**
	 * 生成一个只有一个按钮的对话框
	 * @param context 应用上下文
	 * @param action 按钮事件响应接口
	 * @return 返回创建后的对话框
	 */
	public static Dialog createOkDialog(Context context,
										PageActionListener action){
		Dialog dialog=new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.custom_dialog1);
		TextView leftButton=(TextView)dialog.findViewById(R.id.dialogLeftBtn);
		leftButton.setText("确定");
		// The single button reuses the left button id from custom_dialog1 and calls onDismiss.
		leftButton.setOnClickListener(new ConfirmClickListener(action));
		// A tap outside closes this dialog without reaching the button listener, so onDismiss is
		// not called in that case.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * 创建一个有两个按钮的对话框
	 * @param context 应用上下文
	 * @param action 两个按钮事件响应接口
	 * @param leftText 左按钮显示文本
	 * @param rightText 右按钮显示文本
	 * @param titleStr 标题显示文本
	 * @param messageStr 对话框内要显示的文本
	 * @return 创建后的对话框
	 */
	public static Dialog createTwoButtonDialog(Context context,
											   PageActionListener action,
											   String leftText,String rightText,
											   String titleStr,String messageStr){
		Dialog dialog=new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.custom_dialog);
		TextView title=(TextView)dialog
				.findViewById(R.id.dialogTitle);
		title.setText(titleStr);
		TextView textmessage=(TextView)dialog.findViewById(R.id.dialogText);
		textmessage.setText(messageStr);
		TextView leftButton=(TextView)dialog.findViewById(R.id.dialogLeftBtn);
		TextView rightButton=(TextView)dialog.findViewById(R.id.dialogRightBtn);
		leftButton.setText(leftText);
		leftButton.setText(leftText);
		// The left button calls onConfirm and the right button calls onDismiss. Both go to the
		// same PageActionListener.
		leftButton.setOnClickListener(new LeftClickListener(action));
		rightButton.setText(rightText);
		rightButton.setOnClickListener(new RightClickListener(action));
		// Outside taps are ignored, so the user has to pick one of the two buttons.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;

	}

	/**
	 * 创建一个连接动画对话框
	 * @param context 应用上下文
	 * @param message 对话框内提示文本
	 * @return 创建后的对话框
	 */
	public static Dialog createConnectingDialog(Context context,
												String message){
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.connect_dialog);

		WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
		// Width is 65 percent of the screen width, truncated; a 1080-pixel screen gives 702.
		lay.width = (int) (ScreenUtil.getScreenWidth(context) * 0.65);

		TextView msgText = (TextView)dialog.findViewById(R.id.dialogText);

		// A null or empty message falls back to a default connecting text.
		if (message == null || message.length() == 0) {
			msgText.setText("正在连接中...");
		}else{
			msgText.setText(message);
		}
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 创建一个带列表的对话框
	 * @param context 应用上下文
	 * @param dialogTitle 对话框的标题
	 * @param id3List 对话框内的列表
	 * @param listener 列表的点击事件响应接口
	 * @return 创建后的带列表的对话框
	 */
	public static Dialog createListDialog(Context context, String dialogTitle,
										  String[] id3List, ItemClickListener listener){
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_set_id3_list);

		RelativeLayout dialog_com = (RelativeLayout)dialog
				.findViewById(R.id.dialog_com);
		RelativeLayout dialog_title= (RelativeLayout)dialog
				.findViewById(R.id.pop_title);
		TextView tvTitle = (TextView)dialog.findViewById(R.id.titleText);
		tvTitle.setText(dialogTitle);
		ListView listView = (ListView)dialog.findViewById(R.id.itemListView);
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();

		// Each label goes into its own one-entry map under the key "wisha", which the
		// SimpleAdapter below binds to the dialog_item text view.
		for(int i= 0; i< id3List.length; i++){
            Map<String, String> map = new HashMap<String, String>();
            map.put("wisha", id3List[i]);
            list.add(map);
        }

        SimpleAdapter adapter = new SimpleAdapter(context, list,
        		R.layout.dialog_set_id3_item, new String[]{"wisha"},
        		new int[]{R.id.dialog_item});

        listView.setAdapter(adapter);
       // The container is sized to 88 percent of screen width, 950 on a 1080-pixel screen. Its
       // height is the title height plus the value ListViewUtil.setListViewHeightByAll returns for
       // the list, plus 6.
       FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(ScreenUtil.getScreenWidth(context) * 0.88),
                dialog_title.getLayoutParams().height + ListViewUtil.setListViewHeightByAll(listView) + 6);
        dialog_com.setLayoutParams(params);

        // The listener closes the dialog before forwarding the row tap, so the caller needs no
        // dismiss call of its own.
        listView.setOnItemClickListener(new ListItemClickListener(dialog, listener));

        dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * 创建一个带图标的加载对话框
	 * @param context 应用上下文
	 * @param message 提示信息文本
	 * @return 返回该图标对话框
	 */
	public static Dialog createLoadingDialog(Context context,
												String message){
		// Uses the dialog1 style and the connect_dialog1 layout. Unlike the connecting dialog, the
		// message is set exactly as given, with no default.
		Dialog dialog = new Dialog(context, R.style.dialog1);
		dialog.setContentView(R.layout.connect_dialog1);
		TextView msgText=(TextView)dialog.findViewById(R.id.dialogText);
		msgText.setText(message);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

}
