package com.obdera.net.encoding;

import java.io.CharArrayWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.BitSet;

/**
 * Percent-encodes every run of characters outside SAFE_CHARS and leaves URL delimiters such as : /
 * ? & = as they are, so a whole URL can be passed in rather than a single component.
 */
public class UrlEncoder {

	//字符数组标记, 利用位图结构来判断哪些字符是需要转码加密的
	static BitSet SAFE_CHARS = new BitSet(256);

	static {
		int i;
		//a-z
		for (i = 'a'; i <= 'z'; i++) {
			SAFE_CHARS.set(i);
		}
		//A-Z
		for (i = 'A'; i <= 'Z'; i++) {
			SAFE_CHARS.set(i);
		}
		//0-9
		for (i = '0'; i <= '9'; i++) {
			SAFE_CHARS.set(i);
		}
		//a space char and + - _ . *
		SAFE_CHARS.set(' ');
		SAFE_CHARS.set('+');
		SAFE_CHARS.set('-');
		SAFE_CHARS.set('_');
		SAFE_CHARS.set('.');
		SAFE_CHARS.set('*');
		// end of url root path , begin of parameters
		SAFE_CHARS.set(':');
		SAFE_CHARS.set('/');
		SAFE_CHARS.set('?');
		SAFE_CHARS.set(';');
		SAFE_CHARS.set('&');
		SAFE_CHARS.set('=');
	}

	/**
	 * encode string with the given Charset
	 *
	 * @param s 待编码字符串
	 * @param imputCharsetName 字符集名称
	 * @return 编码后的字符串，无需编码时返回原字符串
	 */
	public static String encode(String s, String imputCharsetName) throws UnsupportedEncodingException {
		if (s == null) {
			throw new NullPointerException("encode s is null");
		}
		boolean needToChange = false;
		StringBuffer out = new StringBuffer(s.length());
		CharArrayWriter charArrayWriter = new CharArrayWriter();
		if (imputCharsetName == null) {
			throw new NullPointerException("charsetName");
		}
		Charset charset = null;
		try {
			charset = Charset.forName(imputCharsetName);
		} catch (IllegalCharsetNameException e) {
			throw new UnsupportedEncodingException(imputCharsetName);
		} catch (UnsupportedCharsetException e) {
			throw new UnsupportedEncodingException(imputCharsetName);
		}

		int i = 0;

		while (i < s.length()) {
			int c = s.charAt(i);
			// 得到所有SAFE_CHARS字符，这些字符不用编码转化成带%的特殊格式。空格转为%20
			if (SAFE_CHARS.get(c)) {
				// Space is in SAFE_CHARS only so that it reaches this branch. It is written as %20
				// and never as '+'.
				if (c == ' ') {
					out.append("%20");
				} else {
					out.append((char) c);
				}
				i++;
			} else {//是否是特殊字符
				// Collects the whole run of unsafe characters before converting it, so a surrogate
				// pair or multi-byte character becomes one byte sequence. In UTF-8, "é" gives
				// bytes C3 A9 and so "%C3%A9"; '%' itself is unsafe and becomes "%25".
				do {
					charArrayWriter.write(c);
					/**
					 * c is a high surrogate: if the next char is the matching
					 * low surrogate, write it too so the pair is encoded together.
					 */
					if (c >= 0xD800 && c <= 0xDBFF) {
						if ((i + 1) < s.length()) {
							int d = s.charAt(i + 1);
							if (d >= 0xDC00 && d <= 0xDFFF) {
								charArrayWriter.write(d);
								i++;
							}
						}
					}
					i++;
				} while (i < s.length() && !SAFE_CHARS.get((c = s.charAt(i))));
				charArrayWriter.flush();
				String str = new String(charArrayWriter.toCharArray());
				byte[] ba = str.getBytes(charset);
				for (int j = 0; j < ba.length; j++) {
					out.append('%');
					// The & 0xF keeps the high nibble right for negative bytes. For example, 0xC3
					// is -61, -61 >> 4 is -4, and -4 & 0xF is 0xC.
					char ch = Character.forDigit((ba[j] >> 4) & 0xF, 16);
					// converting to use uppercase letter as part of the hex value if ch is a letter.
					if (Character.isLetter(ch)) {
						// forDigit gives lowercase a-f, and subtracting 32 turns them uppercase.
						ch -= ('a' - 'A');
					}
					out.append(ch);
					ch = Character.forDigit(ba[j] & 0xF, 16);
					if (Character.isLetter(ch)) {
						ch -= ('a' - 'A');
					}
					out.append(ch);
				}
				charArrayWriter.reset();
				needToChange = true;
			}
		}

		// Returns the same instance when nothing needed encoding.
		return (needToChange ? out.toString() : s);
	}
}
