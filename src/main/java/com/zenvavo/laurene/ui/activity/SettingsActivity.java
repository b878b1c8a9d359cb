/*
 * Settings screen built on the platform PreferenceActivity that keeps the app's SharedPreferences
 * and the calculator core (CalcCore) in step. Static helpers store the core's exported context
 * buffers as Base64 strings under "context0", "context1" and so on, read them back, and rebuild
 * default preferences from the values the core reports for each key. CCPref reads or writes one
 * core preference through a ByteBuffer that the core allocates for it. The activity builds the
 * screen in reloadPreferences and gives each entry a handler: some write through CCPref.Write,
 * some open dialogs, and some start child activities whose results come back in onActivityResult.
 * A context pushed in onCreate is popped in onDestroy, and one pushed in onResume is popped in
 * onPause, which also unregisters the connection receiver registered in onResume.
 */
package com.zenvavo.laurene.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.window.OnBackInvokedDispatcher;

import com.zenvavo.bosch.BoschActivity;
import com.zenvavo.bosch.bluetooth.BLEService;
import com.zenvavo.inapppurchasemanager.InAppPurchaseHelper;
import com.zenvavo.inapppurchasemanager.data.Settings;
import com.zenvavo.laurene.LaureneApplication;
import com.zenvavo.laurene.R;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.data.UnitModel;
import com.zenvavo.laurene.external.BoschAnalyticsLogger;
import com.zenvavo.laurene.external.FirebaseHelper;
import com.zenvavo.laurene.util.Helper;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Set;

/**
 * Displays a prefs menu for all settings of the app.
 */
