/*
 * Shared settings for route searches: the search endpoint, the HTTP connect and read timeouts in
 * milliseconds, and the parameter and JSON key names used when calling the endpoint and reading
 * its replies.
 */
package com.velrevan.bangalorebusroute.common;

public final class Constants {

	//Maximum response routes to calc
	public static final int MAX_ROUTE_PLAN = 10; 
			
	public final static String REST_URL_GET_BUS_ROUTE = "http://bbus.in/api/v1/search/";
	
	//TCP Connection timeout
	public static final int CONNECTION_TIMEOUT = 60000;
	//TCP data receiving timeout
	public static final int SOCKET_TIMEOUT = 60000;
	
	public final static String PARAM_RESPONSE_HOP = "Hop"; 
	public final static String PARAM_RESPONSE_TO = "To"; 
	public final static String PARAM_RESPONSE_FROM = "From"; 
	public final static String PARAM_RESPONSE_VIA = "Via"; 
	public final static String PARAM_RESPONSE_BUS_NOS = "bus_nos"; 	
	public final static String PARAM_RESPONSE_DISTANCE = "distance"; 	
	public final static String PARAM_RESPONSE_DURATION = "duration"; 	
	public final static String PARAM_RESPONSE_FREQUENCY = "Frequency"; 	

	/**
	 * Names of the request parameters sent with a search.
	 */
	public final static String PARAM_REQUEST_FROM = "from";
	public final static String PARAM_REQUEST_TO = "to";
	public final static String PARAM_REQUEST_HOW = "how"; 

	
}
