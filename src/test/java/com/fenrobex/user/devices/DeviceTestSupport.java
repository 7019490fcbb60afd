/*
 * Static helpers that the device tests share for setting up the patient and the phone, reaching
 * the device list, and finding views in a tree. The Bluetooth helpers grant the needed permissions
 * and enable the default adapter before any device is looked up. meterInRange puts a companion box
 * into SGBleReader, and forget empties it again after each test, along with the event bus. View
 * lookups walk the tree depth first and return the first match, so the order of children decides
 * which view is found.
 */
package com.fenrobex.user.devices;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.mine.activity.MyDeviceActivity;
import com.inuker.bluetooth.library.glufine.SGBleReader;
import com.inuker.bluetooth.library.model.GlufineSugar;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps the device tests share: the device list from the mine tab, a meter in range, dialogs. */
final class DeviceTestSupport {
    private DeviceTestSupport() {
    }

    /** The test class's patient, with nothing kept on the server yet. */
    static StubServer.Patient freshPatient(StubServer server, String phone) {
        // The patient is looked up by phone, and its kept records are emptied so that the record
        // counts in a test start at zero.
        StubServer.Patient patient = server.patientByMobile(phone, true);
        // Clearing holds the patient's own lock, so it can't interleave with other code that
        // synchronizes on the same patient object.
        synchronized (patient) {
            patient.records.clear();
        }
        return patient;
    }

    /** Forgets the screens of the test before (the event bus is a singleton of the JVM) and the meters in range. */
    static void forget() throws ReflectiveOperationException {
        // Setting the private static default instance to null makes the next EventBus.getDefault
        // build a new bus, which drops the subscribers that earlier screens registered.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        SGBleReader.clearMeters();
    }

    /** Mine tab, "device": the device list screen. */
    static MyDeviceActivity openDevices(MainTabActivity main) {
        main.changeTab(MainTabActivity.TAB_MINE);
        // The idle lets the mine fragment tagged main_tab_4 be created and laid out before its
        // device entry is looked up.
        AppDriver.idle(800);
        main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView()
                .findViewById(R.id.mine_tv_device).performClick();
        MyDeviceActivity devices = AppDriver.next(MyDeviceActivity.class);
        // A further second lets the list fill before the caller reads its rows.
        AppDriver.idle(1_000);
        return devices;
    }

    /**
     * Returns the first AbsListView found depth first, counting the view itself, or null when the
     * tree has none.
     */
    static AbsListView listIn(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView list = listIn(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    static void clickRow(AbsListView list, int position) {
        // The row is built from the adapter instead of taken from the list's children, so rows
        // that aren't laid out can still be clicked, and the position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The phone's Bluetooth on, with the app allowed to use it. */
    static BluetoothAdapter bluetoothOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** A Shungan companion box in range at that address, with readings (time in ms, value, meal tag). */
    static SGBleReader.Meter meterInRange(String address, String name, Object... readings) {
        BluetoothDevice device = bluetoothOn().getRemoteDevice(address);
        shadowOf(device).setName(name);
        SGBleReader.Meter meter = new SGBleReader.Meter(device, "SG20190001", "SN-7", "1.2", "392");
        // Readings come in triples, three arguments per reading: (1_000L, "5.6", "after
        // breakfast") gives one reading. A count not divisible by three fails with an index error,
        // and wrong types fail with a cast error.
        for (int i = 0; i < readings.length; i += 3) {
            meter.readings.add(new GlufineSugar((Long) readings[i], (String) readings[i + 1], 0, (String) readings[i + 2]));
        }
        SGBleReader.putMeter(meter);
        return meter;
    }

    /** The visible view under root showing the text, or null. */
    static View withText(View root, String text) {
        // A hidden view hides its whole subtree, so no text under it is ever matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text, not on part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button of the latest dialog that shows the text. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog shown, or no visible view with that text, the call fails with an
        // AssertionError rather than a null pointer.
        View button = dialog == null ? null : withText(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no dialog shows " + text);
        }
        button.performClick();
        AppDriver.idle(100);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the check holds, or fails after a while. */
    static void await(String what, BooleanSupplier check) {
        AppDriver.await(what, check);
    }
}
