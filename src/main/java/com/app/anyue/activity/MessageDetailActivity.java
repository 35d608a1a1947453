/*
 * Shows one alarm record: its device, the alarm kind and handling state, and a history of handling
 * notes, and lets the user post a new note. getData reads the alarm and device ids from the
 * launching intent. It then fires three independent requests (device detail, alarm detail,
 * handling log), and each reply fills its own views on the main thread in whatever order the
 * replies arrive. Submitting a note calls getLogList again to reload the history once the server
 * accepts it. The two ids read in getData are the only state these requests share.
 */
package com.app.anyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.anyue.HttpHelp;
import com.app.anyue.R;
import com.app.anyue.RemoteApi;
import com.app.anyue.adapter.DeviceHandleHistoryAdapter;
import com.app.anyue.base.BaseActivity;
import com.app.anyue.base.BaseBean;
import com.app.anyue.base.BaseSubscriber;
import com.app.anyue.base.NoScrollListView;
import com.app.anyue.bean.DeviceDetailBean;
import com.app.anyue.bean.MessageDetailBean;
import com.app.anyue.bean.MsgDetailBean;
import com.app.anyue.utils.PreferenceHelper;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// 报警中心消息详情

public class MessageDetailActivity extends BaseActivity {
  @BindView(R.id.btn_summit)
  Button btnSummit;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  
  /**
   * Read from the launching intent in getData and sent with the alarm detail, log and submit
   * requests; it is 0 when the extra is missing.
   */
  private int abnormalId;
  /**
   * Read in getData and sent with the device detail, log and submit requests; it is 0 when the
   * extra is missing.
   */
  private int deviceId;
  /**
   * Set only by the alarm detail reply, together with type and time, and read in the same callback
   * to pick labels and icons.
   */
  private int status;
  private int type;
  private String time;
  @BindView(R.id.iv_device_status)
  ImageView ivDeviceStatus;
  @BindView(R.id.tv_device_name)
  TextView tvDeviceName;
  @BindView(R.id.tv_device_no)
  TextView tvDeviceNo;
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
  @BindView(R.id.iv_status_small)
  ImageView ivStatusSmall;
  @BindView(R.id.tv_status)
  TextView tvStatus;
  /**
   * Created in initView; the log reply writes rows into it, so it must exist before any getLogList
   * reply is delivered.
   */
  DeviceHandleHistoryAdapter adapter;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }
  
  @Override
  public int getContentView() {
    return R.layout.message_detail_activity;
  }
  
  @Override
  public void initView() {
    ButterKnife.bind(this);
    hideTitleBar();
    // The adapter is given the list view itself as well as being set on it.
    adapter = new DeviceHandleHistoryAdapter(lvHistory);
    lvHistory.setAdapter(adapter);
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // Returns the page to the top every time the activity resumes, the first display included.
    scrollView.smoothScrollTo(0, 0);
  }
  
  @Override
  protected void setViewClickListener() {
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    btnSummit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only an empty string is refused; text made of spaces passes and is sent as it is.
        String handleInfo = etInputHistory.getText().toString();
        if (handleInfo.isEmpty()){
          Toast.makeText(MessageDetailActivity.this, "请先输入处理信息", Toast.LENGTH_SHORT).show();
        }else{
          // The request runs on the io scheduler and its reply is delivered on the main thread,
          // which lets the callback update views.
          HttpHelp.getInstance().create(RemoteApi.class)
              .handleMsg(PreferenceHelper.getToken(MessageDetailActivity.this),abnormalId,deviceId,handleInfo)
              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
              .subscribe(new BaseSubscriber<BaseBean<Object>>(MessageDetailActivity.this) {
                @Override
                public void onNext(BaseBean<Object> result) {
                  super.onNext(result);
                  // Code 1 counts as success, and the history is reloaded so the new note appears;
                  // any other code shows the server's message instead.
                  if(result.code==1){
                    getLogList();
                    Toast.makeText(MessageDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                  }else{
                    Toast.makeText(MessageDetailActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                  }
                }
              });
        }
      }
    });
  }
  
  @Override
  public void getData() {
    Intent intent = getIntent();
    // A missing extra gives 0, and that 0 is then sent as the id.
    abnormalId = intent.getIntExtra("abnormal_id", 0);
    deviceId = intent.getIntExtra("device_id", 0);
    // 获取设备相关信息 先从设备详情中获取
    HttpHelp.getInstance().create(RemoteApi.class)
        .getDeviceDetail(PreferenceHelper.getToken(this), deviceId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<BaseBean<DeviceDetailBean>>(this) {
          @Override
          public void onNext(BaseBean<DeviceDetailBean> result) {
            super.onNext(result);
            // Code 1 with data fills the name, number and location; a null detail inside the data
            // changes nothing and shows no message.
            if (result.code == 1) {
              if (result.data != null) {
                DeviceDetailBean.Detail detail = result.data.getDetail();
                if (detail != null) {
                  tvDeviceLocation.setText(detail.getInstall_position());
                  tvDeviceName.setText(detail.getNickname());
                  tvDeviceNo.setText(detail.getEquipment_imei());
                }
              } else {
                Toast.makeText(MessageDetailActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
              }
            } else {
              Toast.makeText(MessageDetailActivity.this, result.msg, Toast.LENGTH_SHORT).show();
            }
          }
        });
    // 获取具体的报警信息
    HttpHelp.getInstance().create(RemoteApi.class)
        .getMessageDetail(PreferenceHelper.getToken(this), abnormalId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<BaseBean<MessageDetailBean>>(this) {
          @Override
          public void onNext(BaseBean<MessageDetailBean> result) {
            super.onNext(result);
            Log.d("msgdetail", result.toString());
            if (result.code == 1) {
              if (result.data != null) {
                MessageDetailBean.Detail detail = result.data.getDetail();
                if (detail != null) {
                  // The type selects the large icon, the small icon and the label: 0 offline, 1
                  // online, 2 alarm, 3 exception; any other value leaves those views unchanged.
                  type = detail.getType();
                  // The status arrives as a string and is parsed to an int: "0" shows the
                  // unhandled label, and any other number, such as "1", shows handled.
                  status = Integer.parseInt(detail.getStatus());
                  time = detail.getCreatetime();
                  
                  if (type == 0) {
                    ivDeviceStatus.setImageResource(R.mipmap.bg_offline);
                    ivStatusSmall.setImageResource(R.mipmap.ic_device_offline);
                    tvStatus.setText("设备离线");
                  } else if (type == 1) {
                    ivDeviceStatus.setImageResource(R.mipmap.bg_online);
                    ivStatusSmall.setImageResource(R.mipmap.ic_device_online);
                    tvStatus.setText("设备在线");
                  } else if (type == 2) {
                    ivDeviceStatus.setImageResource(R.mipmap.bg_police);
                    ivStatusSmall.setImageResource(R.mipmap.ic_device_police);
                    tvStatus.setText("设备报警");
                  } else if (type == 3) {
                    ivDeviceStatus.setImageResource(R.mipmap.bg_exception);
                    ivStatusSmall.setImageResource(R.mipmap.ic_device_exception);
                    tvStatus.setText("设备异常");
                  }
                  if (status == 0) {
                    tvHandleStatus.setText("未处理");
                  } else {
                    tvHandleStatus.setText("已处理");
                  }
                  tvTime.setText(time);
                }
              } else {
                Toast.makeText(MessageDetailActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
              }
            } else {
              Toast.makeText(MessageDetailActivity.this, result.msg, Toast.LENGTH_SHORT).show();
            }
          }
        });
    // The log is loaded here and loaded again after every accepted submit.
    getLogList();
  }
  
  /**
   * Fetches the handling log for the current alarm and device ids and passes it to the adapter; it
   * is called from getData and after each successful submit.
   */
  private void getLogList() {
    // 获取报警信息处理日志
    HttpHelp.getInstance()
        .create(RemoteApi.class).getMsgLogDetail(PreferenceHelper.getToken(this), abnormalId, deviceId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<BaseBean<MsgDetailBean>>(this) {
          @Override
          public void onNext(BaseBean<MsgDetailBean> result) {
            super.onNext(result);
            if (result.code == 1) {
              if (result.data != null) {
                List<MsgDetailBean.Log> logs = result.data.getLog();
                // A null or empty list clears the adapter, so rows from an earlier load do not
                // stay on screen after a reload.
                if (logs != null && logs.size() > 0) {
                  adapter.setData(logs);
                } else {
                  adapter.clear();
                }
              } else {
                Toast.makeText(MessageDetailActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
              }
            } else {
              Toast.makeText(MessageDetailActivity.this, result.msg, Toast.LENGTH_SHORT).show();
            }
          }
        });
  }
}
