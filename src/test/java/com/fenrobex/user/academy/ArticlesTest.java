/*
 * Opens the first article category from the academy tab and checks its list. It then opens an
 * article's web page, shares it and collects it, checking both the share intent and the collection
 * record the stub server keeps for the patient. Robolectric's WebView never finishes loading, so
 * pageLoaded fakes that callback. The page's private collect button is read by reflection through
 * collectButton, and both helpers are static and visible to the package.
 */
package com.fenrobex.user.academy;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseSecondaryWebViewActivity;
import com.fenrobex.user.module.knowledge.activity.ArticleSearchFragmentActivity;
import com.fenrobex.user.module.knowledge.api.bean.AcademyArticleBean;
import com.fenrobex.user.module.knowledge.fragment.ArticleSearchFragment;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import stubs.server.AcademyOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Articles of a category from the academy home, and sharing and collecting one on its page. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts from the shared seven-category catalogue; only the three articles below are
        // added, two in category 11 and one in 13.
        server = Screens.serverWithCatalogue();
        AcademyOperations.Catalogue catalogue = AcademyOperations.catalogue(server);
        catalogue.addArticle(11, "认识血糖", "2024-03-01");
        catalogue.addArticle(13, "早餐怎么吃", "2024-03-02");
        catalogue.addArticle(11, "糖尿病的分型", "2024-03-03");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void categoryListsItsArticlesAndAnArticleIsCollected() throws Exception {
        // A phone of its own, so the collection counted below belongs to this test's patient
        // alone.
        View academy = Screens.academy(server, "13600136001");
        academy.findViewById(R.id.academy_category1_linear).performClick();
        ArticleSearchFragmentActivity list = AppDriver.next(ArticleSearchFragmentActivity.class);
        AppDriver.idle(1_500);
        ListView articles = Screens.find(Screens.fragment(list, ArticleSearchFragment.class).getView(), ListView.class);
        // Category 11 holds two of the three articles, so the one in 13 is left out; items come in
        // the order they were added.
        assertEquals(2, articles.getAdapter().getCount());
        AcademyArticleBean first = (AcademyArticleBean) articles.getAdapter().getItem(0);
        assertEquals("认识血糖", first.getWordTitle());
        assertEquals("糖尿病的分型", ((AcademyArticleBean) articles.getAdapter().getItem(1)).getWordTitle());

        // Position 0 with id 0 is the first row, the article checked as first above.
        articles.performItemClick(articles.getChildAt(0), 0, 0);
        ShopWebViewActivityV2 page = AppDriver.next(ShopWebViewActivityV2.class);
        pageLoaded(page);
        page.findViewById(R.id.share).performClick();
        // The third item of the share dialog is the one expected to start an intent carrying a
        // targetUrl extra.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent toQQ = AppDriver.waitForStarted(1_000);
        // The shared URL is the article's own URL with a query string appended after "?".
        assertTrue(toQQ.getStringExtra("targetUrl").startsWith(first.getWordUrl() + "?"));
        View collect = collectButton(page);
        assertEquals(View.VISIBLE, collect.getVisibility());
        // Not yet collected, so the click below is what selects it.
        assertFalse(collect.isSelected());
        collect.performClick();
        AppDriver.idle(1_000);
        assertTrue(collect.isSelected());
        StubServer.Patient patient = server.patientByMobile("13600136001", false);
        assertEquals(1, patient.records("collection").size());
        assertEquals("认识血糖", patient.records("collection").get(0).get("businessName").getAsString());
        // getWordId is a String, so parseInt throws NumberFormatException if it is not numeric.
        assertEquals(Integer.parseInt(first.getWordId()), patient.records("collection").get(0).get("businessId").getAsInt());
    }

    /** The web engine reports the page loaded, as a device's WebView does (Robolectric's loads nothing). */
    static void pageLoaded(android.app.Activity page) {
        WebView web = page.findViewById(R.id.webView);
        // The URL goes into the shadow's history before onPageFinished is called; the idle after
        // that runs whatever the callback starts.
        shadowOf(web).pushEntryToHistory(web.getUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        AppDriver.idle(1_000);
    }

    static View collectButton(BaseSecondaryWebViewActivity<?> page) throws Exception {
        // getDeclaredField is called on the base class because it sees only the fields that class
        // itself declares, not inherited ones; if btnCollect is renamed, this throws
        // NoSuchFieldException.
        Field field = BaseSecondaryWebViewActivity.class.getDeclaredField("btnCollect");
        field.setAccessible(true);
        return (View) field.get(page);
    }
}
