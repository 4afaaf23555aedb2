/*
 * Holds one app-specific permission name as a constant nested under permission.
 */
package tr.gov.garvibex.android;

public final class Manifest {

	public static final class permission {
		/**
		 * Gcm için eklediğimiz izin.
		 */
		public static final String C2D_MESSAGE = "tr.gov.garvibex.android.permission.C2D_MESSAGE";
	}
}
