/*
 * Holds the outcome of one REST call; the fields are set only in the constructor and never change,
 * and the activity reads just getStatus and getJson.
 */
package com.velrevan.bangalorebusroute.model;

/**
 * What RestAPITask answers: a status, the from and to it asked for, and the body it read.
 */
public class ServerResponse {

	/**
	 * MainActivity tests for the two failure codes and treats any other value as success.
	 */
	public static final int RESPONSE_SUCCESS = 0;
	public static final int RESPONSE_INVALID_JSON = 1;
	public static final int RESPONSE_HOST_UNAVAILABLE = 2;

	private int status;
	private String from;
	private String to;
	private String json;

	public ServerResponse(int status, String from, String to, String json){
		this.status = status;
		this.from = from;
		this.to = to;
		this.json = json;
	}

	public int getStatus() {
		return status;
	}

	public String getJson() {
		return json;
	}
}
