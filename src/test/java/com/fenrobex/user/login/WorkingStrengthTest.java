/*
 * Opens the labour intensity screen directly after a normal login, picks the middle one of the
 * choices it loads from the stub server, and saves it. The test then checks that the screen hands
 * over to the diet screen and closes. It also checks that the server's patient record holds the
 * new value and that earlier profile fields are unchanged. The patient is fetched before the
 * change, and the checks at the end read that same object's info.
 */
package com.fenrobex.user.login;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.mine.activity.WrokingStrengthActivity;
import com.fenrobex.user.module.plus.activity.FoodActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The labour intensity of the profile (a screen nothing in the app starts, opened by its intent after
 * the app's own login): picked from the server's dictionary, kept on the server, then on to the diet screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkingStrengthTest {
    /**
     * The phone of the patient who logs in; patientByMobile uses the same phone to find that
     * patient on the server.
     */
    private static final String PHONE = "13200008888";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginSteps.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void labourIntensityIsSavedOnTheServer() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        StubServer.Patient patient = server.patientByMobile(PHONE, false);
        WrokingStrengthActivity.start(main, 1);
        WrokingStrengthActivity strength = AppDriver.next(WrokingStrengthActivity.class);
        // Gives the screen time to load its three choices from the server.
        AppDriver.idle(1_000);

        RecyclerView types = strength.findViewById(R.id.typeRv);
        assertEquals(3, types.getAdapter().getItemCount());
        // Lays out the screen so the list has view holders to find. It is called again after the
        // click so the checked state is redrawn before it is read.
        LoginSteps.draw(strength);
        RecyclerView.ViewHolder moderate = types.findViewHolderForAdapterPosition(1);
        assertEquals("中体力劳动", ((TextView) moderate.itemView.findViewById(R.id.contentTv)).getText().toString());
        // Position 1 is the second of three choices, and saving it must store "2" on the server,
        // one more than the position.
        moderate.itemView.performClick();
        LoginSteps.draw(strength);
        assertTrue(((RadioButton) types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.typeRb)).isChecked());

        strength.findViewById(R.id.finishBt).performClick();
        Intent next = AppDriver.waitForStarted(5_000);
        assertNotNull("nothing started after saving the labour intensity", next);
        assertEquals(FoodActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(strength.isFinishing());
        assertEquals("2", patient.info.get("labourIntensity").getAsString());
        // The name from before must still be there, showing that the save changed only the
        // intensity.
        assertEquals("Li Hua", patient.info.get("name").getAsString());
    }
}
