/*
 * Starts the older library, search, selected-articles and open-class screens straight from intents
 * after logging in. Before reading a list, it waits on a condition rather than a fixed pause. The
 * catalogue holds three articles, in categories 12, 13 and 40, and one audio class in 35. The
 * library test goes from the library to the search and the result list, then back to the library's
 * search to find the word in its history; the other two tests each read one list.
 */
package com.fenrobex.user.academy;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.ask.activity.WYNListActivity;
import com.fenrobex.user.module.knowledge.activity.KnowledegListActivity;
import com.fenrobex.user.module.knowledge.activity.KnowledgeLibActivity;
import com.fenrobex.user.module.knowledge.api.bean.CatagoryBean;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;
import com.fenrobex.user.module.mine.activity.OpenClassActivity;
import com.fenrobex.user.module.mine.activity.SearchUnifyActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.AcademyOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older knowledge library (KnowledgeLibActivity), its search through the older unified search
 * (SearchUnifyActivity) with the search history, the older selected-articles list (WYNListActivity) and the
 * open classes (OpenClassActivity):
 * nothing current starts them, so they are started by their intents after the app's own login.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderLibraryTest {
    private static final String PHONE = "13600136011";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Shared seven categories; the article in 40 sits in the video category, and it is the one
        // the selected-articles list shows.
        server = Screens.serverWithCatalogue();
        AcademyOperations.Catalogue catalogue = AcademyOperations.catalogue(server);
        catalogue.addArticle(12, "胰岛素怎么打", "2024-03-01");
        catalogue.addArticle(13, "早餐怎么吃", "2024-03-02");
        catalogue.addArticle(40, "控糖名家谈", "2024-03-03");
        catalogue.addAudio(35, "胰岛素泵怎么用", "王医生", "25:00");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The library lists its article categories and newest articles; its search finds by a word and keeps the word. */
    @Test
    public void theLibrarySearchesAndKeepsTheHistory() {
        // Logs in first so the screens below open for this patient; each intent is built from the
        // main activity.
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // setup takes the activity through creation until it is visible, as a started screen would
        // be.
        KnowledgeLibActivity library = Robolectric.buildActivity(KnowledgeLibActivity.class,
                new Intent(main, KnowledgeLibActivity.class)).setup().get();
        ListView articles = library.findViewById(R.id.knowledgelib_content);
        // Waits until all three articles follow the list's header views.
        AppDriver.await("the screen", () -> articles.getAdapter().getCount() == articles.getHeaderViewsCount() + 3);
        AppDriver.show(library);
        // The first row after the headers is the article added last, the newest.
        assertEquals("控糖名家谈", ((ContentBean) articles.getAdapter().getItem(articles.getHeaderViewsCount())).getTitle());
        GridView categories = library.findViewById(R.id.gridView);
        // Five, the number of ARTICLE categories in the catalogue; item 1 is the second one added.
        assertEquals(5, categories.getAdapter().getCount());
        assertEquals("新手必读", ((CatagoryBean) categories.getAdapter().getItem(1)).getName());

        library.findViewById(R.id.titlebar_right_layout).performClick();
        SearchUnifyActivity search = AppDriver.next(SearchUnifyActivity.class);
        EditText word = search.findViewById(R.id.search_title_center_edittext);
        // The editor is still empty, so this search is refused with a toast.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.basic_keyword_notnull), ShadowToast.getTextOfLatestToast());
        word.setText("胰岛素");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        KnowledegListActivity found = AppDriver.next(KnowledegListActivity.class);
        ListView list = found.findViewById(R.id.listView);
        // Only one article title contains the word.
        AppDriver.await("the screen", () -> list.getAdapter().getCount() == 1);
        assertEquals("胰岛素怎么打", ((ContentBean) list.getAdapter().getItem(0)).getTitle());

        // the search again: the word is in the history, and tapping it searches again
        library.findViewById(R.id.titlebar_right_layout).performClick();
        SearchUnifyActivity again = AppDriver.next(SearchUnifyActivity.class);
        ListView history = again.findViewById(R.id.listView);
        // The first history entry is the word just searched, held as a plain string.
        assertEquals("胰岛素", history.getAdapter().getItem(0));
        shadowOf(history).performItemClick(0);
        // Tapping the history entry opens the result list again.
        AppDriver.next(KnowledegListActivity.class);
    }

    /** The selected-articles list shows the articles of its category. */
    @Test
    public void theSelectedArticlesAreListed() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        WYNListActivity wyn = Robolectric.buildActivity(WYNListActivity.class,
                new Intent(main, WYNListActivity.class)).setup().get();
        ListView list = wyn.findViewById(R.id.listView);
        // Category 40 has exactly one article.
        AppDriver.await("the screen", () -> list.getAdapter().getCount() == 1);
        AppDriver.show(wyn);
        assertEquals("控糖名家谈", ((ContentBean) list.getAdapter().getItem(0)).getTitle());
    }

    /** The open classes list the audio classes of the open class category. */
    @Test
    public void theOpenClassesAreListed() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        OpenClassActivity classes = Robolectric.buildActivity(OpenClassActivity.class,
                new Intent(main, OpenClassActivity.class)).setup().get();
        ListView list = classes.findViewById(R.id.listView);
        // One audio class, the one in category 35.
        AppDriver.await("the screen", () -> list.getAdapter().getCount() == 1);
        AppDriver.show(classes);
        assertEquals("公开课", ((TextView) classes.findViewById(R.id.title_center_txt)).getText().toString());
        // Builds the row straight from the adapter with no view to recycle, so no layout pass is
        // needed to read it.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("胰岛素泵怎么用", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        // The speaker's name follows a fixed label.
        assertEquals("主讲人：王医生", ((TextView) row.findViewById(R.id.text_people)).getText().toString());
    }
}
