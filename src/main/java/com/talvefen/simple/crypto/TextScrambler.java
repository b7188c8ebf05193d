package com.talvefen.simple.crypto;

public class TextScrambler {
	/**
	 * Swaps adjacent bytes, swaps the two nibbles of every third byte and
	 * encodes the result; returns an empty string on failure.
	 */
	public static String scramble(String text) {
		String result = "";
		try {
			byte[] src = text.getBytes("utf-8");
			// With an odd length, the final byte is left in place.
			for (int i = 0; i < src.length - 1; i += 2) {
				byte c = src[i];
				src[i] = src[i + 1];
				src[i + 1] = c;
			}
			// This runs on the swapped bytes at indices 0, 3, 6 and so on. The nibble swap turns
			// 0xA5 into 0x5A without relying on a signed shift.
			for (int i = 0; i < src.length; i = i + 3) {
				byte b = src[i];
				byte r = (byte) (b << 4);
				r = (byte) (r | ((b & 0x70) >> 4));
				r = (byte) (r | ((b & 0x80) == 0x80 ? 0x08 : 0));
				src[i] = r;
			}
			result = new String(new HexEncoder().encode(src));
		} catch (Exception e) {

		}
		return result;
	}

}
