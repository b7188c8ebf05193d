package com.talvefen.simple.util;

/**
 * 拼音转换类，可用于将中文转换为拼音首字母
 */
public class PinyinConverter {

	private a.a.a.a.b_2 format = null;

	private String[] result;

    public PinyinConverter() {
        format = new a.a.a.a.b_2();
        format.a(a.a.a.a.c.b);
    }

	public String convertChar(char source) {
		try {
			// The result is kept in a field, so on an exception the previous character's result is
			// returned instead. Instances must not be shared across threads.
			result = a.a.a.e.a(source, format);
		} catch (a.a.a.a.a.a_2 e) {
			e.printStackTrace();
		}

		return (result == null ? null : result[0]);
	}

	public String convertString(String str) {

		StringBuilder sb = new StringBuilder();

		// Characters with no conversion are copied unchanged. For others, only the first letter of
		// the first reading is kept; for example "中a" gives "za".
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
