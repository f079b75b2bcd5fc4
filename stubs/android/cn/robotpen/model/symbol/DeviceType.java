package cn.robotpen.model.symbol;

/**
 * Stand-in for the pen SDK's device types: P1 is the pad that is connected by USB, PEN the stand-in
 * Bluetooth pen.
 */
public enum DeviceType {
    P1(1),
    PEN(2);

    private final int value;

    DeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * null for a version that is no known type.
     */
    public static DeviceType toDeviceType(int deviceVersion) {
        for (DeviceType type : values()) {
            if (type.value == deviceVersion) {
                return type;
            }
        }
        return null;
    }
}
