/*
 * Process-wide store for in-app purchase state: legacy access, configuration and its update time,
 * a legacy-install flag, a legacy purchase and the receipt, all kept in one SharedPreferences
 * file. Each getter reads its preference on first use and caches it in a field. Each setter sets
 * the field first and then writes with apply(), so the new value is visible at once while the disk
 * write runs asynchronously. The preferences file is opened lazily; if opening fails, it is
 * deleted and recreated.
 */
package com.zenvavo.inapppurchasemanager.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.inapppurchasemanager.R;
import com.zenvavo.util.JSONable;
import com.zenvavo.util.Util;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Settings {

	private static Settings _instance;


	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static Settings getInstance() {
		if (_instance == null) {
			_instance = new Settings();
		}

		return _instance;
	}


	private ApplicationLegacyAccess _applicationLegacyAccess;
	private Configuration _configuration;
	private Date _configurationUpdateDate;
	private Boolean _isLegacyInstall;
	private Purchase _legacyInAppPurchase;
	private Receipt _receipt;

	/**
	 * Opened once by getSharedPreferences and shared by every getter and setter.
	 */
	private SharedPreferences _preferences;


	private SharedPreferences getSharedPreferences(@NonNull Context context) throws IOException, GeneralSecurityException {
		if (_preferences == null) {
			String preferencesFileName = context.getString(R.string.file_preferences);

			try {
				// Passes the application context so the cached preferences do not keep a
				// shorter-lived context such as an Activity.
				_preferences = Util.newEncryptedSharedPreferences(context.getApplicationContext(), preferencesFileName);
			} catch (Exception exception) {
				// The stored preferences could not be opened: delete them and start afresh.
				Util.deleteSharedPreferences(context, preferencesFileName);
				// Everything stored is lost at this point. If this second attempt also throws, the
				// exception reaches the caller and _preferences stays null, so the next call tries
				// again.
				_preferences = Util.newEncryptedSharedPreferences(context.getApplicationContext(), preferencesFileName);
			}
		}

		return _preferences;
	}


	public ApplicationLegacyAccess getApplicationLegacyAccess(@NonNull Context context) throws IOException, IllegalAccessException,
			InstantiationException, NoSuchMethodException, InvocationTargetException,
			GeneralSecurityException, JSONException {
		// Null means both "not loaded" and "nothing stored", so while no value exists every call
		// reads the preference again.
		if (_applicationLegacyAccess == null) {
			JSONObject json = Util.getJSONPreference(getSharedPreferences(context),
					context.getString(R.string.pref_in_app_purchase_application_legacy_access));
			if (json != null) {
				// Parse failures propagate and leave the cache null, so a later call retries the
				// same stored JSON.
				_applicationLegacyAccess = JSONable.fromJSON(json, ApplicationLegacyAccess.class);
			}
		}

		return _applicationLegacyAccess;
	}


	public Configuration getConfiguration(@NonNull Context context) throws IOException, IllegalAccessException,
			InstantiationException, NoSuchMethodException, InvocationTargetException,
			GeneralSecurityException, JSONException {
		if (_configuration == null) {
			JSONObject json = Util.getJSONPreference(getSharedPreferences(context),
					context.getString(R.string.pref_in_app_purchase_manager_configuration));
			if (json != null) {
				_configuration = JSONable.fromJSON(json, Configuration.class);
			}
		}

		return _configuration;
	}


	public Date getConfigurationUpdateDate(@NonNull Context context) throws IOException,
			GeneralSecurityException {
		// An absent preference reads as 0, so the result is the Date for time 0 rather than null,
		// and the missing value is cached like a real one.
		if (_configurationUpdateDate == null) {
			long configurationUpdateTime = getSharedPreferences(context).getLong(
					context.getString(R.string.pref_in_app_purchase_manager_configuration_update_date),
					0);
			_configurationUpdateDate = new Date(configurationUpdateTime);
		}

		return _configurationUpdateDate;
	}


	/**
	 * @return Legacy In-App Purchase, or null if none is stored.
	 */
	public Purchase getLegacyInAppPurchase(@NonNull Context context) throws IOException, IllegalAccessException,
			InstantiationException, NoSuchMethodException, InvocationTargetException,
			GeneralSecurityException, JSONException {
		if (_legacyInAppPurchase == null) {
			JSONObject json = Util.getJSONPreference(getSharedPreferences(context),
					context.getString(R.string.pref_in_app_purchase_legacy_in_app_purchase));
			if (json != null) {
				// Always parsed as OneTimePurchase, whatever Purchase subclass
				// setLegacyInAppPurchase was given.
				_legacyInAppPurchase = JSONable.fromJSON(json, OneTimePurchase.class);
			}
		}

		return _legacyInAppPurchase;
	}


	public Receipt getReceipt(@NonNull Context context) throws IOException, IllegalAccessException,
			InstantiationException, NoSuchMethodException, InvocationTargetException,
			GeneralSecurityException, JSONException {
		if (_receipt == null) {
			JSONObject json = Util.getJSONPreference(getSharedPreferences(context),
					context.getString(R.string.pref_in_app_purchase_manager_receipt));
			if (json != null) {
				// As with the other object getters, a missing receipt returns null and is looked
				// up again on the next call.
				_receipt = JSONable.fromJSON(json, Receipt.class);
			}
		}

		return _receipt;
	}


	/**
	 * @return True if it is a legacy install; otherwise false.
	 */
	public boolean isLegacyInstall(@NonNull Context context) throws IOException, GeneralSecurityException {
		// The Boolean wrapper lets null mean "not read yet". An absent preference reads as false
		// and is cached, so later calls skip the lookup.
		if (_isLegacyInstall == null) {
			_isLegacyInstall = getSharedPreferences(context).getBoolean(
					context.getString(R.string.pref_in_app_purchase_legacy_user), false);
		}

		return _isLegacyInstall;
	}


	public void setApplicationLegacyAccess(@NonNull Context context, @Nullable ApplicationLegacyAccess applicationLegacyAccess) throws IOException, GeneralSecurityException, JSONException {
		// The cache is updated before the write, so getters return this value even while apply()
		// is still writing. Passing null clears the cache and hands null to
		// Util.putJSONPreference.
		_applicationLegacyAccess = applicationLegacyAccess;

		SharedPreferences preferences = getSharedPreferences(context);
		String key = context.getString(R.string.pref_in_app_purchase_application_legacy_access);
		JSONObject json = applicationLegacyAccess != null ? applicationLegacyAccess.toJSON() : null;
		// apply() writes in the background and reports no failure to the caller.
		Util.putJSONPreference(preferences.edit(), key, json).apply();
	}


	public void setConfiguration(@NonNull Context context, @Nullable Configuration configuration) throws IOException, GeneralSecurityException, JSONException {
		// Same order as setApplicationLegacyAccess: the cache first, then the asynchronous write.
		_configuration = configuration;

		SharedPreferences preferences = getSharedPreferences(context);
		String key = context.getString(R.string.pref_in_app_purchase_manager_configuration);
		JSONObject json = configuration != null ? configuration.toJSON() : null;
		Util.putJSONPreference(preferences.edit(), key, json).apply();
	}


	public void setConfigurationUpdateDate(@NonNull Context context, @NonNull Date configurationUpdateDate) throws IOException, GeneralSecurityException {
		// The date is stored as its millisecond time, which getConfigurationUpdateDate reads back
		// with getLong.
		_configurationUpdateDate = configurationUpdateDate;

		SharedPreferences preferences = getSharedPreferences(context);
		String key = context.getString(R.string.pref_in_app_purchase_manager_configuration_update_date);
		long configurationUpdateTime = configurationUpdateDate.getTime();
		preferences.edit().putLong(key, configurationUpdateTime).apply();
	}


	public void setIsLegacyInstall(@NonNull Context context, boolean isLegacyInstall) throws IOException, GeneralSecurityException {
		// Sets the Boolean cache so isLegacyInstall no longer needs to read the preference.
		_isLegacyInstall = isLegacyInstall;

		SharedPreferences preferences = getSharedPreferences(context);
		String key = context.getString(R.string.pref_in_app_purchase_legacy_user);
		preferences.edit().putBoolean(key, isLegacyInstall).apply();
	}


	public void setLegacyInAppPurchase(@NonNull Context context, @Nullable Purchase legacyInAppPurchase) throws IOException, GeneralSecurityException, JSONException {
		// Whatever subclass is passed, getLegacyInAppPurchase rebuilds it from this JSON as a
		// OneTimePurchase once the cache is cleared.
		_legacyInAppPurchase = legacyInAppPurchase;

		SharedPreferences preferences = getSharedPreferences(context);
		String key = context.getString(R.string.pref_in_app_purchase_legacy_in_app_purchase);
		JSONObject json = legacyInAppPurchase != null ? legacyInAppPurchase.toJSON() : null;
		Util.putJSONPreference(preferences.edit(), key, json).apply();
	}


	public void setReceipt(@NonNull Context context, @Nullable Receipt receipt) throws IOException, GeneralSecurityException, JSONException {
		// The cached Receipt is the same object the caller passed in, so later changes to it show
		// up here but are not saved until setReceipt is called again.
		_receipt = receipt;

		SharedPreferences preferences = getSharedPreferences(context);
		String key = context.getString(R.string.pref_in_app_purchase_manager_receipt);
		JSONObject json = receipt != null ? receipt.toJSON() : null;
		Util.putJSONPreference(preferences.edit(), key, json).apply();
	}

}
