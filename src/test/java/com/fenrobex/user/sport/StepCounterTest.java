/*
 * Checks the step counter end to end. Setting a step target on the records tab starts StepService,
 * and the service counts steps from accelerometer events sent through Robolectric's sensor shadow.
 * It must upload a count to the stub server, and the step detail screen must show the target and
 * the total. Robolectric does not run the service on its own, so the test finds the intent the app
 * started and builds the service from it. The order is therefore fixed: set the target, start the
 * service, send the sensor events, then check.
 */
package com.fenrobex.user.sport;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.component.stepservice.StepService;
import com.fenrobex.user.module.plus.activity.StepDetailActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Step counter: a target set on the records tab starts the step service, which counts the sensor's steps. */
@RunWith(RobolectricTestRunner.class)
public class StepCounterTest {
    private static final String PHONE = "13700137011";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void walkCountedUploadedAndShown() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager device = shadowOf(sensors);
        // A default accelerometer must exist before the service is created, because the events
        // below are built for sensors.getDefaultSensor.
        device.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_tv_add_integral_record).performClick();
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) dialog.getContentView().findViewById(R.id.step_target_et)).setText("6000");
        dialog.getContentView().findViewById(R.id.step_target_tv_open).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services may also have been started, so the queue is drained until StepService's
        // intent turns up or the queue is empty.
        while (started != null && !StepService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull("no step service started", started);
        // create and then startCommand, with flags 0 and start id 1, run the service's lifecycle
        // on the app's own intent before any sensor event is sent.
        Robolectric.buildService(StepService.class, started).create().startCommand(0, 1);

        // a walk of 130 steps: the acceleration's length swings between 7 and 14 m/s², a step each 400 ms
        long time = 1_000_000_000L;
        // The 261 events alternate 7 and 14, starting and ending on 7, which gives 130 highs, one
        // every 400 ms. Timestamps are in nanoseconds, starting at 1 s and 200 ms apart.
        for (int i = 0; i < 2 * 130 + 1; i++) {
            SensorEvent event = SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{0f, 0f, i % 2 == 0 ? 7f : 14f}).setTimestamp(time).build();
            time += 200_000_000L;
            device.sendSensorEventToListeners(event);
        }
        AppDriver.idle(1_000);

        // 100 steps counted: the service uploaded the day's count
        List<JsonObject> uploaded = server.patientByMobile(PHONE, false).records("steps");
        // One upload is expected, holding 100, while the detail screen below is expected to show
        // the full 130.
        assertEquals(1, uploaded.size());
        assertEquals(100, uploaded.get(0).get("step").getAsInt());

        // Setting the target is also expected to have opened the detail screen, which shows the
        // target with its label.
        StepDetailActivity detail = AppDriver.next(StepDetailActivity.class);
        AppDriver.idle(1_000);
        AppDriver.show(detail);
        assertEquals("目标：6000", ((TextView) detail.findViewById(R.id.step_detail_tv_target_step)).getText().toString());
        assertEquals("130", ((TextView) detail.findViewById(R.id.step_detail_tv_current_steps)).getText().toString());
    }
}
