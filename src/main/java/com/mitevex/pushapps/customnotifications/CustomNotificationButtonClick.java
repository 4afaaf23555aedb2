package com.mitevex.pushapps.customnotifications;

/**
 * The actions PushActivity is opened with. Button taps get "_" and the button's index appended.
 */
public class CustomNotificationButtonClick {

	public static final String CustomNotificationButtonClick_MainLayoutClick = "CustomNotificationButtonClick_MainLayoutClick";
	public static final String CustomNotificationButtonClick_ButtonClick = "CustomNotificationButtonClick_ButtonClick";
}
