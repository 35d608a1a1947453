/*
 * Lets the user type an address while moving a map, then hands both back to the caller as an
 * activity result. BaseActivity drives setup through getContentView, initView and
 * setViewClickListener. Each lifecycle callback below is passed on to the map view after the
 * activity's own, and the map needs these calls to work.
 */
package com.app.anyue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.app.anyue.Constants;
import com.app.anyue.R;
import com.app.anyue.base.BaseActivity;

/**
 * Map address screen. It returns the typed address and the map centre's latitude and longitude,
 * all as strings, with RESULT_OK; an empty address is refused.
 */
public class GaoDeMapActivity extends BaseActivity {

    /**
     * The map's camera target is read as the chosen point when the confirm button is tapped.
     */
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_ensure)
    Button btnEnsure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate has already bound mapView in initView.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public int getContentView() {
        return R.layout.gaode_map_activity;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.setTitleText("设置地址");
    }

    @Override
    public void getData() {

    }

    @Override
    protected void setViewClickListener() {
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = etAddress.getText().toString();
                // Only the empty string is refused; text of spaces alone passes this check.
                if (address.isEmpty()) {
                    Toast.makeText(GaoDeMapActivity.this, "请输入地址", Toast.LENGTH_SHORT).show();
                } else {
                    // The coordinates are the camera centre at the moment of the tap. They are
                    // taken from the map, not worked out from the typed text, and nothing here
                    // checks that the two agree.
                    LatLng target = mapView.getMap().getCameraPosition().target;
                    Intent intent = new Intent();
                    intent.putExtra(Constants.DEVICE_ADDRESS, address);
                    // Both numbers go out as String.valueOf(double), so 31.5 arrives as "31.5".
                    // The caller must read them with getStringExtra and parse them itself.
                    intent.putExtra(Constants.LAT, String.valueOf(target.latitude));
                    intent.putExtra(Constants.LNG, String.valueOf(target.longitude));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map is resumed after the activity; pause, state saving and destroy below follow the
        // same order.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
