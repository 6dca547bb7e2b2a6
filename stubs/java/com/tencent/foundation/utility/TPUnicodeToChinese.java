package com.tencent.foundation.utility;

/**
 * Stand-in for the host app's text helper: turns the search service's \\uXXXX escapes into
 * their characters and leaves the rest as it is.
 */
public class TPUnicodeToChinese {
	public static String Decode(String text) {
		StringBuilder out = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			if (text.startsWith("\\u", i) && i + 6 <= text.length()) {
				try {
					out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				} catch (NumberFormatException e) {
					// not an escape: kept as it is
				}
			}
			out.append(text.charAt(i));
			i++;
		}
		return out.toString();
	}
}
