/*
 * Turns each input byte into two lowercase hex characters, high nibble first, returned as ASCII
 * bytes; for example 0xA3 becomes "a3", so the output is twice as long as the input.
 */
package com.talvefen.simple.crypto;

/**
 * TextScrambler 的最后一步：把打乱后的字节编码成文本。结果用作头像文件名，
 * 所以只用小写十六进制字符（在任何文件系统上都合法，也不受大小写不分的影响）。
 */
public class HexEncoder {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public byte[] encode(byte[] data) {
		byte[] out = new byte[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			// & 0x0f drops the sign bits that >> keeps for negative bytes: -93 (0xA3) >> 4 is -6,
			// which masks to 10, 'a'.
			out[i * 2] = (byte) HEX[(data[i] >> 4) & 0x0f];
			out[i * 2 + 1] = (byte) HEX[data[i] & 0x0f];
		}
		return out;
	}
}
