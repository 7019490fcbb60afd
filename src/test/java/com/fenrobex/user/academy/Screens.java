/*
 * Helpers the academy tests call: a stub server with seven categories and no content, a logged-in
 * academy page, and lookups for a TextView's text, the first view of a type in a tree and the
 * first fragment of a type in an activity. find returns null when nothing matches, while fragment
 * throws, so a missing fragment fails with its name.
 */
package com.fenrobex.user.academy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.base.activity.MainTabActivity;

import stubs.server.AcademyOperations;
import stubs.server.StubServer;

/** What the academy tests share: a catalogue, the academy tab, and looking into screens. */
final class Screens {
    private Screens() {
    }

    /**
     * Callers add their own articles and classes and must stop the server.
     */
    static StubServer serverWithCatalogue() throws Exception {
        StubServer server = new StubServer();
        StubServer.useAsProxy(server.start(0));
        AcademyOperations.Catalogue catalogue = AcademyOperations.catalogue(server);
        // The home's labels and links rely on this order and these ids: article 11, audio 35,
        // video 40, then four more article categories.
        catalogue.addCategory(11, AcademyOperations.ARTICLE, "糖尿病入门");
        catalogue.addCategory(35, AcademyOperations.AUDIO, "名医公开课");
        catalogue.addCategory(40, AcademyOperations.VIDEO, "视频课堂");
        catalogue.addCategory(12, AcademyOperations.ARTICLE, "新手必读");
        catalogue.addCategory(13, AcademyOperations.ARTICLE, "饮食");
        catalogue.addCategory(14, AcademyOperations.ARTICLE, "运动");
        catalogue.addCategory(15, AcademyOperations.ARTICLE, "用药");
        return server;
    }

    /** Logs in and opens the academy tab; returns the academy page. */
    static View academy(StubServer server, String phone) {
        MainTabActivity main = AppDriver.logIn(server, phone);
        main.changeTab(1);
        AppDriver.idle(1_500);
        // Tab 1's fragment is tagged main_tab_1; its view is returned once the idle has passed.
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_1").getView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The first view of the type in the tree. */
    static <T extends View> T find(View root, Class<T> type) {
        // Depth first, root first: the root is tested before its children.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment of the type a screen holds. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Reads only the activity's own fragments, not nested ones.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " holds no " + type.getSimpleName());
    }
}
