package com.rc.rcandroidapp.model;

import java.util.List;

/**
 * A city of a Province with its districts.
 */
public class City {

	private String name;

	private List<String> area;

	public City() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getArea() {
		return area;
	}

	public void setArea(List<String> area) {
		this.area = area;
	}

	// shown by the city spinner
	@Override
	public String toString() {
		return name;
	}

}
