/*
 * Computes the MD5 digest of a string and returns it as 32 uppercase hex characters, or null when
 * getting or running the digest throws.
 */
package com.talvefen.simple.crypto;

import java.security.MessageDigest;

public class Md5Util {

	public static String md5(String StrPlain) {
		String Result = null;
		byte[] byteBuffer = StrPlain.getBytes();
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

		try {
			MessageDigest Md5 = MessageDigest.getInstance("MD5");
			Md5.update(byteBuffer);
			byte tmp[] = Md5.digest();
			char str[] = new char[16 * 2];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte b = tmp[i];
				// The unsigned shift runs after the byte is widened to int, and & 0xf keeps only
				// the high nibble; for byte 0xAB (-85) this gives index 10, so 'A' is written,
				// then 'B' from the low nibble.
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			Result = new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Result;
	}

}
