package com.jalsaria.tracking;

/**
 * Names and values of the page-view logs.
 */
public class TrackConfig {

	public static class TrackMobile {

		/** A value a log can carry under a key. */
		public interface Value {
			String getValue();
		}

		/**
		 * Each constant has a fixed name string, so renaming the constant does not change what is
		 * logged.
		 */
		public enum Key {
			PAGE("pv"),
			TIME("time"),
			CITY("city"),
			GPS_GEO("gps_geo"),
			ADID("adId"),
			MY_ID("myId"),
			SIZE("size");

			private final String name;

			Key(String name) {
				this.name = name;
			}

			public String getName() {
				return name;
			}
		}

		/** The page views logged. */
		public enum PV implements Value {
			/**
			 * The value string is what a log carries, not the constant's name.
			 */
			LISTING("listing"),
			VIEWAD("viewad"),
			LISTCHAT("listchat"),
			LISTFRIENDS("listfriends");

			private final String value;

			PV(String value) {
				this.value = value;
			}

			@Override
			public String getValue() {
				return value;
			}
		}
	}
}
