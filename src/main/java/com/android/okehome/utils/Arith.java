/*
 * Static helpers that route double arithmetic through BigDecimal to avoid binary rounding noise.
 * For example, add(0.1, 0.2) gives 0.3, where plain double addition gives 0.30000000000000004.
 */
package com.android.okehome.utils;

import java.math.BigDecimal;

/**
 * 由于Java的简单类型不能够精确的对浮点数进行运算，这个工具类提供精确的浮点数运算，包括加减乘除。
 */
public class Arith {

	// 加法
	public static double add(double d1, double d2) {
		// Double.toString yields the shortest decimal form, so 0.1 becomes exactly "0.1" rather
		// than the long binary expansion new BigDecimal(0.1) would hold.
		BigDecimal bd1 = new BigDecimal(Double.toString(d1));
		BigDecimal bd2 = new BigDecimal(Double.toString(d2));
		return bd1.add(bd2).doubleValue();
	}

	// 减法
	public static double sub(double d1, double d2) {
		BigDecimal bd1 = new BigDecimal(Double.toString(d1));
		BigDecimal bd2 = new BigDecimal(Double.toString(d2));
		return bd1.subtract(bd2).doubleValue();
	}

	// 乘法
	public static double mul(double d1, double d2) {
		BigDecimal bd1 = new BigDecimal(Double.toString(d1));
		BigDecimal bd2 = new BigDecimal(Double.toString(d2));
		return bd1.multiply(bd2).doubleValue();
	}

	// 除法 提供（相对）精确的除法运算，小数点以后保留scale位小数，后面的四舍五入。
	public static double div(double d1, double d2, int scale) throws IllegalAccessException {
		// 当然在此之前，你要判断分母是否为0，为0你可以根据实际需求 做什么处理
		if (scale < 0) {
			throw new IllegalAccessException("精确度不能小于0");
		}
		BigDecimal bd1 = new BigDecimal(Double.toString(d1));
		BigDecimal bd2 = new BigDecimal(Double.toString(d2));

		// With HALF_UP, div(2, 3, 2) gives 0.67 and div(1, 3, 2) gives 0.33. A zero d2 makes
		// BigDecimal.divide throw ArithmeticException.
		return bd1.divide(bd2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

}
