package com.fenrobex.user.component.netim.session.viewholder;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.fenrobex.user.R;
import com.fenrobex.user.component.netim.session.extension.StickerAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sticker message: the picture assets/sticker/{catalog}/{chartlet}.png; nothing is shown when
 * the asset is missing.
 */
public class MsgViewHolderSticker extends MsgViewHolderBase {

    private ImageView imgSticker;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_sticker;
    }

    @Override
    protected void inflateContentView() {
        imgSticker = (ImageView) findViewById(R.id.nim_message_item_sticker_image);
    }

    @Override
    protected void bindContentView() {
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        imgSticker.setImageDrawable(null);
        if (attachment == null) {
            return;
        }
        String path = "sticker/" + attachment.getCatalog() + "/" + attachment.getChartlet() + ".png";
        try (InputStream in = context.getAssets().open(path)) {
            imgSticker.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            imgSticker.setImageDrawable(null);
        }
    }
}
