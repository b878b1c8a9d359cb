/*
 * Serves as the common base type of the three legacy-access claims. Its package-private
 * constructor keeps every subclass inside this package.
 */
package com.zenvavo.inapppurchasemanager.data;

/**
 * What a legacy user shows to sign up for legacy access: a purchase of the application, an older
 * in-app purchase, or a legacy install. The sign-up request carries the fields of the subclass.
 */
public abstract class ApplicationLegacyAccessClaim {

	ApplicationLegacyAccessClaim() {
	}

}
