/*
 * Holds the pens a scan has found and shows each one as a row with its name and address. Scan
 * results come in through addItem, which drops repeats by address. None of the mutators notify the
 * list, so callers must call notifyDataSetChanged after each change.
 */
package com.huawei.readandwrite.paper.write_subject.connect;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.robotpen.model.entity.DeviceEntity;

import com.huawei.readandwrite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scanned pens of the connect screens, one row each. A scan reports the same device again and
 * again, so addItem keeps one entry per address.
 */
public class PenAdapter extends BaseAdapter {
    private Context context;
    private final List<DeviceEntity> devices = new ArrayList<>();

    public PenAdapter(Context context) {
        this.context = context;
    }

    public void addItem(DeviceEntity device) {
        // Linear scan over all entries; TextUtils.equals also counts two null addresses as equal,
        // so only the first device without an address is kept.
        for (DeviceEntity item : devices) {
            if (TextUtils.equals(item.getAddress(), device.getAddress())) {
                return;
            }
        }
        devices.add(device);
    }

    public void removeItem(DeviceEntity device) {
        // Matches by DeviceEntity's equals, not by the address check that addItem uses.
        devices.remove(device);
    }

    public void clearItems() {
        devices.clear();
    }

    public void release() {
        devices.clear();
        // After release getView must not run, since inflating a row needs the context.
        context = null;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public DeviceEntity getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an earlier entry is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and both texts are set below on every call, so no earlier
        // device's text shows through.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pen_device, parent, false);
        }
        DeviceEntity device = getItem(position);
        TextView name = convertView.findViewById(R.id.tv_device_name);
        TextView address = convertView.findViewById(R.id.tv_device_address);
        // A device that does not tell its name is shown by its address alone.
        name.setText(TextUtils.isEmpty(device.getName()) ? device.getAddress() : device.getName());
        address.setText(device.getAddress());
        return convertView;
    }
}
