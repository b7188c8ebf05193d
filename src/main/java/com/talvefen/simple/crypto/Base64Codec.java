package com.talvefen.simple.crypto;

import org.apache.commons.codec.binary.Base64;

/**
 * Base64 编解码（头像等图片与服务器之间以 Base64 文本传递）
 */
public class Base64Codec {

	/**
	 * Base64 文本解码；null 返回 null
	 */
	public static byte[] decode(String text) {
		// Characters outside the Base64 alphabet are skipped rather than rejected.
		return Base64.decodeBase64(text);
	}

	/**
	 * 编码成不分行的 Base64 文本
	 */
	public static String encode(byte[] data) {
		return Base64.encodeBase64String(data);
	}
}
