package com.talvefen.simple.activity.contact;

import a.a.a.a.b_2;
import a.a.a.a.c;
import a.a.a.a.d;
import a.a.a.e;

public class Pinyin {

	/**
	 * Returns the input with each character in U+4E00 to U+9FA5 replaced by the first reading from
	 * e.a; other characters are copied unchanged.
	 */
	public static String toPinyin(String email) {
		char[] names = email.toCharArray();
		String[] pinyin = new String[names.length];
		b_2 translator = new b_2();
		translator.a(a.a.a.a.a_2.b);
		translator.a(c.b);
		translator.a(d.b);

		String spell = "";
		try {
			// One failure stops the loop, so the rest of the input is dropped.
			for (char c : names) {
				if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
					pinyin = e.a(c, translator);
					spell += pinyin[0];
				} else {
					spell = spell + Character.toString(c);
				}
			}
		} catch (a.a.a.a.a.a_2 e) {
			e.printStackTrace();
		}
		// on failure the part converted so far is returned
		return spell;

	}
	
	/**
	 * Builds an upper-cased initials string from the first letter of each character's first
	 * reading, or from the character itself when e.a returns null.
	 */
	public static String toInitials(String email){
		String initials = "";
		for(int i = 0; i < email.length(); i++){
			char current = email.charAt(i);
			String[] pinyin = e.a(current);
			if(pinyin != null){
				initials += pinyin[0].charAt(0);
			}else {
				initials += current;
			}
		}
		
		return initials.toUpperCase();
	}
}
