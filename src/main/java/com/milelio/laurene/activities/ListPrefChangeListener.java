/*
 * Stores the index of the chosen list entry in the calculator's settings, and shows that entry's
 * label as the preference summary.
 */
package com.milelio.laurene.activities;

import android.preference.ListPreference;
import android.preference.Preference;

import com.zenvavo.laurene.ui.activity.SettingsActivity;

/**
 * Class ListPrefChangeListener
 * 
 * Desc: Writes the chosen entry of a list preference into the core and shows it as the summary.
 * Entry values are "0", "1", ... in entry order, and the index is what the core stores.
 *
 */

public class ListPrefChangeListener implements Preference.OnPreferenceChangeListener {
	private Preferences prefs;

	public ListPrefChangeListener(Preferences prefs) {
		this.prefs = prefs;
	}

	public boolean onPreferenceChange(Preference p, Object value) {
		// The value must be a decimal index within the entries. For example, "2" stores 2 and
		// shows the third entry; any other text throws here or at the lookup below.
		int idx = Integer.parseInt((String) value);
		SettingsActivity.CCPref.Write(prefs.getBaseContext(), p.getKey(), idx);
		ListPreference lp = (ListPreference) p;
		lp.setSummary(lp.getEntries()[idx]);
		return true;
	}
}
