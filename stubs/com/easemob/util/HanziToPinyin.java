// Stand-in for the Easemob SDK's HanziToPinyin, written for this project: splits a text into one token
// per character; a Chinese character's target is its pinyin from Android's ICU transliterator (or the
// character itself where that is not available), any other character stands for itself.
package com.easemob.util;

import java.util.ArrayList;

public class HanziToPinyin {
	public static class Token {
		public static final int LATIN = 1;
		public static final int PINYIN = 2;
		public static final int UNKNOWN = 3;
		public int type;
		public String source;
		public String target;
	}

	private static final HanziToPinyin instance = new HanziToPinyin();
	private Object transliterator;

	public static HanziToPinyin getInstance() {
		return instance;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null) {
			return tokens;
		}
		for (int i = 0; i < input.length(); i++) {
			Token token = new Token();
			token.source = input.substring(i, i + 1);
			token.target = token.source;
			char c = input.charAt(i);
			if (c < 128) {
				token.type = Token.LATIN;
			} else {
				String pinyin = toPinyin(token.source);
				token.type = pinyin == null ? Token.UNKNOWN : Token.PINYIN;
				if (pinyin != null) {
					token.target = pinyin;
				}
			}
			tokens.add(token);
		}
		return tokens;
	}

	private synchronized String toPinyin(String s) {
		try {
			if (transliterator == null) {
				transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
			}
			String out = ((android.icu.text.Transliterator) transliterator).transliterate(s).trim();
			return out.length() == 0 || out.equals(s) ? null : out;
		} catch (Throwable t) {
			return null;
		}
	}
}
