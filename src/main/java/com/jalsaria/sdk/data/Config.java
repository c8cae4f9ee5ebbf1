package com.jalsaria.sdk.data;

/**
 * Global config; downloadOther is the promoted app shown on the splash screen.
 */
public class Config {

	private Download downloadOther;

	public Download getDownloadOther() {
		return downloadOther;
	}

	/**
	 * enable switches the promotion on. url, title, text and image describe the app that is
	 * promoted.
	 */
	public static class Download {
		private boolean enable;
		private String url;
		private String title;
		private String text;
		private String image;

		public boolean isEnable() {
			return enable;
		}

		public String getUrl() {
			return url;
		}

		public String getTitle() {
			return title;
		}

		public String getText() {
			return text;
		}

		public String getImage() {
			return image;
		}
	}
}
