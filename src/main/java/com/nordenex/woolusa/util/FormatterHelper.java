package com.nordenex.woolusa.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Rounds values for display and for calculation.
 */
public class FormatterHelper {
	/** The value with the given number of decimals, with a point as decimal separator. */
	public static String formatToShow(double value, int decimals) {
		// Locale.US keeps the point, so Double.parseDouble reads the text back.
		return String.format(Locale.US, "%." + decimals + "f", value);
	}

	/** The value rounded half up to the given number of decimals. */
	public static double formatToCalc(double value, int decimals) {
		// Going through Double.toString rounds the decimal as written: 2.675 to two decimals gives
		// 2.68, not 2.67.
		return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}
}
