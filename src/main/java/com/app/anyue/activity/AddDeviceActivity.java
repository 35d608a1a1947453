/*
 * Lets the user type or scan a device IMEI and submit it to the server. Tapping the scan icon
 * starts ScanActivity for a result, and onActivityResult copies the returned scan_result text into
 * the IMEI field. Tapping next sends that field's text with the stored token through addDevice.
 * The reply is handled on the main thread, where the server message is shown and the screen closes
 * only when the code is 1.
 */
package com.app.anyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.anyue.HttpHelp;
import com.app.anyue.R;
import com.app.anyue.RemoteApi;
import com.app.anyue.base.BaseActivity;
import com.app.anyue.base.BaseBean;
import com.app.anyue.base.BaseSubscriber;
import com.app.anyue.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddDeviceActivity extends BaseActivity {

    /**
     * Ties the ScanActivity launch to its result in onActivityResult, so both places must use this
     * same value.
     */
    private static final int SCAN_REQUEST_CODE = 100;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.et_imei)
    EditText etImei;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_scan)
    ImageView ivScan;

    @Override
    public int getContentView() {
        return R.layout.add_device_activity;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        hideTitleBar();
    }

    @Override
    protected void setViewClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent scanIntent = new Intent(AddDeviceActivity.this, ScanActivity.class);
                startActivityForResult(scanIntent, SCAN_REQUEST_CODE);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected; any other text, including spaces, is sent
                // exactly as typed.
                String imei = etImei.getText().toString();
                if (imei.isEmpty()) {
                    Toast.makeText(AddDeviceActivity.this, "设备IMEI码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request runs on the IO scheduler and is observed on the main thread, so the
                // toast and finish below touch the UI from its own thread.
                HttpHelp.getInstance().create(RemoteApi.class).addDevice(PreferenceHelper.getToken(AddDeviceActivity.this), imei).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseBean<Object>>(AddDeviceActivity.this) {
                            @Override
                            public void onNext(BaseBean<Object> baseBean) {
                                super.onNext(baseBean);
                                Toast.makeText(AddDeviceActivity.this, baseBean.msg, Toast.LENGTH_SHORT).show();
                                // A code of 1 counts as success and closes the screen; any other
                                // code keeps it open with the server message shown, so the IMEI
                                // can be corrected.
                                if (baseBean.code == 1) {
                                    finish();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void getData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled scan, or a result for another request code, leaves
        // the field unchanged.
        if (resultCode == RESULT_OK && requestCode == SCAN_REQUEST_CODE) {
            etImei.setText(data.getStringExtra("scan_result"));
        }

    }
}
