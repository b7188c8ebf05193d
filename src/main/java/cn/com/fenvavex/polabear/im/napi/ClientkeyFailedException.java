/*
 * Checked exception with no message or cause; any method that throws it must declare it.
 */
package cn.com.fenvavex.polabear.im.napi;

/**
 * 切换登录
 * 
 */
public class ClientkeyFailedException extends Exception {
	private static final long serialVersionUID = -7252579347854002510L;

	public ClientkeyFailedException() {
		super();
	}
}
