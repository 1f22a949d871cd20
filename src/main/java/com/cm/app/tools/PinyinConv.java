/*
 * String helpers: picking the last character above Latin-1, turning text into capitalised pinyin
 * syllables with pinyin4j, mapping letters to phone keypad digits, and simple Chinese-character
 * and digit tests.
 */
package com.cm.app.tools;

import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinConv {
	public static String GetLastChineseWord(String main) {
		int index = -1;
		String outPut = null;
		for (int i = 0; i < main.length(); i++) {
			char n = main.charAt(i);
			// Every char above 255 overwrites the index, so "ab中c" gives "中"; a string with none
			// yields null.
			if (n > 255) {
				index = i;
			}
		}

		if (index > -1) {
			outPut = main.substring(index, index + 1);
		}

		return PinyinConv.myTrim(outPut);
	}

	// Maps letters to phone keypad digits
	public static String[] fullSpellToNumber(String pyStr[]) {
		// Letters follow the keypad layout, so "zhang" becomes "94264"; digits, spaces and other
		// characters match no group and are dropped. A null array returns null.
		if(pyStr!=null){
			String ret[] = new String[pyStr.length];
			for(int j=0;j<pyStr.length;j++){
				String s = pyStr[j];
				char chars[] = s.toLowerCase().toCharArray();
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < chars.length; i++) {
					String str = String.valueOf(chars[i]);
					if ("abc".contains(str+"")) {
						sb.append("2");
						continue;
					} else if ("def".contains(str+"")) {
						sb.append("3");
						continue;
					} else if ("ghi".contains(str+"")) {
						sb.append("4");
						continue;
					} else if ("jkl".contains(str+"")) {
						sb.append("5");
						continue;
					} else if ("mno".contains(str+"")) {
						sb.append("6");
						continue;
					} else if ("pqrs".contains(str+"")) {
						sb.append("7");
						continue;
					} else if ("tuv".contains(str+"")) {
						sb.append("8");
						continue;
					} else if ("wxyz".contains(str+"")) {
						sb.append("9");
						continue;
					}
				}
				ret[j] = sb.toString();
			}
			return ret;
		}else{
			return null;
		}
		
	}

	public static String[] converterToPingYingHeadUppercase(
			String ChineseLanguage) {
		StringBuffer pinyinName = new StringBuffer("");
		if (ChineseLanguage == null || "".equals(ChineseLanguage)) {
			return null;
		}
		char[] nameChar = ChineseLanguage.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < nameChar.length; i++) {
			// Characters above 128 take their first toneless pinyin reading with the first letter
			// capitalised and "u:" written as "v"; characters with no reading are kept as they
			// are.
			if (nameChar[i] > 128) {
				try {
					String[] data = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
					String str;
					if (data == null) {
						str = String.valueOf(nameChar[i]);
					} else {
						str = data[0];
					}
					pinyinName.append(String.valueOf(str.charAt(0)).toUpperCase()
							+ str.substring(1, str.length()).replaceAll("u:",
									"v"));
					pinyinName.append("-");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ((nameChar[i] >= 97 && nameChar[i] <= 122)
					|| (nameChar[i] >= 65 && nameChar[i] <= 90)) {
				// Only a Latin letter opening the result is capitalised; later letters stay as
				// typed, and other characters are dropped.
				if (pinyinName.length() == 0) {
					pinyinName.append(String.valueOf(nameChar[i])
							.toUpperCase() + "-");
				} else {
					pinyinName.append(String.valueOf(nameChar[i]) + "-");
				}
			}
		}
		// Each piece ends with "-", so the split gives one element per piece and drops the
		// trailing empty one: "张a" gives "Zhang-a-" and then ["Zhang", "a"].
		return pinyinName.toString().split("-");
	}
	
	public static boolean isChinese(char c){
		// True only for a character in the range U+4E00 to U+9FA5.
		return (c+"").matches("[\\u4E00-\\u9FA5]+");
	}

	public static String myTrim(String line) {
		if (line != null && !"".equals(line)) {
			return line.trim();
		}
		return line;
	}
	
	public static boolean isNumeric(String str) {
		if (str != null && !"".equals(str)) {
			// The non-empty guard means only strings made entirely of ASCII digits return true.
			Pattern pattern = Pattern.compile("[0-9]*");
			return pattern.matcher(str).matches();
		}
		return false;
	}


}
