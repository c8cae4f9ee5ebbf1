package com.jalsaria.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A list row: a root category (dataSourceUrl is its list, with filterUrl and default filter values)
 * or an ad (dataSourceUrl is the ad's uri).
 */
public class Item implements Serializable {

	/**
	 * Every field type, SelectData and Tag included, is Serializable, so a row can be put in an
	 * intent or a bundle.
	 */
	private String dataSourceUrl;
	private String filterUrl;
	private HashMap<String, FilterData.SelectData> defaults;
	private ArrayList<String> images;
	private ArrayList<String> titles;
	private ArrayList<Tag> tags;

	public String getDataSourceUrl() {
		return dataSourceUrl;
	}

	public String getFilterUrl() {
		return filterUrl;
	}

	public HashMap<String, FilterData.SelectData> getDefaults() {
		return defaults;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public ArrayList<String> getTitles() {
		return titles;
	}

	public ArrayList<Tag> getTags() {
		return tags;
	}

	/**
	 * A label on a row; the colours are strings such as "0xFF336699".
	 */
	public static class Tag implements Serializable {
		private String text;
		private String color;
		private String bgColor;

		public String getText() {
			return text;
		}

		public String getColor() {
			return color;
		}

		public String getBgColor() {
			return bgColor;
		}
	}
}
