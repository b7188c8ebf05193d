/*
 * Fetches one person's avatar on its own thread and uses the thread title as that person's name.
 * The avatar arrives as a Base64 string from the directory service and is decoded and saved to
 * ImageCache. The thread then posts a message with what 2 to the handler of the activity behind
 * the task's listener.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.Message;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;

import com.talvefen.simple.activity.NamedThread;
import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.BitmapUtil;
import com.talvefen.simple.crypto.Base64Codec;

class AvatarDownloadThread extends NamedThread {
	
	final LoadOrgMembersTask task;

	AvatarDownloadThread(LoadOrgMembersTask task, String title) {
		super(title);
		this.task = task;
	}

	@Override
	public void run() {
		try {
			// 用户头像
			String avatarBase64Str;
			avatarBase64Str = HessionFactoryService.getDirectoryService()
					.getPic(
							HessionFactoryService.getClientkey(),
							this.getTitle());
			// A null picture skips the save, but the handler message is still sent; any exception,
			// on the other hand, ends the thread silently and sends no message.
			if (avatarBase64Str != null) {
				// 保存头像到本地
				ImageCache.saveImage(this.getTitle(),
						BitmapUtil.decodeBytes(Base64Codec
								.decode(avatarBase64Str)));

			}
			Message msg = task.listener.activity.handler.obtainMessage();
			msg.what = 2;
			task.listener.activity.handler.sendMessage(msg);
		} catch (ClientkeyFailedException e1) {
		} catch (Exception e) {
		}
	}

}
