/*
 * Stores each change of a checkbox preference in the calculator's settings, under the preference's
 * own key.
 */
package com.milelio.laurene.activities;

import android.preference.Preference;

import com.zenvavo.laurene.ui.activity.SettingsActivity;

/**
 * Class CheckBoxPrefChangeListener
 * 
 * Desc: Writes a checkbox preference into the core as 1 (checked) or 0
 *
 */

public class CheckBoxPrefChangeListener implements Preference.OnPreferenceChangeListener {
	private Preferences prefs;

	public CheckBoxPrefChangeListener(Preferences prefs) {
		this.prefs = prefs;
	}

	public boolean onPreferenceChange(Preference p, Object value) {
		// The new value arrives as a Boolean: true is written as 1 and false as 0. Returning true
		// lets the checkbox show its new state.
		SettingsActivity.CCPref.Write(prefs.getBaseContext(), p.getKey(), ((Boolean) value) ? 1 : 0);
		return true;
	}
}
