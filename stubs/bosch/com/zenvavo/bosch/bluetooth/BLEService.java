/*
 * STAND-IN for the Bosch laser device library's Bluetooth LE service
 * (com.zenvavo.bosch.bluetooth.BLEService), which cannot be had. There is no device here, so it
 * never connects; it sends its status in the "CONNECTION_STATUS_UPDATE" broadcast.
 */
package com.zenvavo.bosch.bluetooth;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Bosch laser device library's Bluetooth LE service (the library itself can't be
 * had). There is no device here, so it never connects; it reports its status with the
 * "CONNECTION_STATUS_UPDATE" broadcast, whose int extra "CONNECTION_STATUS" is 2 when connected.
 */
public class BLEService {
    private static final BLEService instance = new BLEService();

    private int status = BluetoothProfile.STATE_DISCONNECTED;

    public static BLEService getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return status == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Broadcasts the current connection status.
     */
    public void sendConnectionStatus(Context context) {
        Intent intent = new Intent("CONNECTION_STATUS_UPDATE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("CONNECTION_STATUS", status);
        context.sendBroadcast(intent);
    }
}
