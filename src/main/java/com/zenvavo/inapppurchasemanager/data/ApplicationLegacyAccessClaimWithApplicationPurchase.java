/*
 * Holds the order ID, country code and postcode of an application purchase. All three are final
 * strings, set once in the constructor and returned unchanged by the getters, so a claim never
 * changes after it is built.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

/**
 * A claim by the order of a paid application, with the buyer's country and postcode.
 */
public class ApplicationLegacyAccessClaimWithApplicationPurchase extends ApplicationLegacyAccessClaim {

	private final String _orderId;
	private final String _countryCode;
	private final String _postcode;


	public ApplicationLegacyAccessClaimWithApplicationPurchase(
			@NonNull String orderId,
			@NonNull String countryCode,
			@NonNull String postcode) {
		_orderId = orderId;
		_countryCode = countryCode;
		_postcode = postcode;
	}


	public String getCountryCode() {
		return _countryCode;
	}


	public String getOrderId() {
		return _orderId;
	}


	public String getPostcode() {
		return _postcode;
	}

}
