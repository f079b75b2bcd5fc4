package cn.robotpen.model;

import cn.robotpen.model.symbol.DeviceType;

/**
 * Stand-in for the pen SDK's stored pen point. A record is 5 bytes: a mark byte 0xA0 | state, then x
 * and y as unsigned 16-bit little-endian values.
 */
public class DevicePoint {
    public static final byte STATE_LEAVE = 0;
    public static final byte STATE_DOWN = 1;
    private static final int MARK = 0xA0;

    private final DeviceType deviceType;
    private final byte state;
    private final int x;
    private final int y;

    /**
     * @throws IllegalArgumentException when the 5 bytes at offset are no point record
     */
    public DevicePoint(DeviceType deviceType, byte[] data, int offset) {
        if (data == null || offset < 0 || offset + 5 > data.length) {
            throw new IllegalArgumentException("no point record at " + offset);
        }
        int head = data[offset] & 0xFF;
        int state = head & 0x0F;
        if ((head & 0xF0) != MARK || (state != STATE_LEAVE && state != STATE_DOWN)) {
            throw new IllegalArgumentException("no point record at " + offset);
        }
        this.deviceType = deviceType;
        this.state = (byte) state;
        this.x = (data[offset + 1] & 0xFF) | (data[offset + 2] & 0xFF) << 8;
        this.y = (data[offset + 3] & 0xFF) | (data[offset + 4] & 0xFF) << 8;
    }

    /**
     * True on the point where the pen is lifted, which ends a stroke.
     */
    public boolean isLeave() {
        return state == STATE_LEAVE;
    }
}
