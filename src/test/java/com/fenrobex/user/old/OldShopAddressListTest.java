/*
 * Drives the older delivery address list in Robolectric against a stub server that is started once
 * for the class and used as the app's proxy. Before each test the patient's stored addresses are
 * cleared, so every test logs in, opens the list activity and reads rows that only it created. The
 * first test seeds two addresses on the server, uses edit mode to check the refusal when nothing
 * is chosen, then deletes one row and checks both the list and the server's store. The second test
 * goes through the add screen twice and hands each result back to the list by hand.
 */
package com.fenrobex.user.old;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.shop.ShopAddressListActivity;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.shop.activity.AddNewAddressActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older delivery address list: loads the patient's addresses through its task, deletes the chosen ones, and
 * lists the ones added on the add screen when it returns.
 */
@RunWith(RobolectricTestRunner.class)
public class OldShopAddressListTest {
    /**
     * The patient's mobile number; clearAddresses and both tests must use the same value so they
     * all reach the same stored addresses.
     */
    private static final String PHONE = "13600190002";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // The value returned by start is passed to useAsProxy, so the app's requests during the
        // tests go to this stub rather than anywhere else.
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearAddresses() {
        // clear() acts on the list that addresses returns, and the first test later reads that
        // same list to see what the server holds, so the store starts empty for each test.
        ShopOperations.addresses(server.patientByMobile(PHONE, true)).clear();
    }

    @Test
    public void listsTheAddressesAndDeletesTheChosenOne() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // Looked up after login with false as the second argument; the same patient object then
        // receives the seeded addresses.
        StubServer.Patient patient = server.patientByMobile(PHONE, false);
        ShopOperations.addAddress(patient, "王芳", "13800138000", "北京市朝阳区建国路1号");
        ShopOperations.addAddress(patient, "李强", "13900139000", "上海市浦东新区世纪大道2号");

        ShopAddressListActivity list = Robolectric.buildActivity(ShopAddressListActivity.class,
                new Intent(main, ShopAddressListActivity.class)).setup().get();
        // The list loads its rows through a task, so the row assertions below expect that load to
        // have been answered before the activity is shown and laid out.
        AppDriver.idle(1_000);
        AppDriver.show(list);
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(2, rows.getAdapter().getCount());
        // Index 1 holds the second address seeded, so rows appear in the order the server stored
        // them.
        assertEquals("李强", name(rows, 1));
        assertEquals("上海市浦东新区世纪大道2号",
                ((TextView) rows.getChildAt(1).findViewById(R.id.addresslist_item_tv_address)).getText().toString());

        // edit mode: deleting with nothing chosen is refused
        Button edit = list.findViewById(R.id.btn_right);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        // In edit mode the add button's id carries the delete action, which is why its label is
        // checked before it is clicked.
        Button delete = list.findViewById(R.id.btn_add);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        assertEquals("请选择要删除的记录！", ShadowToast.getTextOfLatestToast());

        // Choosing position 0 marks the first address, so the delete below should leave only the
        // second one in both the adapter and the server.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        delete.performClick();
        AppDriver.idle(1_000);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getAdapter().getCount());
        // Checks the server side as well as the screen, so a delete that only removed the row
        // locally would fail here.
        assertEquals(1, ShopOperations.addresses(patient).size());
        assertEquals("李强", ShopOperations.addresses(patient).get(0).get("deliverAddressDeName").getAsString());
    }

    @Test
    public void addressesAddedOnTheAddScreenAreListedWhenItReturns() {
        // Seeds one province, city and district chain before login, so the district popup that add
        // confirms has an entry to confirm.
        ShopOperations.addDistrict(server, 31, "上海市", 3101, "上海市", 310115, "浦东新区");
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        ShopAddressListActivity list = Robolectric.buildActivity(ShopAddressListActivity.class,
                new Intent(main, ShopAddressListActivity.class)).setup().get();
        AppDriver.idle(1_000);
        add(list, "王芳", "13800138000", "张江路1号");
        add(list, "李强", "13900139000", "张江路2号");
        AppDriver.show(list);
        ListView rows = list.findViewById(R.id.listView);
        // Both addresses are listed in the order they were added, and each came back through the
        // list's result handling in add.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("王芳", name(rows, 0));
        assertEquals("李强", name(rows, 1));
    }

    /** Taps the add button, fills and saves the add screen, and hands its ending back to the list. */
    private static void add(ShopAddressListActivity list, String name, String mobile, String street) {
        // Outside edit mode, btn_add opens the add screen, which AppDriver.next picks up as the
        // next started activity.
        list.findViewById(R.id.btn_add).performClick();
        AddNewAddressActivity add = AppDriver.next(AddNewAddressActivity.class);
        ((EditText) add.findViewById(R.id.add_new_address_et_name)).setText(name);
        ((EditText) add.findViewById(R.id.add_new_address_et_mobile)).setText(mobile);
        add.findViewById(R.id.add_new_address_tv_area).performClick();
        PopupWindow districts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirms the popup without picking a different entry, so the district is whatever the
        // popup offers first.
        districts.getContentView().findViewById(R.id.dialog_btn_ensure).performClick();
        ((EditText) add.findViewById(R.id.add_new_address_et_detail_address)).setText(street);
        // btn_right saves the new address; the idle lets that save be answered before the result
        // is read.
        add.findViewById(R.id.btn_right).performClick();
        AppDriver.idle(1_000);
        // Robolectric does not deliver an activity result by itself, so the add screen's result
        // code and result intent are fed to the list as its onActivityResult.
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        AppDriver.idle(1_000);
    }

    private static String name(ListView rows, int i) {
        // getChildAt(i) equals adapter position i only because the list was laid out with its
        // first row at the top, which is why AppDriver.show is called before reading rows.
        return ((TextView) rows.getChildAt(i).findViewById(R.id.addresslist_item_tv_name)).getText().toString();
    }
}
