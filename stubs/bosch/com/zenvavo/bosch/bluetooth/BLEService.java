/*
 * STAND-IN for the Bosch laser device library's Bluetooth LE service
 * (com.zenvavo.bosch.bluetooth.BLEService), which cannot be had. There is no device here, so it
 * never connects.
 */
package com.zenvavo.bosch.bluetooth;

import android.bluetooth.BluetoothProfile;

/**
 * Stand-in for the Bosch laser device library's Bluetooth LE service (the library itself can't be
 * had). There is no device here, so it never connects.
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
}
