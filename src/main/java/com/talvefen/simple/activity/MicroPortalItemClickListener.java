/*
 * Maps a tap on the portal grid to an action by position. Positions 0 to 2 open fixed web pages in
 * WebTestView, 3 opens the contacts list, 4 the messaging app and 5 an email app chooser.
 * Positions from 6 open the server portals held in the static titleList. Any position past the
 * last portal, which is where PortalLoadTask appends the exit item, shows the exit dialog.
 */
package com.talvefen.simple.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.NPortal;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.view.set.WebTestView;

class MicroPortalItemClickListener implements AdapterView.OnItemClickListener {

	final MicroPortal_Activity activity;

	MicroPortalItemClickListener(MicroPortal_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// titleList is filled by PortalLoadTask, so its size decides where the portal items end
		// and the exit item begins.
		int titleListSize = MicroPortal_Activity.titleList.size();

		if (position == 0) {
			String urlBaidu = "http://wap.baidu.com";
			Intent intentBaidu = new Intent(activity, WebTestView.class);
			intentBaidu.putExtra("url", urlBaidu);
			intentBaidu.putExtra("title_web", "百度");
			activity.startActivity(intentBaidu);
		} else if (position == 1) {
			String urlQQ = "http://w.mail.qq.com";
			Intent mainIntent = new Intent(activity, WebTestView.class);
			mainIntent.putExtra("url", urlQQ);
			mainIntent.putExtra("title_web", "QQ邮箱");
			activity.startActivity(mainIntent);
		} else if (position == 2) {
			String urlWb = "http://m.weibo.cn";
			Intent mainIntent = new Intent(activity, WebTestView.class);
			mainIntent.putExtra("url", urlWb);
			mainIntent.putExtra("title_web", "新浪微博");
			activity.startActivity(mainIntent);
		} else if (position == 3) { // 联系人
			Intent phoneIntent = new Intent(Intent.ACTION_VIEW);
			phoneIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
			// A device may have no app for this intent, in which case startActivity throws and a
			// toast says the feature is unsupported instead.
			try {
				activity.startActivity(phoneIntent);
			} catch (Exception e) {
				Toast.makeText(activity, "您的系统不支持该功能~", Toast.LENGTH_SHORT).show();
			}
		} else if (position == 4) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setType("vnd.android-dir/mms-sms");
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(activity, "您的系统不支持该功能~", Toast.LENGTH_SHORT).show();
			}

		} else if (position == 5) {
			Uri uri = Uri.parse("mailto:");

			// The mailto URI limits the chooser to apps that handle email, and the empty CC,
			// subject and body leave the compose screen blank.
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra(Intent.EXTRA_CC, new String[] {});
			intent.putExtra(Intent.EXTRA_SUBJECT, "");
			intent.putExtra(Intent.EXTRA_TEXT, "");

			activity.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
		} else {

			if (titleListSize > 0) {

				// Portal items come after the six fixed ones, so position - 6 gives the titleList
				// index. For example, with 3 portals, positions 6 to 8 map to entries 0 to 2 and
				// position 9 is the exit item.
				if (position > 5 && position <= (5 + titleListSize)) {
					String clickAction = ((NPortal) MicroPortal_Activity.titleList.get(position - 6)).getAction();
					// modifyUrl starts as the raw action, so it is used unchanged when neither
					// rewrite below applies.
					String modifyUrl = ((NPortal) MicroPortal_Activity.titleList.get(position - 6)).getAction();
					System.out.println(clickAction);

					// A clientKey placeholder in the action is replaced by the live client key
					// from HessionFactoryService.
					if (clickAction.contains("clientKey=EIM_CLIENTKEY")) {
						modifyUrl = clickAction.replaceAll("EIM_CLIENTKEY", HessionFactoryService.getClientkey());
					}

					if (!clickAction.contains("http")) {
						modifyUrl = "http://" + AppConfig.host + ":" + AppConfig.port + "/" + modifyUrl;
					}

					System.out.println(modifyUrl);
					Intent webIntent = new Intent(activity, WebTestView.class);
					webIntent.putExtra("url", modifyUrl);
					webIntent.putExtra("title_web", ((NPortal) MicroPortal_Activity.titleList.get(position - 6)).getTitle());
					// A failed launch is caught and reported with a toast instead of crashing the
					// activity.
					try {
						activity.startActivity(webIntent);
					} catch (Exception e) {
						Toast.makeText(activity, "未能执行该应用", Toast.LENGTH_SHORT).show();
					}
				} else {
					activity.showExitDialog(); // 退出
				}

			} else {
				// With no portals loaded, every position from 6 up is the exit item.
				activity.showExitDialog(); // 退出
			}
		}

	}

}
