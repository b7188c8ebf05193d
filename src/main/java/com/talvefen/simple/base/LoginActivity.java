/*
 * Base for the login screen. loadContacts runs a LoginTask that logs in through
 * HessionFactoryService's job service in the background, compares version numbers kept in
 * ConfigPreferences, and fetches and parses the contact XML into NPerson lists when needed.
 * doInBackground returns a result string that onPostExecute uses to pick the follow-up: save
 * contacts and start IMCoreService, save contacts and fetch the own picture, only start the
 * service, or show a failure toast. Subclasses supply onLoginSuccess to open the next screen.
 */
package com.talvefen.simple.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.LoginResult;
import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.service.IMCoreService;
import com.talvefen.simple.activity.storage.ConfigPreferences;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.crypto.AesCipher;
import com.talvefen.simple.crypto.Base64Codec;
import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.util.BitmapUtil;
import com.talvefen.simple.util.DialogFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 登录验证的父类。
 */
public abstract class LoginActivity extends Activity{
		SaveUserStore settings = null;
		String account;
		String password = null;		
		LoginResult loginResult = null;
		Dialog progressDialog =null;
		String name,userId;
		String database_name, savedUser, savedPassword, savedAccount;
		protected Context context =null;  
		/**
		 * Passed as the first argument of every login call.
		 */
		protected static String loginTag = "ocs_login";
		String tag;
		/**
		 * 获取联系人信息列表调用的job服务接口，并把获取的列表进行本地化：涉及xml解析,、图片的下载和保存
		 * 
		 * @param account
		 *            用户Id
		 * @param password
		 *            用户密码
		 */		
		protected void loadContacts(String account, String password) {		
			new com.talvefen.simple.base.LoginTask(this,account, password).execute();			
		}
		
