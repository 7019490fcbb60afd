package com.fenrobex.user.component.sound;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.UploadBean;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.api.request.UploadRequestBean;
import com.fenrobex.user.module.pub.api.response.UploadResponseBean;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.io.File;

/**
 * Records a voice message: the first tap starts recording, the second stops it and uploads the file;
 * the uploaded file's address comes back as "serverPath".
 */
public class SoundRecorder extends BaseActivity {
    private Button button_record;
    private MediaRecorder recorder;
    private File file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_recorder);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.sound_recorder_title));
        setTitleLeft();
    }

    @Override
    public void initView() {
        button_record = (Button) findViewById(R.id.button_record);
    }

    @Override
    public void initData() {
        file = new File(FilePathUtil.getVoicePath(), "voice_" + System.currentTimeMillis() + ".amr");
    }

    @Override
    public void setListener() {
        button_record.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.button_record) {
            return;
        }
        if (recorder == null) {
            try {
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(file.getAbsolutePath());
                recorder.prepare();
                recorder.start();
                button_record.setText(R.string.sound_recorder_stop);
            } catch (Exception e) {
                stopRecorder();
                ToastUtil.showToast(getString(R.string.error_app_internal));
            }
        } else {
            stopRecorder();
            button_record.setText(R.string.sound_recorder_start);
            UploadBean upload = PublicUtil.getUploadByFile(file, "amr", 4);
            if (upload == null) {
                ToastUtil.showToast(getString(R.string.error_sdcard_access));
                return;
            }
            RequestAPIUtil.requestAPI(this, new UploadRequestBean(upload, GlobeConfig.getPatientId()),
                    UploadResponseBean.class, true, Integer.valueOf(10106));
        }
    }

    private void stopRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public <T> void onSuccessCallBack(T response, String apiName) {
        super.onSuccessCallBack(response, apiName);
        if (apiName.endsWith(String.valueOf(10106))) {
            setResult(RESULT_OK, new Intent().putExtra("serverPath",
                    StringUtil.StrTrim(((UploadResponseBean) response).getFileUrl())));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        stopRecorder();
        super.onDestroy();
    }
}
