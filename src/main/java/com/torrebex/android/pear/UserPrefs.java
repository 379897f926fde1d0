/*
 * Stores the user's uuid in the default shared preferences, through a static context that
 * setContext must provide first.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class UserPrefs {
	
	private static Context appContext = null;

	
	public static void setContext(final Context context) { appContext = context; }
	
	public static void clearContext() { appContext = null; }
	
	
	/**
	 * Does nothing when the context is missing or the uuid is null; commit writes synchronously.
	 */
	public static void saveUserUuid(final String userUuid) {
		if (	(appContext != null)
			&&	(userUuid != null)) {
			SharedPreferences.Editor userPrefsEditor =
							PreferenceManager.getDefaultSharedPreferences(appContext).edit();
			userPrefsEditor.putString("user_uuid_key", userUuid);
			userPrefsEditor.commit();
		}
	}
    
	
    /**
     * Returns null when no context is set, and an empty string when no uuid has been saved.
     */
    public static String getUserUuid() {
    	
        if (appContext == null)
            return null;
        
            SharedPreferences settings;
            settings = PreferenceManager.getDefaultSharedPreferences(appContext);
            
            return settings.getString("user_uuid_key", "");
    }

}
