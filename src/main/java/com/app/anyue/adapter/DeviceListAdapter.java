/*
 * Fills one row of the device list. The name shown is the nickname, or the device IMEI when no
 * nickname is set. A numeric type code from 0 to 8 selects a large background image, a small
 * status icon and a status label for each row.
 */
package com.app.anyue.adapter;

import android.widget.ListView;

import com.app.anyue.R;
import com.app.anyue.base.BaseListAdapter;
import com.app.anyue.bean.DeviceListBean;

public class DeviceListAdapter extends BaseListAdapter<DeviceListBean.DeviceList> {
    public DeviceListAdapter(ListView listView) {
        super(listView, R.layout.device_list_adapter);
    }

    @Override
    public void fillData(ViewHolder viewHolder, int position, DeviceListBean.DeviceList model) {
        // getNickname must not be null, because isEmpty is called on it directly. An empty
        // nickname falls back to the IMEI.
        if (model.getNickname().isEmpty()) {
            viewHolder.setText(R.id.tv_device_name, model.getEquipment_imei());
        } else {
            viewHolder.setText(R.id.tv_device_name, model.getNickname());
        }
        // Types 2 and 8 share the red police images, and types 3 to 7 share the exception images,
        // so those rows differ only in their label. A type outside 0 to 8 matches no case, and
        // nothing is set on the three status views.
        switch (model.getType()) {
            //设备离线
            case 0:
                viewHolder.setImageDrawable(R.id.img_status_big, mContext.getResources().getDrawable(R.mipmap.bg_offline));
                viewHolder.setImageDrawable(R.id.img_status, mContext.getResources().getDrawable(R.mipmap.ic_device_offline));
                viewHolder.setText(R.id.tv_status, "离线");
                break;
            //设备在线
            case 1:
                viewHolder.setImageDrawable(R.id.img_status_big, mContext.getResources().getDrawable(R.mipmap.bg_online));
                viewHolder.setImageDrawable(R.id.img_status, mContext.getResources().getDrawable(R.mipmap.ic_device_online));
                viewHolder.setText(R.id.tv_status, "在线");
                break;
            //火警
            case 2:
                viewHolder.setImageDrawable(R.id.img_status_big, mContext.getResources().getDrawable(R.mipmap.bg_police));
                viewHolder.setImageDrawable(R.id.img_status, mContext.getResources().getDrawable(R.mipmap.ic_device_police));
                viewHolder.setText(R.id.tv_status, "火警");
                break;
            //底盖拆除
            case 3:
                // Cases 3 to 7 set the same two exception images and differ only in the status
                // text.
                viewHolder.setImageDrawable(R.id.img_status_big, mContext.getResources().getDrawable(R.mipmap.bg_exception));
                viewHolder.setImageDrawable(R.id.img_status, mContext.getResources().getDrawable(R.mipmap.ic_device_exception));
                viewHolder.setText(R.id.tv_status, "底盖拆除");
                break;
            //电压不足
            case 4:
                viewHolder.setImageDrawable(R.id.img_status_big, mContext.getResources().getDrawable(R.mipmap.bg_exception));
                viewHolder.setImageDrawable(R.id.img_status, mContext.getResources().getDrawable(R.mipmap.ic_device_exception));
                viewHolder.setText(R.id.tv_status, "电压不足");
                break;
            //按键测试
            case 5:
                viewHolder.setImageDrawable(R.id.img_status_big, mContext.getResources().getDrawable(R.mipmap.bg_exception));
                viewHolder.setImageDrawable(R.id.img_status, mContext.getResources().getDrawable(R.mipmap.ic_device_exception));
                viewHolder.setText(R.id.tv_status, "按键测试");
                break;
            //传感器故障
            case 6:
                viewHolder.setImageDrawable(R.id.img_status_big, mContext.getResources().getDrawable(R.mipmap.bg_exception));
                viewHolder.setImageDrawable(R.id.img_status, mContext.getResources().getDrawable(R.mipmap.ic_device_exception));
                viewHolder.setText(R.id.tv_status, "传感器故障");
                break;
            //设备复位
            case 7:
                viewHolder.setImageDrawable(R.id.img_status_big, mContext.getResources().getDrawable(R.mipmap.bg_exception));
                viewHolder.setImageDrawable(R.id.img_status, mContext.getResources().getDrawable(R.mipmap.ic_device_exception));
                viewHolder.setText(R.id.tv_status, "设备复位");
                break;
            //模拟火警
            case 8:
                // A simulated fire alarm looks like a real one (case 2) except for its label.
                viewHolder.setImageDrawable(R.id.img_status_big, mContext.getResources().getDrawable(R.mipmap.bg_police));
                viewHolder.setImageDrawable(R.id.img_status, mContext.getResources().getDrawable(R.mipmap.ic_device_police));
                viewHolder.setText(R.id.tv_status, "模拟火警");
                break;
        }

    }
}
