/*
 * Seeds one trial product and one saved address, then walks from the shop web view's free-trial
 * command through the trial list, the product's page and the application form. The form refuses to
 * save until an address is picked. Picking one in the address manager closes that screen and fills
 * the form, after which saving sends an application that the test reads back from the stub.
 */
package com.fenrobex.user.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.shop.activity.FreeTrailApplicationActivity;
import com.fenrobex.user.module.shop.activity.FreeTrialActivity;
import com.fenrobex.user.module.shop.activity.ReceiveAddressManageActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ShopOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop tab free trial -> a trial product's page -> apply with a delivery address and a reason. */
@RunWith(RobolectricTestRunner.class)
public class ShopFreeTrialTest {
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
    public void trialIsAppliedForWithTheChosenAddress() {
        ShopOperations.addTrialProduct(server, 41, "动态血糖仪", 299f, 10, "http://cms.mallapp.example/cms/zero.php?id=41");
        StubServer.Patient patient = server.patientByMobile("13600136006", true);
        ShopOperations.addAddress(patient, "Zhao Lei", "13600136006", "广州市天河区体育西路3号");
        MainTabActivity main = AppDriver.logIn(server, "13600136006");

        ShopOrderTest.clickLink(ShopOrderTest.shopWebView(main), "cmd:{\"data\":\"goto_free_trial\"}");
        FreeTrialActivity trials = AppDriver.next(FreeTrialActivity.class);
        AppDriver.idle(1_000);
        RecyclerView list = trials.findViewById(R.id.refresh_recyclerview);
        // the cover, the list's title and the one trial product
        assertEquals(3, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would make this line throw.
        View item = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("动态血糖仪", text(item, R.id.zero_try_item_tv_content));
        assertEquals("限10件", text(item, R.id.zero_try_item_tv_shop_count));
        assertEquals("￥299.00", text(item, R.id.zero_try_item_tv_price));

        item.findViewById(R.id.free_trial_list_item_root).performClick();
        ShopWebViewActivityV2 page = AppDriver.next(ShopWebViewActivityV2.class);
        // The page is reported as finished loading before the apply command arrives as a console
        // message.
        ShopOrderTest.pageFinished(page, "http://cms.mallapp.example/cms/zero.php?id=41");
        ShopOrderTest.consoleMessage(page, "cmd:{\"type\":0,\"data\":\"goto_free_trial_apply\"}");
        FreeTrailApplicationActivity apply = AppDriver.next(FreeTrailApplicationActivity.class);

        // no address chosen yet: refused
        apply.findViewById(R.id.application_information_btn_save).performClick();
        assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());

        apply.findViewById(R.id.order_submit_head_unchoose_address_add_tip_tv).performClick();
        ReceiveAddressManageActivity addresses = AppDriver.next(ReceiveAddressManageActivity.class);
        AppDriver.idle(1_000);
        ListView addressList = addresses.findViewById(R.id.listView);
        // The first address row sits after any header views, so the click position skips them;
        // choosing a row closes the manager and hands the address back to the form.
        shadowOf(addressList).performItemClick(addressList.getHeaderViewsCount());
        assertTrue(addresses.isFinishing());
        assertEquals("Zhao Lei", text(apply.getWindow().getDecorView(), R.id.order_submit_head_choose_address_name_tv));

        ((EditText) apply.findViewById(R.id.application_information_et_remark)).setText("想试试连续监测");
        apply.findViewById(R.id.application_information_btn_save).performClick();
        AppDriver.idle(1_000);
        assertTrue(apply.isFinishing());
        List<JsonObject> applied = ShopOperations.trialApplications(patient);
        assertEquals(1, applied.size());
        assertEquals(41, applied.get(0).get("zeroId").getAsInt());
        // Only the address line is stored as deliverAddress, without the contact name or phone.
        assertEquals("广州市天河区体育西路3号", applied.get(0).get("deliverAddress").getAsString());
        assertEquals("想试试连续监测", applied.get(0).get("applyReason").getAsString());
    }

    /**
     * Casts the view with the given id to TextView, so it throws if that id is absent under root
     * or is not a text view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