		/**下一个界面，一般是Home_Activity。
		 * 若联系人从网络获取的，则异步任务处理；若从本地获取，则由子类的loginSuccess()实现
		 */
		protected abstract void onLoginSuccess();
				
		
		/**
		 * 对返回的联系人的xml信息列表进行解析。 
		 * @param xml 获取的联系人的xml格式
		 * */
		Document parseXml(String xml) {

			// Returns null when the string cannot be parsed; the exception is only printed.
			Document doc = null;
			try {
				InputSource is = new InputSource(new StringReader(xml));
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				try {
					// 禁止DOCTYPE声明，防止外部实体注入
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException pce) {
					// 解析器不支持该特性时保持默认设置
				}
				DocumentBuilder builder = factory.newDocumentBuilder();
				doc = builder.parse(is);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return doc;
		}		
	/** 保存人员对象信息到本地
	 * @param contact_group_name 分组名称
	 * @param persons 某一分组下的人员列表
	 */
	void saveContacts(String contact_group_name , List persons){
		LocalDataDao.saveAllContacts(context,contact_group_name, persons);
	}
		
	/**
	 * 获取联系人信息列表。
	 * @param doc 联系人列表的Xml文档
	 * @return persons 人员对象列表的集合
	 */
	List parseContacts(Document doc) {
		// Reads contact elements whose name attribute is the group, each holding person elements
		// whose name, fullname and gender children fill an NPerson. For example, a contact named A
		// holding one person with name u1 and gender 1 gives one NPerson with name u1, gender 1
		// and org A.
		List persons = new ArrayList();
		Element root = doc.getDocumentElement();
		NodeList contactLists = root.getElementsByTagName("contact");// 得到联系人列表
		for (int i = 0; i < contactLists.getLength(); i++) {
			Element contact = (Element) contactLists.item(i);// 得到联系人分组中的一个分组
			String contact_group_name = contact.getAttribute("name"); // 获得分组的名称
								
			NodeList person = contact.getElementsByTagName("person"); // 得到这个分组中的所有人
			
			for (int j = 0; j < person.getLength(); j++) {
				Element ele = (Element) person.item(j);// 获取每个人的信息
				NodeList childs = ele.getChildNodes();
				NPerson per = new NPerson();
				for (int z = 0; z < childs.getLength(); z++) {
					Node child = childs.item(z);
					if (child.getNodeType() == Node.ELEMENT_NODE) {
						Element e = (Element) child;
					if ("name".equals(e.getNodeName())) {
							// getFirstChild is dereferenced, so an empty name, fullname or gender
							// element throws.
							String name = e.getFirstChild().getNodeValue();							
							per.setName(name);
						}else if ("fullname".equals(e.getNodeName())) {
							String nickname = e.getFirstChild().getNodeValue();
							per.setDisplayName(nickname);
						}else if ("gender".equals(e.getNodeName())) {
							String gender = e.getFirstChild().getNodeValue();
							// A non-numeric gender makes Integer.valueOf throw
							// NumberFormatException.
							per.setGender(Integer.valueOf(gender));											
						}
											per.setOrg(contact_group_name);
						}
				}
				persons.add(per);
			}
		}
		
							
		System.out.println("persons的长度："+persons.size());
		return persons;
	}
	
		/**后台任务执行时，显示登录的视图组件
		 * 
		 */
		void showLoginDialog()
		{
			// Any dialog still showing is dismissed first, so repeated logins keep a single
			// dialog.
			if (progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
			progressDialog = DialogFactory.createConnectingDialog(LoginActivity.this,"正在验证账号...");
			progressDialog.show();
		}
		
		
			
	
		/**开启IMService服务并执行
		 * 
		 */
		void startIMService() {			
			// The static retryCount is set to 1 before the service starts.
			IMCoreService.retryCount = 1;		
			Intent intent = new Intent(context, IMCoreService.class);			
			startService(intent);
								
		}
		
	
		/**
		 * Fetches a Base64 picture, decodes it to a bitmap and saves it in ImageCache under the
		 * second argument; a null answer does nothing and every exception is only printed.
		 * LoginTask passes the account first and "small.png" second, so the image is saved under
		 * small.png.
		 */
		final void downloadPicture(String token, String userId){					
			// 下载照片
			String base64String = null;
			try{
				  base64String = HessionFactoryService.getDirectoryService().getPic(token, userId);//下载图片文件，返回的是Base64编码的字符串
					if(base64String != null){
						Bitmap photo = null;
						try{
							photo = BitmapUtil.decodeBytes(Base64Codec.decode(base64String));
							ImageCache.saveImage(userId, photo);
						}catch(Exception e){
							e.printStackTrace();
						}
			
					}
					}catch(Exception e){e.printStackTrace();}
				}
					
	
		/** 定制联系人数据是否有新的版本	
		 * @param version  新的版本号
		 * @param userId 登录的用户帐号名
		 * @return 有新的版本号时返回true
		 */
		final boolean checkContactVersion(String version,String userId){
			// Returns true and stores the new value only when version is numerically greater than
			// the value saved under userId-contactVer, which defaults to -1. For example, stored 5
			// and version 7 gives true and saves 7, while 7 again gives false; a non-numeric value
			// throws NumberFormatException.
			boolean u=false;
			ConfigPreferences readPreferences = new ConfigPreferences(this.context) ;
			long preVN = Long.parseLong(readPreferences.getString(userId+"-contactVer", "-1"));
			long curVN = Long.parseLong(version);
				if(curVN>preVN){					
					u=true;
					readPreferences.putString(userId+"-contactVer", String.valueOf(curVN));
				}								
			return u;
		}
	
		/** 版本号检查图片是否有更新
		 * @param token 客户端令牌
		 * @param name 图片的名称
		 * @param userId  登录的用户帐号名
		 * @return 图片有更新时返回true
		 */
		final boolean checkPictureVersion(String token,String name,String userId){
			// Uses the same rule as checkContactVersion with the key userId-picVer, taking the
			// current number from getPicVer; a ClientkeyFailedException leaves the result false.
			boolean z=false;

				try {	
					long curVN;
						curVN = HessionFactoryService.getDirectoryService().getPicVer(token, name);
					ConfigPreferences pre = new ConfigPreferences(this.context);
					long preVN = Long.parseLong(pre.getString(userId+"-picVer", "-1"));
						System.out.println("图片的版本号："+curVN);
						if(curVN>preVN){
							 pre.putString(userId+"-picVer", String.valueOf(curVN));
							 z=true;
						}
					
					
				} catch (ClientkeyFailedException e) {
					e.printStackTrace();		
				}						
		
			return z;
			
		}
		
		
		/**
		 * 登录任务。登录验证、获取联系人列表、下载联系人图片
		 */
		private class LoginTask extends AsyncTask<Void, Void, String>{
			
			private String account;
			private String password;
			private LoginActivity loginActivity;
			 List persons = new ArrayList();
			
			private LoginTask(LoginActivity loginActivity, String account, String password) {				
				this.account = account;
				this.password = password;
				this.loginActivity = loginActivity;
			}
			
			@Override
			protected void onPreExecute() {			
				showLoginDialog();
				super.onPreExecute();
				
			}
			
			@Override
			protected void onPostExecute(String result) {			
									
				if(progressDialog!= null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}
								
				// First-login branch: records the user id as host and domain, saves the parsed
				// contacts under the account, starts the service and moves on.
				if(result == "downPhoto"){					
					Toast.makeText(this.loginActivity.context, "欢迎您："+name, Toast.LENGTH_SHORT).show();
					MainApplication mainApplication = (MainApplication) loginActivity.getApplication();
					mainApplication.setHost(userId);
					mainApplication.setDomain(userId);
					
					saveContacts(account,persons);
					startIMService();					
					onLoginSuccess();
				}else if (result.equals("save")){
					LocalDataDao.saveAllContacts(this.loginActivity.context,account,persons);
					downloadPicture(this.loginActivity.userId, "small.png"); //下载保存自己的头像					
				}else if(result.equals("contacter")){					
					// Nothing changed, so the task goes straight to the service and the next
					// screen.
					startIMService();					
					onLoginSuccess();				
				}else{
					
					// Reached for loginError and for an empty result, which remains when an
					// exception is thrown before any branch sets msg.
					Toast.makeText(this.loginActivity, "登录失败，请重试", Toast.LENGTH_SHORT).show();
					
				}
				
				
				super.onPostExecute(result);
			}
			
			@Override
			protected String doInBackground(Void... params) {		
				boolean loginPass = false; //是否登录成功
				boolean versionopen = false; //是否为最新版本
				String xml=null;
				boolean contactVer_flay = false;	//判断本地数据库是否为初次登录			
				String msg = "";
				try {				
					//业务逻辑--->调用Hession服务获取登录信息及联系人列表，以及一些其他附件的信息，比如联系人头像、单个联系人信息
					String gname = "";
					try {
						String DEVICE = "android";
												
						// The account is encrypted only for the login call and decrypted right
						// after; if login throws, account stays in its encrypted form.
						account = AesCipher.encrypt(account, "YOUR_SECRET_KEY");//加密
						loginResult = HessionFactoryService.getJobService().login(loginTag, account, password,DEVICE);						
						account = AesCipher.decrypt(account, "YOUR_SECRET_KEY");//解密
						loginPass = loginResult.isResult();						
						if(loginPass){							
							userId = account;
							MainApplication mainApp=(MainApplication) loginActivity.getApplicationContext();							
							mainApp.setActivity(loginActivity);							
							mainApp.setDomain(userId);							
							name = loginResult.getName();
							contactVer_flay = checkContactVersion(name,loginResult.getUserId());	//是否为首次登录，在执行下面的checkContactVersion()后，结果被改变					
							gname = loginResult.getGroupname();//帐号所属的组群名称
							System.out.println("**************************gname:"+gname);
							// Compares the server's contact version for the group with the value
							// stored under userId.
							versionopen=checkContactVersion(HessionFactoryService.getJobService().getContactVer(gname),userId);	//true,准备更新联系人数据；false,应该联系人数据为有更新	
						// Fetches and parses all contacts for the group and the own picture,
						// returning downPhoto.
						if(contactVer_flay){												
								msg="downPhoto";											 											
									xml = HessionFactoryService.getJobService().getAllContacts(gname);//从服务器上获取这条联系人信息的xml格式
									persons = parseContacts(parseXml(xml));									
								downloadPicture(userId, "small.png"); //下载保存自己自己的头像
								
						}else{
								// Defaults to contacter, upgraded to save with a fresh contact
								// fetch when versionopen is true.
								msg = "contacter";	
								if(versionopen){
									msg="save";
									xml = HessionFactoryService.getJobService().getAllContacts(gname);					
									persons = parseContacts(parseXml(xml));
								}
								
								NPerson selfPerson = LocalDataDao.getPerson(this.loginActivity.context, userId+"@"+AppConfig.domain);
								if(selfPerson == null ){									
									downloadPicture(userId, "small.png"); //下载保存自己自己的头像
								}
								
						}
						
						}
						else {
							msg="loginError";	
							System.out.println("go to loginError!");
						}

					} catch (Exception e) {
						// Exceptions here are only printed, and msg keeps whatever value was set
						// before the failure.
						e.printStackTrace();
					}
					
				
				} catch (Exception e) {
					msg = "";
				}
				return msg;
			}
			
		}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
	}
	
}
