/*
 * Holds process-wide request settings: the allowed request methods and one loading dialog that
 * every caller shares through static state. Callers register a dialog with setDialog and read it
 * back with getDialog, which never returns null.
 */
package com.rh.android.network_common.constant;

import com.rh.android.network_common.Interface.ILoadinDialog;

/**
 * Request methods and the loading dialog shared by all requests.
 */
public class NetworkConstant {

    public enum HttpMethod {
        GET, POST
    }

    /**
     * Last value set wins for all callers; setting null brings back the do-nothing dialog.
     */
    private static ILoadinDialog sDialog;

    private NetworkConstant() {
    }

    public static void setDialog(ILoadinDialog dialog) {
        sDialog = dialog;
    }

    /**
     * The dialog set last; when none was set, one that does nothing.
     */
    public static ILoadinDialog getDialog() {
        // Read into a local once, so the null check and the return see the same value.
        ILoadinDialog dialog = sDialog;
        return dialog != null ? dialog : NO_DIALOG;
    }

    /**
     * Lets callers show and dismiss without null checks; isShow always reports false.
     */
    private static final ILoadinDialog NO_DIALOG = new ILoadinDialog() {
        @Override
        public void showDialog(android.app.Activity activity) {
        }

        @Override
        public void showDialog(android.app.Activity activity, String msg) {
        }

        @Override
        public void dismissDialog(android.app.Activity activity) {
        }

        @Override
        public boolean isShow() {
            return false;
        }
    };
}
