package com.rc.rcandroidapp.model;

import java.util.List;

/**
 * A province of assets/province_city_area.txt with its cities.
 */
public class Province {

	private String name;

	private List<City> city;

	public Province() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<City> getCity() {
		return city;
	}

	public void setCity(List<City> city) {
		this.city = city;
	}

	// shown by the province spinner
	@Override
	public String toString() {
		return name;
	}

}
