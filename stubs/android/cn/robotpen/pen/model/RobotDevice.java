package cn.robotpen.pen.model;

/**
 * Stand-in for the pen SDK's connected-device record.
 */
public class RobotDevice {
    private final String name;
    private final String address;
    private final int deviceVersion;
    private String mcuFirmwareVer;
    private String bleFirmwareVer;

    public RobotDevice(String name, String address, int deviceVersion, String mcuFirmwareVer, String bleFirmwareVer) {
        this.name = name;
        this.address = address;
        this.deviceVersion = deviceVersion;
        this.mcuFirmwareVer = mcuFirmwareVer;
        this.bleFirmwareVer = bleFirmwareVer;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The device type's value (DeviceType.getValue()).
     */
    public int getDeviceVersion() {
        return deviceVersion;
    }

    /**
     * Dotted, e.g. "1.0.1".
     */
    public String getMcuFirmwareVerStr() {
        return mcuFirmwareVer;
    }

    public String getBleFirmwareVerStr() {
        return bleFirmwareVer;
    }

    public void setFirmwareVersion(String version) {
        mcuFirmwareVer = version;
        bleFirmwareVer = version;
    }
}
