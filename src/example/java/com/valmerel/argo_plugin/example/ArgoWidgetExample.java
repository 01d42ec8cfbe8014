package com.valmerel.argo_plugin.example;


import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valmerel.argo_plugin.argo_sdk_widget.WidgetArgoSdkService;
import com.valmerel.argo_plugin.argo_sdk_widget.exception.WidgetException;
import com.valmerel.argo_plugin.argo_sdk_widget.model.device.WidgetArgoScanResult;
import com.valmerel.iseo_argo.R;
import com.valmerel.iseo_argo.adapter.DeviceRowAdapter;
import com.valmerel.stubs.devices.BluetoothAdapterStandInShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import static org.robolectric.Shadows.shadowOf;


/**
 * Plays a home-screen widget's part for the widget library under Robolectric: scans for the locks through
 * {@link WidgetArgoSdkService}, fills a {@link DeviceRowAdapter} with them and prints each row's text and the name
 * of the drawable its image shows, then opens the first lock and reads its battery level, printing what comes back.
 * <p>
 * Option (given to {@link #main}): {@code --devices <file>} the BLE locks and gateways that advertise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = BluetoothAdapterStandInShadow.class)
public class ArgoWidgetExample {

    /* constants */
    private static final String PROP_DEVICES = "argo.example.devices";
    private static final int SCAN_STEPS = 30;
    private static final long STEP_MS = 100;

    /* fields */
    private final PrintStream out = System.out;

    public static void main(final String[] args) {
        for (int i = 0; i < args.length; i++) {
            if (!"--devices".equals(args[i]) || i + 1 == args.length) {
                throw new IllegalArgumentException("unknown option: " + args[i]);
            }
            System.setProperty(PROP_DEVICES, args[++i]);
        }
        ArgoPluginExample.runAndExit(ArgoWidgetExample.class);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.err;
        HostDevices.install(System.getProperty(PROP_DEVICES));
        final Context context = RuntimeEnvironment.getApplication();
        final WidgetArgoSdkService service = new WidgetArgoSdkService(context);

        final List<WidgetArgoScanResult> locks = scan(service, HostDevices::advertise);
        final DeviceRowAdapter adapter = new DeviceRowAdapter(context, R.layout.argo_widget_configure_row, locks);
        for (int i = 0; i < adapter.getCount(); i++) {
            final String[] row = row(adapter, i);
            out.println("row " + locks.get(i).getDeviceAddress() + " \"" + row[0] + "\" " + row[1]);
        }
        if (locks.isEmpty()) {
            out.println("no lock found");
            return;
        }
        final String address = locks.get(0).getDeviceAddress();
        out.println("open " + address + " " + callOffMain(() -> {
            service.open(address);
            return null;
        }));
        out.println("getBatteryLevel " + address + " " + callOffMain(() -> service.getBatteryLevel(address)));
        out.flush();
    }

    /**
     * Starts the widget's scan and lets the locks advertise for a few seconds of the looper's clock.
     *
     * @param advertise repeats the devices' advertisements to the running scans
     * @return the locks found, one per address (the listener hears a lock again at each advertisement)
     */
    public static List<WidgetArgoScanResult> scan(final WidgetArgoSdkService service, final Runnable advertise)
            throws InterruptedException {
        final List<WidgetArgoScanResult> locks = new ArrayList<>();
        if (!service.startScan(lock -> {
            if (!locks.contains(lock)) {
                locks.add(lock);
            }
        })) {
            return locks;
        }
        for (int i = 0; i < SCAN_STEPS; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            advertise.run();
            Thread.sleep(10);
        }
        return locks;
    }

    /**
     * Builds the adapter's row at a position, in a list as the widget's configure screen has it.
     *
     * @return the row's text and the entry name of the drawable resource its image view holds
     */
    public static String[] row(final DeviceRowAdapter adapter, final int position) {
        final Context context = adapter.getContext();
        final View rowView = adapter.getView(position, null, new ListView(context));
        final TextView text = rowView.findViewById(R.id.app_widget_configure_text);
        final ImageView image = rowView.findViewById(R.id.app_widget_configure_image);
        final int drawableId = shadowOf(image.getDrawable()).getCreatedFromResId();
        return new String[] {String.valueOf(text.getText()), context.getResources().getResourceEntryName(drawableId)};
    }

    /**
     * Runs one of the service's blocking calls on a thread of its own, as a widget must, while the main looper runs.
     *
     * @return {@code success <value>}, {@code failed WidgetException <failure code>} or
     *         {@code failed <exception>: <its cause>}
     */
    private static String callOffMain(final Callable<Object> call) throws InterruptedException {
        final FutureTask<Object> task = new FutureTask<>(call);
        new Thread(task, "widget").start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Thread.sleep(10);
        }
        try {
            return "success " + task.get();
        } catch (final ExecutionException e) {
            final Throwable failure = e.getCause();
            if (failure instanceof WidgetException) {
                return "failed WidgetException " + ((WidgetException) failure).getFailureCode();
            }
            final Throwable reason = failure.getCause() != null ? failure.getCause() : failure;
            return "failed " + failure.getClass().getSimpleName() + ": " + reason.getClass().getSimpleName() + " " + reason.getMessage();
        }
    }
}
