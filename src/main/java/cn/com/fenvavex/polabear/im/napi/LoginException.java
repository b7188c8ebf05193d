package cn.com.fenvavex.polabear.im.napi;

/**
 * 登录异常
 * 
 */
public class LoginException extends Exception {
	private static final long serialVersionUID = -9075216190655349994L;

	/**
	 * No-argument form leaves the detail message null.
	 */
	public LoginException() {

	}

	/**
	 * Creates an instance with the specified detail message.
	 * 
	 * @param msg
	 *            detail message
	 */
	public LoginException(final String msg) {
		super(msg);
	}
}
