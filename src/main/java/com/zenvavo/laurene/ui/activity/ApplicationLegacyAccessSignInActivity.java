/*
 * Takes an email from one text field and hands it, trimmed, to the purchase library's legacy
 * sign-in. Only the callback's error decides the outcome, and that is handled on the UI thread: an
 * error keeps the screen open for another try, and success closes it with RESULT_OK.
 */
package com.zenvavo.laurene.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.zenvavo.inapppurchasemanager.InAppPurchaseHelper;
import com.zenvavo.laurene.R;
import com.zenvavo.laurene.util.Helper;

/**
 * Signs this installation in to the legacy account of the email the user types. The purchase
 * library stores the access; the screen then returns RESULT_OK. An error of the web API is shown
 * and the screen stays.
 */
public class ApplicationLegacyAccessSignInActivity extends Activity {
    private EditText emailField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legacy_access_sign_in);
        Helper.setScreenInsets(getWindow());
        emailField = findViewById(R.id.legacy_access_email);
        findViewById(R.id.legacy_access_sign_in).setOnClickListener(v -> signIn());
    }

    private void signIn() {
        // The library answers on a background thread.
        InAppPurchaseHelper.signInApplicationLegacyAccess(getApplicationContext(), emailField.getText().toString().trim(),
            (access, error) -> runOnUiThread(() -> onSignInComplete(error)));
    }

    private void onSignInComplete(Exception error) {
        if (error != null) {
            Helper.showErrorAlert(this, error, true);
            return;
        }
        // Leaving through back instead sets no result, so the caller sees RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }
}
