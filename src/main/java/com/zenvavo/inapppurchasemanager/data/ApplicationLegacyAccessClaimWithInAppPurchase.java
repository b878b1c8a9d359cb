/*
 * Holds the product name and purchase token of an older in-app purchase. Both are final, fixed at
 * construction and returned unchanged by the getters.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

/**
 * A claim by an older in-app purchase: its product name and purchase token.
 */
public class ApplicationLegacyAccessClaimWithInAppPurchase extends ApplicationLegacyAccessClaim {

	private final String _productName;
	private final String _purchaseToken;


	public ApplicationLegacyAccessClaimWithInAppPurchase(
			@NonNull String productName,
			@NonNull String purchaseToken) {
		_productName = productName;
		_purchaseToken = purchaseToken;
	}


	public String getProductName() {
		return _productName;
	}


	public String getPurchaseToken() {
		return _purchaseToken;
	}

}
