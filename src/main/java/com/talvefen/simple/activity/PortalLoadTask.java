/*
 * Loads the server's portal list off the UI thread and builds the portal grid from it.
 * onPreExecute shows a loading dialog. doInBackground appends each portal to the static titleList
 * and starts an icon download for those with an icon URL. onPostExecute copies titles and portal
 * ids into nameList and iconList, appends the exit item and calls setupGrid. The result is 1 on
 * success and -1 on any exception.
 */
package com.talvefen.simple.activity;

import android.os.AsyncTask;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.NPortal;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.util.DialogFactory;

import java.util.Arrays;
import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

class PortalLoadTask extends AsyncTask<Void, Void, Integer> {

	final MicroPortal_Activity activity;

	PortalLoadTask(MicroPortal_Activity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		try {

			// Portals are appended to the static titleList, and this task never clears it.
			List<NPortal> totalPortal = Arrays.asList(HessionFactoryService.getSessionService().getPortals(HessionFactoryService.getClientkey()));

			for (NPortal portal : totalPortal) {
				System.out.println(portal.getTitle() + ":" + portal.getSort() + ":" + portal.getPortalId() + ":" + portal.getIconUrl() + ":" + portal.getAction());
				MicroPortal_Activity.titleList.add(portal);
				// Only portals with a non-empty icon URL get a download thread. These threads run
				// independently and may finish after onPostExecute, which is why each one triggers
				// its own grid refresh through the handler.
				if (portal.getIconUrl().length() > 0) {
					PortalIconDownloadThread t2 = new PortalIconDownloadThread(this, portal.getIconUrl(), portal.getPortalId());
					t2.start();
				}
			}

		} catch (ClientkeyFailedException e) {
			e.printStackTrace();
			// Every failure path returns -1, and onPostExecute treats -1 like an empty result.
			return -1;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return -1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

		return 1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		// The grid is built on every outcome. On failure or an empty list it shows whatever is
		// already in the name and icon lists, followed by the exit item.
		activity.dialogTwo.dismiss();
		// If an exception hit partway through the loop, titleList keeps the portals added before
		// it, but with -1 none of them reach nameList or iconList.
		if (result == 1) {
			if (MicroPortal_Activity.titleList.size() > 0) {
				for (int i = 0; i < MicroPortal_Activity.titleList.size(); i++) {
					MicroPortal_Activity.nameList.add(((NPortal) MicroPortal_Activity.titleList.get(i)).getTitle());
					MicroPortal_Activity.iconList.add(((NPortal) MicroPortal_Activity.titleList.get(i)).getPortalId());
				}
			}
		}
		// 最后一项为退出（位置 6 + 门户数）
		MicroPortal_Activity.nameList.add("退出");
		// The exit item's icon entry is the drawable resource id written as text, while portal
		// entries hold portal ids.
		MicroPortal_Activity.iconList.add("" + R.drawable.box_exit);
		activity.setupGrid(MicroPortal_Activity.nameList, MicroPortal_Activity.iconList);
	}

	@Override
	protected void onPreExecute() {
		if (activity.dialogTwo != null) {
			activity.dialogTwo.dismiss();
			activity.dialogTwo = null;
		}
		activity.dialogTwo = DialogFactory.createLoadingDialog(activity.context, "正在加载中. . .");
		activity.dialogTwo.show();
		super.onPreExecute();
	}

}
