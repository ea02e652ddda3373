package com.blogspot.ellazo.SexyAirHostessAssLWP;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen: R.xml.settings on the preferences file that Show reads.
 */
public class Settings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getPreferenceManager().setSharedPreferencesName(Show.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
	}
}
