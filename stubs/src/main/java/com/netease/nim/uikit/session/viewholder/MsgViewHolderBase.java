/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One message row: a name line above the content inflated from getContentResId. The content
 * background is leftBackground for received messages and rightBackground for sent ones.
 */
public abstract class MsgViewHolderBase {
    protected Context context;
    protected IMMessage message;
    protected View view;
    protected LinearLayout nameContainer;
    protected TextView nameTextView;
    protected ImageView nameIconView;
    protected FrameLayout contentContainer;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    /**
     * Returns 0 in this stub, so received rows get no content background. The UI kit's default
     * returns its left message bubble drawable instead.
     */
    protected int leftBackground() {
        return 0;
    }

    /**
     * Returns 0 in this stub, so sent rows get no content background. The UI kit's default returns
     * its right message bubble drawable instead.
     */
    protected int rightBackground() {
        return 0;
    }

    /**
     * Builds the row on first use and binds it to message.
     */
    public View getView(Context context, IMMessage message) {
        this.message = message;
        if (view == null) {
            this.context = context;
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            nameContainer = new LinearLayout(context);
            nameIconView = new ImageView(context);
            nameTextView = new TextView(context);
            nameContainer.addView(nameIconView);
            nameContainer.addView(nameTextView);
            root.addView(nameContainer);
            contentContainer = new FrameLayout(context);
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
            root.addView(contentContainer);
            view = root;
            contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
            inflateContentView();
        }
        setNameTextView();
        int background = isReceivedMessage() ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        }
        bindContentView();
        return view;
    }

    protected boolean isReceivedMessage() {
        return !TextUtils.equals(message.getFromAccount(), NimUIKit.getAccount());
    }

    public void setNameTextView() {
        nameTextView.setText(NimUserInfoCache.getInstance().getUserDisplayName(message.getFromAccount()));
    }

    protected final View findViewById(int id) {
        return view.findViewById(id);
    }
}
