/*
 * Turns a whole number into display text in one of three forms: plain digits, digits grouped in
 * thousands, or a K, M, B or T abbreviation. The sign is split off first, so all the digit work
 * happens on the magnitude, and it is put back in front at the end.
 */
package com.cyrivio.calculator.util;

import java.math.BigInteger;

public class ValueFormat {
	private static final String[] SUFFIXES = {"K", "M", "B", "T"};

	/**
	 * Mode 2 groups the digits in threes with ",", e.g. 1234567 gives "1,234,567". Mode 1
	 * abbreviates with K, M, B or T and at most one decimal, cut and not rounded, e.g. 1234567
	 * gives "1.2M" and 999999 gives "999.9K". Numbers under 1000 and other modes keep the plain
	 * digits; a minus sign stays in front.
	 */
	public static String format(BigInteger value, int mode) {
		String sign = value.signum() < 0 ? "-" : "";
		String digits = String.valueOf(value).substring(sign.length());
		if (digits.length() <= 3) {
			return String.valueOf(value);
		}
		if (mode == 2) {
			StringBuilder grouped = new StringBuilder(digits);
			for (int i = digits.length() - 3; i > 0; i -= 3) {
				grouped.insert(i, ',');
			}
			return sign + grouped;
		}
		if (mode == 1) {
			// Each suffix stands for three digits; the largest one that fits is taken.
			int group = Math.min((digits.length() - 1) / 3, SUFFIXES.length);
			int wholeLength = digits.length() - 3 * group;
			// The first dropped digit becomes the only decimal. When it is 0 the point is left
			// out, so 1000000 gives 1M.
			char tenth = digits.charAt(wholeLength);
			return sign + digits.substring(0, wholeLength) + (tenth == '0' ? "" : "." + tenth)
					+ SUFFIXES[group - 1];
		}
		return String.valueOf(value);
	}
}