@SuppressLint("UnsafeProtectedBroadcastReceiver")
@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity {

    /**
     * Request codes for the legacy account activities; onActivityResult matches on these together
     * with the literal 5 used for the number settings screen.
     */
    protected static final class RequestCode {
        public static final int LEGACY_ACCOUNT_DELETION = 9004;
        public static final int LEGACY_ACCOUNT_CREATED = 9006;
    }

    /**
     * Rebuilds the main core context from the strings saveContext stored. The number of keys read
     * comes from the current export length, so an export of three buffers reads "context0" to
     * "context2".
     */
    public static void restoreContext(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        LaureneApplication application = (LaureneApplication) context.getApplicationContext();
        CalcCore.Context cCCtx = application.getMainCCContext();
        byte[][] m_ctxs = new byte[cCCtx.exportContext().length][];
        String context_text = "";
        byte[] context_value;
        for (int i = 0; i < m_ctxs.length; i++) {
            // A missing key is read as an empty string and still goes through decoding.
            context_text = pref.getString("context" + i, "");
            try {
                // If any decode throws, the method returns before the core is touched, so a partly
                // decoded set is never applied.
                context_value = Base64.decode(context_text, Base64.DEFAULT);
            } catch (Exception e) {
                return;
            }
            m_ctxs[i] = context_value;
        }
        int model = context.getResources().getInteger(R.integer.calculator_model);
        // The decoded buffers are handed to the core first, and resetAndRestore then runs with the
        // calculator_model resource.
        cCCtx.updatewithdata(m_ctxs);
        cCCtx.resetAndRestore(model);
    }

    /**
     * Sets all the app's preferences to the default values.
     **/
    public static void setDefaultPrefs(Context context, boolean resetUnknown) {
        // With readAgain false this only fills XML defaults the first time it ever runs, so that
        // keys exist before the loop asks the core about them.
        PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        Map<String, ?> preferences = pref.getAll();
        Set<String> keys = preferences.keySet();
        // Each stored key is looked up in the core. Type 4 becomes a boolean (1 gives true,
        // anything else false). Type 3 becomes the value as a string, for example 12 gives "12".
        // Type -1 is set to false only when resetUnknown is true. Other types stay untouched.
        for (String sPref : keys) {
            CCPref cPref = new CCPref(sPref);
            // isToggle is tested before isNumber because type 4 also counts as a number; reversing
            // the order would store toggles as strings.
            if (cPref.isToggle()) {
                editor.putBoolean(sPref, (cPref.value == 1) ? true : false);
            } else if (cPref.isNumber()) {
                editor.putString(sPref, String.valueOf(cPref.value));
            } else if (cPref.isUnknown() && resetUnknown) {
                editor.putBoolean(sPref, false);
            }
        }
        editor.apply();
        // setDefaultValues never overwrites existing values, so the values just written from the
        // core survive. readAgain true makes it re-read the XML and add any keys that are still
        // missing.
        PreferenceManager.setDefaultValues(context, R.xml.preferences, true);
    }

    /**
     * Saves the core state first, then stores each exported buffer as Base64 under "context" plus
     * its index, the same layout restoreContext reads.
     */
    public static void saveContext(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        LaureneApplication application = (LaureneApplication) context.getApplicationContext();
        CalcCore.Context cCCtx = application.getMainCCContext();
        cCCtx.save();
        byte[][] m_ctxs = cCCtx.exportContext();
        SharedPreferences.Editor editor = pref.edit();
        String context_text = "";
        for (int i = 0; i < m_ctxs.length; i++) {
            context_text = Base64.encodeToString(m_ctxs[i], Base64.DEFAULT);
            editor.putString("context" + i, context_text);
        }
        editor.apply();
    }

    /**
     * Static bridge the broadcast receiver uses to refresh the Connected summary on the activity.
     */
    static void applyConnectionStatus(SettingsActivity activity, boolean connected) {
        activity.updateConnectionSummary(connected);
    }

    /**
     * Describes a preference of the calculator core.
     */
    public static class CCPref {
        /**
         * Preference key, passed unchanged to the core as the name to read or write.
         */
        public String action;
        /**
         * Type code returned by the core. Here -1 means unknown, 3 a number, 4 a toggle that is
         * also a number, and 5 and 6 select other views.
         */
        public int type;
        public int value;
        /**
         * Set by mapTypeToView: 2 for type 5, 3 for type 6, 1 for anything else.
         */
        public int view = 0;
        /**
         * Each instance gets its own buffer from the core. readPreferences fills it, and
         * setPreference and writePreferences work on it.
         */
        final ByteBuffer bb = CalcCore.allocatePrefBuffer();
        /**
         * The key constructor creates this only for non-numeric types, so for types 3 and 4 it
         * stays null there; Write always creates it.
         */
        public UnitModel um;

        public CCPref(String key) // load from action string
        {
            action = key;
            // Reads the key's type and data into bb; for numeric types the int value is then taken
            // from the same buffer.
            type = CalcCore.readPreferences(action, bb, true);
            if (isNumber()) {
                value = CalcCore.readPreferenceInt(bb);
            } else {
                um = new UnitModel();
            }
            // The return value is ignored; the call only sets view.
            mapTypeToView(type);
        }

        /**
         * Left empty for Write, which fills action, um and type itself.
         */
        public CCPref() {
            // do nothing
        }

        /**
         * Map type of preference to corresponding view
         **/
        private int mapTypeToView(int type) {
            // For example, a core type of 5 stores and returns 2, and a type of 3 falls to the
            // default and gives 1.
            switch (type) {
                case 5:
                    return (view = 2);
                case 6:
                    return (view = 3);
                default:
                    return (view = 1);
            }
        }

        /**
         * Writes one value to the core and persists it, returning the filled CCPref or null if the
         * core rejects the write. Numeric types get value placed into the buffer first; for other
         * types the buffer is written back as read.
         */
        public static CCPref Write(Context context, String key, int value) {
            CCPref cPref = new CCPref();
            cPref.action = key;
            cPref.um = new UnitModel();
            cPref.type = CalcCore.readPreferences(cPref.action, cPref.bb, false);
            LaureneApplication application = (LaureneApplication) context.getApplicationContext();
            if (cPref.isUnknown()) {
                // Only "TrigMode" with an unknown type takes this path: value 1 initialises the
                // core with 2, any other value with 0. The main context is then saved and
                // persisted before the normal write below.
                if (key.equals("TrigMode")) {
                    // Reinitialize the core in the requested trig mode when the preference type is unknown.
                    if (value == 1) {
                        CalcCore.Init(2);
                    } else {
                        CalcCore.Init(0);
                    }
                    application.getMainCCContext().save();
                    saveContext(application.getBaseContext());
                }
            }
            if (cPref.isNumber()) {
                CalcCore.setPreference(cPref.bb, value);
            } else {
                cPref.mapTypeToView(cPref.type);
            }
            // On failure it returns before the main context or storage is changed; callers in this
            // class ignore the result.
            if (!CalcCore.writePreferences(cPref.action, cPref.bb)) {
                return null;
            }
            // The same buffer goes to the main context too, and saveContext then stores the whole
            // context in SharedPreferences.
            application.getMainCCContext().writePreferences(key, cPref.bb);
            saveContext(application.getBaseContext());

            return cPref;
        }

        public boolean isToggle() {
            return type == 4;
        }

        public boolean isNumber() {
            // Toggles count as numbers, so they carry 0 or 1 through setPreference like any other
            // int.
            return type == 3 || type == 4;
        }

        public boolean isUnknown() {
            return type == -1;
        }
    }

    /**
     * Full-screen setting captured in onCreate; finishAndApplyFullScreen compares against it on
     * exit.
     */
    private boolean initialFullScreenMode = false;
    /**
     * Set in reloadPreferences when a "Connected" entry exists; while null,
     * updateConnectionSummary does nothing.
     */
    private Preference connectedPreference;
    /**
     * A status of 2 counts as connected; any other value, including the default 0 when the extra
     * is absent, counts as disconnected.
     */
    private BroadcastReceiver connectionStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "CONNECTION_STATUS_UPDATE".equals(intent.getAction())) {
                int status = intent.getIntExtra("CONNECTION_STATUS", 0);
                applyConnectionStatus(SettingsActivity.this, status == 2);
            }
        }
    };

    /**
     * Displays the dialog asking the user to confirm adding legacy access.
     */
    private void showAddLegacyAccessDialog() {
        // Not cancellable, so the user must pick a button: the positive one starts sign-in, and
        // Cancel just closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
            .setTitle(getString(R.string.alert_add_legacy_access_title))
            .setMessage(getString(R.string.alert_add_legacy_access_message))
            .setPositiveButton(R.string.legacy_user_terms_accept_button, (dialog, which) -> onAddLegacyAccessConfirmed(dialog, which))
            .setNegativeButton(getString(R.string.cancel), null)
            .setCancelable(false);
        // Insets are applied to the window of the dialog that show returns.
        Helper.setScreenInsets(builder.show().getWindow());
    }


    /**
     * Displays the dialog asking the user to confirm the deletion of their legacy access.
     */
    private void showDeleteLegacyAccessDialog() {
        // True when the user has neither a legacy in-app purchase nor a legacy install; it only
        // chooses which message text is shown.
        boolean isFromPurchase = (!InAppPurchaseHelper.hasLegacyInAppPurchase(this) && !InAppPurchaseHelper.isLegacyInstall(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
            .setTitle(R.string.alert_delete_legacy_access_title);
        int messageResource = (isFromPurchase ? R.string.alert_delete_legacy_access_from_purchase_message : R.string.alert_delete_legacy_access_message);
        builder.setMessage(messageResource)
            .setPositiveButton(R.string.alert_delete_legacy_access_confirm_button, (dialog, which) -> onDeleteLegacyAccessConfirmed(dialog, which))
            .setNeutralButton(R.string.alert_delete_legacy_access_cancel_button, null)
            .setCancelable(false);
        AlertDialog dialog = builder.show();
        Helper.setScreenInsets(dialog.getWindow());
    }

    /**
     * Displays the dialog to ask for reset confirmation.
     */
    private void showFactoryResetDialog() {
        // Only the Reset button acts, through onFactoryResetConfirmed; Cancel has no listener.
        Dialog dialog = new AlertDialog.Builder(this)
            .setIcon(R.drawable.resetdialog)
            .setTitle(getBaseContext().getString(R.string.factory_reset_dialog_title))
            .setMessage(getBaseContext().getString(R.string.factory_reset_dialog_message))
            .setPositiveButton(getBaseContext().getString(R.string.reset), (dialogInterface, which) -> onFactoryResetConfirmed(dialogInterface, which))
            .setNegativeButton(getBaseContext().getString(R.string.cancel), null)
            .create();
        dialog.show();
        Helper.setScreenInsets(dialog.getWindow());
    }

    /**
     * Starts the legacy access sign in flow.
     */
    private void startLegacyAccessSignIn() {
        // When this returns RESULT_OK, onActivityResult closes the settings screen.
        startActivityForResult(new Intent(this, ApplicationLegacyAccessSignInActivity.class), RequestCode.LEGACY_ACCOUNT_CREATED);
    }

    private void updateConnectionSummary(boolean connected) {
        if (connectedPreference != null) {
            // Shows the connected or not-connected text; the receiver and onResume both call this.
            connectedPreference.setSummary(connected ? getString(R.string.preference_summary_bosch_connected_yes) : getString(R.string.preference_summary_bosch_connected_no));
        }
    }

    /**
     * Reloads the preference screen with any new data.
     */
    @SuppressLint("ResourceType")
    private void reloadPreferences() {
        // Reload the preferences.
        if (getPreferenceScreen() != null) {
            // Existing entries are cleared first because addPreferencesFromResource adds to the
            // current hierarchy; without this a reload after legacy deletion would duplicate every
            // entry.
            getPreferenceScreen().removeAll();
        }
        addPreferencesFromResource(R.xml.preferences);

        PreferenceScreen settingsRoot = getPreferenceScreen();

        // Update the legacy account section.
        PreferenceCategory accountSettingsCategory = (PreferenceCategory) settingsRoot.findPreference(getString(R.string.preference_key_account_settings));
        Preference removeLegacyAccountPref = settingsRoot.findPreference(getString(R.string.preference_key_delete_legacy_access));
        Preference convertLegacyAccountPref = settingsRoot.findPreference(getString(R.string.preference_key_create_legacy_access));
        // Only apps configured with legacy users show exactly one of the create or delete legacy
        // entries; otherwise both stay.
        if (getResources().getBoolean(R.bool.has_legacy_users)) {
            if (InAppPurchaseHelper.hasApplicationLegacyAccess(this)) {
                // Has legacy access so remove the create legacy preference.
                accountSettingsCategory.removePreference(convertLegacyAccountPref);
            } else {
                // Has no legacy access so remove the delete legacy preference.
                accountSettingsCategory.removePreference(removeLegacyAccountPref);
            }

            // No preferences in the account category so remove the entire category.
            if (accountSettingsCategory.getPreferenceCount() == 0) {
                settingsRoot.removePreference(accountSettingsCategory);
            }
        }

        // Enable or remove the Bosch settings based on access to the pro features.
        boolean cameraInAppPurchased = Helper.hasAccessToProFeatures(settingsRoot.getContext());
        PreferenceCategory cameraSettings = (PreferenceCategory) settingsRoot.findPreference(getString(R.string.preference_category_text_bosch_settings));
        if (cameraSettings != null) {
            if (cameraInAppPurchased) {
                cameraSettings.setEnabled(true);
            } else {
                settingsRoot.removePreference(cameraSettings);
            }
        }

        // Update the preference change listeners.
        for (int i = 0; i < settingsRoot.getPreferenceCount(); i++) {
            Preference item = settingsRoot.getPreference(i);
            if (item instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) item;

                for (int j = 0; j < category.getPreferenceCount(); j++) {
                    Preference pref = category.getPreference(j);
                    String key = pref.getKey();

                    // Special keys are matched before the type checks, so a list or check box
                    // entry with one of these keys gets the special click handler instead.
                    if (key.equals("Reset")) {
                        pref.setOnPreferenceClickListener(p -> onResetPreferenceClicked(p));
                    } else if (key.equals(getString(R.string.preference_key_delete_legacy_access))) {
                        pref.setOnPreferenceClickListener(p -> onDeleteLegacyAccessPreferenceClicked(p));
                        String legacyEmail = "";
                        try {
                            // If reading the stored legacy access throws, the summary is left as
                            // an empty string.
                            legacyEmail = Settings.getInstance().getApplicationLegacyAccess(this).getEmail();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pref.setSummary(legacyEmail);
                    } else if (key.equals(getString(R.string.preference_key_create_legacy_access))) {
                        pref.setOnPreferenceClickListener(p -> onCreateLegacyAccessPreferenceClicked(p));
                    } else if (pref instanceof ListPreference) {
                        //Handle setting the summary for the List Preferences
                        ListPreference lp = (ListPreference) pref;
                        // The summary shows the currently selected entry text.
                        lp.setSummary(lp.getEntry());
                        lp.setOnPreferenceChangeListener((p, v) -> onListPreferenceChanged(key, p, v));
                    } else if (pref instanceof CheckBoxPreference) {
                        // Handle changes of the check box preferences.
                        pref.setOnPreferenceChangeListener((p, v) -> onCheckBoxPreferenceChanged(key, settingsRoot, p, v));
                    } else if (key.equals("Connected")) {
                        connectedPreference = pref;
                        pref.setOnPreferenceClickListener(p -> onBoschPreferenceClicked(p));
                    } else {
                        // Handle setting the summary for all other preferences.
                        String summary = Helper.commaFormattedDisplay(new CCPref(pref.getKey()).um.numberWithUnitString(1), this);
                        while (summary.contains("  ")) {
                            summary = summary.replaceAll("\\s\\s", " ");
                        }
                        pref.setSummary(summary);
                        // Number entries open NumberSettingsActivity instead of editing inline.
                        pref.setOnPreferenceClickListener(p -> onNumberPreferenceClicked(p));
                    }
                }
            }
        }
    }

    private void finishAndApplyFullScreen() {
        // The full-screen mode is applied only if the persistent setting differs from the one seen
        // at start; the activity then finishes either way.
        if (initialFullScreenMode != com.zenvavo.laurene.data.Settings.getInstance().isPersistentFullScreenMode(this)) {
            com.zenvavo.laurene.data.Settings.getInstance().setFullScreenMode(this, com.zenvavo.laurene.data.Settings.getInstance().isPersistentFullScreenMode(this));
        }
        finish();
    }

    private void onDoneClicked(View view) {
        finishAndApplyFullScreen();
    }

    private void onAddLegacyAccessConfirmed(DialogInterface dialog, int which) {
        startLegacyAccessSignIn();
    }

    private void onDeleteLegacyAccessConfirmed(DialogInterface dialog, int which) {
        startLegacyAccessDeletion();
    }

    private void onFactoryResetConfirmed(DialogInterface dialogInterface, int which) {
        // Order matters: the core is reset first, so setDefaultPrefs reads the reset values. The
        // context is then saved, and the preferred unit is set to its resource default before the
        // screen closes.
        CalcCore.TotalReset();
        SettingsActivity.setDefaultPrefs(getBaseContext(), false);
        SettingsActivity.saveContext(getBaseContext());
        PreferenceManager.getDefaultSharedPreferences(getBaseContext())
            .edit()
            .putString("PreferredUnit", getResources().getString(R.string.pref_bosch_unit_default))
            .apply();

        // Apply the factory reset.
        finishAndApplyFullScreen();
    }

    private boolean onResetPreferenceClicked(Preference p) {
        showFactoryResetDialog();
        // Returning false leaves the click unconsumed; the dialog does the real work.
        return false;
    }

    private boolean onDeleteLegacyAccessPreferenceClicked(Preference p) {
        showDeleteLegacyAccessDialog();
        return false;
    }

    private boolean onCreateLegacyAccessPreferenceClicked(Preference p) {
        showAddLegacyAccessDialog();
        return false;
    }

    private boolean onListPreferenceChanged(String key, Preference p, Object value) {
        // The new value is the entry value string, parsed as an index. For example, "2" writes 2
        // to the core and shows the third entry text. A non-numeric value makes parseInt throw.
        int idx = Integer.parseInt((String) value);
        CCPref.Write(getBaseContext(), key, idx);
        ListPreference pref = (ListPreference) p;
        pref.setSummary(pref.getEntries()[idx]);

        return true;
    }

    private boolean onCheckBoxPreferenceChanged(String key, PreferenceScreen settingsRoot, Preference p, Object value) {
        Boolean checked = (Boolean) value;
        // Checked is written to the core as 1 and unchecked as 0.
        CCPref.Write(getBaseContext(), key, checked ? 1 : 0);

        // Mutual exclusion applies only when a mode is turned on; turning one off leaves the other
        // box as it is.
        if (checked) {
            // Make sure only one of the fast fractions mode and legacy mode are selected when toggling these modes.
            if (key.equals("LegacyMode")) {
                if (getResources().getBoolean(R.bool.has_fast_fractions)) {
                    // The other box is looked up only when the resource says that mode exists in
                    // this build.
                    CheckBoxPreference ffMode = (CheckBoxPreference) settingsRoot.findPreference("FastFractionsMode");
                    ffMode.setChecked(false);
                }
                FirebaseHelper.logButtonPressEvent(this, "legacy_mode");
            } else if (key.equals("FastFractionsMode")) {
                if (getResources().getBoolean(R.bool.has_legacy_mode)) {
                    CheckBoxPreference legacyMode = (CheckBoxPreference) settingsRoot.findPreference("LegacyMode");
                    legacyMode.setChecked(false);
                }
                FirebaseHelper.logButtonPressEvent(this, "fast_fractions_mode");
            } else if (key.equals("TrigMode")) {
                FirebaseHelper.logButtonPressEvent(this, "trig_mode");
            }
        }

        // Returning true lets the check box store and show the new state.
        return true;
    }

    private boolean onBoschPreferenceClicked(Preference p) {
        BoschActivity.start(this, new BoschAnalyticsLogger(this));
        return true;
    }

    private boolean onNumberPreferenceClicked(Preference p) {
        Intent intent = new Intent(getBaseContext(), NumberSettingsActivity.class);
        intent.putExtra("TITLE", p.getTitle());
        intent.putExtra("KEY", p.getKey());
        // Request code 5 brings back the KEY extra, and onActivityResult uses it to refresh this
        // entry's summary from the core.
        startActivityForResult(intent, 5);

        return true;
    }

    /**
     * Starts the logic to delete the legacy access.
     */
    private void startLegacyAccessDeletion() {
        try {
            // Any exception while reading the legacy access or building the intent is shown in an
            // error alert instead of starting deletion.
            Intent intent = ApplicationLegacyAccessDeletionActivity.newIntent(this, Settings.getInstance().getApplicationLegacyAccess(this));
            startActivityForResult(intent, RequestCode.LEGACY_ACCOUNT_DELETION);
        } catch (Exception e) {
            e.printStackTrace();
            Helper.showErrorAlert(this, e, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; other results and request codes just pass to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    String key = data.getStringExtra("KEY");
                    CCPref pref = new CCPref(key);
                    // The value is read fresh from the core, since NumberSettingsActivity may have
                    // changed it.
                    findPreference(key).setSummary(Helper.commaFormattedDisplay(pref.um.numberWithUnitString(1), this));
                    break;
                case RequestCode.LEGACY_ACCOUNT_DELETION:
                    // Reload the settings when the legacy access has been deleted.
                    reloadPreferences();
                    break;
                case RequestCode.LEGACY_ACCOUNT_CREATED:
                    // After legacy access is created, the screen closes instead of reloading.
                    finish();
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes the activity, then the full-screen setting is applied on the way
        // out.
        super.onBackPressed();
        finishAndApplyFullScreen();
    }

    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An activity recreated from saved state is finished at once, though the rest of onCreate
        // still runs.
        if (savedInstanceState != null) {
            finishAndApplyFullScreen();
        }
        super.onCreate(savedInstanceState);
        Helper.setScreenInsets(getWindow());
        // Defaults are filled before reloadPreferences so that summaries read the current values.
        setDefaultPrefs(getBaseContext(), false);

        // Add the Done button.
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater.inflate(R.layout.view_preferences_toolbar, null);
        setListFooter(footerView);
        // The Done button lives in the footer view, which findViewById finds after setListFooter
        // attaches it.
        ImageButton doneButton = findViewById(R.id.PrefsDone);
        doneButton.setOnClickListener(v -> onDoneClicked(v));

        LaureneApplication application = (LaureneApplication) getApplicationContext();
        // Pushes a fresh cleared context; onDestroy pops it.
        application.pushContext().clear();


        reloadPreferences();

        // Captured after setup so later changes to the persistent full-screen setting can be
        // detected on exit.
        initialFullScreenMode = com.zenvavo.laurene.data.Settings.getInstance().isPersistentFullScreenMode(this); // used to reset fullscreen mode on back button

        // From API 33, back navigation goes through this callback to finishAndApplyFullScreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, () -> finishAndApplyFullScreen());
        }
    }

    @Override
    protected void onDestroy() {
        LaureneApplication application = (LaureneApplication) getApplicationContext();
        application.popCCContext();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        LaureneApplication application = (LaureneApplication) getApplicationContext();
        // Pops the context pushed in onResume and restores the main context from its saved state.
        application.popCCContext(); // discard changes
        application.getMainCCContext().restore();
        super.onPause();

        // Paired with the registration in onResume, so the receiver is registered only while the
        // screen is in front.
        unregisterReceiver(connectionStatusReceiver);
    }

    @Override
    protected void onResume() {
        LaureneApplication application = (LaureneApplication) getApplicationContext();
        application.pushContext().clear();

        super.onResume();

        BLEService service = BLEService.getInstance();
        // The summary starts from the service's current state; a missing service counts as
        // disconnected. Later changes arrive by broadcast.
        boolean connected = service != null && service.isConnected();
        updateConnectionSummary(connected);
        IntentFilter filter = new IntentFilter("CONNECTION_STATUS_UPDATE");
        // The receiver is registered with RECEIVER_EXPORTED and listens only for
        // "CONNECTION_STATUS_UPDATE".
        registerReceiver(connectionStatusReceiver, filter, Context.RECEIVER_EXPORTED);
    }
}
