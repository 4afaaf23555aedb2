package com.mitevex.pushapps.customnotifications;

import java.lang.reflect.Field;

/**
 * Holders for the values of a Template JSON, filled by CustomNotificationBuilder.
 */
public class CustomNotificationTemplates {

	static class Template {
		public String mainTitle;
		public String mainSubTitle;
		public String mainAction;

		/**
		 * Turns every text that is still null into "", so that the views get no null.
		 */
		public void checkForNullString() {
			for (Field field : getClass().getFields()) {
				try {
					if (field.getType() == String.class && field.get(this) == null) {
						field.set(this, "");
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public static class MainPlusTwo extends Template {
		public String mainPictureUrl;
		public String bottomOneTitle, bottomTwoTitle;
		public String bottomOnePictureUrl, bottomTwoPictureUrl;
		public String bottomOneAction, bottomTwoAction;
	}

	public static class MainPlusThree extends MainPlusTwo {
		public String bottomThreeTitle;
		public String bottomThreePictureUrl;
		public String bottomThreeAction;
	}

	public static class MainPlusThreeTextOnly extends Template {
		public String bottomOneTitle, bottomTwoTitle, bottomThreeTitle;
		public String bottomOneSubtitle, bottomTwoSubtitle, bottomThreeSubtitle;
		public String bottomOneAction, bottomTwoAction, bottomThreeAction;
	}
}
