package cn.robotpen.model.entity;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the pen SDK's scanned-device entry: the device's address and name.
 */
public class DeviceEntity {
    private final String address;
    private String name;

    public DeviceEntity(BluetoothDevice device) {
        address = device.getAddress();
        try {
            name = device.getName();
        } catch (SecurityException e) {
            name = null;
        }
    }

    public String getAddress() {
        return address;
    }

    /**
     * null when the device did not say.
     */
    public String getName() {
        return name;
    }
}
