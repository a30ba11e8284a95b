package com.android.okehome.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 参数的合法性判断工具
 */
public class ParamMatchUtils {

	/**
	 * 判断电话号码是否符合规则
	 * @param phoneNum 输入的电话号码
	 * @return  ture符合规则 false 不符合规则
	 */
	public static boolean isPhoneAvailable(String phoneNum) {
		// Matches 11 digits that start with 1; matches() requires the whole string to fit.
		String phoneRegex = "^1[3,4,5,6,7,8,9]{1}\\d{9}";
		Pattern pattern = Pattern.compile(phoneRegex);
		Matcher matcher = pattern.matcher(phoneNum);
		return matcher.matches();
	}

	/**
	 * 判断验证码是否正确
	 * @param inputCode 输入的验证码 6位数字
	 * @return 验证码是否符合规则
	 */
	public static boolean isCodeAvailable(String inputCode) {
		// Exactly six digits. A null input throws NullPointerException from matcher.
		String codeRegex = "^\\d{6}";
		Pattern pattern = Pattern.compile(codeRegex);
		Matcher matcher = pattern.matcher(inputCode);
		return matcher.matches();
	}
}
