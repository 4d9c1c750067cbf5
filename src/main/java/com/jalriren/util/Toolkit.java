/*
 * String helpers: the platform line separator, null turned into an empty string, and a
 * case-insensitive prefix test that skips characters other than letters and digits.
 */
package com.jalriren.util;

public class Toolkit {
	public static final String EOL = System.getProperty("line.separator");

	public static final String getEOL() {
		return EOL;
	}
	
	public static final String safeString (String s) {
		return (s != null) ? (s) : ("");
	}
	
	/**
	 * Example: big "A-b c" and small "ab" skip the dash, match a then b, and return true; an empty
	 * small returns true.
	 */
	public static final boolean startsWithAlphanumeric (String big, String small) {
		int j=0;
		for (int i=0; i< big.length() && j<small.length(); i++, j++) {
			i = getNextAlphaNumeric (big, i);
			j = getNextAlphaNumeric (small, j);
			if (j == -1) return true;
			if (i == -1) return false;
			if (Character.toLowerCase(big.charAt(i)) != Character.toLowerCase(small.charAt(j)))
				return false;
		}
		if (j == small.length())
			return true;
		else 
			return false;		
	}
	
	
	private static final int getNextAlphaNumeric (String str, int index) {
		for (int i=index; i<str.length(); i++)
			if (Character.isLetterOrDigit(str.charAt(i)))
				return i;
		return -1;
	}
	
}
