/*
 * Adds a quantity to the base purchase and carries it through the JSON round trip. On loading it
 * reads the quantity after the base fields; on saving it writes it on top of them.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase made once, with the quantity bought. Stored with the Purchase fields plus "quantity".
 */
public class OneTimePurchase extends Purchase {

	private int _quantity;


	/**
	 * Leaves the quantity at 0 until setDataFromJSON fills it.
	 */
	private OneTimePurchase() {
	}


	public OneTimePurchase(
			@NonNull Product product,
			@NonNull String purchaseToken,
			@NonNull String orderID,
			int quantity) {
		super(product, purchaseToken, orderID);
		_quantity = quantity;
	}


	@Override
	public void setDataFromJSON(@NonNull JSONObject json) throws IllegalAccessException,
			InstantiationException, NoSuchMethodException, InvocationTargetException,
			JSONException {
		super.setDataFromJSON(json);
		// getInt throws JSONException when "quantity" is missing, so stored data without it fails
		// to load.
		_quantity = json.getInt("quantity");
	}


	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put("quantity", _quantity);
		return json;
	}

}
