/*
 * Sorts FriendsBean entries for an indexed list by their sort letters, treating a null letter as
 * "#".
 */
package com.fenrobex.user.common.view;

import com.fenrobex.user.module.tyq.api.bean.FriendsBean;

import java.util.Comparator;

/**
 * Orders friends by their sort letter: "@" first, "#" (no letter) last, letters in between.
 */
public class PinyinComparator implements Comparator<FriendsBean> {

    @Override
    public int compare(FriendsBean o1, FriendsBean o2) {
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        // Equality is tested first, so two "@" or two "#" compare as 0 instead of both claiming to
        // come first.
        if (l1.equals(l2)) {
            return 0;
        }
        if ("@".equals(l1) || "#".equals(l2)) {
            return -1;
        }
        if ("#".equals(l1) || "@".equals(l2)) {
            return 1;
        }
        // The remaining cases use plain String order, so "A" comes before "B".
        return l1.compareTo(l2);
    }
}
