/*
 * Keeps the calculator's settings in the default shared preferences and shows them on a preference
 * screen. Static helpers set up defaults, mark the first run done, lower the stored grace period,
 * and save or restore the calculator core's context arrays under the keys "context0", "context1"
 * and so on. While the screen is shown, a cleared context is pushed onto the application for the
 * edits. onPause pops it and then restores the main context into the core, and onDestroy pops as
 * well.
 */
package com.milelio.laurene.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;

import com.milelio.laurene.R;
import com.milelio.laurene.util.ByteCodec;
import com.zenvavo.laurene.LaureneApplication;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.ui.activity.SettingsActivity;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * Class Preferences
 * 
 * Model: N/A
 * 
 * Desc: The preferences dialog class. This displays
 * and allows the user to edit various stored and runtime
 * configuration settings
 * 
 *
 */
public class Preferences extends PreferenceActivity {

	static void markFirstRunDone(Context c) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
		SharedPreferences.Editor ed = sp.edit();
		// commit writes synchronously, so the flag is stored by the time this returns.
		ed.putBoolean("firstrun", false);
		ed.commit();
	}

	static int clampGracePeriod(Context c) {
		// Lowers the stored grace period by 5 s, but never below 5 s
		int period = 5*1000;
		int adjustment = 5*1000;
		int hdg_pd = 0;
		final String LOW_REF = "graceperiod";
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
		// Example: a stored 30000 becomes 25000; a stored 8000 would give 3000, which the max
		// below lifts to 5000.
		hdg_pd = sp.getInt(LOW_REF, 30*1000)-adjustment; //30,000 ms is default in this case if "graceperiod" doesn't exist
		period = Math.max(hdg_pd, period);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(LOW_REF, period);
		ed.commit();
		return period;
	}
	public static void restoreContexts(Context c) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		byte[][] ctx = ((LaureneApplication) c.getApplicationContext()).getMainCCContext().exportContext();
		byte[][] nwCtx = new byte[ctx.length][];
		boolean validCtxs = true;
		try {
			// Every slot must decode and have the same byte length as the matching array the core
			// exports now. The first mismatch stops the loop, and an IOException from decoding
			// does the same, leaving the core untouched.
			for (int i = 0; i < nwCtx.length; i++) {
				String context = prefs.getString("context" + i, "");
				nwCtx[i] = ByteCodec.decode(context);
				if (nwCtx[i].length != ctx[i].length) {
					validCtxs = false;
					break;
				}
			}
		} catch(IOException e) {
			validCtxs = false;
		}
		// The core is re-initialised and reset only after the new contexts are installed, and the
		// installed context is restored into it last.
		if (validCtxs) {
			((LaureneApplication) c.getApplicationContext()).getMainCCContext().updatewithdata(nwCtx);
			CalcCore.Context cs = ((LaureneApplication) c.getApplicationContext()).getMainCCContext();
			CalcCore.Init(0);
			CalcCore.TotalReset();
			cs.restore();
		}
	}
	public static void saveContexts(Context c) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		CalcCore.Context cs = ((LaureneApplication) c.getApplicationContext()).getMainCCContext();
		// The context is saved before it is exported, and the arrays are stored one string per
		// index under the same key pattern that restoreContexts reads.
		cs.save();
		byte[][] ctx = cs.exportContext();
		SharedPreferences.Editor ed = prefs.edit();
		for (int i = 0; i < ctx.length; i++) {
			String context = ByteCodec.encode(ctx[i]);
			ed.putString("context" + i, context);
		}
		ed.commit();
	}

	static void initDefaults(Context c) {
		// With readAgain false, the XML defaults are applied only if they have not been applied
		// before, and values already stored are not overwritten.
		PreferenceManager.setDefaultValues(c,R.xml.preferences,false);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
		SharedPreferences.Editor spe = sp.edit();
		Map<String, ?> map = sp.getAll();
		Iterator<String> iter = map.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			SettingsActivity.CCPref s = new SettingsActivity.CCPref(key);
			// Each stored key is rewritten in the form its preference widget expects. Type 4 is
			// stored as a boolean that is true only when the value is 1. Numeric settings are
			// stored as strings. Anything else stays as it is stored.
			if (s.type == 4)
				spe.putBoolean(key,(s.value == 1));
			else if (s.isNumber())
				spe.putString(key,String.valueOf(s.value));
		}
		
		spe.commit();
		// The second pass with readAgain true fills in XML defaults for any keys still absent
		// after the rewrite, without changing values already present.
		PreferenceManager.setDefaultValues(c,R.xml.preferences,true);
	}
	
	@Override
	protected void onActivityResult(int RequestCode, int ResultCode, Intent returnIntent) {
		// Request code 5 with RESULT_OK refreshes the summary of the preference named by the "KEY"
		// extra. That key must be on this screen, since the result of findPreference is used
		// without a null check.
		if (RequestCode == 5 && ResultCode == Activity.RESULT_OK) {
			String key = returnIntent.getStringExtra("KEY");
			Preference pref = findPreference(key);
			SettingsActivity.CCPref setting = new SettingsActivity.CCPref(key);
			pref.setSummary(setting.um.numberWithUnitString(1));
		}
		super.onActivityResult(RequestCode, ResultCode, returnIntent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDefaults(this.getBaseContext());
		addPreferencesFromResource(R.xml.preferences);
		((LaureneApplication) getApplicationContext()).pushContext().clear();
		CalcCore.KeyPress(41,true);
		PreferenceGroup ps = this.getPreferenceScreen();
		// Only preferences inside a top-level category are visited, one level deep; a preference
		// placed directly on the screen gets no summary or listener.
		for (int i = 0; i < ps.getPreferenceCount(); i++) {
			Preference p = ps.getPreference(i);
			if (p instanceof PreferenceCategory) {
				PreferenceCategory pc = (PreferenceCategory)p;
				for (int j = 0; j < pc.getPreferenceCount(); j++) {
					Preference p2 = pc.getPreference(j);
					// List preferences show the chosen entry's label, and checkboxes get only a
					// change listener. Every other kind shows its number with its unit and is
					// handled on click.
					if (p2 instanceof ListPreference) {
						ListPreference p2_lp = (ListPreference)p2;
						p2_lp.setSummary(p2_lp.getEntry());
						p2_lp.setOnPreferenceChangeListener(new ListPrefChangeListener(this));
					} else if (!(p2 instanceof CheckBoxPreference)) {
						p2.setSummary((new SettingsActivity.CCPref(p2.getKey())).um.numberWithUnitString(1));
						p2.setOnPreferenceClickListener(new PrefClickListener(this));
					} else {
						p2.setOnPreferenceChangeListener(new CheckBoxPrefChangeListener(this));
					}
				}
			}
		}
		
	}

	@Override
	protected void onDestroy()
	{
		((LaureneApplication) getApplicationContext()).popCCContext();
		super.onDestroy();
	}
	@Override
	protected void onPause()
	{
		((LaureneApplication) getApplicationContext()).popCCContext();
		((LaureneApplication) getApplicationContext()).getMainCCContext().restore();
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		((LaureneApplication) getApplicationContext()).pushContext().clear();		
		CalcCore.KeyPress(41,true);
		super.onResume();
	}
}
