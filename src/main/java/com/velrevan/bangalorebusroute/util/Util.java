/*
 * Decides whether text is JSON by trying the org.json parsers in turn.
 */
package com.velrevan.bangalorebusroute.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	/**
	 * True when str parses as a JSON object or array; false for null and any other text.
	 */
	public static boolean isValidJSON(String str){
		if (str == null){
			return false;
		}
		// The object parser is tried first; "[]" fails it and then passes the array parser, while
		// "Bad Request" fails both.
		try {
			new JSONObject(str);
		} catch (JSONException e) {
			try {
				new JSONArray(str);
			} catch (JSONException e2) {
				return false;
			}
		}
		return true;
	}
}
