/*
 * Builds the app's dialogs in code. The Builder gathers a title, message, list items, up to three
 * buttons and cancel behaviour. create() then lays these out top to bottom in a white vertical
 * LinearLayout and sets it as the content of a new PromptDialog. Every button and list item
 * reports back through the one OnClickListener interface with its number or position, and where no
 * listener is given the tap just dismisses. The window is made transparent and sized to 85% of the
 * screen width after the content is set.
 */
package com.fenrobex.user.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's message / list dialog: a title, then a message (view style 2) or a list of texts
 * (view style 4), and up to three buttons. Built with {@link Builder}.
 */
public class PromptDialog extends Dialog {

    /**
     * create() only tests for VIEW_STYLE_LIST; the other values lead to the same layout, and a
     * non-empty message shows in every style.
     */
    public static final int VIEW_STYLE_NORMAL = 1;
    public static final int VIEW_STYLE_MESSAGE = 2;
    public static final int VIEW_STYLE_LIST = 4;

    /**
     * Told which button (1 to 3) or which list position was chosen.
     */
    public interface OnClickListener {
        /**
         * which is 1, 2 or 3 for buttons, or the zero-based row for list items. The dialog stays
         * open after this call unless the listener dismisses it.
         */
        void onClick(Dialog dialog, int which);
    }

    public PromptDialog(Context context) {
        super(context);
        // The title feature must be requested before content is set, and create() calls
        // setContentView only after this constructor has run.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {

        private final Context context;
        private String title;
        private String message;
        /**
         * This is the default style. The list only appears when it is changed to VIEW_STYLE_LIST.
         */
        private int viewStyle = VIEW_STYLE_MESSAGE;
        /**
         * Sets the horizontal gravity of the list rows; create() always adds CENTER_VERTICAL to
         * it.
         */
        private int listTextGravity = Gravity.CENTER;
        private List<String> dataList;
        private OnClickListener itemClickListener;
        private String button1Text;
        private String button2Text;
        private String button3Text;
        private OnClickListener button1Listener;
        private OnClickListener button2Listener;
        private OnClickListener button3Listener;
        /**
         * Controls both the back key and a touch outside the window.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleRes) {
            // The string is read at once, so the context's resources must be available when this
            // is called.
            this.title = context.getString(titleRes);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setViewStyle(int viewStyle) {
            this.viewStyle = viewStyle;
            return this;
        }

        public Builder setListTextGravity(int gravity) {
            this.listTextGravity = gravity;
            return this;
        }

        public Builder setDataList(List<String> dataList) {
            this.dataList = dataList;
            return this;
        }

        public Builder setOnItemClickListener(OnClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public Builder setButton1(String text, OnClickListener listener) {
            this.button1Text = text;
            this.button1Listener = listener;
            return this;
        }

        public Builder setButton2(String text, OnClickListener listener) {
            this.button2Text = text;
            this.button2Listener = listener;
            return this;
        }

        public Builder setButton3(String text, OnClickListener listener) {
            this.button3Text = text;
            this.button3Listener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Converts dp to whole pixels at the current density, so at density 3, 16 dp is 48 px. The
         * cast drops any fraction.
         */
        private int px(float dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    context.getResources().getDisplayMetrics());
        }

        public PromptDialog create() {
            final PromptDialog dialog = new PromptDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            // The bottom padding is half the other sides because the button row follows.
            root.setPadding(px(16), px(16), px(16), px(8));

            // A null or empty title adds no view at all.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setTextColor(Color.parseColor("#333333"));
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(0, 0, 0, px(12));
                root.addView(titleView);
            }
            // A list needs both the list style and a non-null dataList; an empty dataList still
            // adds an empty ListView.
            if (viewStyle == VIEW_STYLE_LIST && dataList != null) {
                ListView listView = new ListView(context);
                // The adapter works on a copy, so later changes to the caller's list do not reach
                // the dialog.
                final List<String> items = new ArrayList<String>(dataList);
                listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Rows come from the stock simple_list_item_1 layout. Gravity is set on
                        // every getView call because recycled rows may arrive with any earlier
                        // setting.
                        View view = super.getView(position, convertView, parent);
                        if (view instanceof TextView) {
                            ((TextView) view).setGravity(listTextGravity | Gravity.CENTER_VERTICAL);
                        }
                        return view;
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // With a listener, the tap leaves the dialog open; without one, it only
                        // closes the dialog.
                        if (itemClickListener != null) {
                            itemClickListener.onClick(dialog, position);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                // Weight 1 lets the list take the height left over in the root.
                root.addView(listView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setTextColor(Color.parseColor("#666666"));
                messageView.setGravity(Gravity.CENTER);
                messageView.setPadding(0, 0, 0, px(12));
                root.addView(messageView);
            }

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Buttons are added left to right as 2, 3, 1, so button 1 sits rightmost while each
            // one still reports its own number.
            addButton(buttons, dialog, button2Text, button2Listener, 2);
            addButton(buttons, dialog, button3Text, button3Listener, 3);
            addButton(buttons, dialog, button1Text, button1Listener, 1);
            // When no button text is set, the empty row is left out.
            if (buttons.getChildCount() > 0) {
                root.addView(buttons);
            }

            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            // getWindow() can return null, and then the window styling is skipped.
            if (window != null) {
                // A transparent window background leaves only the root's white area visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The width is 85% of the screen width, truncated, so 1080 px gives 918 px; the
                // height follows the content.
                window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private void addButton(LinearLayout parent, final PromptDialog dialog, String text,
                               final OnClickListener listener, final int which) {
            // Only a null text skips the button; an empty string still adds a blank one.
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Zero width with weight 1 makes all buttons share the row equally.
            parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

        /**
         * Creates the dialog and shows it.
         */
        public PromptDialog show() {
            // Each call creates and shows a new dialog.
            PromptDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
