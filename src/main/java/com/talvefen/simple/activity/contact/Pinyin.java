package com.talvefen.simple.activity.contact;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Pinyin {

	/**
	 * Returns the input with each character in U+4E00 to U+9FA5 replaced by the first reading from
	 * PinyinHelper; other characters are copied unchanged.
	 */
	public static String toPinyin(String text) {
		char[] names = text.toCharArray();
		String[] pinyin = new String[names.length];
		HanyuPinyinOutputFormat translator = new HanyuPinyinOutputFormat();
		translator.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		translator.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		translator.setVCharType(HanyuPinyinVCharType.WITH_V);

		String spell = "";
		try {
			// One failure stops the loop, so the rest of the input is dropped.
			for (char c : names) {
				if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
					pinyin = PinyinHelper.toHanyuPinyinStringArray(c, translator);
					spell += pinyin[0];
				} else {
					spell = spell + Character.toString(c);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		// on failure the part converted so far is returned
		return spell;

	}
	
	/**
	 * Builds an upper-cased initials string from the first letter of each character's first
	 * reading, or from the character itself when PinyinHelper returns null.
	 */
	public static String toInitials(String text){
		String initials = "";
		for(int i = 0; i < text.length(); i++){
			char current = text.charAt(i);
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(current);
			if(pinyin != null){
				initials += pinyin[0].charAt(0);
			}else {
				initials += current;
			}
		}
		
		return initials.toUpperCase();
	}
}
