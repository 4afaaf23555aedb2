package com.mitevex.pushapps.customnotifications;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.mitevex.pushapps.exceptions.CustomNotificationsMissindIdException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class CustomNotificationUtils {

	/**
	 * The id of the resource in the app's package; throws where there is none.
	 */
	public static int getIdentifier(String name, String type, Context context) throws CustomNotificationsMissindIdException {
		int id = context.getResources().getIdentifier(name, type, context.getPackageName());
		if (id == 0) {
			throw new CustomNotificationsMissindIdException(type + "/" + name);
		}
		return id;
	}

	/**
	 * The bitmap at that address; null for an empty address or a failed download.
	 */
	public static Bitmap drawableFromUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		try {
			InputStream input = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
