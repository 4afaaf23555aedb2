package com.mitevex.pushapps.exceptions;

/**
 * Thrown when a layout or view that a custom notification names is not in the app's resources.
 */
public class CustomNotificationsMissindIdException extends Exception {

	public CustomNotificationsMissindIdException(String message) {
		super(message);
	}
}
