/*
 * Runs the old knowledge library screens against one stub server, filled once per class with three
 * articles and one audio class. Each test logs in through AppDriver and adds a fresh
 * ObtainFragment over the main tabs by hand (library()). It then reaches the fragment's pages
 * through its child fragment manager (child()) and drives them with clicks. Each step is followed
 * by AppDriver.idle, so that the server's answers reach the screen before the asserts. category()
 * lays the category grid out at a fixed size before it taps a row, because the RecyclerView has no
 * child rows until a layout pass. titles() reads the article list straight from its adapter.
 */
package com.fenrobex.user.academy;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.fragment.ObtainFragment;
import com.fenrobex.user.base.fragment.OpenClassFragment;
import com.fenrobex.user.module.knowledge.activity.OpenClassDetailActivity;
import com.fenrobex.user.module.knowledge.activity.KnowledegListActivity;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;
import com.fenrobex.user.module.obtain.fragment.KnowledgeLibFragment;
import com.fenrobex.user.module.shop.activity.OrderSubmitActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AcademyOperations;
import stubs.server.LoginOperations;
import stubs.server.ShopOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older knowledge screens, which nothing in the app starts any more, started as their code starts them: the
 * library page (ObtainFragment with KnowledgeLibFragment and OpenClassFragment) and a category's article list
 * (KnowledegListActivity) with its keyword search.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeLibraryTest {
    /**
     * Every test logs in with this number; AppDriver.logIn gives it a complete profile each time,
     * so login always lands on the main tabs.
     */
    private static final String PHONE = "13600136008";
    /**
     * Shared by all tests of the class: started once before them and stopped after them, so
     * anything a test adds to it stays for the later tests unless that test removes it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The catalogue server comes from the package's Screens helper; the entries below are
        // added to that server's catalogue.
        server = Screens.serverWithCatalogue();
        AcademyOperations.Catalogue catalogue = AcademyOperations.catalogue(server);
        // Two articles are filed under 12 and one under 13; the category tests expect exactly the
        // two filed under 12, in the order they are added here, so adding or moving an article
        // under 12 changes their counts and order.
        catalogue.addArticle(12, "胰岛素怎么打", "2024-03-01");
        catalogue.addArticle(13, "早餐怎么吃", "2024-03-02");
        catalogue.addArticle(12, "新手控糖三件事", "2024-03-03");
        // The only audio entry, so the open-class list is expected to hold exactly one row with
        // this title.
        catalogue.addAudio(35, "名医谈并发症", "王医生", "12:30");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aLibraryCategoryListsItsArticles() {
        KnowledegListActivity list = category("新手必读");
        // titles() reads the adapter again on each call, so the count and both titles all come
        // from the list as it stands after the category's load.
        assertEquals(2, titles(list).length);
        assertEquals("胰岛素怎么打", titles(list)[0]);
        assertEquals("新手控糖三件事", titles(list)[1]);
    }

    @Test
    public void theOpenClassTabListsTheAudioClasses() {
        ObtainFragment obtain = library();
        // This header view switches the pager to the open-class page, whose list loads from the
        // server; the idle gives that answer time to arrive.
        obtain.getView().findViewById(R.id.rl_one_month).performClick();
        AppDriver.idle(1_500);
        ListView classes = Screens.find(child(obtain, OpenClassFragment.class).getView(), ListView.class);
        assertEquals(1, classes.getAdapter().getCount());
        assertEquals("名医谈并发症", ((ContentBean) classes.getAdapter().getItem(0)).getTitle());
    }

    /** The header shows one tab for each page of the library, so no tab leads to a page that isn't there. */
    @Test
    public void theLibraryShowsATabForEachPage() {
        ObtainFragment obtain = library();
        ViewPager pages = obtain.getView().findViewById(R.id.free_consult_viewpager);
        // The tabs are taken to be the children of rl_two_weeks's parent; each visible child
        // counts as one tab, and the count must equal the pager's page count.
        ViewGroup tabs = (ViewGroup) obtain.getView().findViewById(R.id.rl_two_weeks).getParent();
        int shown = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        assertEquals(pages.getAdapter().getCount(), shown);
    }

    @Test
    public void anOpenClassCourseIsBoughtThroughTheShopOrder() {
        // Product 21 costs 99 with a price of 49; the order screen is expected to show the second
        // price as the amount due, with two decimals (49f becomes "49.00").
        ShopOperations.addProduct(server, 21, "并发症系列课", 99f, 49f);
        OpenClassDetailActivity detail = firstClass();
        WebView page = Screens.find(detail.getWindow().getDecorView(), WebView.class);
        // the class page's "buy the course" link
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cmd:{\"data\":\"goto_buy\",\"productId\":21}");
        OrderSubmitActivity order = AppDriver.next(OrderSubmitActivity.class);
        assertEquals("应付金额：￥49.00", ((TextView) order.findViewById(R.id.tv_total_price)).getText().toString());
    }

    /** A class page's video shown full screen takes the page's place; when it closes, the page comes back. */
    @Test
    public void aClassVideoShowsFullScreenAndGivesThePageBack() {
        OpenClassDetailActivity detail = firstClass();
        WebView page = Screens.find(detail.getWindow().getDecorView(), WebView.class);
        // Taken before the custom view is shown, because the WebView leaves this holder while the
        // video is up.
        ViewGroup holder = (ViewGroup) page.getParent();
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        View video = new View(detail);
        // A one-element array, so that the lambda can set it; onHideCustomView must call this
        // callback, which the last assert checks.
        boolean[] closed = {false};
        // The video must take the WebView's place in the same holder and leave the WebView
        // detached; hiding it must reverse both.
        chrome.onShowCustomView(video, () -> closed[0] = true);
        assertSame(holder, video.getParent());
        assertNull(page.getParent());
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertSame(holder, page.getParent());
        assertTrue(closed[0]);
    }

    /** A library banner kept at the start shows above the categories, and every article row still follows. */
    @Test
    public void aLibraryBannerShowsAboveTheCategories() {
        // Added to the shared server, so the finally block removes it; otherwise the later library
        // tests would also get the banner row.
        LoginOperations.addBanner(server, 3, "控糖讲堂", "http://cdn.healthapp.example/lecture.png",
                "http://healthapp.example/lecture");
        try {
            RecyclerView grid = Screens.find(child(library(), KnowledgeLibFragment.class).getView(), RecyclerView.class);
            // A 1080 by 4000 exact size with a layout pass makes the RecyclerView create its rows;
            // the tall height lets every row fit, so getChildAt reaches the last one.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 4000);
            // The first row must be the banner, which holds a ViewPager.
            assertNotNull(grid.getChildAt(0).findViewById(R.id.viewPager));
            // The last laid-out row must still be an article row with the expected title, so the
            // banner adds a row instead of replacing one.
            TextView last = grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.tv_title);
            assertEquals("胰岛素怎么打", last.getText().toString());
        } finally {
            LoginOperations.removeBanners(server);
        }
    }

    @Test
    public void aKeywordFindsArticlesAndAnEmptyOneIsRefused() {
        KnowledegListActivity list = category("新手必读");
        EditText keyword = list.findViewById(R.id.search_title_center_edittext);
        // Whitespace alone must be refused with the same toast as an empty keyword.
        keyword.setText("  ");
        list.findViewById(R.id.search_btn_right).performClick();
        AppDriver.idle(300);
        assertEquals(list.getString(R.string.basic_keyword_notnull), ShadowToast.getTextOfLatestToast());

        // This keyword matches only one of the category's two articles.
        keyword.setText("胰岛素");
        list.findViewById(R.id.search_btn_right).performClick();
        AppDriver.idle(1_500);
        assertEquals(1, titles(list).length);
        assertEquals("胰岛素怎么打", titles(list)[0]);
    }

    /** A word searched, cleared (the category's list comes back) and searched again finds its articles again. */
    @Test
    public void theSameKeywordAfterClearingSearchesAgain() {
        KnowledegListActivity list = category("新手必读");
        EditText keyword = list.findViewById(R.id.search_title_center_edittext);
        keyword.setText("胰岛素");
        list.findViewById(R.id.search_btn_right).performClick();
        AppDriver.idle(1_500);
        // Only the text is cleared and the button is not pressed, so the category's full list must
        // come back from the text change alone.
        keyword.setText("");
        AppDriver.idle(1_500);
        assertEquals(2, titles(list).length);
        // The same keyword as before the clear must search again and give its one match.
        keyword.setText("胰岛素");
        list.findViewById(R.id.search_btn_right).performClick();
        AppDriver.idle(1_500);
        assertEquals(1, titles(list).length);
    }

    /** Opens the first class on the library's open-class page. */
    private static OpenClassDetailActivity firstClass() {
        ObtainFragment obtain = library();
        obtain.getView().findViewById(R.id.rl_one_month).performClick();
        AppDriver.idle(1_500);
        ListView classes = Screens.find(child(obtain, OpenClassFragment.class).getView(), ListView.class);
        // A ListView's positions count its header views first, so the first class row sits at
        // getHeaderViewsCount().
        shadowOf(classes).performItemClick(classes.getHeaderViewsCount());
        return AppDriver.next(OpenClassDetailActivity.class);
    }

    /** Logs in and shows the library page as the old main tab held it. */
    private static ObtainFragment library() {
        // Each call logs in again and adds a new fragment, so no test depends on a library page
        // left by another test.
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        ObtainFragment obtain = new ObtainFragment();
        // commitNow runs the add at once, so the fragment's view and its child fragments exist
        // when this returns; android.R.id.content places it over the main tabs.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, obtain).commitNow();
        AppDriver.idle(1_500);
        return obtain;
    }

    /** Taps the library's category of the given name and returns the list it opens. */
    private static KnowledegListActivity category(String name) {
        RecyclerView grid = Screens.find(child(library(), KnowledgeLibFragment.class).getView(), RecyclerView.class);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        // Rows without a tv_name view, such as a banner row, are skipped by the null check.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView tv = grid.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && name.equals(tv.getText().toString())) {
                grid.getChildAt(i).performClick();
                // next() fails the test if the tap starts no activity or starts one of another
                // class.
                KnowledegListActivity list = AppDriver.next(KnowledegListActivity.class);
                AppDriver.idle(1_500);
                return list;
            }
        }
        throw new AssertionError("no category " + name);
    }

    /**
     * Titles come from the adapter, not from the row views, so rows that are not laid out are
     * still counted.
     */
    private static String[] titles(KnowledegListActivity list) {
        ListView view = list.findViewById(R.id.listView);
        String[] titles = new String[view.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((ContentBean) view.getAdapter().getItem(i)).getTitle();
        }
        return titles;
    }

    /**
     * Returns the first child fragment of the type and fails the test when the library holds none.
     */
    private static <T extends Fragment> T child(ObtainFragment obtain, Class<T> type) {
        for (Fragment f : obtain.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("the library holds no " + type.getSimpleName());
    }
}
