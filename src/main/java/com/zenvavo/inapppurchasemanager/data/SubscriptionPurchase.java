/*
 * Extends the base purchase with an expiration date and an auto-renew flag, and saves and loads
 * both through the base JSON form.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subscription with its expiration date, as the web API gives it, and whether it renews. Stored
 * with the Purchase fields plus "expirationDate" (milliseconds since the epoch) and "autoRenewing".
 */
public class SubscriptionPurchase extends Purchase {

	private Date _expirationDate;
	private boolean _autoRenewing;


	/**
	 * The date stays null and the flag false until setDataFromJSON fills them.
	 */
	private SubscriptionPurchase() {
	}


	public SubscriptionPurchase(
			@NonNull Product product,
			@NonNull String purchaseToken,
			@NonNull String orderID,
			@NonNull Date expirationDate,
			boolean autoRenewing) {
		super(product, purchaseToken, orderID);
		_expirationDate = expirationDate;
		_autoRenewing = autoRenewing;
	}


	/**
	 * Returns the stored Date object itself, which hasApplicationAccess compares against the
	 * current time.
	 */
	public Date getExpirationDate() {
		return _expirationDate;
	}


	public boolean isAutoRenewing() {
		return _autoRenewing;
	}


	@Override
	public void setDataFromJSON(@NonNull JSONObject json) throws IllegalAccessException,
			InstantiationException, NoSuchMethodException, InvocationTargetException,
			JSONException {
		super.setDataFromJSON(json);
		// The stored number is read back as milliseconds, so 86400000 becomes one day after the
		// epoch. A missing or non-numeric value throws JSONException.
		_expirationDate = new Date(json.getLong("expirationDate"));
		_autoRenewing = json.getBoolean("autoRenewing");
	}


	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		// getTime writes milliseconds, the same unit read back above, so saving and loading keep
		// the exact instant.
		json.put("expirationDate", _expirationDate.getTime());
		json.put("autoRenewing", _autoRenewing);
		return json;
	}

}
