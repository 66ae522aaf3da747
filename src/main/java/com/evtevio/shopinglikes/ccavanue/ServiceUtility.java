package com.evtevio.shopinglikes.ccavanue;

import java.util.Random;

public class ServiceUtility {

	/**
	 * Returns "" for null, else the object itself.
	 */
	public static Object chkNull(Object pData) {
		return (pData == null ? "" : pData);
	}

	/**
	 * Returns "param=value&", or "" when there is no value.
	 */
	public static String addToPostParams(String paramKey, String paramValue) {
		if (paramValue != null)
			return paramKey.concat(Constants.PARAMETER_EQUALS).concat(paramValue)
					.concat(Constants.PARAMETER_SEP);
		return "";
	}

	/**
	 * Returns a random number between min and max, both inclusive.
	 */
	public static int randInt(int min, int max) {
		Random rand = new Random();
		return rand.nextInt((max - min) + 1) + min;
	}
}
