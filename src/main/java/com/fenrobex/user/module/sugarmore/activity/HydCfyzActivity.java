/*
 * Collects a text note and uploaded photos, then submits them together as one lab-sheet or
 * prescription record, chosen by mtype from the launching intent. Tapping the add image checks
 * storage and camera permissions, offers gallery or camera, then decodes, shrinks and uploads each
 * picture. Each successful upload (code 10106) stores its URL in urlList under currentImgIndex and
 * adds a thumbnail frame to img_layout. Deleting a frame removes its URL and shifts later keys
 * down. On submit, checkInfo joins the URLs with "|" and sends them (code 130119); success clears
 * the form and opens the record list.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.ImageUtil;
import com.fenrobex.user.common.pub.MD5Util;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.component.photoalbum.DDPhotoAlbumActivity;
import com.fenrobex.user.module.plus.activity.HydListActivity;
import com.fenrobex.user.module.pub.api.request.UploadRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.api.response.UploadResponseBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.api.bean.HydcfyzBean;
import com.fenrobex.user.module.sugarmore.api.request.AddHydCfyzRequestBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HydCfyzActivity extends BaseActivity {

    private EditText met_content;
    private Button disease_button_sure;
    private ImageView disease_image_add, image_now;
    /**
     * Thumbnail views in the order their uploads finished; the upload callback reads the newest
     * one back through currentImgIndex.
     */
    private List<ImageView> imgList = new ArrayList<>();//图片List集合
    /**
     * Uploaded image URLs keyed by thumbnail position; the keys must stay contiguous from 0
     * because checkInfo reads them with get(i) for every i below size().
     */
    private SparseArray<String> urlList = new SparseArray<>();//图片地址List集合
    private LinearLayout img_layout;
    /**
     * 1 selects the lab-sheet strings and list type 8; any other value selects the prescription
     * strings and type 9. Overwritten from the intent in initData.
     */
    private int mtype = 1;
    /**
     * When true, finishBack reports RESULT_OK to the caller.
     */
    private boolean isSetResult = false;
    private HydcfyzBean hydcfyzBean;
    /**
     * Camera output file, kept across recreation through onSaveInstanceState so the result for
     * request 1 can still be read.
     */
    private File tempFile;
    /**
     * Number of uploaded images and the key for the next URL; raised per upload, lowered per
     * delete, set back to 0 after a submit.
     */
    private int currentImgIndex = 0;
    private HorizontalScrollView hScrollView;
    /**
     * Most recent bitmap sent for upload; the next upload recycles it before replacing it.
     */
    private Bitmap bitmap = null;
    /**
     * Thumbnail count used to tell the gallery how many more pictures may be picked.
     */
    private int conunt;
    /**
     * Checked one by one in requestPermission and requested together under request code 100.
     */
    String[] permissionArr = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_diseaselist);
        // Restores the saved camera file path, since the activity may be recreated while the
        // camera app is in front.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }

        // initData must run first, because initTitle and initView read mtype, which it sets from
        // the intent.
        initData();
        initTitle();
        initView();
        setListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initTitle() {
        setTitle(getString(mtype == 1 ? R.string.sugar_more_labsheet : R.string.sugar_more_rx));
        setTitleLeft();
        setTitleRight(getString(mtype == 1 ? R.string.sugar_more_labsheet_record : R.string.sugar_more_record));
    }

    @Override
    public void initView() {
        met_content = (EditText) findViewById(R.id.disease_et_content);
        // Type 2 gets its own hint; any value other than 1 or 2 keeps the layout's hint.
        if (mtype == 1) {
            met_content.setHint(getString(R.string.sugar_write_downhuayand));
        } else if (mtype == 2) {
            met_content.setHint(getString(R.string.sugar_write_downcfd));
        }
        disease_image_add = (ImageView) findViewById(R.id.disease_image_add);
        disease_button_sure = (Button) findViewById(R.id.disease_button_sure);
        hScrollView = (HorizontalScrollView) findViewById(R.id.disease_lv);
        img_layout = (LinearLayout)
                findViewById(R.id.disease_img_layout);
    }

    @Override
    public void initData() {
        // Missing extras keep the defaults: lab-sheet type and no result on exit. The flag is read
        // under the key "falg".
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            mtype = bundle.getInt("type", 1);
            isSetResult = bundle.getBoolean("falg", false);
        }
    }

    @Override
    public void setListener() {
        disease_image_add.setOnClickListener(this);
        disease_button_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finishBack();
                break;
            case R.id.btn_right:
                skip(HydListActivity.class, false);
                break;
            case R.id.disease_button_sure:
                // checkInfo also builds hydcfyzBean, so it has to run before the request that
                // sends it.
                if (checkInfo()) {
                    requestAddHydCfyzRecord();
                }
                break;

            case R.id.disease_image_add:
                requestPermission();
                break;


            default:
                break;
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // All three permissions must already be held; otherwise the system prompt is shown and the
        // answer arrives in onRequestPermissionsResult.
        if (AppUtil.checkPermission(permissionArr[0], this) && AppUtil.checkPermission(permissionArr[1], this) &&
                AppUtil.checkPermission(permissionArr[2], this)) {
            showSelectDialog();
        } else {
            requestPermission(permissionArr, 100);
        }
    }


    /**
     * 权限回调
     *
     * @param requestCode  请求码
     * @param permissions  权限名称
     * @param grantResults 允许状态
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Three results, all granted, open the picker; any denial, or a result of another length,
        // offers to open the app's settings page instead.
        if (grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            showSelectDialog();
        } else {
            DialogUtil.confirmDialog(HydCfyzActivity.this, getString(R.string.permiss_content), getString(R.string.goto_setting), getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
                @Override
                public void onOKClick(Bundle bundle) {
                    PublicUtil.goToAppSetting(HydCfyzActivity.this, 10);
                }

                @Override
                public void onCancleClick() {

                }
            });
        }
    }


    /**
     * 弹出相册、拍照窗框
     */
    private void showSelectDialog() {
        // The picker is offered only while fewer than 8 uploads are counted; the gallery limit set
        // below is tighter.
        if (currentImgIndex < 8) {
            DialogUtil.createListDialog(HydCfyzActivity.this, new String[]{
                            getString(R.string.basic_pic_gallery),
                            getString(R.string.basic_pic_camera)},
                    new DialogUtil.ListDialogCallback() {
                        @Override
                        public void onItemClick(int position) {
                            if (position == 0) {
                                Bundle bundle = new Bundle();
                                // The gallery may return at most 4 minus the current thumbnail
                                // count; with one thumbnail shown, up to 3 more.
                                bundle.putInt("max", 4 - conunt);
                                skipForResult(DDPhotoAlbumActivity.class, bundle, 0);
                            } else {
                                // Each photo gets a new name built from a fixed MD5 prefix plus
                                // the current milliseconds, so earlier photos are not overwritten.
                                tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath()
                                        + "/image/"), MD5Util.getMD5Encoding("ddcotor_head_image") + System.currentTimeMillis() + ".jpg");
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    ContentValues contentValues = new ContentValues(1);
                                    contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                                    Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                } else {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                }
                                startActivityForResult(intent, 1);
                            }
                        }
                    }).show();
        } else {
            ToastUtil.showToast(getString(R.string.basic_reach_pic_maxnum_toast));
        }
    }

    /**
     * 动态添加一个图片框
     *
     * @param bitmap 图片源
     * @return 添加的图片框布局
     */
    private FrameLayout generateMobileLayout(Bitmap bitmap) {
        // Inflated without a parent; the caller adds it to img_layout. The image view is also
        // stored in image_now so the upload callback can append it to imgList right after adding
        // the frame.
        final FrameLayout layout = (FrameLayout)
                LayoutInflater.from(this).inflate(R.layout.layout_add_image, null);
        image_now = (ImageView) layout.findViewById(R.id.image_add);
        ImageView deleteImageView = (ImageView) layout.findViewById(R.id.image_delete);
        int width = AppUtil.getScreenWidth(this);
        ViewGroup.LayoutParams params = image_now
                .getLayoutParams();
        // Square thumbnail one fifth of the screen width; a 1080 px wide screen gives 216 x 216.
        params.width = width / 5;
        params.height = width / 5;
        image_now.setLayoutParams(params);
        image_now.setImageBitmap(bitmap);
        deleteImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Finds this frame's position i among the shown thumbnails, which is also
                        // its key in urlList.
                        int conunt = img_layout.getChildCount();
                        for (int i = 0; i < conunt; i++) {
                            if (img_layout.getChildAt(i) == layout) {
                                img_layout.removeView(layout);
                                imgList.remove(image_now);
                                HydCfyzActivity.this.conunt = HydCfyzActivity.this.conunt - 1;
                                urlList.remove(i);
                                // Closes the gap left at key i: with keys 0..3 and i = 1, key 2
                                // moves to 1 and key 3 to 2, keeping keys contiguous for
                                // checkInfo.
                                for (int k = i + 1; urlList.indexOfKey(k) >= 0; k++) {
                                    urlList.put(k - 1, urlList.get(k));
                                    urlList.remove(k);
                                }
                                currentImgIndex = currentImgIndex - 1;
                                MyUtil.showLog("setOnClickListener", "===showLog11===" + currentImgIndex);
                            }
                        }
                        // With at most three thumbnails left the add button comes back; four or
                        // more keep it hidden.
                        if (img_layout.getChildCount() <= 3) {
                            disease_image_add.setVisibility(View.VISIBLE);
                        } else {
                            disease_image_add.setVisibility(View.GONE);
                        }
                    }
                });
        return layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishBack();
        }
        // finishBack has already called finish(); the key is still passed on to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    public void finishBack() {
        // The caller is told to refresh only when it asked for that through the intent flag.
        if (isSetResult) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public <T> void onSuccessCallBack(T result, String requestTag) {
        super.onSuccessCallBack(result, requestTag);
        // The add-record request was sent with code 130119, matched here by the end of the tag.
        if (requestTag.endsWith(130119 + "")) {
            // 3333 is reported before the form is emptied and the list screen is opened.
            setResult(3333);
            met_content.setText("");
            urlList.clear();
            img_layout.removeAllViews();
            imgList.clear();
            // All image state goes back to zero together, so the next record starts with URL keys
            // from 0.
            currentImgIndex = 0;
            ToastUtil.showToast("添加成功");
            disease_image_add.setVisibility(View.VISIBLE);
            conunt = 0;
            Bundle bundle = new Bundle();
            int type;
            // The list screen gets type 8 for lab sheets and 9 for prescriptions.
            if (mtype == 1) {
                type = 8;
                bundle.putInt("type", type);
            } else {
                type = 9;
                bundle.putInt("type", type);
            }
            skip(HydListActivity.class, bundle, true);
        } else if (requestTag.endsWith(10106 + "")) {
            FileUtil.deleteFile(PublicUtil.getTakePhotoTempFilename("disease"));
            String url = ((UploadResponseBean) result).getFileUrl();
            urlList.append(currentImgIndex, url);
            if (hScrollView.getVisibility() != View.VISIBLE) {
                hScrollView.setVisibility(View.VISIBLE);
            }
            // The count is taken before this frame is added, so the add button hides once this
            // upload becomes the fourth thumbnail.
            if (img_layout.getChildCount() >= 3) {
                disease_image_add.setVisibility(View.GONE);
            } else {
                disease_image_add.setVisibility(View.VISIBLE);
            }
            // The frame first shows the bitmap held in the bitmap field; the loader then replaces
            // it from the uploaded URL, or shows a failure drawable if loading fails.
            img_layout.addView(generateMobileLayout(bitmap));
            // conunt follows the thumbnail count that sets the gallery limit.
            conunt = img_layout.getChildCount();
            imgList.add(image_now);
            MyUtil.showLog("setOnClickListener", "===showLog22===" + currentImgIndex);
            ImageLoaderUtil.display(url, imgList.get(currentImgIndex), R.drawable.image_download_failure);
            // Advances only after both the URL and the view are stored, so urlList keys and
            // imgList positions line up.
            currentImgIndex++;
        }
    }

    @Override
    public void onFailureCallBack(String result, String requestTag) {
        super.onFailureCallBack(result, requestTag);
        if (requestTag.endsWith(130119 + "")) {

        } else if (requestTag.endsWith(10106 + "")) {

        }
    }

    /**
     * 请求添加化验单/处方记录
     */
    private void requestAddHydCfyzRecord() {
        // Sends the bean built by checkInfo; the trailing 130119 is the code that
        // onSuccessCallBack matches.
        RequestAPIUtil.requestAPIV4(this, new AddHydCfyzRequestBean(130119, GlobeConfig.getPatientId(), hydcfyzBean), CommonResponseBean.class, true, Integer.valueOf(130119));
    }

    /**
     * 检查数据
     *
     * @return 数据是否可提交
     */
    private boolean checkInfo() {
        // A new bean on every press, with id 0, the current time in the time_format_19 pattern,
        // and the type from mtype.
        hydcfyzBean = new HydcfyzBean();
        hydcfyzBean.setId(0);
        String name;
        String content = met_content.getText().toString().trim();
        if (mtype == 1) {
            name = getString(R.string.sugar_more_labsheet);
        } else {
            name = getString(R.string.sugar_more_rx);
        }
        hydcfyzBean.setName(name);
        hydcfyzBean.setRemark(content);
        hydcfyzBean.setTime(TimeUtil.getInstance().getStandardDate(getString(R.string.time_format_19)));
        hydcfyzBean.setType(mtype);
        String urls;
        if (null != urlList && urlList.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            // Joins the URLs in key order: two images a and b give "a|b|", trimmed below to "a|b".
            for (int i = 0; i < urlList.size(); i++) {
                buffer.append(urlList.get(i));
                buffer.append("|");
            }
            //去除最后的分隔符
            urls = buffer.toString();
            if (!TextUtils.isEmpty(urls) && urls.endsWith("|")) {
                urls = urls.substring(0, urls.length() - 1);
            }
        } else {
            urls = "";
        }
        // At least a note or an image is required; with neither, the user is warned and nothing is
        // sent.
        if (TextUtils.isEmpty(urls) && TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getString(R.string.check_content_file_atleast));
            return false;
        }
        hydcfyzBean.setFile(urls);
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or camera does nothing; request 0 is the gallery, request 1 the
        // camera.
        if (resultCode == RESULT_CANCELED) {

        } else {
            if (requestCode == 0) {
                if (data != null) {
                    // Each picked path is decoded, resized with a limit of 500 and uploaded on its
                    // own; a failure on one shows a toast and the loop goes on to the next.
                    ArrayList<String> list = data.getStringArrayListExtra("list");
                    if (list != null && list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            String imageUrl = list.get(i);
                            try {
                                Bitmap decodeFile = ImageUtil.loadBitmapFromFile(imageUrl);
                                Bitmap rezideBitmap = ImageUtil.resizeImage(decodeFile, 500);
                                requestUploadPhoto(rezideBitmap);
                            } catch (Exception e) {
                                ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
                            }
                        }
                    }
                }
            } else if (requestCode == 1) {
                // The camera wrote into tempFile; if it is missing, an error toast is shown
                // instead of uploading.
                if (tempFile.exists()) {
                    try {
                        Bitmap decodeFile = ImageUtil.loadBitmapFromFile(tempFile
                                .getAbsolutePath());
                        Bitmap rezideBitmap = ImageUtil.resizeImage(decodeFile, 500);
                        requestUploadPhoto(rezideBitmap);
                    } catch (Exception e) {
                        ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     *
     * @param bitmap 待上传的图片
     */
    private void requestUploadPhoto(Bitmap bitmap) {
        // Frees the previously uploaded bitmap before keeping the new one.
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        this.bitmap = bitmap;
        // Encodes the bitmap through PublicUtil.getUpload with argument 6 and tags the request
        // 10106 for onSuccessCallBack.
        RequestAPIUtil.requestAPI(this, new UploadRequestBean(PublicUtil.getUpload(this.bitmap, 6), GlobeConfig.getPatientId()), UploadResponseBean.class, true, Integer.valueOf(10106));
    }
}
