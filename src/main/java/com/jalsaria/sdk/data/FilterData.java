package com.jalsaria.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One filter of a list: its options are selectData, or are fetched from selectDataUrl; level is how
 * many option levels the popup shows.
 */
public class FilterData {

	private String name;
	private String displayName;
	private boolean displayOnList;
	private int level;
	private List<SelectData> selectData;
	private String selectDataUrl;

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean isDisplayOnList() {
		return displayOnList;
	}

	public int getLevel() {
		return level;
	}

	public List<SelectData> getSelectData() {
		return selectData;
	}

	public String getSelectDataUrl() {
		return selectDataUrl;
	}

	/**
	 * One option. The list request sends it as name (or the filter's name) = value, or as
	 * name[i] = values[i]; extra holds further parameters. Sub-options are children, or are fetched
	 * from childrenUrl. unSelectItem marks the "any" option.
	 */
	public static class SelectData implements Serializable {
		private String name;
		private String label;
		private String value;
		/**
		 * Compared in order by equals, so ["a","b"] and ["b","a"] are different choices.
		 */
		private ArrayList<String> values;
		private HashMap<String, Object> extra;
		private List<SelectData> children;
		private String childrenUrl;
		private boolean unSelectItem;

		public String getName() {
			return name;
		}

		public String getLabel() {
			return label;
		}

		public String getValue() {
			return value;
		}

		public ArrayList<String> getValues() {
			return values;
		}

		public HashMap<String, Object> getExtra() {
			return extra;
		}

		public List<SelectData> getChildren() {
			return children;
		}

		public void setChildren(List<SelectData> children) {
			this.children = children;
		}

		public String getChildrenUrl() {
			return childrenUrl;
		}

		public void setChildrenUrl(String childrenUrl) {
			this.childrenUrl = childrenUrl;
		}

		public boolean isUnSelectItem() {
			return unSelectItem;
		}

		/** Options are the same choice when they send the same value(s); labels may be missing. */
		@Override
		public boolean equals(Object o) {
			// name, label, extra and children are ignored, so options from different fetches still
			// match.
			if (!(o instanceof SelectData)) return false;
			SelectData d = (SelectData) o;
			// Two options with neither value nor values are equal whatever their labels say.
			return (value == null ? d.value == null : value.equals(d.value))
					&& (values == null ? d.values == null : values.equals(d.values));
		}

		@Override
		public int hashCode() {
			// Uses the same two fields as equals, so equal options hash alike. For example, value
			// "3" with no values gives "3".hashCode() * 31 = 51 * 31 = 1581.
			return (value == null ? 0 : value.hashCode()) * 31 + (values == null ? 0 : values.hashCode());
		}
	}
}
