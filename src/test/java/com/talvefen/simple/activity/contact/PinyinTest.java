/*
 * Checks that Pinyin gives full lower-case pinyin and upper-case initials for names, keeping
 * letters and digits as they are, and that PinyinConverter.convertString gives one letter for each
 * Chinese character.
 */
package com.talvefen.simple.activity.contact;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.talvefen.simple.AppRunner;
import com.talvefen.simple.util.PinyinConverter;

/**
 * The application class is replaced by a plain Application, so the app's own start-up does not run
 * for these pure conversions.
 */
@RunWith(AppRunner.class)
@Config(application = android.app.Application.class)
public class PinyinTest {
	@Test
	public void namesTurnIntoPinyinForTheContactOrder() {
		assertEquals("zhangsan", Pinyin.toPinyin("张三"));
		assertEquals("lva1", Pinyin.toPinyin("吕a1"));
		assertEquals("ZS", Pinyin.toInitials("张三"));
		assertEquals("za", new PinyinConverter().convertString("中a"));
	}
}
