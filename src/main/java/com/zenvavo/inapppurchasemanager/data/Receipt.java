/*
 * Keeps a user's purchases split by runtime subclass into one-time and subscription lists, along
 * with a hasSubscribed flag. The constructor sorts a mixed list, getPurchases hands back the list
 * for one purchase type, and getPurchase searches that list for a product. In JSON, both lists sit
 * inside a "purchases" object, keyed by each type's apiName.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

import com.zenvavo.inapppurchasemanager.Const;
import com.zenvavo.util.JSONable;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Receipt implements JSONable, Serializable {

	private List<OneTimePurchase> _oneTimePurchases;
	private List<SubscriptionPurchase> _subscriptionPurchases;
	private boolean _hasSubscribed;


	public Receipt() {
		// The raw Collections.EMPTY_LIST is accepted as List<Purchase>. The constructor copies
		// into new ArrayLists, so the immutable empty list is never stored.
		this(Collections.EMPTY_LIST, false);
	}


	public Receipt(@NonNull List<Purchase> purchases, boolean hasSubscribed) {
		final List<OneTimePurchase> oneTimePurchases = new ArrayList<>();
		final List<SubscriptionPurchase> subscriptionPurchases = new ArrayList<>();
		// Order is kept and other Purchase subclasses are dropped. For example, [one-time A,
		// subscription B, one-time C] gives one-time [A, C] and subscription [B].
		for (Purchase purchase : purchases) {
			if (purchase instanceof OneTimePurchase) {
				oneTimePurchases.add((OneTimePurchase) purchase);
			} else if (purchase instanceof SubscriptionPurchase) {
				subscriptionPurchases.add((SubscriptionPurchase) purchase);
			}
		}
		_oneTimePurchases = oneTimePurchases;
		_subscriptionPurchases = subscriptionPurchases;
		_hasSubscribed = hasSubscribed;
	}


	/**
	 * @return Purchase If the product was purchased by user; otherwise null.
	 */
	public Purchase getPurchase(@NonNull Product product) {
		// Searches only the list for the product's own type and returns the first match by
		// Product.equals. A subscription product is never matched against one-time purchases.
		for (Purchase purchase : getPurchases(product.getPurchaseType())) {
			if (product.equals(purchase.getProduct())) {
				return purchase;
			}
		}

		return null;
	}


	@SuppressWarnings("unchecked")
	@NonNull
	public <T extends Purchase> List<T> getPurchases(@NonNull Const.PurchaseType purchaseType) {
		List<? extends Purchase> result;
		// The default branch sends every type other than OneTime to the subscription list. A null
		// type throws NullPointerException at the switch.
		switch (purchaseType) {
			case OneTime:
				result = _oneTimePurchases;
				break;
			case Subscription:
			default:
				result = _subscriptionPurchases;
				break;
		}

		// The unchecked cast does not check T. Requesting List<OneTimePurchase> for Subscription
		// only fails with ClassCastException when an element is read. The internal list is
		// returned, so changes made by callers alter this receipt.
		return (List<T>) result;
	}


	public boolean hasSubscribed() {
		return _hasSubscribed;
	}


	@Override
	public void setDataFromJSON(@NonNull JSONObject jsonObject) throws IllegalAccessException,
			InstantiationException, NoSuchMethodException, InvocationTargetException,
			JSONException {
		// Both type arrays are required and throw JSONException when missing. hasSubscribed is
		// optional and defaults to false.
		JSONObject jsonPurchases = jsonObject.getJSONObject("purchases");
		_oneTimePurchases = JSONable.fromJSONArray(
				jsonPurchases.getJSONArray(PurchaseApiNames.oneTimeApiName),
				OneTimePurchase.class);
		_subscriptionPurchases = JSONable.fromJSONArray(
				jsonPurchases.getJSONArray(PurchaseApiNames.subscriptionApiName),
				SubscriptionPurchase.class);
		_hasSubscribed = jsonObject.optBoolean("hasSubscribed", false);
	}


	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject jsonReceipt = new JSONObject();

		JSONObject jsonPurchases = new JSONObject();
		jsonReceipt.put("purchases", jsonPurchases);

		JSONArray jsonOneTimePurchases = JSONable.toJSONArray(_oneTimePurchases);
		jsonPurchases.put(PurchaseApiNames.oneTimeApiName, jsonOneTimePurchases);

		JSONArray jsonSubscriptionPurchases = JSONable.toJSONArray(_subscriptionPurchases);
		jsonPurchases.put(PurchaseApiNames.subscriptionApiName, jsonSubscriptionPurchases);

		jsonReceipt.put("hasSubscribed", _hasSubscribed);

		return jsonReceipt;
	}


	/**
	 * Holds the two apiName keys once, so setDataFromJSON and toJSON use the same names.
	 */
	private static abstract class PurchaseApiNames {
		static final String oneTimeApiName = Const.PurchaseType.OneTime.apiName;
		static final String subscriptionApiName = Const.PurchaseType.Subscription.apiName;
	}

}
