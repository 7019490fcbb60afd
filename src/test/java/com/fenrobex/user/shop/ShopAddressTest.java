/*
 * Seeds one district and one saved address, logs in and reaches the address manager from the mine
 * tab, then checks both the screen and the records the stub holds after each step. The steps are
 * the new-address form, its validation, the reloaded list, the default checkbox and the delete
 * control. The class's one static server is started before and stopped after all its tests, so
 * every test here shares its state.
 */
package com.fenrobex.user.shop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.mine.activity.MyAccountInfoActivity;
import com.fenrobex.user.module.shop.activity.AddNewAddressActivity;
import com.fenrobex.user.module.shop.activity.ReceiveAddressManageActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ShopOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mine -> account -> delivery addresses: add one (a missing phone number is refused first), make it the default,
 * delete the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAddressTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // The value start(0) returns goes to useAsProxy before any test logs in; that is what lets
        // the app's calls change the stub's records checked below.
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void addressesAreAddedMadeDefaultAndDeleted() {
        // Seeds the province, city and district codes and names that the area popup offers; the
        // district code 310115 is what the new address later stores as its area.
        ShopOperations.addDistrict(server, 31, "上海市", 3101, "上海市", 310115, "浦东新区");
        StubServer.Patient patient = server.patientByMobile("13600136004", true);
        ShopOperations.addAddress(patient, "Li Hua", "13600136004", "上海市浦东新区世纪大道1号");
        MainTabActivity main = AppDriver.logIn(server, "13600136004");
        main.changeTab(MainTabActivity.TAB_MINE);
        AppDriver.idle(800);
        // The mine tab's fragment is looked up by its tag, so if that tag changes,
        // findFragmentByTag gives null and getView throws here.
        View mine = main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView();
        mine.findViewById(R.id.mine_tv_account).performClick();
        MyAccountInfoActivity account = AppDriver.next(MyAccountInfoActivity.class);
        account.findViewById(R.id.myaccountinfo_layout_address).performClick();
        ReceiveAddressManageActivity manage = AppDriver.next(ReceiveAddressManageActivity.class);
        AppDriver.idle(1_000);
        ListView list = manage.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());

        manage.findViewById(R.id.btn_right).performClick();
        AddNewAddressActivity add = AppDriver.next(AddNewAddressActivity.class);
        ((EditText) add.findViewById(R.id.add_new_address_et_name)).setText("Zhang Wei");
        add.findViewById(R.id.add_new_address_tv_area).performClick();
        // The area picker is a popup window, taken as the latest one the application shadow
        // recorded; confirming without turning a wheel accepts what it shows, which with one
        // seeded district is that district.
        PopupWindow districts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((Button) districts.getContentView().findViewById(R.id.dialog_btn_ensure)).performClick();
        // The area text is the province, city and district names run together with no separator.
        assertEquals("上海市上海市浦东新区", ((TextView) add.findViewById(R.id.add_new_address_tv_area)).getText().toString());
        ((EditText) add.findViewById(R.id.add_new_address_et_detail_address)).setText("张江路88号");

        // no phone number: refused, nothing sent
        add.findViewById(R.id.btn_right).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // The toast alone proves little; the stub still holding one address shows no save request
        // went out.
        assertEquals(1, ShopOperations.addresses(patient).size());

        ((EditText) add.findViewById(R.id.add_new_address_et_mobile)).setText("13700137004");
        add.findViewById(R.id.btn_right).performClick();
        AppDriver.idle(1_000);
        assertTrue(add.isFinishing());
        List<JsonObject> kept = ShopOperations.addresses(patient);
        assertEquals(2, kept.size());
        // The stored detail address is the area text followed by the street typed in, and the area
        // field holds the district code; index 1 is the new record, after the seeded one.
        assertEquals("上海市上海市浦东新区张江路88号", kept.get(1).get("deliverAddressDeAddress").getAsString());
        assertEquals(310115, kept.get(1).get("deliverAddressDeArea").getAsInt());

        // the list comes back with both; the new one is made the default
        AppDriver.idle(1_000);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds a fresh row for position 1 outside the list; clicks on its widgets still
        // reach the adapter's handlers, which is how the checkbox below takes effect.
        View added = list.getAdapter().getView(1, null, new FrameLayout(manage));
        assertEquals("13700137004",
                ((TextView) added.findViewById(R.id.receive_address_manage_listview_item_tv_number)).getText().toString());
        added.findViewById(R.id.receive_address_manage_listview_item_cb_default_address).performClick();
        AppDriver.idle(1_000);
        // kept was read before the click, so these checks rely on its entries being the records
        // the stub updates: the old address drops to 0 and the new one becomes 1.
        assertEquals(0, kept.get(0).get("deliverAddressUsedStatus").getAsInt());
        assertEquals(1, kept.get(1).get("deliverAddressUsedStatus").getAsInt());

        // the old one is deleted
        View old = list.getAdapter().getView(0, null, new FrameLayout(manage));
        // Row 0 is the seeded address; after the delete, only the new one is left in the stub and
        // in the list.
        old.findViewById(R.id.receive_address_manage_listview_item_tv_delete).performClick();
        AppDriver.idle(1_000);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShopOperations.addresses(patient).size());
        assertEquals("Zhang Wei", ShopOperations.addresses(patient).get(0).get("deliverAddressDeName").getAsString());
        assertEquals(1, list.getAdapter().getCount());
    }
}
