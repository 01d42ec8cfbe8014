/*
 * Supplies list rows for a set of scanned devices: each row is inflated from a layout, labelled
 * with the device name and given the lock image that AssetsUtils picks from the device type.
 */
package com.valmerel.iseo_argo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerel.argo_plugin.argo_sdk_widget.model.device.WidgetArgoScanResult;
import com.valmerel.iseo_argo.R;
import com.valmerel.iseo_argo.util.AssetsUtils;

import java.util.List;

public class DeviceRowAdapter extends ArrayAdapter<WidgetArgoScanResult> {
    private final Context context;
    private final List<WidgetArgoScanResult> devices;

    public DeviceRowAdapter(Context context, int resource, List<WidgetArgoScanResult> devices) {
        super(context, resource, devices);
        this.context = context;
        this.devices = devices;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.argo_widget_configure_row, parent, false);

        TextView textView = rowView.findViewById(R.id.app_widget_configure_text);
        ImageView imageView = rowView.findViewById(R.id.app_widget_configure_image);

        textView.setText(devices.get(position).getDeviceName());
        // Types that AssetsUtils does not list get its default lock image.
        imageView.setImageResource(AssetsUtils.getLockImageDrawable(devices.get(position).getDeviceType()));
        return rowView;
    }
}
