/*
 * Keeps string values in a private preferences file belonging to the identity package. Only that
 * package may write to it. Any other caller reads through a package context opened for it, and
 * gets null when the package is not installed or the key is absent. Both methods are synchronized
 * on the lazily built singleton.
 */
package com.sysabex.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

class IdentityPrefs 
{
	private static IdentityPrefs instance = null;
	
	private IdentityPrefs() { };

	public static IdentityPrefs getInstance()
	{
		if(instance == null)
		{
			synchronized(IdentityPrefs.class)
			{
				if(instance == null) instance = new IdentityPrefs();
			}
		}
		
		return instance;
	}
	
	public synchronized final boolean putSharedValue(Context context, String key, String value)
	{
		// The package name check ignores case; any other package gets false and nothing is
		// written.
		if(!context.getPackageName().equalsIgnoreCase("com.sysabex.identity")) return false;
		
		SharedPreferences.Editor e = context.getSharedPreferences("comubertesterscommon", Context.MODE_PRIVATE).edit();
		e.putString(key, value);
		
		// commit writes synchronously and returns whether the write succeeded.
		return e.commit();
	}
	
	public synchronized final String getSharedValue(Context context, String key)
	{
		String value = null;
		Context identityContext = null;
		
		try 
		{
			// Inside the identity package its own context is used; elsewhere the identity
			// package's context is opened to reach its file.
			if(!context.getPackageName().equalsIgnoreCase("com.sysabex.identity"))
				identityContext = context.createPackageContext("com.sysabex.identity", 0);
			else identityContext = context;
		}
		catch (PackageManager.NameNotFoundException e) 
		{
			// Identity package not installed: returns the initial null.
			return value;
		}
		
		SharedPreferences pref = identityContext.getSharedPreferences("comubertesterscommon", Context.MODE_PRIVATE);
		value = pref.getString(key, null);
		
		return value;
	}
}
