package com.jalsaria.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A city, or a province whose sub-cities are in cities (null or empty for a city chosen directly).
 */
public class City implements Serializable {

	private String name;
	/**
	 * This is the name the root-items request is sent for the chosen city.
	 */
	private String englishName;
	private String id;
	/**
	 * A non-empty list makes MainActivity open another level instead of choosing this entry.
	 */
	private ArrayList<City> cities;

	public City(String name, String englishName, String id) {
		this.name = name;
		this.englishName = englishName;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getEnglishName() {
		return englishName;
	}

	public String getId() {
		return id;
	}

	public ArrayList<City> getCities() {
		return cities;
	}
}
