package com.valmerel.argo_plugin;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.valmerel.argo_plugin.argo_sdk_widget.WidgetArgoSdkService;
import com.valmerel.argo_plugin.argo_sdk_widget.model.device.WidgetArgoScanResult;
import com.valmerel.argo_plugin.example.ArgoWidgetExample;
import com.valmerel.iseo_argo.R;
import com.valmerel.iseo_argo.adapter.DeviceRowAdapter;
import com.valmerel.stubs.devices.BtleDeviceStandIns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The widget library, as the widget example drives it: the scan of {@link WidgetArgoSdkService} over the
 * example's stand-in locks and gateway fills a {@link DeviceRowAdapter}.
 */
@RunWith(RobolectricTestRunner.class)
public class ArgoWidgetJobTest extends AbstractArgoPluginJobTest {

    /** One row per lock, heard again at each advertisement, with its name and its device type's image; no gateway. */
    @Test
    public void widgetRowsJob() throws Exception {
        final BtleDeviceStandIns standIns = BtleDeviceStandIns.install("src/example/resources/devices.json");
        BtleDeviceStandIns.grantPermissions();
        final Context context = RuntimeEnvironment.getApplication();

        final List<WidgetArgoScanResult> locks = ArgoWidgetExample.scan(new WidgetArgoSdkService(context), standIns::advertise);
        final DeviceRowAdapter adapter = new DeviceRowAdapter(context, R.layout.argo_widget_configure_row, locks);
        final List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(String.join(" ", ArgoWidgetExample.row(adapter, i)));
        }
        Collections.sort(rows);
        assertEquals(Arrays.asList("Door 1 device_libra_gen2", "Door 2 device_locker_gen2"), rows);
    }
}
