package cn.com.fenvavex.polabear.im.napi;

/**
 * Adds the client key and name to the fields inherited from NResult.
 */
public class LoginResult extends NResult {
	private static final long serialVersionUID = -8292489190965721505L;
	/**
	 * Held as given; nothing here checks for null or empty values.
	 */
	private String clientkey;
	private String name;

	public String getClientkey() {
		return clientkey;
	}

	public String getName() {
		return name;
	}

	/**
	 * @param clientkey
	 *            the clientkey to set
	 */
	public void setClientkey(String clientkey) {
		this.clientkey = clientkey;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

}
