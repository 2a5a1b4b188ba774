/*
 * Normalizes strings: null or empty becomes "", and filterString also trims surrounding
 * whitespace.
 */
package com.velrevan.bangalorebusroute.common;

public class DataValidator {

	public static String validateNull(String str){
		return (str==null || str.isEmpty()) ? "" : str;
	}
	
	public static String filterString(String str){
		return validateNull(str).trim();
	}
}
