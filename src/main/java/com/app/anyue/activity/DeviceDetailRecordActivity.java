/*
 * Shows a device record screen with name, location and address texts that are edited in place, a
 * handling history list and a popup menu. setViewClickListener wires the header icons. The edit
 * icons open a text dialog through showEditDialog, the address icon starts the map activity, and
 * the more icon opens showMorePopWindow. Edits only change the on-screen TextViews, and the
 * address comes back through onActivityResult. The view fields must be bound before any listener
 * or onResume touches them.
 */
package com.app.anyue.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.anyue.R;
import com.app.anyue.adapter.DeviceHandleHistoryAdapter;
import com.app.anyue.base.BaseActivity;
import com.app.anyue.base.NoScrollListView;

public class DeviceDetailRecordActivity extends BaseActivity{

    @BindView(R.id.btn_summit)
    Button btnSummit;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_device_status)
    ImageView ivDeviceStatus;
    @BindView(R.id.tv_device_no)
    TextView tvDeviceNo;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.iv_edit_device_name)
    ImageView ivEditDeviceName;
    /**
     * Bound to tv_device_location_, a different view from tvDeviceLocation below; a location edit
     * writes the same text to both.
     */
    @BindView(R.id.tv_device_location_)
    TextView tvDeviceLocation_;
    @BindView(R.id.iv_edit_device_location)
    ImageView ivEditDeviceLocation;
    @BindView(R.id.tv_device_address)
    TextView tvDeviceAddress;
    @BindView(R.id.iv_edit_device_address)
    ImageView ivEditDeviceAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_handle_status)
    TextView tvHandleStatus;
    @BindView(R.id.tv_device_location)
    TextView tvDeviceLocation;
    @BindView(R.id.lv_history)
    NoScrollListView lvHistory;
    @BindView(R.id.et_input_history)
    EditText etInputHistory;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @Override
    public void initView() {
        // setViewClickListener and onResume read these fields, so a bind must have happened before
        // either runs; onCreate performs the same bind.
        ButterKnife.bind(this);
        hideTitleBar();
        // The adapter is built with the list view itself and is attached once per initView call.
        DeviceHandleHistoryAdapter deviceHandleHistoryAdapter = new DeviceHandleHistoryAdapter(lvHistory);
        lvHistory.setAdapter(deviceHandleHistoryAdapter);

    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the return from the map activity, so the screen is back
        // at the top after an address is picked.
        super.onResume();
        // 让滚动视图滚到顶部
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected void setViewClickListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 点击弹出pop window
        ivMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showMorePopWindow();
            }
        });
        // 编辑设备名称
        ivEditDeviceName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The type key chooses both the hint and the TextView that receives the input
                // inside showEditDialog.
                showEditDialog("device_name");
            }
        });

        // 编辑设备位置
        ivEditDeviceLocation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEditDialog("device_location");
            }
        });

        // 编辑设备地址
        ivEditDeviceAddress.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Request code 1 is sent, but onActivityResult does not compare it, so any
                // RESULT_OK reply updates the address.
                Intent intent = new Intent(DeviceDetailRecordActivity.this, GaoDeMapActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        // 确认录入按钮
        btnSummit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
    }

    /**
     * 显示编辑dialog
     */
    private void showEditDialog(final String type) {
        // A fresh dialog and layout are inflated on each call, so text typed in an earlier dialog
        // is not kept.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_edit, null);
        dialog.setView(view);
        final EditText etInput = view.findViewById(R.id.et_input);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnEnsure = view.findViewById(R.id.btn_ensure);
        // A key other than the three listed leaves the hint unset.
        if (type.equals("device_name"))
            etInput.setHint("请输入设备名称");
        else if (type.equals("device_location"))
            etInput.setHint("请输入设置位置");
        else if (type.equals("device_address"))
            etInput.setHint("请输入设备地址");
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String input = etInput.getText().toString();
                // Empty input shows a toast and returns before dismiss, so the dialog stays open
                // for another try; whitespace-only text is not empty and is accepted.
                if (input.isEmpty()) {
                    Toast.makeText(DeviceDetailRecordActivity.this, "您还没有输入内容", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (type.equals("device_name"))
                        tvDeviceName.setText(input);
                    else if (type.equals("device_location")) {
                        // Example: typing "Room 3" with type device_location sets both
                        // tvDeviceLocation_ and tvDeviceLocation to "Room 3".
                        tvDeviceLocation_.setText(input);
                        tvDeviceLocation.setText(input);
                    }
                    else if (type.equals("device_address"))
                        tvDeviceAddress.setText(input);
                }
                // Reached for any non-empty input, even when the type matches no branch and no
                // view changes.
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields after super.onCreate returns; initView binds the same fields
        // again.
        ButterKnife.bind(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public int getContentView() {
        return R.layout.device_detail_record_activity;
    }


    private void showMorePopWindow(){
        View contentView = getLayoutInflater().inflate(R.layout.device_detail_more_popwindw, null, false);
        TextView tvHandOverDevice = contentView.findViewById(R.id.tv_hand_over_device);
        TextView tvDeleteDevice = contentView.findViewById(R.id.tv_delete_device);
        // A new popup is built on every tap of the more icon; the fourth argument makes it
        // focusable, so it takes input focus while shown.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置popwindow的背景和圆角
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_pop_window));
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 显示在标题栏下面
        popupWindow.showAsDropDown(ivMore, 0, 0);
        // 移交设备
        tvHandOverDevice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The hand-over dialog is shown before its buttons get listeners; this works
                // because taps are handled on the main thread only after this click handler
                // returns.
                final AlertDialog dialog = new AlertDialog.Builder(DeviceDetailRecordActivity.this).create();
                View view = getLayoutInflater().inflate(R.layout.hand_over_device_dialog, null);
                final EditText etUserName = view.findViewById(R.id.et_user_name);
                Button btnCancel = view.findViewById(R.id.btn_cancel);
                Button btnEnsure = view.findViewById(R.id.btn_ensure);
                dialog.setView(view);
                dialog.show();
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btnEnsure.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String userName = etUserName.getText().toString();
                        // An empty account name keeps the dialog open with a toast; any other text
                        // only dismisses it.
                        if (userName.isEmpty()) {
                            Toast.makeText(DeviceDetailRecordActivity.this, "请输入要移交的账号", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            dialog.dismiss();
                        }

                    }
                });
            }
        });
        // 删除设备
        tvDeleteDevice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply must carry an Intent, since data is dereferenced here; its
        // device_address extra replaces the shown address.
        if (resultCode == RESULT_OK) {
            tvDeviceAddress.setText(data.getStringExtra("device_address"));
        }
    }
}
