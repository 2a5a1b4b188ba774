/*
 * Holds one leg of a bus route, filled either by Gson from the JSON keys named in @SerializedName
 * or by its constructors. String getters pass the stored value through DataValidator.filterString,
 * so they return trimmed text and never null. Setters store values exactly as given.
 */
package com.velrevan.bangalorebusroute.model;

import com.google.gson.annotations.SerializedName;
import com.velrevan.bangalorebusroute.common.DataValidator;

import java.io.Serializable;

public class Hop implements Serializable {

	@SerializedName("Hop")
	private int hop;

	@SerializedName("To")
	private String to;

	@SerializedName("From")
	private String from;

	@SerializedName("Via")
	private String via;

	@SerializedName("duration")
	private String duration;

	@SerializedName("distance")
	private String distance;
	
	@SerializedName("bus_nos")
	private String bus_nos;

	public Hop(){
	}
	
	public Hop(int hop, String to, String from, String duration, String distance, 
		String bus_nos, String via){
		this.hop = hop;
		this.to = to;
		this.from = from;
		this.duration = duration;
		this.distance = distance;
		this.via = via;
		this.bus_nos = bus_nos;
	}

	/**
	 * Same as the seven-argument constructor but leaves via null, which getVia then reports as "".
	 */
	public Hop(int hop, String to, String from, String duration, String distance, 
		String bus_nos){
		this.hop = hop;
		this.to = to;
		this.from = from;
		this.duration = duration;
		this.distance = distance;
		this.bus_nos = bus_nos;
	}

	public int getHop() {
		return hop;
	}

	public void setHop(int hop) {
		this.hop = hop;
	}

	public String getTo() {
		// Example: a stored "  Stop A " comes back as "Stop A", and a null value comes back as "".
		return DataValidator.filterString(to);
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getFrom() {
		return DataValidator.filterString(from);
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getDuration() {
		return DataValidator.filterString(duration);
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDistance() {
		return DataValidator.filterString(distance);
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getVia() {
		return DataValidator.filterString(via);
	}

	public void setVia(String via) {
		this.via = via;
	}

	public String getBus_nos() {
		return DataValidator.filterString(bus_nos);
	}

	public void setBus_nos(String bus_nos) {
		this.bus_nos = bus_nos;
	}

}
