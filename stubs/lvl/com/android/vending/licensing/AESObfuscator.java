/*
 * Stand-in for AESObfuscator of the Android licence library (LVL), which no registry reached here
 * serves: only the constructor WidgetLicense calls. In the library it hides the policy's stored
 * licence answer; this stand-in's policy stores none, so there is nothing to hide.
 */
package com.android.vending.licensing;

/**
 * Obfuscator keyed to the app and the device.
 */
public class AESObfuscator {
    /**
     * All three arguments are ignored here, while the library derives its AES key from them in
     * this constructor.
     */
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
