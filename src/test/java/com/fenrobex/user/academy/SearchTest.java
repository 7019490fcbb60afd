/*
 * Drives the academy's article search end to end against a stub server that holds a catalogue of
 * three articles. The shared search helper goes from the academy screen to the search index, types
 * the keyword, starts the search and waits on the result page. The first test checks which
 * articles the result list holds and in what order. The second test types a blank keyword on the
 * result page and expects a refusal toast.
 */
package com.fenrobex.user.academy;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.knowledge.api.bean.AcademyArticleBean;
import com.fenrobex.user.module.knowledge.fragment.ArticleSearchFragment;
import com.fenrobex.user.module.pub.activity.SearchFragmentContainerActivity;
import com.fenrobex.user.module.pub.activity.SearchIndexActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AcademyOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The academy's unified search: articles found by a keyword, and an empty keyword refused. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Mobile of the patient that Screens.academy logs in for every search in this class.
     */
    private static final String PHONE = "13600136004";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once per class, so all tests share its catalogue and whatever
        // state earlier tests leave on it.
        server = Screens.serverWithCatalogue();
        AcademyOperations.Catalogue catalogue = AcademyOperations.catalogue(server);
        // Articles 11 and 14 have titles that contain the keyword the first test searches for;
        // article 13 holds the keyword of the second test.
        catalogue.addArticle(11, "认识血糖", "2024-03-01");
        catalogue.addArticle(13, "早餐怎么吃", "2024-03-02");
        catalogue.addArticle(14, "餐后血糖高怎么办", "2024-03-03");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void keywordFindsTheArticlesWithItInTheirTitle() {
        SearchFragmentContainerActivity results = search("血糖");
        ListView list = Screens.find(Screens.fragment(results, ArticleSearchFragment.class).getView(), ListView.class);
        // Two of the three titles contain the keyword, so article 13 must be left out; the two
        // rows are then expected in the order 11, 14.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("认识血糖", ((AcademyArticleBean) list.getAdapter().getItem(0)).getWordTitle());
        assertEquals("餐后血糖高怎么办", ((AcademyArticleBean) list.getAdapter().getItem(1)).getWordTitle());
    }

    @Test
    public void anEmptyKeywordOnTheResultPageIsRefused() {
        SearchFragmentContainerActivity results = search("早餐");
        EditText keyword = results.findViewById(R.id.search_result_et_content);
        // Only spaces: the toast asserted below expects this to count as an empty keyword.
        keyword.setText("  ");
        // An ACTION_UP of Enter is what the result page's keyword box reacts to; no ACTION_DOWN is
        // sent.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Lets the main looper run so the toast is posted before it is read.
        AppDriver.idle(300);
        assertEquals(results.getString(R.string.basic_keyword_notnull), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every call opens a fresh academy screen, so each test starts from the index page and not
     * from an earlier result page.
     */
    private static SearchFragmentContainerActivity search(String keyword) {
        View academy = Screens.academy(server, PHONE);
        academy.findViewById(R.id.academy_search_tv).performClick();
        SearchIndexActivity index = AppDriver.next(SearchIndexActivity.class);
        ((EditText) index.findViewById(R.id.search_index_et_content)).setText(keyword);
        index.findViewById(R.id.search_index_tv_action).performClick();
        SearchFragmentContainerActivity results = AppDriver.next(SearchFragmentContainerActivity.class);
        // Gives the result request 1.5 s of looper time to reach the stub server and fill the list
        // before callers assert on it.
        AppDriver.idle(1_500);
        return results;
    }
}
