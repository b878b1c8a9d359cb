/*
 * Static helpers for thread checks, list emptiness and shared-preferences storage. Encrypted
 * preferences are opened with an AES-256-GCM master key held by the Android key store. JSON values
 * are kept as their string form under a key: getJSONPreference parses them back, and
 * putJSONPreference writes or removes them through an editor that the caller still has to commit.
 */
package com.zenvavo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers of the purchase library: threads, lists and preferences.
 */
public final class Util {

    /**
     * The private constructor keeps the class from being instantiated, since it holds only static
     * methods.
     */
    private Util() { }

    public static boolean isMainThread() {
        // True only when the calling thread's looper is the main one; a thread without a looper
        // gets null and so false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean nullOrEmpty(@Nullable List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Opens the preferences file with its keys and values encrypted under the app's master key,
     * which the Android key store holds.
     */
    @NonNull
    public static SharedPreferences newEncryptedSharedPreferences(@NonNull Context context, @NonNull String file)
        throws IOException, GeneralSecurityException
    {
        final MasterKey masterKey =
            new MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build();

        // AES256-SIV encrypts key names deterministically, so the same name always maps to the
        // same stored entry and can be looked up; values use AES256-GCM.
        return
            EncryptedSharedPreferences.create(
                context,
                file,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }

    public static void deleteSharedPreferences(@NonNull Context context, @NonNull String file) {
        context.deleteSharedPreferences(file);
    }

    /**
     * @return The JSON object stored under the key, or null when nothing is stored.
     * @throws JSONException when the stored text is not a JSON object.
     */
    @Nullable
    public static JSONObject getJSONPreference(@NonNull SharedPreferences preferences, @NonNull String key)
        throws JSONException
    {
        final String json = preferences.getString(key, null);
        // A missing key gives null rather than an exception, so a caller can tell a key that was
        // never stored from one holding bad text.
        return json != null ? new JSONObject(json) : null;
    }

    /**
     * Stores the JSON object's text under the key, or removes the key when the object is null.
     */
    @NonNull
    public static SharedPreferences.Editor putJSONPreference(@NonNull SharedPreferences.Editor editor,
                                                             @NonNull String key,
                                                             @Nullable JSONObject json)
    {
        // Returns the editor it was given so calls can be chained; nothing is saved until the
        // caller applies or commits it.
        return json != null
            ? editor.putString(key, json.toString())
            : editor.remove(key);
    }
}
