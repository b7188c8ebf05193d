/*
 * Runs the server login off the UI thread and writes its results into the LoginActivity that
 * created it. onPreExecute shows the activity's cancellable progress dialog. doInBackground,
 * through login, signs in via HessionFactoryService, saves the client key and session values,
 * stores the user's own record in a per-host, per-user database and syncs groups and common
 * contacts, returning "0" or an error message. onPostExecute, through handleLoginResult, saves the
 * credentials and domain and calls onLoginSuccess and startIMService on "0", or shows the message
 * otherwise. AppConfig host, port and domain must be set before execute.
 */
package com.talvefen.simple.base;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.logging.DebugLog;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.crypto.AesCipher;

import java.util.List;
import java.util.UUID;

import org.w3c.dom.Document;

class LoginTask extends AsyncTask<Void, Void, String> {

    final LoginActivity loginActivity;
   
    private final String account;
  
    private final String password;
    
    LoginTask(LoginActivity loginactivity, String account, String password) {
 	   this.loginActivity =loginactivity;
        this.account = account;
        this.password = password;
    }
    
    protected String login(Void avoid[]) {
        long l=System.currentTimeMillis();
        String ret="";
        try
        {
        	DebugLog.print(LoginActivity.loginTag, "开始登录");
            // Re-initialises the service factory with AppConfig's host and port on every login.
            HessionFactoryService.init(AppConfig.host, AppConfig.port);            
            // E.g. account "alice" with domain "d" logs in as "alice@d".
            String username = account + "@" + AppConfig.domain;
            
            loginActivity.loginResult = HessionFactoryService.getSessionService().loginNew(username, password, "zh_CN", 60, "android", null, null);
            
            DebugLog.print(LoginActivity.loginTag, "(*^__^*)111111");
            
            // On a refused login the server's message becomes the result, which handleLoginResult
            // shows in a toast; a null message gives the generic failure toast.
            if (!loginActivity.loginResult.isResult()){
                ret = loginActivity.loginResult.getErrorMessage();
                
            }else {
                String clientkey = loginActivity.loginResult.getClientkey();
                // handleLoginResult later splits this name on "@" and takes the part after it as
                // the domain, so the name must contain "@".
                loginActivity.name = loginActivity.loginResult.getName();
                DebugLog.print(LoginActivity.loginTag, "name:"+loginActivity.name);
                // Stored globally: later calls here read it back, and Login_Activity treats a
                // non-null key as an existing session.
                HessionFactoryService.setClientkey(clientkey);
                loginActivity.database_name = AppConfig.host+"-"+loginActivity.name+".db";
                
                ((MainApplication)loginActivity.getApplicationContext()).getSession().putString("database_name", loginActivity.database_name);
                ((MainApplication)loginActivity.getApplicationContext()).getSession().putInt("status", 0);
                
                HessionFactoryService.getSessionService().setPresence(clientkey, "ONLINE");
                NapiImp.getNodeTreeList();
                DebugLog.print(LoginActivity.loginTag, "(*^__^*)222222");
                NPerson person = HessionFactoryService.getDirectoryService().getPerson(HessionFactoryService.getClientkey(), loginActivity.name);
                
                // Updates the user's own record if it is present and inserts it otherwise, each
                // time with a fresh random UUID string.
                if(LocalDataDao.hasPerson(loginActivity.context,loginActivity.name, loginActivity.database_name))
                {
                	LocalDataDao.updateMyInfoPerson(loginActivity.context, person, String.valueOf(UUID.randomUUID()),loginActivity.database_name);
                }
                else
                {
                	LocalDataDao.saveMyInfo(loginActivity.context, person, String.valueOf(UUID.randomUUID()),loginActivity.database_name);
                }
                // The picture is downloaded only when checkPictureVersion returns true.
                if(loginActivity.checkPictureVersion(HessionFactoryService.getClientkey(),person.getName(),loginActivity.database_name))
                {
                	loginActivity.downloadPicture(HessionFactoryService.getClientkey(),person.getName());
                }
                NapiImp.getGroupList(loginActivity.context,loginActivity.database_name);
                
                String commonversion = HessionFactoryService.getSessionService().getParams(HessionFactoryService.getClientkey(), "CommonVer");
                
            	// Common contacts sync only when CommonVer exists, checkContactVersion returns
            	// true, CommonContact exists and the parsed list is non-null.
            	if(commonversion!= null){
            		if(loginActivity.checkContactVersion(commonversion,loginActivity.database_name)){

                        String commonContacts = HessionFactoryService.getSessionService().getParams(HessionFactoryService.getClientkey(), "CommonContact");
                        if(commonContacts!= null){
                        	Document doc = loginActivity.parseXml(commonContacts);
                        	List personList = loginActivity.parseContacts(doc);
                        	if(personList != null){
                        		loginActivity.saveContacts(loginActivity.database_name,personList);
                        	}
                        }
                	}
            	}
        
                DebugLog.print(LoginActivity.loginTag, " 总连接耗时：" + (System.currentTimeMillis() - l) + "ms");
                // "0" is the success marker that handleLoginResult tests for.
                ret="0";
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            ret=exception.getMessage();
        }

        return ret;
    }

    protected void handleLoginResult(String s) {
        // The dialog is dismissed first, whatever the result.
        loginActivity.progressDialog.dismiss();
        if (s != null) {
            if (s.equals("0")) {
            	loginActivity.settings = new SaveUserStore(loginActivity.context,"SaveUser");
            	
                try {
                	// All three values are encrypted together; if any step throws, all three are
                	// stored plain, which the decrypt fallback in Login_Activity accepts.
                	loginActivity.savedUser = AesCipher.encrypt(loginActivity.name.split("@")[0], "ENCRYPTION_KEY_PLACEHOLDER");
                    loginActivity.savedPassword = AesCipher.encrypt(password, "ENCRYPTION_KEY_PLACEHOLDER");
                    loginActivity.savedAccount = AesCipher.encrypt(account, "ENCRYPTION_KEY_PLACEHOLDER");
                } catch (Exception execption) {
                    execption.printStackTrace();
                    loginActivity.savedUser = loginActivity.name.split("@")[0];
                    loginActivity.savedPassword = password;
                    loginActivity.savedAccount =account;
                }
                
                loginActivity.settings.setUserName(loginActivity.savedUser);
                loginActivity.settings.setPassword(loginActivity.savedPassword);
                loginActivity.settings.setAccount(loginActivity.savedAccount);
                
                // The domain after "@" in the server name, e.g. "d" from "u@d", is saved to
                // IPPort, AppConfig and MainApplication, so loadServerConfig uses it on the next
                // start.
                SaveUserStore store = new SaveUserStore(loginActivity.context,"IPPort");
                store.setDomain(loginActivity.name.split("@")[1]);
                AppConfig.domain = loginActivity.name.split("@")[1];
                
                ((MainApplication)loginActivity.getApplication()).setDomain(AppConfig.domain);
                
                // onLoginSuccess runs before startIMService; in Login_Activity it opens
                // Main_Activity and finishes the login screen.
                loginActivity.onLoginSuccess();
                loginActivity.startIMService();
                
                
                
                
            }else{
            	 Toast.makeText(loginActivity.context, s, Toast.LENGTH_SHORT).show();
            }
            
            
        }
        else {
            Toast.makeText(loginActivity.context, "登录失败", Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(s);
    }

    @Override
    protected String doInBackground(Void... params) {
        return login(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleLoginResult(result);
    }

    @Override
    protected void onPreExecute() {
        // showLoginDialog must create progressDialog, since the next lines use it.
        loginActivity.showLoginDialog();
        loginActivity.progressDialog.setCancelable(true);
        // Cancelling the dialog cancels the task; AsyncTask then skips onPostExecute, so no
        // credentials are saved.
        loginActivity.progressDialog.setOnCancelListener(new LoginCancelListener(this));
        super.onPreExecute();
    }

   

}
