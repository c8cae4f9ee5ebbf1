package com.jalsaria.sdk.data;

import java.util.ArrayList;

/**
 * One page of list rows.
 */
public class ItemList {

	/**
	 * Null or empty for a page with no rows. MainActivity checks for both.
	 */
	private ArrayList<Item> items;

	public ArrayList<Item> getItems() {
		return items;
	}
}
