/*
 * Serializable outcome of a call: a success flag with an error message, plus a user id and group
 * name. Only result and errorMessage have setters in this class; userId and groupname can only be
 * read here.
 */
package cn.com.fenvavex.polabear.im.napi;

import java.io.Serializable;

/**
 * 调用结果
 * 
 */
public class NResult implements Serializable {
	private static final long serialVersionUID = 2871306410243958714L;
	private boolean result;// 是否成功
	private String errorMessage;// 失败原因
	private String userId;
	private String groupname;// 帐号所属的组群名称

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getGroupname() {
		return groupname;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isResult() {
		return result;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

}
