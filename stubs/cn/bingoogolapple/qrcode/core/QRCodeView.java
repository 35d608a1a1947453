/*
 * Stand-in for the cn.bingoogolapple.qrcode scanning library: a small working version of the parts
 * this app uses.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows the camera preview with a scan frame over it. While spotting, a preview frame goes to
 * processData on a background thread (one at a time); the first text found goes to the delegate on
 * the main thread and ends the spotting.
 */
public abstract class QRCodeView extends FrameLayout {
    private final SurfaceView surfaceView;
    private final View scanRect;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private Camera camera;
    private boolean spotting, decoding;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, Camera cam) {
            if (!spotting || decoding) {
                return;
            }
            decoding = true;
            final Camera.Size size = cam.getParameters().getPreviewSize();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String result = processData(data, size.width, size.height);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            decoding = false;
                            if (result != null && spotting) {
                                spotting = false;
                                delegate.onScanQRCodeSuccess(result);
                            }
                        }
                    });
                }
            }).start();
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (camera != null) {
                    startPreview();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (camera != null) {
                    camera.stopPreview();
                }
            }
        });
        addView(surfaceView);
        int side = (int) (220 * getResources().getDisplayMetrics().density);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(side / 110, Color.WHITE);
        scanRect = new View(context);
        scanRect.setBackground(frame);
        scanRect.setVisibility(GONE);
        addView(scanRect, new LayoutParams(side, side, Gravity.CENTER));
    }

    /** Returns the text coded in an NV21 preview frame, or null. Runs on a background thread. */
    protected abstract String processData(byte[] data, int width, int height);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Opens the back camera and starts its preview; a camera that cannot be opened is reported. */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            delegate.onScanQRCodeOpenCameraError();
            return;
        }
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(previewCallback);
        startPreview();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // The surface is not ready yet; surfaceCreated starts the preview.
        }
    }

    public void showScanRect() {
        scanRect.setVisibility(VISIBLE);
    }

    public void startSpot() {
        spotting = true;
    }

    public void stopCamera() {
        spotting = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
