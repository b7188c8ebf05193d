/*
 * Runs the service's receive loop while HessionFactoryService.isLogin() holds. Each pass waits two
 * seconds, fetches pending messages along with the ids to acknowledge, and routes each message by
 * its runtime class. Offline files and chats are saved, update the recent list and set the
 * session's "menssge_sign" flag. A new item reaches the UI as a handler message when the app is in
 * the background, or as broadcasts otherwise. A failed poll broadcasts disconnect events and marks
 * contacts offline.
 */
package com.talvefen.simple.activity.service;

import android.content.Intent;
import android.os.Message;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.NGroup;
import cn.com.fenvavex.polabear.im.napi.NMessage;
import cn.com.fenvavex.polabear.im.napi.chat.NAbstractChat;
import cn.com.fenvavex.polabear.im.napi.chat.NChat;
import cn.com.fenvavex.polabear.im.napi.chat.NGroupChat;
import cn.com.fenvavex.polabear.im.napi.filetrans.NOfflineFile;
import cn.com.fenvavex.polabear.im.napi.notify.NGroupNotify;
import cn.com.fenvavex.polabear.im.napi.notify.NNewsNotify;
import cn.com.fenvavex.polabear.im.napi.presence.NPresence;
import cn.com.fenvavex.polabear.im.napi.util.MessageUtils;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.simple.activity.org.TreeNodeData;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.BubbleNews;
import com.talvefen.simple.entity.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MessagePollTask implements Runnable {

	final IMCoreService service;

	MessagePollTask(IMCoreService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Ids to acknowledge on the next getMessageSafe call. The array is empty before the first
		// poll and replaced only after a whole batch is handled, so after a failed poll the
		// previous ids are sent again.
		Long[] midTmps = new Long[0];
		while (HessionFactoryService.isLogin()) {
			try {
				// The sleep paces the loop; each pass makes one fetch from the session service.
				Thread.sleep(2000L);
				NMessage[] msgs = HessionFactoryService
						.getSessionService().getMessageSafe(
								HessionFactoryService.getClientkey(),
								service.toPrimitiveLongs(midTmps));
				// A successful fetch sets isLogined to true; the catches below set it to false.
				HessionFactoryService.isLogined=true;
				List<Long> mids = new ArrayList<Long>();
				// Each raw entry is wrapped by MessageUtils.wrapMessage, and the else-if chain
				// below picks a branch from the wrapped object's class.
				for (int i = 0; i < msgs.length; i++) {
					NMessage msg = MessageUtils.wrapMessage(msgs[i]);

					// echoed message ids are acknowledged on the next poll
					if (msg.isEcho()) {
						mids.add(msg.getMid());
					}

					System.out.println("getSubType:" + msg.getSubType()
							+ "getType:" + msg.getType());

					IMMessage immsg = null;
					// Presence entries are not stored; the sender name and presence value go to
					// sendPresenceMessage with first argument 2, the same call the catches use to
					// mark contacts offline.
					if (msg instanceof NPresence) {
						NPresence presenceMsg = (NPresence) msg;
						System.out.println("收到状态：" + presenceMsg.getName() + "\t"
								+ presenceMsg.getPresence());
						String chatId = presenceMsg.getName();
						service.sendPresenceMessage(
								2,
								chatId, presenceMsg.getPresence());
					} else if (msg instanceof NOfflineFile) {
						NOfflineFile file = (NOfflineFile) msg;
						// A null group id marks a one-to-one offline file; a non-null one means it
						// came through a group.
						if (file.getGroupId() == null) {
							immsg = service.createOfflineFileMessage(file);
							String chatId = immsg.getFromSubJid();
							// Personal messages are stored in a table named by the part of the JID
							// before '@'; for example, "u42@host" gives "u42".
							String table = chatId.split("@")[0];
							LocalDataDao.saveMsg(service.context, table, immsg);
							HashMap<String, IMMessage> map = new HashMap<String, IMMessage>();
							map.put(immsg.getFromSubJid(), immsg);
							service.updateRecentContact(immsg.getFromSubJid(), map);
							((MainApplication) service.getApplicationContext()).getSession().putInt("menssge_sign",1);
							// In the background the item goes to the service handler as code 1
							// with the sender's display name, presence false and type 0; in the
							// foreground broadcasts are sent instead.
							if (service.userStore.isInBackground()) {
								service.sendMessageComeBroadcast();
								android.os.Message message = service.handler.obtainMessage();
								message.what = 1;
								message.getData().putParcelable("msg", immsg);
								// getDisplayName is called directly on the getPerson result, so a
								// contact record must exist for this JID.
								String name = LocalDataDao.getPerson(
										service.context,
										immsg.getFromSubJid()).getDisplayName();
								message.getData().putString("Name", name);
								message.getData().putBoolean("presence", false);
								message.getData().putInt("type", 0);
								service.handler.sendMessage(message);
							} else {
								service.sendMessageComeBroadcast();
								Intent intent = new Intent(
										"ocs.newmessage");
								intent.putExtra("ocsmessage.key", immsg);
								service.sendBroadcast(intent);
								// The extra "ocs.getmessage" broadcast goes out only when this
								// chat is not the open one; IMActionReceiver then turns it into
								// handler code 4.
								if (IMCoreService.openChatJid == null
										|| !IMCoreService.openChatJid
												.equals(immsg
														.getFromSubJid())) {
									intent = new Intent(
											"ocs.getmessage");
									intent.putExtra("oti.getmsg", immsg);
									service.sendBroadcast(intent);
								}
							}
						} else {
							immsg = service.createGroupOfflineFileMessage(file);
							// Group rows use the fifth hyphen-separated piece of the group id as
							// their table; for example, "a-b-c-d-e" gives "e". An id with fewer
							// pieces throws, and the generic catch then handles it.
							String groupEmail = file.getGroupId().split("-")[4];
							LocalDataDao.saveMsg(service.context, groupEmail, immsg);
							HashMap<String, IMMessage> map = new HashMap<String, IMMessage>();
							// The recent-group map is keyed by the full group id, not by the table
							// name.
							map.put(file.getGroupId(), immsg);
							service.updateRecentGroup(file.getGroupId(), map);
							((MainApplication) service.getApplicationContext()).getSession().putInt("menssge_sign",1);
							if (service.userStore.isInBackground()) {
								service.sendMessageComeBroadcast();
								android.os.Message message = service.handler.obtainMessage();
								message.what = 1;
								message.getData().putParcelable("msg", immsg);
								String groupName = "未知讨论组";
								// A failed or null group lookup keeps the fallback name, so the
								// handler message is still sent with type 1 and the group id.
								try {
									NGroup group = HessionFactoryService
											.getGroupService()
											.getGroup(
													HessionFactoryService
															.getClientkey(),
													file.getGroupId());
									if (group != null) {
										groupName = group.getDisplayName();
									} else {
										groupName = "未知讨论组";
									}
								} catch (ClientkeyFailedException e) {
								} catch (Exception e) {
								}
								message.getData().putString("Name", groupName);
								message.getData().putString("groupid", file.getGroupId());
								message.getData().putInt("type", 1);
								service.handler.sendMessage(message);
							} else {
								service.sendMessageComeBroadcast();
								Intent intent = new Intent(
										"ocs.newmessage");
								intent.putExtra("ocsmessage.key", immsg);
								service.sendBroadcast(intent);
								// Same rule as the personal case, but compared against openGroupId
								// and the message's group id.
								if (IMCoreService.openGroupId == null
										|| !IMCoreService.openGroupId
												.equals(immsg
														.getGroupId())) {
									intent = new Intent(
											"ocs.getmessage");
									intent.putExtra("oti.getmsg", immsg);
									service.sendBroadcast(intent);
								}
							}
						}
					} else if (msg instanceof NAbstractChat) {
						// The NChat and NGroupChat checks are separate ifs, so both are tested on
						// every NAbstractChat.
						if (msg instanceof NChat) {
							NChat chat = (NChat) msg;
							System.out.println(i + ":" + chat.getContent());
							// 聊天消息
							List<IMMessage> chatmsgs = service.parseChatMessage(
									chat, 0);
							// One received chat can yield several IMMessage entries, and each is
							// handled in turn; a null result skips the chat.
							if (chatmsgs != null) {
								for (IMMessage chatMsg : chatmsgs) {
									// The auto-reply runs for each parsed entry before that entry
									// is saved.
									service.sendAutoReply(chatMsg);// 自动回复
									// 保存消息
									String chatId = chatMsg.getFromSubJid();
									String table = chatId.split("@")[0];
									LocalDataDao.saveMsg(service.context, table, chatMsg);
									// 更新最近联系人
									HashMap<String, IMMessage> map = new HashMap<String, IMMessage>();
									map.put(chatMsg.getFromSubJid(),chatMsg);
									service.updateRecentContact(chatMsg.getFromSubJid(), map);
									((MainApplication) service.getApplicationContext()).getSession().putInt("menssge_sign",1);

									if (service.userStore.isInBackground()) {
										service.sendMessageComeBroadcast();
										// 发送给应用界面
										android.os.Message message = service.handler.obtainMessage();
										message.what = 1;
										message.getData().putParcelable("msg", chatMsg);
										String name = LocalDataDao.getPerson(
												service.context,
												chatMsg.getFromSubJid()).getDisplayName();
										message.getData().putString("Name", name);
										// Unlike offline files, the presence flag here comes from
										// NapiImp.isAvailable applied to the chat's presence.
										message.getData().putBoolean("presence", NapiImp.isAvailable(chat.getPresence()));
										message.getData().putInt("type", 0);
										service.handler.sendMessage(message);
									} else {
										service.sendMessageComeBroadcast();
										Intent intent = new Intent("ocs.newmessage");
										intent.putExtra("ocsmessage.key",chatMsg);
										service.sendBroadcast(intent);
										// continue skips only the "ocs.getmessage" broadcast for
										// the open chat; "ocs.newmessage" has already gone out.
										if (IMCoreService.openChatJid != null&& IMCoreService.openChatJid.equals(chatMsg.getFromSubJid()))continue;
										intent = new Intent("ocs.getmessage");
										intent.putExtra("oti.getmsg",chatMsg);
										service.sendBroadcast(intent);
									}
								}
							}
						}
						if (msg instanceof NGroupChat) {
							NGroupChat chat = (NGroupChat) msg;
							System.out.println(i + ":" + chat.getContent());
							// Group chats are parsed with type 1 and saved to the table taken from
							// the fifth hyphen piece of the group id, as group offline files are.
							List<IMMessage> groupChatMsgs = service.parseGroupChatMessage(
									chat,
									1);
							for (IMMessage chatMsg : groupChatMsgs) {
								LocalDataDao.saveMsg(service.context, chat
										.getGroupId().split("-")[4], chatMsg);
								HashMap<String, IMMessage> map = new HashMap<String, IMMessage>();
								map.put(chat.getGroupId(), chatMsg);
								service.updateRecentGroup(chat.getGroupId(), map);
								((MainApplication) service.getApplicationContext()).getSession().putInt("menssge_sign",1);
								if (service.userStore.isInBackground()) {
									service.sendMessageComeBroadcast();
									android.os.Message message = service.handler
											.obtainMessage();
									message.what = 1;
									message.getData()
											.putParcelable("msg", chatMsg);
									String groupName = "未知讨论组";
									try {
										NGroup group = HessionFactoryService
												.getGroupService()
												.getGroup(
														HessionFactoryService
																.getClientkey(),
														chat.getGroupId());
										if (group != null) {
											groupName = group.getDisplayName();
										} else {
											groupName = "未知讨论组";
										}
									} catch (ClientkeyFailedException e) {
									} catch (Exception e) {
									}
									message.getData().putString("Name",
											groupName);
									message.getData().putString("groupid",
											chat.getGroupId());
									message.getData().putInt("type", 1);
									service.handler.sendMessage(message);

								} else {
									service.sendMessageComeBroadcast();
									Intent intent = new Intent(
											"ocs.newmessage");
									intent.putExtra("ocsmessage.key", chatMsg);
									service.sendBroadcast(intent);// 收到新消息
									if (IMCoreService.openGroupId != null
											&& IMCoreService.openGroupId
													.equals(chatMsg
															.getGroupId())) {
										// Skips the "ocs.getmessage" broadcast while this group is
										// on screen; "ocs.newmessage" was already sent.
										continue;
									}
									intent = new Intent("ocs.getmessage");
									intent.putExtra("oti.getmsg", chatMsg);
									service.sendBroadcast(intent);
								}
							}
						}
					} else if (msg instanceof NGroupNotify) {
						NGroupNotify notify = (NGroupNotify) msg;
						System.out.println(" 群组ID：" + notify.getGroupId() + " 消息："
								+ notify.getMessage() + "版本："
								+ notify.getLastModifyTime());

						// Notices without text are ignored. Others become an IMMessage of type 1
						// and transType 5, stored in the group's table.
						if (notify.getMessage() != null) {
							immsg = new IMMessage();
							immsg.setType(1);
							immsg.setGroupId(notify.getGroupId());
							immsg.setContent(notify.getMessage());
							immsg.setTransType(5);
							LocalDataDao.saveMsg(service.context, notify
									.getGroupId().split("-")[4], immsg);
							// A notice equal to this exact text then deletes the group's stored
							// messages, including the notice just saved, the group record and its
							// recent entry.
							if (notify.getMessage().equals("群聊被解散")) {
								LocalDataDao.deleteAllMsgs(service.context,
										notify.getGroupId().split("-")[4]);
								LocalDataDao.deleteGroup(service.context,
										notify.getGroupId());
								LocalDataDao.deleteRecent(service.context,
										notify.getGroupId());
							}
							// 应用处于groupnotify界面
							if (IMCoreService.openGroupId != null
									&& IMCoreService.openGroupId.equals(notify
											.getGroupId())) {
								// Whether or not the group is open, the notice text is broadcast
								// as "ocs.groupnotify" under the extra "groupNotify".
								Intent intent = new Intent("ocs.groupnotify");
								intent.putExtra("groupNotify",
										notify.getMessage());
								service.sendBroadcast(intent);
							} // 应用不处于groupnotify界面
							else {
								Intent intent = new Intent("ocs.groupnotify");
								intent.putExtra("groupNotify",
										notify.getMessage());
								service.sendBroadcast(intent);
							}
						}
					} else if (msg instanceof NNewsNotify) {
						NNewsNotify notify = (NNewsNotify) msg;
						System.out.println("getGrouptype:"
								+ notify.getGrouptype() + "getMessage:"
								+ notify.getMessage() + "getMid:"
								+ notify.getMid() + "getSendTime:"
								+ notify.getSendTime() + "getSubType:"
								+ notify.getSubType() + "getType:"
								+ notify.getType());

						if (notify != null) {
							// A news notice becomes a BubbleNews built from the mid and the send
							// time as strings, the group type, the text and 0. It is saved before
							// any count or alert.
							BubbleNews bubblesNews = new BubbleNews(
									notify.getMid() + "", notify.getGrouptype(),
									notify.getMessage(), 0,
									notify.getSendTime() + "");
							LocalDataDao.saveBubbleNews(service.context,bubblesNews);
							service.incrementMessageCount();// 新消息数+1
							service.vibrateVoice();// 震动或声音
							// 更新应用界面或通知用户
							service.sendMessageComeBroadcast();
							Intent intent = new Intent("com.talvefen.bubblesnews");
							intent.putExtra("bubblenews.key", bubblesNews);
							service.sendBroadcast(intent);
							// Unlike chats, news always reaches the handler as code 5, with type 0
							// in the background and 1 in the foreground, in addition to the
							// "com.talvefen.bubblesnews" broadcast.
							android.os.Message message = service.handler.obtainMessage();
							message.what = 5;
							message.getData().putParcelable("msg", bubblesNews);
							if (service.userStore.isInBackground()) {
								message.getData().putInt("type", 0);
							} else {
								message.getData().putInt("type", 1);
							}
							service.handler.sendMessage(message);
						}
					}
				}
				// The echo ids gathered in this batch replace the previous ones only here, after
				// every entry has been processed.
				midTmps = mids.toArray(new Long[0]);
			} catch (InterruptedException e) {
				// An interrupted sleep is only logged, and the while condition is checked again.
				e.printStackTrace();
			} catch (ClientkeyFailedException e) {
				// A rejected client key sets isLogined to false and broadcasts
				// "com.ocs.disconnect" and then "com.ocs.connectfailure". It then sends OFFLINE
				// presence for each person in NapiImp.nodeTreeList.
				e.printStackTrace();
				HessionFactoryService.isLogined=false;
				Intent intent = new Intent();
				intent.setAction("com.ocs.disconnect");
				service.sendBroadcast(intent);
				intent = new Intent("com.ocs.connectfailure");
				service.sendBroadcast(intent);
				// Tree nodes without a person are skipped, so only contact nodes get the offline
				// presence.
				for (TreeNodeData data : (List<TreeNodeData>) NapiImp.nodeTreeList) {
					if (data.getPerson() != null) {
						service.sendPresenceMessage(2,data.getPerson().getName(), "OFFLINE");
					}
				}
			} catch (Exception e) {
				// Any other exception, including a failure partway through a batch, takes the same
				// disconnect path as a rejected client key.
				e.printStackTrace();
				HessionFactoryService.isLogined=false;
				Intent intent = new Intent();
				intent.setAction("com.ocs.disconnect");
				service.sendBroadcast(intent);
				intent = new Intent("com.ocs.connectfailure");
				service.sendBroadcast(intent);
				for (TreeNodeData data : (List<TreeNodeData>) NapiImp.nodeTreeList) {
					if (data.getPerson() != null) {
						service.sendPresenceMessage(2,
								data.getPerson().getName(), "OFFLINE");
					}
				}
			}
		}
	}
}
