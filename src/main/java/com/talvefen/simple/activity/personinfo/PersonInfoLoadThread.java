/*
 * Fetches the account's person record and avatar from the directory service on a background thread
 * and stores both locally. It then posts message 1 to the activity's guiHandler whether or not the
 * fetch succeeded. The handler reads the local store, so the screen shows stored data when the
 * network is down or a service call throws. The record is updated if one exists for the account;
 * otherwise it is saved with a freshly generated random UUID string.
 */
package com.talvefen.simple.activity.personinfo;

import android.os.Message;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.BitmapUtil;
import com.talvefen.simple.util.HttpUtil;
import com.talvefen.simple.crypto.Base64Codec;

import java.util.UUID;

class PersonInfoLoadThread extends Thread{
	
	final PersonalInfoActivity activity;
	
	PersonInfoLoadThread(PersonalInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		// call client API to load user info
				if (HttpUtil.isNetworkAvailable(activity.context)) {
					try {
						NPerson person = HessionFactoryService.getDirectoryService().getPerson(HessionFactoryService.getClientkey(),activity.account);

						if(person != null){
								//本地保存人的信息
							if(LocalDataDao.hasPersonRecord(activity.context, activity.account)){
								LocalDataDao.updatePerson(activity.context, person);
							}
							else{
								LocalDataDao.savePerson(activity.context, person,""+UUID.randomUUID());
							}

							//加载头像
							String base64Img = HessionFactoryService.getDirectoryService().getPic(HessionFactoryService.getClientkey(),activity.account);
							// The avatar is cached only when the service returns data. The Base64
							// text is decoded to bytes, then to a bitmap, and saved under the
							// account.
							if(base64Img != null){
								ImageCache.saveImage(activity.account,BitmapUtil.decodeBytes(Base64Codec.decode(base64Img)));
							}
						}
					} catch (ClientkeyFailedException e){
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Sent outside the network check, so the handler runs even when offline.
				Message message = activity.guiHandler.obtainMessage();
				message.what = 1;
				activity.guiHandler.sendMessage(message);
	}
}
