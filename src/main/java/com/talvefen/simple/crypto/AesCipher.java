package com.talvefen.simple.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers for AES with a hex-encoded ciphertext. encrypt and decrypt must derive the key
 * the same way, or decryption fails with BadPaddingException.
 */
public class AesCipher {

	/**
	 * Decrypts hex-encoded AES data. A key that is not 16 characters long is
	 * padded or cut to 16 characters.
	 */
	public static String decrypt(String content, String key) throws UnsupportedEncodingException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Keys shorter than 16 characters are filled from the fixed suffix, and longer ones are
		// cut. For example, "abc" becomes "abc0123456789ABC". This rule must stay identical in
		// encrypt.
		String newKey = key.length() != 16 ? (key + "0123456789ABCDEF").substring(0, 16) : key;
		// US-ASCII gives one byte per character, so 16 characters always yield a 16-byte AES-128
		// key.
		byte[] keyBytes = newKey.getBytes("US-ASCII");
		SecretKeySpec security = new SecretKeySpec(keyBytes, "AES");
		// Plain "AES" takes the provider's default mode and padding, so both sides must run on the
		// same provider.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, security);
		// fromHex returns null for an odd-length input.
		return new String(cipher.doFinal(fromHex(content)));
	}

	/**
	 * Converts bytes to an uppercase hex string; returns null for null input.
	 */
	public static String toHex(byte[] bin) {
		if (bin != null) {
			char HEXCHAR[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

			StringBuilder buf = new StringBuilder(bin.length * 2);
			for (byte b : bin) {
				// The mask keeps a negative byte in the range 0..15 after the shift.
				buf.append(HEXCHAR[(b & 0xf0) >> 4]);
				buf.append(HEXCHAR[b & 0x0f]);
			}
			return buf.toString();
		}
		return null;
	}

	/**
	 * Converts a hex string to bytes.
	 * @return null if hexStr is null or has an odd length
	 */
	public static byte[] fromHex(String hexStr) {
		byte[] bins = null;
		if (hexStr != null) {
			int hexlen = hexStr.length();
			if (0 == hexlen % 2) {
				bins = new byte[hexlen / 2];
				int j = 0;
				// Integer.parseInt accepts upper- and lowercase digits but throws
				// NumberFormatException on any non-hex pair.
				for (int i = 0; i != bins.length; i++) {
					j = i * 2;
					bins[i] = (byte) Integer.parseInt(hexStr.substring(j, j + 2), 16);
				}
			}
		}
		return bins;
	}

	/**
	 * Encrypts with AES and returns lowercase hex. A key that is not 16
	 * characters long is padded or cut to 16 characters.
	 */
	public static String encrypt(String content, String key) throws UnsupportedEncodingException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		String newKey = key.length() != 16 ? (key + "0123456789ABCDEF").substring(0, 16) : key;
		byte[] keyBytes = newKey.getBytes("US-ASCII");

		SecretKeySpec security = new SecretKeySpec(keyBytes, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, security);
		// The output is lowercase, unlike toHex; fromHex reads either case.
		return toHex(cipher.doFinal(content.getBytes())).toLowerCase();
	}

}
