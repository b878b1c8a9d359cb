/*
 * Stand-in for ServerManagedPolicy of the Android licence library (LVL), which no registry reached
 * here serves: only the constructor WidgetLicense calls. The licence server of this stand-in never
 * grants a licence, so the policy has no granted answer to keep, and access follows the server's
 * refusal.
 */
package com.android.vending.licensing;

import android.content.Context;

/**
 * Licence policy that follows the licence server's answer.
 */
public class ServerManagedPolicy {
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
