/*
 * Keeps one process-wide set of Hessian client proxies for six remote services, plus the client
 * key and a login flag, all in static fields. The static block configures the shared factory
 * before any proxy is made. init then builds a base URL from host and port and creates each proxy
 * under its own path suffix. Until init runs, every service getter returns null, which is why
 * NapiImp checks a getter and getClientkey for null before each remote call.
 */
package com.talvefen.simple.activity.napi;

import android.net.Proxy;

import cn.com.fenvavex.polabear.im.napi.spi.ChatService;
import cn.com.fenvavex.polabear.im.napi.spi.DirectoryService;
import cn.com.fenvavex.polabear.im.napi.spi.FileService;
import cn.com.fenvavex.polabear.im.napi.spi.GroupService;
import cn.com.fenvavex.polabear.im.napi.spi.JobService;
import cn.com.fenvavex.polabear.im.napi.spi.SessionService;

import com.caucho.hessian.client.HessianProxyFactory;

import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

public class HessionFactoryService {
	/**
	 * Configured once in the static block, which runs before init can be called, so every proxy is
	 * created with these settings.
	 */
	private static HessianProxyFactory factory = new HessianProxyFactory();
	private static SessionService sessionService;
	private static DirectoryService directoryService;
	private static ChatService chatService;
	private static GroupService groupService;
	private static FileService fileService;
	private static JobService jobService;
	/**
	 * Public and written directly by callers; isLogin only reads it.
	 */
	public static boolean isLogined = false;
	private static String clientkey;
	static
	{
		factory.setOverloadEnabled(true);
		// Read timeout is 60 seconds and connect timeout is 30 seconds, both handed to the factory
		// in milliseconds (60000 and 30000).
		factory.setReadTimeout(TimeUnit.SECONDS.toMillis(60*1));
		factory.setConnectTimeout(TimeUnit.SECONDS.toMillis(30));
		// The system proxy host and port are only printed here; they are not passed to the
		// factory.
		String proxyHost = Proxy.getDefaultHost();
		int proxyPort = Proxy.getDefaultPort();
		System.out.println("proxyHost:"+proxyHost+""+"proxyPort:"+proxyPort);

	}
	public static ChatService getChatService() {
		return chatService;
	}

	public static String getClientkey() {
		return clientkey;
	}

	public static DirectoryService getDirectoryService() {
		return directoryService;
	}

	public static FileService getFileService() {
		return fileService;
	}
	public static JobService getJobService() {
		return jobService;
	}
	public static GroupService getGroupService() {
		return groupService;
	}
	public static SessionService getSessionService() {
		return sessionService;
	}
	public static void init(String host,int port) throws MalformedURLException
	{
		String patternUrl = "http://{0}:{1}/napiservice/hessian/";
		// The port is passed as a string because MessageFormat would format an int with grouping,
		// turning 8080 into "8,080" inside the URL.
		String url = MessageFormat.format(patternUrl, host,Integer.toString(port));
		
		// Each proxy gets the base URL plus a suffix, so port 8080 gives a session endpoint ending
		// in ":8080/napiservice/hessian/session". Calling init again replaces all six proxies.
		sessionService = (SessionService)factory.create(SessionService.class, url+"session");
		directoryService = (DirectoryService)factory.create(DirectoryService.class, url+"directory");
		chatService = (ChatService)factory.create(ChatService.class, url+"chat");
		groupService = (GroupService)factory.create(GroupService.class, url+"group");
		fileService = (FileService)factory.create(FileService.class, url+"file");
		jobService = (JobService)factory.create(JobService.class, url+"job");
	 
	}
	public static boolean isLogin()
	{
		return isLogined;
	}
	public static void setClientkey(String clientkey) {
		HessionFactoryService.clientkey = clientkey;
	}
	
}
