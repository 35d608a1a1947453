/*
 * Fills one row of the device message list. A type code picks the status icon and status text, and
 * the time, device nickname and handled or unhandled state are then filled in for every row.
 */
package com.app.anyue.adapter;

import android.widget.ListView;

import com.app.anyue.R;
import com.app.anyue.base.BaseListAdapter;
import com.app.anyue.bean.MsgListBean;

public class DeviceMessageAdapter extends BaseListAdapter<MsgListBean.MsgList> {
    public DeviceMessageAdapter(ListView listView) {
        super(listView, R.layout.device_message_adapter);
    }


    @Override
    public void fillData(ViewHolder viewHolder, int position, MsgListBean.MsgList model) {
        // The type codes here match those used by the device list rows, but only a small icon is
        // set. A type outside 0 to 8 sets neither the icon nor the status text, while the later
        // fields are still filled.
        if (model.getType() == 0) {
            viewHolder.setImageResource(R.id.iv_device_status, R.mipmap.ic_device_offline);
            viewHolder.setText(R.id.tv_device_status, "设备离线");
        } else if (model.getType() == 1) {
            viewHolder.setImageResource(R.id.iv_device_status, R.mipmap.ic_device_online);
            viewHolder.setText(R.id.tv_device_status, "设备在线");
        } else if (model.getType() == 2) {
            viewHolder.setImageResource(R.id.iv_device_status, R.mipmap.ic_device_police);
            viewHolder.setText(R.id.tv_device_status, "火警");
        } else if (model.getType() == 3) {
            viewHolder.setImageResource(R.id.iv_device_status, R.mipmap.ic_device_exception);
            viewHolder.setText(R.id.tv_device_status, "底盖拆除");
        } else if (model.getType() == 4) {
            viewHolder.setImageResource(R.id.iv_device_status, R.mipmap.ic_device_exception);
            viewHolder.setText(R.id.tv_device_status, "电压不足");
        } else if (model.getType() == 5) {
            viewHolder.setImageResource(R.id.iv_device_status, R.mipmap.ic_device_exception);
            viewHolder.setText(R.id.tv_device_status, "按键测试");
        } else if (model.getType() == 6) {
            viewHolder.setImageResource(R.id.iv_device_status, R.mipmap.ic_device_exception);
            viewHolder.setText(R.id.tv_device_status, "传感器故障");
        } else if (model.getType() == 7) {
            viewHolder.setImageResource(R.id.iv_device_status, R.mipmap.ic_device_exception);
            viewHolder.setText(R.id.tv_device_status, "设备复位");
        } else if (model.getType() == 8) {
            viewHolder.setImageResource(R.id.iv_device_status, R.mipmap.ic_device_police);
            viewHolder.setText(R.id.tv_device_status, "模拟火警");
        }
        viewHolder.setText(R.id.tv_time, model.getCreatetime());
        viewHolder.setText(R.id.tv_device_name, model.getNickname());
        // Only the status string "1" shows as handled; any other value shows as unhandled.
        // getStatus must not be null, because equals is called on it.
        viewHolder.setText(R.id.tv_handle_status, model.getStatus().equals("1") ? "已处理" : "未处理");
    }
}
