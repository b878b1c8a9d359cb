/*
 * Abstract base for a bought product, its purchase token and its order ID, writing and reading
 * these three fields as JSON. Subclasses marked @CallSuper are expected to call super in both
 * setDataFromJSON and toJSON. toJSON returns the object it built, so an override can add its own
 * keys to it.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.zenvavo.util.JSONable;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Purchase implements JSONable {

	private Product _product;
	private String _orderID;
	private String _purchaseToken;


	protected Purchase() {
	}


	public Purchase(
			@NonNull Product product,
			@NonNull String purchaseToken,
			@NonNull String orderID) {
		_product = product;
		_purchaseToken = purchaseToken;
		_orderID = orderID;
	}


	public String getOrderID() {
		return _orderID;
	}


	public Product getProduct() {
		return _product;
	}


	public String getPurchaseToken() {
		return _purchaseToken;
	}


	@CallSuper
	@Override
	public void setDataFromJSON(@NonNull JSONObject json) throws IllegalAccessException,
			InstantiationException, NoSuchMethodException, InvocationTargetException,
			JSONException {
		// The product is a nested JSON object parsed as a Product, and any failure there
		// propagates out of this method.
		_product = JSONable.fromJSON(json.getJSONObject("product"), Product.class);
		_purchaseToken = json.getString("purchaseToken");
		_orderID = json.getString("orderID");
	}


	@CallSuper
	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		// Nests the product's own JSON. A null product, as left by the protected constructor,
		// throws NullPointerException here.
		json.put("product", _product.toJSON());
		json.put("purchaseToken", _purchaseToken);
		json.put("orderID", _orderID);
		return json;
	}

}
