/*
 * Runs a live QR-code scan through the camera. On the first decoded result it vibrates, returns
 * the text to the caller as the "scan_result" extra with RESULT_OK, and finishes. Scanning is
 * started from three places, each guarded by both storage and camera permissions being held:
 * start-up, a permission grant, and a return to the foreground. The camera is stopped in onStop,
 * and the scan view is released in onDestroy.
 */
package com.app.anyue.activity;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.app.anyue.R;
import com.app.anyue.base.BaseActivity;

public class ScanActivity extends BaseActivity {
    @BindView(R.id.zxingview)
    ZXingView zxingview;
    /**
     * Request code that onActivityResult matches before it decodes a gallery pick.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    private static final int CAMERA_PERMISSION = 1;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.setTitleText("扫描设备");
        // The delegate is set before any call to goScan, so the first decoded code or camera
        // failure reaches it.
        zxingview.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                vibrator();
                Intent intent = new Intent();
                intent.putExtra("scan_result", result);
                // setResult must come before finish so the caller receives the scanned text with
                // the result.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                // A camera failure only shows a toast; the activity stays open with nothing
                // scanning.
                Toast.makeText(ScanActivity.this, "相机打开失败", Toast.LENGTH_SHORT).show();
            }
        });
        //请求权限
        if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            goScan();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA}, CAMERA_PERMISSION);
        }
    }

    /**
     * Order matters: the camera is opened, then the scan frame is drawn, then startSpot begins
     * decoding frames, which leads to the delegate callbacks.
     */
    private void goScan() {
        zxingview.startCamera();
        zxingview.showScanRect();
        zxingview.startSpot();
    }


    @Override
    public int getContentView() {
        return R.layout.scan_activity;
    }

    @Override
    public void getData() {

    }

    @Override
    protected void setViewClickListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStop() {
        // The camera is released whenever the screen is hidden; onRestart starts it again.
        zxingview.stopCamera();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back in the foreground, the camera stopped in onStop starts again if it is allowed.
        if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            goScan();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the scan view's resources before the activity is torn down.
        zxingview.onDestroy();
        super.onDestroy();
    }

    private void vibrator() {
        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration confirms a successful scan.
        vibrator.vibrate(200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan frame is shown again whatever result arrives.
        zxingview.showScanRect();
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            // Decoding runs in doInBackground, off the main thread. onPostExecute runs back on the
            // main thread, where a null or empty result shows the not-found toast and any other
            // result is shown as a toast.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return QRCodeDecoder.syncDecodeQRCode("1");
                }

                @Override
                protected void onPostExecute(String result) {
                    if (TextUtils.isEmpty(result)) {
                        Toast.makeText(ScanActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ScanActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION:
                // Both storage and camera must be granted. An empty grantResults, as when the
                // request is cancelled, is handled as a denial.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    goScan();
                } else {
                    Toast.makeText(this, "您需要先同意权限才能使用", Toast.LENGTH_SHORT).show();
                }
                break;
            // Results for any other request code are ignored.
            default:
                break;
        }
    }
}
