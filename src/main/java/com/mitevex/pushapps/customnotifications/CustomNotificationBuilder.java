/*
 * Turns a push message's JSON "Template" extra into an expanded notification layout. The public
 * entry point reads the extra, reads its "Id" member and hands off to one of six private builders.
 * Each builder parses the same string again into a CustomNotificationTemplates object, fills a
 * RemoteViews layout found by name at run time, and wires click targets through
 * createPendingIntentForButton. The result is written onto the caller's Notification as
 * bigContentView and, for layouts with a main image, largeIcon. Parse failures are logged, and
 * they leave the notification as the caller built it.
 */
package com.mitevex.pushapps.customnotifications;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.mitevex.pushapps.PushActivity;
import com.mitevex.pushapps.exceptions.CustomNotificationsMissindIdException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless helper: every member is static, and the builders share nothing but the key constants
 * below, so calls from different notifications do not interfere through this class.
 */
public class CustomNotificationBuilder {
	
	/**
	 * Template ids, compared as strings with equals against the JSON "Id" member in
	 * addBigContentView. A numeric Id also matches, because org.json's getString turns a number
	 * into its text.
	 */
	private static String MAIN_PLUS_TWO_WITH_IMAGES = "1";
	private static String MAIN_PLUS_THREE_WITH_IMAGES = "2";
	private static String MAIN_PLUS_THREE_TEXT_ONLY = "3";
	private static String MAIN_IMAGE_ONLY = "4";
	private static String MAIN_WITHOUT_IMAGE_PLUS_TWO_WITH_IMAGES = "5";
	private static String MAIN_PLUS_THREE_WITH_IMAGES_STYLE_ONE = "6";
	/**
	 * Name of the Intent string extra that holds the whole template JSON. It is read once for
	 * dispatch and once more inside each builder.
	 */
	public static String TEMPLATE = "Template";

	/**
	 * Member names of the top-level template object. MainTitle and MainAction may be absent or
	 * null. Except where a builder noted below does not read them, MainText and MainImage must be
	 * present, or that builder gives up.
	 */
	public static String ID = "Id";
	public static String MAIN_TITLE = "MainTitle";
	public static String MAIN_TEXT = "MainText";
	public static String MAIN_IMAGE = "MainImage";
	public static String MAIN_ACTION = "MainAction";
	public static String BUTTONS = "Buttons";
	/**
	 * Member names inside each element of the Buttons array. Title and Image are read by the image
	 * layouts, Title and Text by the text-only layout, and Action is always optional.
	 */
	public static String BUTTON_TITLE = "Title";
	public static String BUTTON_TEXT = "Text";
	public static String BUTTON_IMAGE = "Image";
	public static String BUTTON_ACTION = "Action";

	/**
	 * Public entry point. It must be called before the notification is posted, because it only
	 * changes fields on the passed Notification. icon goes into the layout's icon view, and title
	 * is the fallback when the JSON has no MainTitle.
	 */
	public static void addBigContentView(Context context, Intent intent, Notification notification, int icon, String title) {
		try {
			String template = intent.getStringExtra(TEMPLATE);
			 // With no template extra the notification keeps its standard look. This early return
			 // also means the extras bundle is non-null wherever createPendingIntentForButton
			 // copies it later.
			 if (template == null) { return; }
			// A parse failure here or a missing "Id" throws JSONException, which the catch-all
			// below logs before returning.
			JSONObject obj = new JSONObject(template);		
			String id = obj.getString(ID);
			// Exactly one builder runs. An Id outside "1" to "6" matches no branch, and the method
			// returns without touching the notification.
			if (id.equals(MAIN_PLUS_TWO_WITH_IMAGES)) {
				addMainPlusTwoNotification(context, intent, notification, icon, title);
			} else if (id.equals(MAIN_PLUS_THREE_WITH_IMAGES)) {
				addMainPlusThreeNotification(context, intent, notification, icon, title);
			} else if (id.equals(MAIN_PLUS_THREE_TEXT_ONLY)) {
				addMainPlusThreeTextOnlyNotification(context, intent, notification, icon, title);
			} else if (id.equals(MAIN_IMAGE_ONLY)) {
				addMainImageOnlyNotification(context, intent, notification, icon, title);
			} else if (id.equals(MAIN_WITHOUT_IMAGE_PLUS_TWO_WITH_IMAGES)) {
				addMainWithoutImagePlusTwoNotification(context, intent, notification, icon, title);
			} else if (id.equals(MAIN_PLUS_THREE_WITH_IMAGES_STYLE_ONE)) {
				addMainPlusThreeStyleOneNotification(context, intent, notification, icon, title);
			}
			
		} catch (Exception e) {
			// Catches every Exception, including runtime errors thrown inside a builder, so a
			// malformed template never crashes the caller. The log tag reads "JSONException" even
			// for failures of other kinds.
			Log.d("JSONException", e.toString());
		}
	}
	

	


