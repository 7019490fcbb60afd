/*
 * Collects a user's registration details (name, insurance number, ID number, mobile, address and
 * three photos) and hands them as string extras to TSLUserInfoStep2Activity. onCreate builds the
 * title, the form and the three photo tiles, then refills the form from the record held by
 * TslDataUtil. Tapping a tile stores its index in _photoIndex and offers gallery or camera.
 * onActivityResult loads and shrinks the chosen picture and uploads it. The upload reply, tagged
 * 10106, draws a thumbnail in that tile and keeps the returned URL in the matching field. The
 * next-step button checks every input, the three URLs and the agreement toggle before moving on.
 */
package com.fenrobex.user.module.tsl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.bean.TslPatientBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.ImageUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.util.ViewUtil;
import com.fenrobex.user.module.pub.request.UploadRequestBean;
import com.fenrobex.user.module.pub.api.response.UploadResponseBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivity;
import com.fenrobex.user.module.tsl.util.TslDataUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 赠送仪限定用户信息登记
 */

public class TSLUserInfoStep1Activity extends BaseActivity {
    /**
     * Button used as a toggle: its selected state records whether the agreement was accepted, and
     * on_btn_next refuses to continue while it is unselected.
     */
    private Button btnCheckBox;
    private EditText nameEditText;
    private EditText csinoEditText;
    private EditText idcardEditText;
    private EditText mobileEditText;
    private EditText addressEditText;
    private ImageView userImgView1;
    private ImageView userImgView2;
    private ImageView userImgView3;
    /**
     * Corner radius shared by every rounded placeholder, restored image and uploaded thumbnail in
     * the three tiles.
     */
    private final int radius = 10;
    /**
     * Tile (0, 1 or 2) that the current pick and upload belong to, -1 until a tile is tapped; it
     * is read again when the upload reply arrives, so it must still name the tile that started the
     * upload.
     */
    private int _photoIndex = -1;
    /**
     * Resized picture held between sending the upload and its success reply, where it becomes the
     * tile thumbnail.
     */
    private Bitmap _bitmap = null;
    /**
     * Server URLs of the three photos; an empty string means that photo has not been provided, and
     * on_btn_next rejects it.
     */
    private String sbImageUrl = "";
    private String sfzImageUrl = "";
    private String sfzfImageUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tsl_userinfo_step1);
        initTitle();
        initView();
        initData();
        updateUserInfo();
        initUserImageList();
        restoreOriginUserInfo();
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
    public <T> void onSuccessCallBack(T arg0, String reqCode) {
        super.onSuccessCallBack(arg0, reqCode);
        // Only replies whose request code ends in "10106", the code onUploadPhoto sends with, are
        // treated as photo uploads; others go only to the base class.
        if (reqCode.endsWith(String.valueOf(10106))) {
            UploadResponseBean resp = (UploadResponseBean) arg0;
            String fileURL = resp.getFileUrl();
            on_task_finished(fileURL);
        }
    }

    @Override
    public void onFailureCallBack(String err, String reqCode) {
        super.onFailureCallBack(err, reqCode);
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.tsl_userinfo_step1_title),
                getResources().getColor(R.color.default_titlebar));
        setTitleLeft();
        // Clicks on this right-hand title button arrive in onClick with id btn_right and start
        // on_btn_next.
        setTitleRight(getString(R.string.basic_next_step));
    }

    @Override
    public void initView() {
        btnCheckBox = (Button) findViewById(R.id.btnCheckBox);
        // Starts unselected, so the agreement has to be tapped again each time this screen is
        // created.
        btnCheckBox.setSelected(false);
        TextView tv_readme = (TextView) findViewById(R.id.tv_readme);
        tv_readme.setOnClickListener(this);
        // Underlines the agreement link text; anti-aliasing keeps the underlined text smooth.
        tv_readme.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_readme.getPaint().setAntiAlias(true);

        nameEditText = (EditText) findViewById(R.id.et_name);
        csinoEditText = (EditText) findViewById(R.id.et_csino);
        idcardEditText = (EditText) findViewById(R.id.et_idcard);
        mobileEditText = (EditText) findViewById(R.id.et_mobile);
        addressEditText = (EditText) findViewById(R.id.et_address);
        // Prefills the mobile from the logged-in patient; restoreOriginUserInfo later overwrites
        // it with the saved phone when a saved record exists.
        PatientBean bean = GlobeConfig.getPatient();
        if (bean != null) {
            mobileEditText.setText(bean.getMobile());
        }
        setListener();
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        btnCheckBox.setOnClickListener(this);
    }

    private void updateUserInfo() {
        // Shows the patient's avatar (corner 150, default drawable on failure) and real name in
        // the header; with no patient the header is left as laid out.
        ImageView headHeadView = (ImageView) findViewById(R.id.headImageView);
        PatientBean bean = GlobeConfig.getPatient();
        if (bean != null) {
            ImageLoaderUtil.displayRoundedCorner(bean.getImage(), headHeadView, 150, R.drawable.default_head_man);
            TextView nameTextView = (TextView) findViewById(R.id.nameTextView);
            nameTextView.setText(bean.getRealName());
        }
    }

    private void restoreOriginUserInfo() {
        // Refills the form from a previously saved record; with no record the fields stay as
        // initView left them.
        TslPatientBean tslPatientBean = TslDataUtil.getInstance().getTslUserInfo();
        if (tslPatientBean != null) {
            nameEditText.setText(tslPatientBean.getTslName());
            csinoEditText.setText(tslPatientBean.getTslShebaonum());
            idcardEditText.setText(tslPatientBean.getTslShenfenzhengnum());
            mobileEditText.setText(tslPatientBean.getTslPhone1());
            addressEditText.setText(tslPatientBean.getTslAddressdetail());
            sbImageUrl = tslPatientBean.getTslPhotoshebaoPath();
            sfzImageUrl = tslPatientBean.getTslPhotoshenfenzhengPath();
            sfzfImageUrl = tslPatientBean.getTslPhotoshenfenzhengfPath();
            MyUtil.showLog("_sbImageUrl"+sbImageUrl);
            MyUtil.showLog("_sfzImageUrl"+sfzImageUrl);
            MyUtil.showLog("_sfzfImageUrl"+sfzfImageUrl);
            // Only strings accepted as valid URLs are loaded; the placeholder is cleared first so
            // it is not shown behind the loading image.
            if (StringUtil.isValidURLString(sbImageUrl)) {
                userImgView1.setImageDrawable(null);
                ImageLoaderUtil.displayRoundedCorner(sbImageUrl, userImgView1, radius, 0);
            }
            if (StringUtil.isValidURLString(sfzImageUrl)) {
                userImgView2.setImageDrawable(null);
                ImageLoaderUtil.displayRoundedCorner(sfzImageUrl, userImgView2, radius, 0);
            }
            if (StringUtil.isValidURLString(sfzfImageUrl)) {
                userImgView3.setImageDrawable(null);
                ImageLoaderUtil.displayRoundedCorner(sfzfImageUrl, userImgView3, radius, 0);
            }
        }
    }

    private void initUserImageList() {
        // Tile size from screen width, e.g. a 1080 px screen at 3x density gives a 30 px margin,
        // width (1080 - 120) / 3 = 320 and height 320 * 274 / 324 = 270 after integer division.
        int screenWidth = AppUtil.getScreenWidth(this);
        int horizontalMaring = ViewUtil.dp2px(10, this);
        int imgWidth = (screenWidth - horizontalMaring * 4) / 3;
        int imgHeight = imgWidth * 274 / 324;

        LinearLayout imageListLayout = (LinearLayout) findViewById(R.id.ll_imagelist);

        RelativeLayout userImgRelative1 = (RelativeLayout) imageListLayout.findViewById(R.id.rl_img1);
        // The layout params object is edited in place, so the new size and left margin apply
        // without calling setLayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) userImgRelative1.getLayoutParams();
        params.width = imgWidth;
        params.height = imgHeight;
        params.leftMargin = horizontalMaring;
        userImgRelative1.setOnClickListener(this);
        ImageView userImgView = (ImageView) imageListLayout.findViewById(R.id.iv_img1);
        // Rounded sample picture shown until a real photo is restored or uploaded.
        userImgView.setImageDrawable(ImageUtil.getRoundedCornerDrawable(this,R.drawable.tsl_user_img1,radius));
        userImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Kept in fields so restoreOriginUserInfo and on_task_finished can replace the
        // placeholder.
        userImgView1 = userImgView;


        RelativeLayout userImgRelative2 = (RelativeLayout) imageListLayout.findViewById(R.id.rl_img2);
        params = (LinearLayout.LayoutParams) userImgRelative2.getLayoutParams();
        params.width = imgWidth;
        params.height = imgHeight;
        params.leftMargin = horizontalMaring;
        userImgRelative2.setOnClickListener(this);
        userImgView = (ImageView) imageListLayout.findViewById(R.id.iv_img2);
        userImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        userImgView.setImageDrawable(ImageUtil.getRoundedCornerDrawable(this,R.drawable.tsl_user_img2,radius));
        userImgView2 = userImgView;

        RelativeLayout userImgRelative3 = (RelativeLayout) imageListLayout.findViewById(R.id.rl_img3);
        params = (LinearLayout.LayoutParams) userImgRelative3.getLayoutParams();
        params.width = imgWidth;
        params.height = imgHeight;
        params.leftMargin = horizontalMaring;
        userImgRelative3.setOnClickListener(this);
        userImgView = (ImageView) imageListLayout.findViewById(R.id.iv_img3);
        userImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        userImgView.setImageDrawable(ImageUtil.getRoundedCornerDrawable(this,R.drawable.tsl_user_img1,radius));
        userImgView3 = userImgView;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Tile ids map to indexes 0, 1 and 2, which must stay in step with the action types in
        // onUploadPhoto and the URL fields in on_task_finished.
        switch (view.getId()) {
            case R.id.btn_right:
                on_btn_next();
                break;
            case R.id.rl_img1:
                on_btn_take_photo(0);
                break;
            case R.id.rl_img2:
                on_btn_take_photo(1);
                break;
            case R.id.rl_img3:
                on_btn_take_photo(2);
                break;
            case R.id.btnCheckBox:
                on_btn_readme_checkbox();
                break;
            case R.id.tv_readme:
                on_btn_readme();
                break;
            default:
                break;
        }
    }

    private void on_btn_take_photo(int index) {
        // The index is stored before the dialog opens because the picture only comes back later
        // through onActivityResult.
        _photoIndex = index;
        show_source_dialog();
    }

    private void show_source_dialog() {
        DialogUtil.createListDialog(TSLUserInfoStep1Activity.this, new String[]{
                getString(R.string.basic_pic_gallery),
                getString(R.string.basic_pic_camera)
        }, new DialogUtil.ListDialogCallback() {

            @Override
            public void onItemClick(int index) {
                // Item 0 picks from the gallery under request code 0; any other item opens the
                // camera under request code 1, and onActivityResult branches on these codes.
                if (index == 0) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    String filename = PublicUtil.getTakePhotoTempFilename("photo");
                    File file = new File(filename);
                    // An old temp file is deleted first, so the existence check in
                    // onActivityResult only passes when the camera has written a new photo.
                    if (file.exists())
                        file.delete();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, 1);

                }

            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtil.showLog("requestCode=" + requestCode +
                " resultCode=" + resultCode);

        // A cancelled pick or capture is dropped with no message; _photoIndex keeps the tapped
        // tile.
        if (resultCode == Activity.RESULT_CANCELED)
            return;
        if (requestCode == 0) {
            // The gallery returns the picked image as a Uri in the result intent; without one
            // nothing happens.
            if (data != null)
                startPhotoCrop(data.getData());
        } else if (requestCode == 1) {
            // With EXTRA_OUTPUT set, the camera writes to the temp file, and the photo is read
            // back from that same filename, whether or not the camera returns data.
            {
                String filename = PublicUtil.getTakePhotoTempFilename("photo");
                File file = new File(filename);
                if (file.exists())
                    startPhotoCrop(Uri.fromFile(file));
                else
                    ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
            }
        }
    }

    /**
     * Resolves the Uri to a file path, decodes it, shrinks it with resizeImage(800) and uploads
     * it; a null Uri or an image that cannot be decoded stops here.
     */
    public void startPhotoCrop(Uri uri) {
        if (uri == null)
            return;
        MyUtil.showLog(uri.toString());
        String photo_path = ImageUtil.getPathFromUri(this, uri);
        // When no path can be resolved from the Uri, its own path is used, which for the camera's
        // file Uri is the temp file name.
        if (photo_path == null)
            photo_path = uri.getPath();
        MyUtil.showLog(photo_path);

        Bitmap bitmap = ImageUtil.loadBitmapFromFile(photo_path);
        if (bitmap == null) {
            ToastUtil.showToast(getString(R.string.basic_params_error));
            return;
        }
        bitmap = ImageUtil.resizeImage(bitmap, 800);
        onUploadPhoto(bitmap);
    }


    private void onUploadPhoto(Bitmap bitmap) {
        // Action type by tile: index 0 gives 10, 1 gives 11, 2 gives 12; with any other index it
        // stays 0.
        int actionType = 0;
        if (_photoIndex == 0)
            actionType = 10;
        else if (_photoIndex == 1)
            actionType = 11;
        else if (_photoIndex == 2)
            actionType = 12;
        _bitmap = bitmap;
        // The upload carries the patient id from GlobeConfig and request code 10106, which
        // onSuccessCallBack matches to route the reply to on_task_finished.
        RequestAPIUtil.requestAPI(this, new
                        UploadRequestBean(
                        PublicUtil.getUpload(
                                bitmap,
                                actionType),
                        GlobeConfig.getPatientId())
                , UploadResponseBean.class, true,
                Integer.valueOf(10106));
    }


    private void on_task_finished(String fileURL) {
        MyUtil.showLog("on_task_finished  " + fileURL);
        // Thumbnail is the uploaded bitmap shrunk with resizeImage(200) and rounded with radius;
        // FIT_XY replaces the CENTER_CROP set on the placeholder.
        Bitmap bitmap = ImageUtil.resizeImage(_bitmap, 200);
        bitmap = ImageUtil.getRoundedCornerBitmap(bitmap, radius);
        // The returned URL goes to the field of the tile: 0 to sbImageUrl, 1 to sfzImageUrl, 2 to
        // sfzfImageUrl; any other index changes nothing.
        if (_photoIndex == 0) {
            userImgView1.setScaleType(ImageView.ScaleType.FIT_XY);
            userImgView1.setImageBitmap(bitmap);
            sbImageUrl = fileURL;
        } else if (_photoIndex == 1) {
            userImgView2.setScaleType(ImageView.ScaleType.FIT_XY);
            userImgView2.setImageBitmap(bitmap);
            sfzImageUrl = fileURL;
        } else if (_photoIndex == 2) {
            userImgView3.setScaleType(ImageView.ScaleType.FIT_XY);
            userImgView3.setImageBitmap(bitmap);
            sfzfImageUrl = fileURL;
        }
    }

    private void on_btn_next() {
        // Checks run in order and the first failure shows its toast and returns, so only one
        // message appears per tap.
        String name = nameEditText.getText().toString().trim();
        if (name.length() < 1) {
            ToastUtil.showToast(getString(R.string.tsl_userinfo_step1_name_notnull));
            return;
        }
        String csino = csinoEditText.getText().toString().trim();
        // Insurance number must be 6 to 30 characters after trimming, e.g. 5 is rejected and 30
        // accepted.
        if (csino.length() < 6 || csino.length() > 30) {
            ToastUtil.showToast(getString(R.string.tsl_userinfo_step1_insuarance_num_notnull));
            return;
        }
        String idcard = idcardEditText.getText().toString().trim();
        // ID number validity is decided entirely by StringUtil.checkNID.
        if (!StringUtil.checkNID(idcard)) {
            ToastUtil.showToast(getString(R.string.tsl_userinfo_step1_id_notnull));
            return;
        }
        String mobile = mobileEditText.getText().toString().trim();
        if (mobile.length() < 1 || !StringUtil.checkPhoneNumber(mobile)) {
            ToastUtil.showToast(getString(R.string.tsl_userinfo_step1_name_notnull));
            return;
        }
        String address = addressEditText.getText().toString().trim();
        if (address.length() < 1) {
            ToastUtil.showToast(getString(R.string.tsl_userinfo_step1_homeaddress_notnull));
            return;
        }
        // Each photo counts as present only when its URL is non-empty, set either by a finished
        // upload or by the restored record.
        if (sbImageUrl.length() < 1) {
            ToastUtil.showToast(getString(R.string.tsl_userinfo_step1_insuarance_card_notnull));
            return;
        }
        if (sfzImageUrl.length() < 1) {
            ToastUtil.showToast(getString(R.string.tsl_userinfo_step1_id_pic1_notnull));
            return;
        }
        if (sfzfImageUrl.length() < 1) {
            ToastUtil.showToast(getString(R.string.tsl_userinfo_step1_id_pic2_notnull));
            return;
        }

        if (!btnCheckBox.isSelected()) {
            ToastUtil.showToast(getString(R.string.tsl_userinfo_step1_protocol_notnull));
            return;
        }
        // Stores this instance in DataModule's shared activityMap under its class name before
        // leaving; this activity is not finished here.
        DataModule.getInstance().activityMap.put("TSLUserInfoStep1Activity", TSLUserInfoStep1Activity.this);
        // The keys here become the string extras that TSLUserInfoStep2Activity receives, so
        // renaming one breaks what that screen reads.
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        map.put("csino", csino);
        map.put("idcard", idcard);
        map.put("mobile", mobile);
        map.put("address", address);
        map.put("img_sbk", sbImageUrl);
        map.put("img_sfz", sfzImageUrl);
        map.put("img_sfzf", sfzfImageUrl);

        Intent intent = new Intent(this, TSLUserInfoStep2Activity.class);
        Bundle bundle = new Bundle();
        for (String key : map.keySet())
            bundle.putString(key, map.get(key));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void on_btn_readme_checkbox() {
        // Flips the selected state on each tap, which is all the acceptance check in on_btn_next
        // looks at.
        btnCheckBox.setSelected(!btnCheckBox.isSelected());
    }

    private void on_btn_readme() {
        // Opens the agreement page in ShopWebViewActivity with the agreement title string as its
        // heading.
        ShopWebViewActivity.startActivity(this,"http://www.vendor.example/tsl/mentoNote.htm",getString(R.string.tsl_userinfo_step1_protocol_read));
    }


}
