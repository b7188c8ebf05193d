/*
 * Turns Chinese text into toneless pinyin initials with pinyin4j. convertString maps each
 * character through convertChar and keeps the first letter of the first reading. Characters
 * without a reading are left as they are.
 */
package com.talvefen.simple.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音转换类，可用于将中文转换为拼音首字母
 */
public class PinyinConverter {

	private HanyuPinyinOutputFormat format = null;

	private String[] result;

    public PinyinConverter() {
        format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

	public String convertChar(char source) {
		try {
			result = PinyinHelper.toHanyuPinyinStringArray(source, format);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}

		// pinyin4j gives null for a non-Chinese character, so this returns null; for a character
		// with several readings only the first is used.
		return (result == null || result.length == 0 ? null : result[0]);
	}

	public String convertString(String str) {

		StringBuilder sb = new StringBuilder();

		// str must be non-null; for example "张a" gives "z" then "a", so "za".
		for (int i = 0; i < str.length(); i++) {
			String result = convertChar(str.charAt(i));
			if (result == null) {
				sb.append(str.charAt(i));
			} else {
				sb.append(result.substring(0, 1));   //取第一个
			}
		}

		return sb.toString();
	}


}
