/*
 * Generic message made of a type, a subtype and a map from parameter name to string value. The
 * typed putValue overloads turn numbers and booleans into strings, and the typed getters parse
 * them back. A getter returns the caller's default when the key is missing, the value is empty or
 * it cannot be parsed. Each new instance takes the next id from a counter shared by the whole
 * class, so the first message built in a JVM gets id 1.
 */
package cn.com.fenvavex.polabear.im.napi;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 消息：由消息类型、子类型、一组键值对属性组成
 * 
 */
public class NMessage implements Serializable {
	private static final long serialVersionUID = -8831965035753949898L;
	/**
	 * Being static, one counter serves every instance, and incrementAndGet keeps ids distinct even
	 * when messages are built on several threads at once.
	 */
	private static final transient AtomicLong atomic = new AtomicLong();
	private boolean echo;// 消息回响
	/**
	 * Assigned when an instance is constructed; a deserialized message keeps the id stored in the
	 * stream, and copy overwrites the freshly drawn id with the source's.
	 */
	private long mid = atomic.incrementAndGet();// 消息唯一标识
	private HashMap values = new HashMap();// 消息属性
	private int type;// 类型
	private int subType;// 子类型

	public NMessage(int type) {
		this(type, 0);
	}

	public NMessage(int type, int subType) {
		this.type = type;
		this.subType = subType;
	}

	/**
	 * Null and the zero-length string count as empty; any other object, including a blank string
	 * such as " ", does not.
	 */
	protected static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}

		if (o instanceof String) {
			return ((String) o).length() == 0;
		}

		return false;
	}

	protected static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}

	/**
	 * The other message's map is taken by reference, not copied, so later puts through either
	 * message show up in both.
	 */
	public void copy(final NMessage m) {
		this.mid = m.getMid();
		this.type = m.getType();
		this.subType = m.getSubType();
		this.echo = m.isEcho();
		this.values = m.getValues();
	}

	public boolean getBoolean(String paramName) {
		return getBoolean(paramName, false);
	}

	/**
	 * Boolean.parseBoolean never throws: "TRUE" gives true, while "yes" or "1" give false rather
	 * than the default, which only applies to a missing or empty value.
	 */
	public boolean getBoolean(String paramName, boolean defaultValue) {
		String value = getValue(paramName);
		if (isEmpty(value)) {
			return defaultValue;
		}

		try {
			return Boolean.parseBoolean(value);
		} catch (Exception ex) {

		}

		return defaultValue;
	}

	public double getDouble(String paramName) {
		return getDouble(paramName, 0);
	}

	public double getDouble(String paramName, long defaultValue) {
		String value = getValue(paramName);
		if (isEmpty(value)) {
			return defaultValue;
		}

		try {
			return Double.parseDouble(value);
		} catch (Exception ex) {

		}

		return defaultValue;
	}

	public int getInt(String paramName) {
		return getInt(paramName, 0);
	}

	/**
	 * A value such as "12a", or one beyond int range, makes parseInt throw, and the catch falls
	 * through to return the default.
	 */
	public int getInt(String paramName, int defaultValue) {
		String value = getValue(paramName);
		if (isEmpty(value)) {
			return defaultValue;
		}

		try {
			return Integer.parseInt(value);
		} catch (Exception ex) {

		}

		return defaultValue;
	}

	public long getLong(String paramName) {
		return getLong(paramName, 0);
	}

	public long getLong(String paramName, long defaultValue) {
		String value = getValue(paramName);
		if (isEmpty(value)) {
			return defaultValue;
		}

		try {
			return Long.parseLong(value);
		} catch (Exception ex) {

		}

		return defaultValue;
	}

	public long getMid() {
		return this.mid;
	}

	public int getSubType() {
		return subType;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param paramName
	 *            属性名
	 * @return 属性值
	 */
	public String getValue(String paramName) {
		return getValue(paramName, null);
	}

	/**
	 * @param paramName
	 *            属性名
	 * @param defaultValue
	 *            缺省属性值
	 * @return 属性值
	 */
	public String getValue(String paramName, String defaultValue) {
		// The cast holds because every putValue overload stores a String; a stored null or ""
		// yields the default instead.
		final String value = (String) values.get(paramName);
		return isEmpty(value) ? defaultValue : value;
	}

	protected HashMap getValues() {
		return this.values;
	}

	public boolean isEcho() {
		return this.echo;
	}

	public void putValue(String paramName, double value) {
		values.put(paramName, Double.toString(value));
	}

	public void putValue(String paramName, int value) {
		values.put(paramName, Integer.toString(value));
	}

	public void putValue(String paramName, long value) {
		values.put(paramName, Long.toString(value));
	}

	/**
	 * @param paramName
	 *            属性名
	 * @param value
	 *            属性值
	 */
	public void putValue(String paramName, String value) {
		// A null value is stored as is; getValue then treats the key as missing, and toString
		// prints it as null.
		values.put(paramName, value);
	}

	public void putValue(String paramName, boolean value) {
		values.put(paramName, Boolean.toString(value));
	}

	public void setEcho(boolean echo) {
		this.echo = echo;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Example: an NChat whose content is set to hi renders as
		// cn.com.fenvavex.polabear.im.napi.chat.NChat{type:1,subType:1,content:hi,}. Parameter
		// order follows the HashMap and is not fixed, and a comma always precedes the closing
		// brace.
		final StringBuffer sb = new StringBuffer();
		sb.append(this.getClass().getName());
		sb.append("{");
		sb.append("type:");
		sb.append(this.type).append(",");
		sb.append("subType:");
		sb.append(this.subType).append(",");
		for (Iterator i = values.keySet().iterator(); i.hasNext();) {
			String paramName = (String) i.next();
			String value = (String) values.get(paramName);
			sb.append(paramName).append(":").append(value).append(",");
		}
		sb.append("}");
		return sb.toString();
	}
}
