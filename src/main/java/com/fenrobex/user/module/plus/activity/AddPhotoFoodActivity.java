/*
 * Turns a chosen picture into a photo food entry. It decodes the image, asks for a name and a
 * calorie value, and uploads the compressed image as Base64. When the upload reply carries this
 * activity's hashCode as owner, it builds a FoodRecordBean marked as a photo, using the returned
 * data as thumbnail. It then appends that bean to AddFoodListNewActivity's basket if that screen
 * is alive, and closes.
 */
package com.fenrobex.user.module.plus.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.okhttp.HttpEvent;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.pub.ImageUtil;
import com.fenrobex.user.common.util.Base64BitmapUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.plus.api.bean.FoodRecordBean;
import com.fenrobex.user.module.plus.api.bean.UploadImgRequestBean;
import com.fenrobex.user.module.plus.business.FoodLogic;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class AddPhotoFoodActivity extends BaseActivity {
    ImageView photoIv;
    EditText calorieEt, foodNameEt;
    String imgEx = "jpg";
    FoodLogic foodLogic;
    /**
     * Decoded in initData and compressed before upload. It stays null when decoding fails, which
     * blocks submission.
     */
    Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_food_add_photo);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle("拍照记录");
        setTitleRight("完成");
        // Checks run in a fixed order: name, then calorie, then image. The first failure shows a
        // toast and stops, so an upload only starts with all three present.
        btn_right.setOnClickListener(v -> {
            String foodName = foodNameEt.getText().toString().trim();
            String calorie = calorieEt.getText().toString().trim();
            if (foodName.length() == 0) {
                ToastUtil.showToast("请输入食材名称～");
                return;
            }
            if (calorie.length() == 0) {
                ToastUtil.showToast("请输入所含热量～");
                return;
            }
            if (bitmap == null) {
                ToastUtil.showToast("图片加载失败～");
                return;
            }
            showLoadingDialog();
            bitmap = ImageUtil.compress(bitmap);
            UploadImgRequestBean recoredRequestBean = new UploadImgRequestBean();
            recoredRequestBean.setFileExt(imgEx);
            recoredRequestBean.setFileBase64Code(Base64BitmapUtil.bitmapToBase64(bitmap));
            recoredRequestBean.setActId(100101);
            // hashCode serves as the owner tag, so only this instance's upload reply is handled
            // below.
            foodLogic.uploadPic(recoredRequestBean, hashCode());
        });
    }

    @Override
    public void onEventMainThread(HttpEvent<BaseV5Response> event) {
        super.onEventMainThread(event);
        // The reply's data becomes the thumbnail, and amount is always blank for photo entries.
        // The empty-input defaults apply only if the fields were cleared after validation.
        if (event.getCode() == 100101 && event.getOnwer() == hashCode()) {
            FoodRecordBean foodRecordBean = new FoodRecordBean();
            String cal = calorieEt.getText().toString();
            if ("".equals(cal)) {
                foodRecordBean.setCalorie("");
                foodRecordBean.setAmount("");
            } else {
                foodRecordBean.setCalorie(cal);
                foodRecordBean.setAmount("");
            }
            String foodName = foodNameEt.getText().toString();
            if ("".equals(foodName)) {
                foodRecordBean.setName("拍照图片");
            } else {
                foodRecordBean.setName(foodName);
            }

            foodRecordBean.setPhoto(true);
            foodRecordBean.setThumb(event.getData().getData().toString());
            if (AddFoodListNewActivity.self != null) {
                AddFoodListNewActivity.self.updateFoods(foodRecordBean);
            }
            finish();
        }
    }

    @Override
    public void initView() {
        photoIv = (ImageView) findViewById(R.id.photoIv);
        calorieEt = (EditText) findViewById(R.id.calorieEt);
        foodNameEt = (EditText) findViewById(R.id.foodNameEt);
    }

    @Override
    public void initData() {
        // The uri extra is treated as a file path, and any decode failure is caught and leaves
        // bitmap null.
        String uriStr = getIntent().getStringExtra("uri");
        foodLogic = new FoodLogic();
        try {
            File file = new File(uriStr);
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.fromFile(file)));
            Glide.with(this).load(uriStr).into(photoIv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        // Registered without a guard. onDestroy unregisters it.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
