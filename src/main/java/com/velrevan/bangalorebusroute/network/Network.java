/*
 * Names the HTTP method RestAPITask uses; the activity sends GET, the tests try both.
 */
package com.velrevan.bangalorebusroute.network;

public class Network {

	public enum RequestMethod {
		GET, POST
	}
}
