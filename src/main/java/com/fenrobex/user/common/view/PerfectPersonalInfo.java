/*
 * Shows an AlertDialog asking the user to fill in more personal details, with a confirm button and
 * a later button. Only the confirm button calls the listener set through setListener.
 */
package com.fenrobex.user.common.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * Asks the user to complete the personal information before using a personalised service; the
 * confirm button hands over to the listener.
 */
public class PerfectPersonalInfo extends DialogFragment {

    /**
     * A plain field, not part of the fragment's arguments. A fragment re-created by the system
     * therefore has it null, and confirm then only closes the dialog.
     */
    private View.OnClickListener mListener;

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("完善个人信息")
                .setMessage("为了给您提供更准确的服务，请先完善您的个人信息")
                .setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the listener runs. The listener is given
                        // a null View, so it must not use its argument.
                        dialog.dismiss();
                        if (mListener != null) {
                            mListener.onClick(null);
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .create();
    }
}
