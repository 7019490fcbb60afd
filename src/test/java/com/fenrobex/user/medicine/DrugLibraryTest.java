/*
 * Exercises the drug library reached from the home tab's medicine tool, with a stub server used as
 * the app's proxy. One test opens a drug from the first category and checks the web page it
 * starts. The other goes through the search screens: first with a word typed on the index screen,
 * then with a new word typed on the results screen. The drug list is found through
 * MedicineRecordTest.drugList, which waits for the lists to load. searchResults is public so that
 * other tests can reach a filled result screen the same way.
 */
package com.fenrobex.user.medicine;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.pub.activity.SearchIndexActivity;
import com.fenrobex.user.module.pub.activity.SearchResultActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Browsing the drug library from the home tab's tools and opening a drug's page. */
@RunWith(RobolectricTestRunner.class)
public class DrugLibraryTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // The value that start returns is set as the app's proxy, so the app's requests reach this
        // stub server.
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Home "medicine" tool -> drug library by category -> the second drug of the first category opens its page. */
    @Test
    public void browseLibraryAndOpenDrugPage() {
        MainTabActivity main = AppDriver.logIn(server, "13600136002");
        // Lets the home tab finish building so the medicine tool is there to click.
        AppDriver.idle(300);
        main.findViewById(R.id.bloodsugar_tools_tv_medicine).performClick();
        TabFragmentActivity library = AppDriver.next(TabFragmentActivity.class);
        ListView drugs = MedicineRecordTest.drugList(library);
        // The first category holds four drugs, and the checks read the second row, index 1.
        assertEquals(4, drugs.getAdapter().getCount());
        assertEquals("拜唐苹", ((TextView) drugs.getChildAt(1).findViewById(R.id.tv_drug_name)).getText().toString());
        assertEquals("规格：50mg*30片", ((TextView) drugs.getChildAt(1).findViewById(R.id.tv_drug_count)).getText().toString());

        // The row view, position and id all point at the second drug. Its page must be the detail
        // page for drug id 102, with the drug's name as the title.
        drugs.performItemClick(drugs.getChildAt(1), 1, 1);
        Intent page = AppDriver.waitForStarted(5_000);
        assertNotNull(page);
        assertEquals(ShopWebViewActivityV2.class.getName(), page.getComponent().getClassName());
        assertEquals("http://drug.healthapp.example/drug/detail?id=102", page.getStringExtra("url"));
        assertEquals("拜唐苹", page.getStringExtra("title"));
    }

    /** The library's search lists the typed word's drugs as the result screen opens; its button searches a new word. */
    @Test
    public void searchListsTheWordsDrugsAndTheButtonSearchesAgain() {
        MainTabActivity main = AppDriver.logIn(server, "13600136261");
        AppDriver.idle(300);
        main.findViewById(R.id.bloodsugar_tools_tv_medicine).performClick();
        // The results screen opens already searching the typed word, and searchResults returns
        // only once the list has a row.
        SearchResultActivity results = searchResults(AppDriver.next(TabFragmentActivity.class), "拜唐");
        ListView found = results.findViewById(R.id.listView);
        // Row 0 is built through the adapter instead of the list's children, so it can be read
        // without the list being laid out.
        assertEquals("拜唐苹", ((TextView) found.getAdapter().getView(0, null, found)
                .findViewById(R.id.search_result_medicine_tv_name)).getText().toString());

        ((EditText) results.findViewById(R.id.search_result_et_content)).setText("注射液");
        // The new word is typed on the results screen itself. Its action button must search again
        // in place, keeping the screen open, until two drugs are listed.
        results.findViewById(R.id.search_result_tv_action).performClick();
        AppDriver.await("the drugs of the new word", () -> found.getAdapter().getCount() == 2);
        assertFalse(results.isFinishing());
    }

    /** Searches a library (TabFragmentActivity) for the word; the result screen, once it lists something. */
    public static SearchResultActivity searchResults(TabFragmentActivity library, String word) {
        // The tips text on the library's tab bar opens the search index screen.
        library.findViewById(R.id.design_tablayout_tv_tips).performClick();
        SearchIndexActivity index = AppDriver.next(SearchIndexActivity.class);
        ((EditText) index.findViewById(R.id.search_index_et_content)).setText(word);
        index.findViewById(R.id.search_index_tv_action).performClick();
        SearchResultActivity results = AppDriver.next(SearchResultActivity.class);
        ListView list = results.findViewById(R.id.listView);
        // Returns only once at least one result is listed.
        AppDriver.await("the results of " + word, () -> list.getAdapter().getCount() > 0);
        return results;
    }
}