	/**
	 * TargetApi only silences lint about the Jelly Bean field bigContentView. The runtime SDK
	 * check at the end of the method is what keeps older devices from touching it.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void addMainPlusTwoNotification(Context context, Intent intent, Notification notification, int icon, String title) {
		// Two bottom items, each with an image and a title, under a main title, subtitle and main
		// image.
		CustomNotificationTemplates.MainPlusTwo template = new CustomNotificationTemplates.MainPlusTwo();
		
		// The builder re-reads the extra rather than taking the object parsed by the caller, so it
		// depends on the intent still holding the same "Template" string.
		String data = intent.getStringExtra(TEMPLATE);
		try {
			JSONObject obj = new JSONObject(data);
			// Buttons is mandatory for this layout. If it is missing, getJSONArray throws, and the
			// method returns before any view is built.
			JSONArray buttons = obj.getJSONArray(BUTTONS);
			
			// isNull is true for both a missing member and an explicit JSON null, and either case
			// falls back to the caller's title.
			if (obj.isNull(MAIN_TITLE)) {
				template.mainTitle = title;
	        	} else {
	        		template.mainTitle = obj.getString(MAIN_TITLE);
	        	}
			
			// getString throws when MainText or MainImage is absent, and this aborts the whole
			// builder, not just the field.
			template.mainSubTitle = obj.getString(MAIN_TEXT);
			template.mainPictureUrl = obj.getString(MAIN_IMAGE);
			if (!obj.isNull(MAIN_ACTION)) {
				template.mainAction = obj.getString(MAIN_ACTION);
			}
			
			// Bottom items are filled only when at least two buttons exist. For example, with
			// three buttons indices 0 and 1 are used and index 2 is ignored, while with one button
			// all bottom fields keep their defaults. A button element that is not an object, or
			// that lacks Image or Title, throws and aborts the builder.
			if (buttons.length() > 1) {
				template.bottomOnePictureUrl = buttons.getJSONObject(0).getString(BUTTON_IMAGE);
				template.bottomTwoPictureUrl = buttons.getJSONObject(1).getString(BUTTON_IMAGE);
				
				template.bottomOneTitle = buttons.getJSONObject(0).getString(BUTTON_TITLE);
				template.bottomTwoTitle = buttons.getJSONObject(1).getString(BUTTON_TITLE);
				if (!buttons.getJSONObject(0).isNull(BUTTON_ACTION)) {
					template.bottomOneAction = buttons.getJSONObject(0).getString(BUTTON_ACTION);
				}
				if (!buttons.getJSONObject(1).isNull(BUTTON_ACTION)) {
					template.bottomTwoAction = buttons.getJSONObject(1).getString(BUTTON_ACTION);
				}
				
			}

		} catch (JSONException e) {
			// On any parse error the notification is left unchanged: no layout, no large icon.
			Log.d("JSONException", e.toString());
			return;
		}

		// Runs after parsing and before any field is handed to the views, so it sees the template
		// exactly as the JSON left it, including unfilled bottom fields.
		template.checkForNullString();
		
		// The main bitmap is obtained once and used twice: in the expanded layout and as the large
		// icon further down.
		Bitmap mainImage = CustomNotificationUtils.drawableFromUrl(template.mainPictureUrl);		
		
		RemoteViews bigContent = null;
		// Each getIdentifier call can throw CustomNotificationsMissindIdException when a name is
		// not in the app's resources. A failure skips the rest of this block, yet the bigContent
		// built so far is still attached below; it is null if the layout name itself failed.
		try {
			bigContent = new RemoteViews(context.getApplicationContext()
					.getPackageName(), CustomNotificationUtils.getIdentifier("custom_notification_main_plus_two", "layout", context));
			// Layout and view ids are resolved by name against the host package at run time, so
			// the layout XML must declare every id used here.
			bigContent.setImageViewResource(CustomNotificationUtils.getIdentifier("notification_icon", "id", context), icon);
			
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_title", "id", context),
					template.mainTitle);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_subtitle", "id", context),
					template.mainSubTitle);
			
			bigContent.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_main_image_view", "id", context), mainImage);
			
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_first_text_view", "id", context), template.bottomOneTitle);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_second_text_view", "id", context), template.bottomTwoTitle);
			
			// Bottom images are turned into bitmaps inline, while the views are being filled, and
			// after the main image.
			bigContent.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_first_image_view", "id", context), CustomNotificationUtils.drawableFromUrl(template.bottomOnePictureUrl));
			bigContent.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_second_image_view", "id", context), CustomNotificationUtils.drawableFromUrl(template.bottomTwoPictureUrl));
			

			// The upper area and the main image both send the main-click action with index -1.
			// Because their Intents are equal, Android hands back the same PendingIntent for both.
			// Bottom items 0 and 1 get separate actions with "_0" and "_1" added.
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_upper_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_main_image_view", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_bottom_layout_first_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick, 0));
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_bottom_layout_second_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick, 1));
			
		} catch (CustomNotificationsMissindIdException e) {
			// Only the stack trace is printed. Execution then continues to the SDK checks, which
			// still assign whatever bigContent holds.
			e.printStackTrace();
		}

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			// largeIcon exists on Notification from Honeycomb on, so older devices get only the
			// standard small-icon layout and no large picture.
			notification.largeIcon = mainImage;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// bigContentView is the expanded layout, shown only on Jelly Bean and later. Below
			// that this builder sets at most the large icon.
			notification.bigContentView = bigContent;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void addMainPlusThreeNotification(Context context, Intent intent, Notification notification, int icon, String title) {
		// Same flow as the two-item builder, but it needs at least three buttons and fills a third
		// bottom slot.
		CustomNotificationTemplates.MainPlusThree template = new CustomNotificationTemplates.MainPlusThree();
		
		String data = intent.getStringExtra(TEMPLATE);
		try {
			JSONObject obj = new JSONObject(data);
			JSONArray buttons = obj.getJSONArray(BUTTONS);
			
			if (obj.isNull(MAIN_TITLE)) {
				template.mainTitle = title;
	        	} else {
	        		template.mainTitle = obj.getString(MAIN_TITLE);
	        	}
			
			template.mainSubTitle = obj.getString(MAIN_TEXT);
			template.mainPictureUrl = obj.getString(MAIN_IMAGE);
			if (!obj.isNull(MAIN_ACTION)) {
				template.mainAction = obj.getString(MAIN_ACTION);
			}
			
			// Requires three or more buttons. With exactly two, every bottom field stays at its
			// default even though the main part is filled, and entries beyond index 2 are ignored.
			if (buttons.length() > 2) {
				template.bottomOnePictureUrl = buttons.getJSONObject(0).getString(BUTTON_IMAGE);
				template.bottomTwoPictureUrl = buttons.getJSONObject(1).getString(BUTTON_IMAGE);
				template.bottomThreePictureUrl = buttons.getJSONObject(2).getString(BUTTON_IMAGE);
				
				template.bottomOneTitle = buttons.getJSONObject(0).getString(BUTTON_TITLE);
				template.bottomTwoTitle = buttons.getJSONObject(1).getString(BUTTON_TITLE);
				template.bottomThreeTitle = buttons.getJSONObject(2).getString(BUTTON_TITLE);
				if (!buttons.getJSONObject(0).isNull(BUTTON_ACTION)) {
					template.bottomOneAction = buttons.getJSONObject(0).getString(BUTTON_ACTION);
				}
				if (!buttons.getJSONObject(1).isNull(BUTTON_ACTION)) {
					template.bottomTwoAction = buttons.getJSONObject(1).getString(BUTTON_ACTION);
				}				
				if (!buttons.getJSONObject(2).isNull(BUTTON_ACTION)) {
					template.bottomThreeAction = buttons.getJSONObject(2).getString(BUTTON_ACTION);
				}
			}

		} catch (JSONException e) {
			Log.d("JSONException", e.toString());
			return;
		}

		template.checkForNullString();
		
		Bitmap mainImage = CustomNotificationUtils.drawableFromUrl(template.mainPictureUrl);		
		
		RemoteViews bigContent = null;
		try {
			bigContent = new RemoteViews(context.getApplicationContext()
					.getPackageName(), CustomNotificationUtils.getIdentifier("custom_notification_main_plus_three", "layout", context));
			bigContent.setImageViewResource(CustomNotificationUtils.getIdentifier("notification_icon", "id", context), icon);
			
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_title", "id", context),
					template.mainTitle);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_subtitle", "id", context),
					template.mainSubTitle);
			
			bigContent.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_main_image_view", "id", context), mainImage);
			
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_first_text_view", "id", context), template.bottomOneTitle);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_second_text_view", "id", context), template.bottomTwoTitle);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_third_text_view", "id", context), template.bottomThreeTitle);
			
			bigContent.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_first_image_view", "id", context), CustomNotificationUtils.drawableFromUrl(template.bottomOnePictureUrl));
			bigContent.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_second_image_view", "id", context), CustomNotificationUtils.drawableFromUrl(template.bottomTwoPictureUrl));
			// The three bottom bitmaps are obtained one after another on the calling thread, after
			// the main image, so this builder runs four image lookups in sequence.
			bigContent.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_third_image_view", "id", context), CustomNotificationUtils.drawableFromUrl(template.bottomThreePictureUrl));
			

			// As in the two-item layout, the upper area and the main image share one main-click
			// PendingIntent, and each of the three bottom slots gets its own indexed action.
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_upper_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_main_image_view", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_bottom_layout_first_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick, 0));
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_bottom_layout_second_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick, 1));
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_bottom_layout_third_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick, 2));
		} catch (CustomNotificationsMissindIdException e) {
			e.printStackTrace();
		}

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			notification.largeIcon = mainImage;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification.bigContentView = bigContent;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void addMainPlusThreeTextOnlyNotification(Context context, Intent intent, Notification notification, int icon, String title) {
		// Text-only layout: a main title and subtitle plus three bottom items, each with a title
		// and a subtitle, and no image in it.
		CustomNotificationTemplates.MainPlusThreeTextOnly template = new CustomNotificationTemplates.MainPlusThreeTextOnly();
		
		String data = intent.getStringExtra(TEMPLATE);
		try {
			JSONObject obj = new JSONObject(data);
			JSONArray buttons = obj.getJSONArray(BUTTONS);
			
			if (obj.isNull(MAIN_TITLE)) {
				template.mainTitle = title;
	        	} else {
	        		template.mainTitle = obj.getString(MAIN_TITLE);
	        	}
			
			// MainImage is never read here, so a template without it still renders. MainText stays
			// mandatory.
			template.mainSubTitle = obj.getString(MAIN_TEXT);
			if (!obj.isNull(MAIN_ACTION)) {
				template.mainAction = obj.getString(MAIN_ACTION);
			}
			
			// Needs at least three buttons. Each used button must have both Title and Text, or
			// getString throws and the builder returns without a layout.
			if (buttons.length() > 2) {				
				template.bottomOneTitle = buttons.getJSONObject(0).getString(BUTTON_TITLE);
				template.bottomTwoTitle = buttons.getJSONObject(1).getString(BUTTON_TITLE);
				template.bottomThreeTitle = buttons.getJSONObject(2).getString(BUTTON_TITLE);
				
				// Button Text is read only by this builder. The image layouts read Image instead.
				template.bottomOneSubtitle = buttons.getJSONObject(0).getString(BUTTON_TEXT);
				template.bottomTwoSubtitle = buttons.getJSONObject(1).getString(BUTTON_TEXT);
				template.bottomThreeSubtitle = buttons.getJSONObject(2).getString(BUTTON_TEXT);
				if (!buttons.getJSONObject(0).isNull(BUTTON_ACTION)) {
					template.bottomOneAction = buttons.getJSONObject(0).getString(BUTTON_ACTION);
				}
				if (!buttons.getJSONObject(1).isNull(BUTTON_ACTION)) {
					template.bottomTwoAction = buttons.getJSONObject(1).getString(BUTTON_ACTION);
				}
				if (!buttons.getJSONObject(2).isNull(BUTTON_ACTION)) {					
					template.bottomThreeAction = buttons.getJSONObject(2).getString(BUTTON_ACTION);
				}
			}

		} catch (JSONException e) {
			Log.d("JSONException", e.toString());
			return;
		}

		template.checkForNullString();
				
		// No bitmap is obtained in this builder, so the large icon is never set. Only
		// bigContentView changes.
		RemoteViews bigContent = null;
		try {
			bigContent = new RemoteViews(context.getApplicationContext()
					.getPackageName(), CustomNotificationUtils.getIdentifier( "custom_notification_main_plus_three_text_only", "layout", context));
			bigContent.setImageViewResource(CustomNotificationUtils.getIdentifier("notification_icon", "id", context), icon);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_title", "id", context),
					template.mainTitle);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_subtitle", "id", context),
					template.mainSubTitle);
						
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_one_title", "id", context), template.bottomOneTitle);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_two_title", "id", context), template.bottomTwoTitle);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_three_title", "id", context), template.bottomThreeTitle);
			
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_one_subtitle", "id", context), template.bottomOneSubtitle);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_two_subtitle", "id", context), template.bottomTwoSubtitle);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_three_subtitle", "id", context), template.bottomThreeSubtitle);
			
			// There is no main image view to wire, so only the upper area carries the main click,
			// next to the three indexed bottom actions.
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_upper_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_bottom_layout_first_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick, 0));
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_bottom_layout_second_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick, 1));
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_bottom_layout_third_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick, 2));
		} catch (CustomNotificationsMissindIdException e) {
			e.printStackTrace();
		}

		// The large-icon step is skipped here because this layout has no main picture.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification.bigContentView = bigContent;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void addMainImageOnlyNotification(Context context, Intent intent, Notification notification, int icon, String title) {
		// Reuses the two-item template class but fills only its main fields. The JSON is not
		// required to contain Buttons, and any Buttons it does contain are not read.
		CustomNotificationTemplates.MainPlusTwo template = new CustomNotificationTemplates.MainPlusTwo();
		
		String data = intent.getStringExtra(TEMPLATE);
		try {
			JSONObject obj = new JSONObject(data);
			
			if (obj.isNull(MAIN_TITLE)) {
				template.mainTitle = title;
	        	} else {
	        		template.mainTitle = obj.getString(MAIN_TITLE);
	        	}
			
			// MainText and MainImage are both still mandatory, so an image-only template lacking
			// text fails to parse and produces nothing.
			template.mainSubTitle = obj.getString(MAIN_TEXT);
			template.mainPictureUrl = obj.getString(MAIN_IMAGE);
			if (!obj.isNull(MAIN_ACTION)) {
				template.mainAction = obj.getString(MAIN_ACTION);
			}
						
		} catch (JSONException e) {
			Log.d("JSONException", e.toString());
			return;
		}

		template.checkForNullString();
		
		// This one bitmap feeds both the layout's main image view and the large icon.
		Bitmap mainImage = CustomNotificationUtils.drawableFromUrl(template.mainPictureUrl);		
		
		RemoteViews bigContent = null;
		try {
			bigContent = new RemoteViews(context.getApplicationContext()
					.getPackageName(), CustomNotificationUtils.getIdentifier("custom_notification_main_image_only", "layout", context));
			bigContent.setImageViewResource(CustomNotificationUtils.getIdentifier("notification_icon", "id", context), icon);
			
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_title", "id", context),
					template.mainTitle);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_subtitle", "id", context),
					template.mainSubTitle);			
			bigContent.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_main_image_view", "id", context), mainImage);			
			
			// With no bottom items, both click targets send the same main-click action with index
			// -1.
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_upper_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_main_image_view", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));			
			
		} catch (CustomNotificationsMissindIdException e) {
			e.printStackTrace();
		}

		// Large icon and expanded layout follow the same SDK gates as the other builders.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			notification.largeIcon = mainImage;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification.bigContentView = bigContent;
		}
	}
	
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void addMainWithoutImagePlusTwoNotification(Context context, Intent intent, Notification notification, int icon, String title) {
		// Reuses the two-item template class. MainImage is never read, so the main part carries
		// only title and subtitle, while the two bottom items still carry images.
		CustomNotificationTemplates.MainPlusTwo template = new CustomNotificationTemplates.MainPlusTwo();
		
		String data = intent.getStringExtra(TEMPLATE);
		try {
			JSONObject obj = new JSONObject(data);
			// Buttons is mandatory here even though the main part has no picture.
			JSONArray buttons = obj.getJSONArray(BUTTONS);
			
			if (obj.isNull(MAIN_TITLE)) {
				template.mainTitle = title;
	        	} else {
	        		template.mainTitle = obj.getString(MAIN_TITLE);
	        	}
			
			template.mainSubTitle = obj.getString(MAIN_TEXT);
			
			if (!obj.isNull(MAIN_ACTION)) {
				template.mainAction = obj.getString(MAIN_ACTION);
			}
			
			// As in the two-item builder, at least two buttons are needed, and later entries are
			// ignored.
			if (buttons.length() > 1) {
				template.bottomOnePictureUrl = buttons.getJSONObject(0).getString(BUTTON_IMAGE);
				template.bottomTwoPictureUrl = buttons.getJSONObject(1).getString(BUTTON_IMAGE);
				
				template.bottomOneTitle = buttons.getJSONObject(0).getString(BUTTON_TITLE);
				template.bottomTwoTitle = buttons.getJSONObject(1).getString(BUTTON_TITLE);
				if (!buttons.getJSONObject(0).isNull(BUTTON_ACTION)) {
					template.bottomOneAction = buttons.getJSONObject(0).getString(BUTTON_ACTION);
				}
				if (!buttons.getJSONObject(1).isNull(BUTTON_ACTION)) {
					template.bottomTwoAction = buttons.getJSONObject(1).getString(BUTTON_ACTION);
				}
				
			}

		} catch (JSONException e) {
			Log.d("JSONException", e.toString());
			return;
		}

		template.checkForNullString();
		
		// Since no main bitmap exists, the large icon is not set. A template's MainImage member,
		// if present, has no effect in this layout.
		RemoteViews bigContent = null;
		try {
			bigContent = new RemoteViews(context.getApplicationContext()
					.getPackageName(), CustomNotificationUtils.getIdentifier("custom_notification_main_without_image_plus_two", "layout", context));
			bigContent.setImageViewResource(CustomNotificationUtils.getIdentifier("notification_icon", "id", context), icon);
			
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_title", "id", context),
					template.mainTitle);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_subtitle", "id", context),
					template.mainSubTitle);
					
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_first_text_view", "id", context), template.bottomOneTitle);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_second_text_view", "id", context), template.bottomTwoTitle);
			
			bigContent.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_first_image_view", "id", context), CustomNotificationUtils.drawableFromUrl(template.bottomOnePictureUrl));
			bigContent.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_second_image_view", "id", context), CustomNotificationUtils.drawableFromUrl(template.bottomTwoPictureUrl));
			

			// The main click is wired to the upper area only. The two bottom slots get the actions
			// with "_0" and "_1" added.
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_upper_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_bottom_layout_first_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick, 0));
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_bottom_layout_second_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick, 1));
			
		} catch (CustomNotificationsMissindIdException e) {
			e.printStackTrace();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification.bigContentView = bigContent;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void addMainPlusThreeStyleOneNotification(Context context, Intent intent, Notification notification, int icon, String title) {
		// Parses exactly like the main-plus-three builder. Only the layout name differs, along
		// with how the main image is wired.
		CustomNotificationTemplates.MainPlusThree template = new CustomNotificationTemplates.MainPlusThree();
		
		String data = intent.getStringExtra(TEMPLATE);
		try {
			JSONObject obj = new JSONObject(data);
			JSONArray buttons = obj.getJSONArray(BUTTONS);
			
			if (obj.isNull(MAIN_TITLE)) {
				template.mainTitle = title;
	        	} else {
	        		template.mainTitle = obj.getString(MAIN_TITLE);
	        	}
			
			template.mainSubTitle = obj.getString(MAIN_TEXT);
			template.mainPictureUrl = obj.getString(MAIN_IMAGE);
			if (!obj.isNull(MAIN_ACTION)) {
				template.mainAction = obj.getString(MAIN_ACTION);
			}
			
			// Needs at least three buttons. Each used button must carry Image and Title, and
			// Action is optional.
			if (buttons.length() > 2) {
				template.bottomOnePictureUrl = buttons.getJSONObject(0).getString(BUTTON_IMAGE);
				template.bottomTwoPictureUrl = buttons.getJSONObject(1).getString(BUTTON_IMAGE);
				template.bottomThreePictureUrl = buttons.getJSONObject(2).getString(BUTTON_IMAGE);
				
				template.bottomOneTitle = buttons.getJSONObject(0).getString(BUTTON_TITLE);
				template.bottomTwoTitle = buttons.getJSONObject(1).getString(BUTTON_TITLE);
				template.bottomThreeTitle = buttons.getJSONObject(2).getString(BUTTON_TITLE);
				if (!buttons.getJSONObject(0).isNull(BUTTON_ACTION)) {
					template.bottomOneAction = buttons.getJSONObject(0).getString(BUTTON_ACTION);
				}
				if (!buttons.getJSONObject(1).isNull(BUTTON_ACTION)) {
					template.bottomTwoAction = buttons.getJSONObject(1).getString(BUTTON_ACTION);
				}				
				if (!buttons.getJSONObject(2).isNull(BUTTON_ACTION)) {
					template.bottomThreeAction = buttons.getJSONObject(2).getString(BUTTON_ACTION);
				}
			}

		} catch (JSONException e) {
			Log.d("JSONException", e.toString());
			return;
		}

		template.checkForNullString();
		
		Bitmap mainImage = CustomNotificationUtils.drawableFromUrl(template.mainPictureUrl);		
		
		RemoteViews bigContent = null;
		try {
			bigContent = new RemoteViews(context.getApplicationContext()
					.getPackageName(), CustomNotificationUtils.getIdentifier("custom_notification_main_plus_three_style_one", "layout", context));
			bigContent.setImageViewResource(CustomNotificationUtils.getIdentifier("notification_icon", "id", context), icon);
			
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_title", "id", context),
					template.mainTitle);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_subtitle", "id", context),
					template.mainSubTitle);
			
			// The main image is filled but, unlike the other main-plus-three builder, gets no
			// click handler of its own below. Only the upper area opens the main action.
			bigContent.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_main_image_view", "id", context), mainImage);
			
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_first_text_view", "id", context), template.bottomOneTitle);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_second_text_view", "id", context), template.bottomTwoTitle);
			bigContent.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_third_text_view", "id", context), template.bottomThreeTitle);
			
			bigContent.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_first_image_view", "id", context), CustomNotificationUtils.drawableFromUrl(template.bottomOnePictureUrl));
			bigContent.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_second_image_view", "id", context), CustomNotificationUtils.drawableFromUrl(template.bottomTwoPictureUrl));
			bigContent.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_third_image_view", "id", context), CustomNotificationUtils.drawableFromUrl(template.bottomThreePictureUrl));
			

			// One main-click target and three indexed bottom targets, with indices 0 to 2 matching
			// the button order in the JSON.
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_upper_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_bottom_layout_first_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick, 0));
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_bottom_layout_second_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick, 1));
			bigContent.setOnClickPendingIntent(CustomNotificationUtils.getIdentifier("notification_bottom_layout_third_layout", "id", context), 
					CustomNotificationBuilder.createPendingIntentForButton(context, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick, 2));
		} catch (CustomNotificationsMissindIdException e) {
			e.printStackTrace();
		}

		// Like the other image layouts, the main picture doubles as the large icon from Honeycomb
		// on.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			notification.largeIcon = mainImage;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification.bigContentView = bigContent;
		}
	}

	/**
	 * Builds the PendingIntent that opens PushActivity for one click target. buttonIndex is -1 for
	 * the main area, or the zero-based position of a bottom item. For example, the button-click
	 * action with index 2 yields an action ending in "_2", which lets PushActivity tell the slots
	 * apart.
	 */
	private static PendingIntent createPendingIntentForButton(Context context, Intent startIntent, String requestedAction, int buttonIndex) {
		Intent intent = new Intent(context.getApplicationContext(), PushActivity.class); 
        // -1 marks the main layout; buttons get their index appended to the action
        if (buttonIndex != -1) {
        	requestedAction += "_" + buttonIndex; 
        }
        intent.setAction(requestedAction);
        // Every extra of the incoming push intent, including the Template JSON, travels with the
        // click. On every path through addBigContentView this bundle is non-null, because the
        // Template extra was found.
        Bundle activityBundle = startIntent.getExtras();
        intent.putExtras(activityBundle);
        // Request code 0 with FLAG_UPDATE_CURRENT means PendingIntents are told apart only by
        // their Intent's action, since extras are not compared. A later notification using the
        // same action reuses the existing PendingIntent and replaces its extras. Clicks on an
        // older notification then deliver the newest push's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
	}
}
