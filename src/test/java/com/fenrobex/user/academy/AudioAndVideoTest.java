/*
 * Seeds its own catalogue, with audio category 31 in place of the shared 35, then follows the
 * academy home's second and third category links. The audio test checks that only the classes of
 * the linked category are listed. The video test checks that both videos are listed. Each test
 * logs in with a different phone on the one server the class shares.
 */
package com.fenrobex.user.academy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.knowledge.activity.ArticleSearchFragmentActivity;
import com.fenrobex.user.module.knowledge.activity.OpenClassFragmentActivity;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;
import com.fenrobex.user.module.knowledge.fragment.AudioListFragment;
import com.fenrobex.user.module.knowledge.fragment.VideoListFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AcademyOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The audio classes and the videos the academy home leads to. */
@RunWith(RobolectricTestRunner.class)
public class AudioAndVideoTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
        AcademyOperations.Catalogue catalogue = AcademyOperations.catalogue(server);
        catalogue.addCategory(11, AcademyOperations.ARTICLE, "糖尿病入门");
        // The second category added is the one the home's second category link opens.
        catalogue.addCategory(31, AcademyOperations.AUDIO, "专家讲堂");
        catalogue.addCategory(40, AcademyOperations.VIDEO, "视频课堂");
        catalogue.addAudio(31, "胰岛素的使用", "王医生", "12:30");
        // Filed under category 35, which this catalogue does not list, so it must not appear in
        // category 31's list.
        catalogue.addAudio(35, "名医公开课", "李医生", "08:00");
        catalogue.addAudio(31, "低血糖的处理", "张医生", "09:45");
        catalogue.addVideo("血糖仪的使用", "三分钟学会测血糖", "2024-03-01");
        catalogue.addVideo("足部护理", "每天检查双脚", "2024-03-02");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void audioModuleListsTheClassesOfItsCategory() {
        View academy = Screens.academy(server, "13600136002");
        academy.findViewById(R.id.academy_category2_linear).performClick();
        OpenClassFragmentActivity audio = AppDriver.next(OpenClassFragmentActivity.class);
        AppDriver.idle(1_500);
        ListView list = Screens.find(Screens.fragment(audio, AudioListFragment.class).getView(), ListView.class);
        // Two of the three audio classes, the two in category 31, in the order they were added.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("胰岛素的使用", ((ContentBean) list.getAdapter().getItem(0)).getTitle());
        assertEquals("低血糖的处理", ((ContentBean) list.getAdapter().getItem(1)).getTitle());
    }

    @Test
    public void videoModuleListsTheVideos() {
        View academy = Screens.academy(server, "13600136003");
        academy.findViewById(R.id.academy_category3_linear).performClick();
        // The video link opens the same activity type as an article category, but holding a
        // VideoListFragment.
        ArticleSearchFragmentActivity videos = AppDriver.next(ArticleSearchFragmentActivity.class);
        AppDriver.idle(1_500);
        RecyclerView list = Screens.find(Screens.fragment(videos, VideoListFragment.class).getView(), RecyclerView.class);
        // Both videos added above are counted; a RecyclerView adapter counts through getItemCount,
        // not getCount.
        assertEquals(2, list.getAdapter().getItemCount());
        AppDriver.show(videos);
    }
}
