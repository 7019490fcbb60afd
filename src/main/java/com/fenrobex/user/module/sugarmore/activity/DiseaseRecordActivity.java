/*
 * Collects medical-record text plus up to four photos and saves them as request 21102. Photos come
 * from the album activity (request code 0) or the camera (request code 1, via a temp file). Each
 * photo is loaded, resized to 500 and uploaded as request 10106, and the returned URL is appended
 * to urlList. urlList feeds the grid and may end with the placeholder "ima_add", which stands for
 * the add tile. checkInfo strips the placeholder and joins the URLs with '|' into a DiseaseBean.
 * The handler removes a photo by its grid position.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.ImageUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.component.photoalbum.DDPhotoAlbumActivity;
import com.fenrobex.user.module.diet.adapter.MyImageGridViewAdapter;
import com.fenrobex.user.module.pub.api.request.UploadRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.api.response.UploadResponseBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.activity.BloodSugarRecordListActivity;
import com.fenrobex.user.module.sugarmore.api.bean.DiseaseBean;
import com.fenrobex.user.module.sugarmore.api.request.DoDiseaseRequestBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/* 
 * 病历记录
 */
public class DiseaseRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private EditText edit_content;

    private GridView gridview_add_ima;

    private MyImageGridViewAdapter adapter;

    private ImageView ima_addimage_button;

    private Button button_sure;

    /**
     * Built fresh by checkInfo on each confirm and sent by addDiseaseRecord.
     */
    private DiseaseBean diseaseBean;

    /**
     * Read from bundle key "falg". When true, finishBack sets RESULT_OK before finishing.
     */
    private boolean isSetResult = false;

    /**
     * Number of uploaded URLs, set after each upload reply and decremented by the handler.
     * onItemClick offers the album 4 - size more picks.
     */
    private int size;

    private int screenWidth;

    /**
     * Uploaded URLs in order, then at most one "ima_add" placeholder at the end.
     */
    private List<String> urlList = new ArrayList<String>();

    /**
     * Bitmap of the latest upload, recycled before the next one is stored.
     */
    private Bitmap bitmap = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newdisease);
        initTitle();
        initData();
        initView();
        setListener();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.sugar_more_medical));
        setTitleLeft();
        setTitleRight(getString(R.string.sugar_record_disease));
    }

    public void initView() {
        edit_content = findViewById(R.id.edit_content);
        gridview_add_ima = findViewById(R.id.gridview_add_ima);
        button_sure = findViewById(R.id.button_sure);
        ima_addimage_button = findViewById(R.id.ima_addimage_button);
        ResLoader.setBackgroundDrawable(ima_addimage_button, this, R.drawable.add_diet_record,
                R.drawable.add_diet_record_press, 0);
        screenWidth = AppUtil.getScreenWidth(this);
        ViewGroup.LayoutParams param = ima_addimage_button.getLayoutParams();
        // Square add tile one fifth of the screen width, e.g. 216 px on a 1080 px screen.
        param.height = screenWidth / 5;
        param.width = screenWidth / 5;
        ima_addimage_button.setLayoutParams(param);
        // The adapter gets handler, whose handleMessage treats msg.what as a position in urlList.
        adapter = new MyImageGridViewAdapter(this, handler, 2);
        gridview_add_ima.setAdapter(adapter);
        // Later edits to urlList are followed by notifyDataSetChanged rather than another setData
        // call.
        adapter.setData(urlList);
    }

    public void initData() {
        Bundle bundledata = getIntent().getBundleExtra("data");
        if (bundledata != null) {
            isSetResult = bundledata.getBoolean("falg", false);
        }
    }

    public void setListener() {
        button_sure.setOnClickListener(this);
        ima_addimage_button.setOnClickListener(this);
        gridview_add_ima.setOnItemClickListener(this);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the placeholder tile opens the picker. With three photos, size is 3, so the album
        // may return at most one more.
        if ("ima_add".equals(urlList.get(position))) {
            itemClick(4 - size);
        }
    }

    private void itemClick(final int key) {
        final String[] items = new String[] {getString(R.string.basic_pic_gallery),
                getString(R.string.basic_pic_camera),};
        DialogUtil.createListDialog(this, items, new DialogUtil.ListDialogCallback() {

            @Override
            public void onItemClick(int index) {
                // Index 0 is the gallery entry, which opens the album limited to key picks; any
                // other index starts the camera.
                if (index == 0) {
                    Bundle b = new Bundle();
                    b.putInt("max", key);
                    skipForResult(DDPhotoAlbumActivity.class, b, 0);
                } else {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    //调用系统相机
                    String fileName = PublicUtil.getTakePhotoTempFilename("disease");
                    File tempFile = new File(fileName);
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    startActivityForResult(intent, 1);
                }
            }
        }).show();
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right: {
                Bundle b = new Bundle();
                b.putInt("type", 7);
                skip(BloodSugarRecordListActivity.class, b, false);
            }
                break;
            case R.id.ima_addimage_button:
                // This button is hidden once the first upload succeeds and shown again by the
                // handler, so the full limit of four is offered here.
                itemClick(4);
                break;
            case R.id.button_sure: {
                if (checkInfo()) {
                    addDiseaseRecord();
                }
            }
                break;
            case R.id.btn_left: {
                finishBack();
                break;
            }
        }
    }

    /**
     * RESULT_OK is set only when the caller asked for it through the bundle flag.
     */
    public void finishBack() {
        if (isSetResult) {
            setResult(RESULT_OK);
        }
        finish();
    }

    private boolean checkInfo() {
        diseaseBean = new DiseaseBean();
        diseaseBean.setId(0);
        String content = edit_content.getText().toString().trim();
        // Empty or whitespace-only text fails before any photo check, though diseaseBean has
        // already been replaced.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getString(R.string.sugar_more_diseaserecord_value_notnull));
            return false;
        }
        diseaseBean.setContent(content);
        diseaseBean.setRemark("");
        diseaseBean.setTime(TimeUtil.getInstance().getStandardDate(getString(R.string.time_format_19)));
        diseaseBean.setType(4);

        // Needs at least one real URL; the placeholder alone does not count. ["a","b","ima_add"]
        // becomes "a|b". The placeholder is removed from urlList itself, not from a copy.
        if (urlList != null && urlList.size() > (urlList.contains("ima_add") ? 1 : 0)) {
            StringBuffer buffer = new StringBuffer();
            if (urlList.contains("ima_add")) {
                urlList.remove("ima_add");
            }
            for (int i = 0; i < urlList.size(); i++) {
                buffer.append(urlList.get(i));
                buffer.append("|");
            }
            String temp = buffer.toString();
            if (temp != null && temp.endsWith("|")) {
                temp = temp.substring(0, temp.length() - 1);
            }
            diseaseBean.setFile(temp);
            return true;
        } else {
            ToastUtil.showToast(getString(R.string.basic_add_photo_disstoast));
            return false;
        }
    }

    public <T> void onSuccessCallBack(T response, String requestUrl) {
        super.onSuccessCallBack(response, requestUrl);
        // Save reply: sets result 3333, clears the text and URLs, and opens the record list with
        // type 7.
        if (requestUrl.endsWith(String.valueOf(21102))) {
            setResult(3333);
            edit_content.setText("");
            urlList.clear();
            Bundle b = new Bundle();
            b.putInt("type", 7);
            skip(BloodSugarRecordListActivity.class, b, true);
        } else if (requestUrl.endsWith(String.valueOf(10106))) {
            // The camera temp file is deleted on every upload reply, including album uploads.
            FileUtil.deleteFile(PublicUtil.getTakePhotoTempFilename("disease"));
            String url = ((UploadResponseBean) response).getFileUrl();
            if (!StringUtil.isBlank(url)) {
                ima_addimage_button.setVisibility(View.GONE);
                gridview_add_ima.setVisibility(View.VISIBLE);
                // The placeholder is removed first so the new URL goes before it and is re-added
                // after. ["a","ima_add"] plus "b" gives ["a","b","ima_add"] with size 2.
                if (urlList.size() > 0 && urlList.get(urlList.size() - 1).equals("ima_add")) {
                    urlList.remove(urlList.size() - 1);
                }
                // Caps the grid at four URLs.
                if (urlList.size() < 4) {
                    urlList.add(url);
                }
                size = urlList.size();
            } else {
                ToastUtil.showToast(getString(R.string.reterror_network_error));
            }
            // With four URLs size is 4, so no placeholder is added and the add tile disappears.
            if (size < 4 && size != 0) {
                urlList.add("ima_add");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailureCallBack(String message, String requestUrl) {
        super.onFailureCallBack(message, requestUrl);
        if (requestUrl.endsWith(String.valueOf(21102))) {
        } else if (requestUrl.endsWith(String.valueOf(10106))) {
        }
    }

    private void addDiseaseRecord() {
        DoDiseaseRequestBean request = new DoDiseaseRequestBean(21102,
                GlobeConfig.getPatientId(), diseaseBean);
        RequestAPIUtil.requestAPI(this, request, CommonResponseBean.class, true, 21102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent date) {
        List<String> userList = new ArrayList<String>();
        if (resultCode == RESULT_CANCELED) {
        } else {
            if (requestCode == 0) {
                if (date != null) {
                    // The album returns paths under "list". Each path is loaded, resized and
                    // uploaded on its own, so each 10106 reply appends one URL.
                    ArrayList<String> list = date.getStringArrayListExtra("list");
                    if (list.size() != 0 && list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            String url = list.get(i);
                            try {
                                Bitmap bitmap = ImageUtil.loadBitmapFromFile(url);
                                bitmap = ImageUtil.resizeImage(bitmap, 500);
                                requestUploadPhoto(true, bitmap);
                            } catch (Exception e) {
                                ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
                            }
                        }
                    }
                    userList.addAll(list);
                }
            } else if (requestCode == 1) {
                // Same temp filename as the EXTRA_OUTPUT passed to the camera in itemClick.
                String fileName = PublicUtil.getTakePhotoTempFilename("disease");
                File tempFile = new File(fileName);
                if (tempFile.exists()) {
                    try {
                        Bitmap bitmap = ImageUtil.loadBitmapFromFile(tempFile.getAbsolutePath());
                        bitmap = ImageUtil.resizeImage(bitmap, 500);
                        requestUploadPhoto(true, bitmap);
                    } catch (Exception e) {
                        ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, date);
    }

    private void requestUploadPhoto(boolean isShowDialog, Bitmap bitmap) {
        // The previous bitmap is recycled because each upload replaces the stored one.
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        this.bitmap = bitmap;
        UploadRequestBean mRequest = new UploadRequestBean(PublicUtil.getUpload(this.bitmap, 6), GlobeConfig.getPatientId());
        RequestAPIUtil.requestAPI(this, mRequest, UploadResponseBean.class, isShowDialog, 10106);
    }

    /**
     * msg.what is a position in urlList, and tapping the placeholder does nothing here. Removing a
     * URL decrements size and moves the placeholder to the end while fewer than four entries
     * remain. Removing "b" from ["a","b","c","d"] gives ["a","c","d","ima_add"].
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!"ima_add".equals(urlList.get(msg.what))) {
                urlList.remove(msg.what);
                size--;
                if (urlList.size() < 4) {
                    if (urlList.contains("ima_add")) {
                        urlList.remove("ima_add");
                    }
                    // Removing any existing placeholder first keeps exactly one, always last.
                    urlList.add("ima_add");
                }
                if (urlList.size() == 0) {
                    gridview_add_ima.setVisibility(View.GONE);
                    ima_addimage_button.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };
}
