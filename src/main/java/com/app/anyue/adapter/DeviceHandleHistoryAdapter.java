/*
 * Shows each handling-log entry of a device message as a row, holding the entry's content and its
 * creation time.
 */
package com.app.anyue.adapter;

import android.widget.ListView;

import com.app.anyue.R;
import com.app.anyue.base.BaseListAdapter;
import com.app.anyue.bean.MsgDetailBean;

public class DeviceHandleHistoryAdapter extends BaseListAdapter<MsgDetailBean.Log> {
    public DeviceHandleHistoryAdapter(ListView listView) {
        super(listView, R.layout.device_handle_history_adapter);
    }

    @Override
    public void fillData(ViewHolder viewHolder, int position, MsgDetailBean.Log model) {
        viewHolder.setText(R.id.tv_handle_msg, model.getContent());
        viewHolder.setText(R.id.tv_handle_time, model.getCreatetime());
    }
}
