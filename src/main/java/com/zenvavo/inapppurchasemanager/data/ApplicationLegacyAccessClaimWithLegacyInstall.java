/*
 * Holds the installation ID of a legacy install, fixed at construction and returned unchanged.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

/**
 * A claim by a legacy install: the installation ID of that install.
 */
public class ApplicationLegacyAccessClaimWithLegacyInstall extends ApplicationLegacyAccessClaim {

	private final String _installationId;


	public ApplicationLegacyAccessClaimWithLegacyInstall(@NonNull String installationId) {
		_installationId = installationId;
	}


	public String getInstallationId() {
		return _installationId;
	}

}
