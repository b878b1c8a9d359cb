/*
 * Opens with the access passed in its intent, shows that access's email and offers two buttons.
 * Keep closes the screen without setting a result. Delete hands the access to the purchase library
 * and waits for its callback, which is moved to the UI thread. There an error leaves the screen
 * open, and success ends it with RESULT_OK.
 */
package com.zenvavo.laurene.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenvavo.inapppurchasemanager.InAppPurchaseHelper;
import com.zenvavo.inapppurchasemanager.data.ApplicationLegacyAccess;
import com.zenvavo.laurene.R;
import com.zenvavo.laurene.util.Helper;

/**
 * Shows the legacy account of this installation and deletes it once the user confirms. The
 * purchase library removes the stored access; the screen then returns RESULT_OK. An error of the
 * web API is shown and the screen stays.
 */
public class ApplicationLegacyAccessDeletionActivity extends Activity {
    private static final String EXTRA_ACCESS = "ACCESS";

    private ApplicationLegacyAccess access;

    /**
     * @return the intent that opens this screen for the given access
     */
    public static Intent newIntent(Context context, ApplicationLegacyAccess access) {
        return new Intent(context, ApplicationLegacyAccessDeletionActivity.class).putExtra(EXTRA_ACCESS, access);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legacy_access_deletion);
        Helper.setScreenInsets(getWindow());
        // The access is read back as a Serializable under EXTRA_ACCESS, so this screen must be
        // started through newIntent or with that same extra. Without it, access is null and the
        // next line throws.
        access = (ApplicationLegacyAccess) getIntent().getSerializableExtra(EXTRA_ACCESS);
        ((TextView) findViewById(R.id.legacy_access_deletion_email)).setText(access.getEmail());
        findViewById(R.id.legacy_access_delete).setOnClickListener(v -> delete());
        findViewById(R.id.legacy_access_keep).setOnClickListener(v -> finish());
    }

    private void delete() {
        // The library answers on a background thread.
        InAppPurchaseHelper.deleteApplicationLegacyAccess(getApplicationContext(), access,
            error -> runOnUiThread(() -> onDeletionComplete(error)));
    }

    private void onDeletionComplete(Exception error) {
        if (error != null) {
            Helper.showErrorAlert(this, error, true);
            return;
        }
        // Only a completed deletion sets RESULT_OK. Closing through keep or back leaves the
        // default RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }
}
