package com.huawei.baselibrary.common;

/**
 * An EventBus message: a type code (see EventBusConstant) and optional data.
 */
public class EventBusEvent {
    private int type;
    private Object data;

    public EventBusEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
