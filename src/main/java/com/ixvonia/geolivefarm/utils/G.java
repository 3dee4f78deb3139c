package com.ixvonia.geolivefarm.utils;

import java.text.NumberFormat;

/**
 * Shared helpers for the amounts that the screens show as currency text.
 */
public class G {

	/**
	 * Turns a plain number, or one with "$" and ",", into currency text: "160000.0" gives
	 * "$160,000.00". Throws NumberFormatException when the text holds no number.
	 */
	public static String getCurrencyString(String amount) {
		return NumberFormat.getCurrencyInstance().format(Double.parseDouble(amount.replaceAll("[$,]", "")));
	}

	/**
	 * Reads currency text such as "$160,000.00", or a plain number, as a float.
	 */
	public static float toFloat(String amount) {
		return Float.parseFloat(amount.replaceAll("[$,]", ""));
	}
}
