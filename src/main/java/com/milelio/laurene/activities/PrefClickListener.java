/*
 * Opens NumberSettingsActivity for a clicked preference, passing the preference's title and key as
 * the TITLE and KEY extras.
 */
package com.milelio.laurene.activities;

import android.content.Intent;
import android.preference.Preference;

import com.zenvavo.laurene.ui.activity.NumberSettingsActivity;

/**
 * Class PrefClickListener
 * 
 * Desc: Opens the number settings screen for a number preference. Request code 5 brings its
 * key back to Preferences.onActivityResult.
 *
 */

public class PrefClickListener implements Preference.OnPreferenceClickListener {
	private Preferences prefs;

	public PrefClickListener(Preferences prefs) {
		this.prefs = prefs;
	}

	public boolean onPreferenceClick(Preference p) {
		Intent i = new Intent(prefs.getBaseContext(), NumberSettingsActivity.class);
		i.putExtra("TITLE", p.getTitle());
		i.putExtra("KEY", p.getKey());
		// Request code 5 tells Preferences.onActivityResult which screen the result comes from.
		// Returning true consumes the click.
		prefs.startActivityForResult(i, 5);
		return true;
	}
}
