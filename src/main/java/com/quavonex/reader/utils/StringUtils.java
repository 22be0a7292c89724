/*
 * Text helpers for the reader: building cache keys, normalizing text with paragraph indents,
 * splitting text into lines that fit a pixel width, and formatting progress and
 * thousands-separated numbers.
 */
package com.quavonex.reader.utils;

import android.graphics.Paint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StringUtils {

	/**
	 * 将全局变量与方法名拼接成一个唯一的字符串（根据拼接内容生成唯一的hashCode，作为缓存XML的key）
	 * 
	 * @param objects
	 * @return
	 */
	public static String creatAcacheKey(Object... objects) {
		// Prefixes each value with "-" and then strips the first one, so ("a", 1, null) gives
		// "a-1-null". With no arguments the result is an empty string.
		String text = "";
		for (Object object : objects) {
			text += "-" + String.valueOf(object);
		}
		text = text.replaceFirst("-", "");
		return text;
	}

	/**
	 * 去除空格及特殊字符，拼接换行、所有段落首行空两格
	 * 
	 * @param
	 * @return
	 */
	public static String formatContent(String content) {
		content = content.replaceAll("[\u00a0]*", "");//去除特殊字符
		content = content.replaceAll("[ ]*", "");//去除空格
		// This replace runs in a single pass, so three newlines become two. For "a\n\nb" the
		// result is "a\nb", and then both lines get two ideographic spaces in front.
		content = content.replace("\n\n", "\n");//去除多余换行符
		content = content.replace("\n", "\n" + getTwoSpaces());
		content = getTwoSpaces() + content;
		return content;
	}

	public static String getTwoSpaces() {
		return "\u3000\u3000";
	}

	/**
	 * 拆分字符串
	 *
	 * @param content 文本
	 * @param width 宽度
	 * @param fontPaint 笔
	 * @return
	 */
	public static List<String> getLine(String content, int width, Paint fontPaint) {
		List<String> lineTextList = new ArrayList<>();
		String remainText = content;
		while (remainText.length() > 0) {
			// breakText counts how many leading characters fit in width. width must fit at least
			// one character, since each pass removes exactly that many.
			int length = fontPaint.breakText(remainText, true, width, null);
			String currentLineText = remainText.substring(0, length);
			lineTextList.add(currentLineText);
			remainText = remainText.substring(length);
		}
		return lineTextList;
	}

	public static String format(String format, Object... args) {
		return String.format(Locale.getDefault(), format, args);
	}

	public static String getProgress(int progress, int total) {//获取阅读进度
		return format("(%d/%d)", progress, total);
	}

	/**
	 * 格式化积分
	 *
	 * @param fans
	 * @return
	 */
	public static String formatFansScore(String fans) {
		String format_score = "";
		if (!TextUtils.isEmpty(fans)) {
			StringBuilder stringBuilder = new StringBuilder();
			int len = fans.length(); // 字符串的长度
			// Cuts three-digit groups from the right: "1234567" yields "567", then "234,567", then
			// "1,234,567". For "123456" the last pass has k = 0 and adds nothing.
			int j = len / 3;
			int k = 0;
			int b = 0;
			for (int i = 0; i <= j; i++) {
				if (len - ((i + 1) * 3) > 0) {
					b = len - ((i + 1) * 3);

				} else
					b = 0;
				k = len - i * 3;
				if (i==0) {
					format_score = fans.substring(b, k);
				} else if (k != 0)
					format_score = fans.substring(b, k) + ","
							+ format_score;
			}
		}
		return format_score;
	}
}
