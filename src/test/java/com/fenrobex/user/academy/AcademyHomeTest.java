/*
 * Drives the academy tab against a stub server seeded once for the class with seven categories and
 * five articles. The single test logs in, switches to the tab and reads the home page's category
 * labels and article rows. It then taps the change button and checks which articles the "you may
 * like" rows show. The static server is started before and stopped after all tests, so the seed
 * stays fixed throughout.
 */
package com.fenrobex.user.academy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AcademyOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The academy tab: its home page from the server's catalogue, and the "you may like" batch changed on request. */
@RunWith(RobolectricTestRunner.class)
public class AcademyHomeTest {
    /**
     * Shared by every test of the class; set in startServer and stopped in stopServer.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // Set up before any screen is built, since the login and the tab's loading below go
        // through this server.
        StubServer.useAsProxy(server.start(0));
        AcademyOperations.Catalogue catalogue = AcademyOperations.catalogue(server);
        // Category order matters: the first three category labels asserted below are the article,
        // audio and video categories in the order they are added here.
        catalogue.addCategory(11, AcademyOperations.ARTICLE, "糖尿病入门");
        catalogue.addCategory(35, AcademyOperations.AUDIO, "名医公开课");
        catalogue.addCategory(40, AcademyOperations.VIDEO, "视频课堂");
        catalogue.addCategory(12, AcademyOperations.ARTICLE, "新手必读");
        catalogue.addCategory(13, AcademyOperations.ARTICLE, "饮食");
        catalogue.addCategory(14, AcademyOperations.ARTICLE, "运动");
        catalogue.addCategory(15, AcademyOperations.ARTICLE, "用药");
        for (int i = 1; i <= 5; i++) {
            // Spreads five articles over categories 12, 13 and 11: i=1 gives 11+1=12, i=2 gives
            // 13, i=3 gives 11, i=4 gives 12, i=5 gives 13. Article i is dated day i of one month,
            // so article 5 is the newest.
            catalogue.addArticle(11 + i % 3, "文章" + i, "2024-03-0" + i);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void academyHomeShowsTheCatalogueAndChangesYouLike() {
        MainTabActivity main = AppDriver.logIn(server, "13600136000");
        // Tab index 1 is the one whose fragment is tagged "main_tab_1" below.
        main.changeTab(1);
        // Lets the tab's loading finish before any view is read.
        AppDriver.idle(1_500);
        AppDriver.show(main);
        View home = main.getSupportFragmentManager().findFragmentByTag("main_tab_1").getView();
        assertEquals("糖尿病入门", text(home, R.id.academy_category1_tv));
        assertEquals("名医公开课", text(home, R.id.academy_category2_tv));
        assertEquals("视频课堂", text(home, R.id.academy_category3_tv));
        assertEquals("新手必读", text(home, R.id.academy_starter_tv));
        // No asserted label shows categories 13 or 14; the medicine label takes the last category
        // added.
        assertEquals("用药", text(home, R.id.academy_medicine_tv));
        // recent: the three newest articles, newest first (rows with dividers between)
        LinearLayout recent = home.findViewById(R.id.healthAcademy_recent_articles_layout);
        // Five children: three article rows with a divider between each pair.
        assertEquals(5, recent.getChildCount());
        assertEquals("文章5", text(recent.getChildAt(0), R.id.tv_article_search_list_title));
        LinearLayout youLike = home.findViewById(R.id.healthAcademy_guess_ulike_articles_layout);
        // Before any change, the batch starts at the oldest article.
        assertEquals("文章1", text(youLike.getChildAt(0), R.id.tv_article_search_list_title));

        home.findViewById(R.id.academy_change_another_tv).performClick();
        AppDriver.idle(1_000);
        // After one change the batch starts at article 4 and wraps round to article 1, with the
        // rows at children 0, 2 and 4 and dividers between them.
        assertEquals("文章4", text(youLike.getChildAt(0), R.id.tv_article_search_list_title));
        assertEquals("文章5", text(youLike.getChildAt(2), R.id.tv_article_search_list_title));
        assertEquals("文章1", text(youLike.getChildAt(4), R.id.tv_article_search_list_title));
    }

    private static String text(View parent, int id) {
        // Throws a NullPointerException if the id is missing and a ClassCastException if the view
        // is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
