/*
 * Shows one device's details and its paged message list, and lets the user rename the device,
 * change its install position, pick its address on a map, hand it to another account, delete it,
 * and delete single messages. getData reads the device id from the launching intent, then loads
 * the detail and the first message page; every later request reuses that id together with the
 * stored token. Each request runs on an io thread and delivers its result on the main thread
 * through a BaseSubscriber, where code 1 counts as success and any other code shows the server's
 * msg in a toast. The page field is shared by getMsgList, pull-to-refresh, load-more and message
 * deletion: callers set it before calling getMsgList, which reads it both to build the request and
 * to decide whether to replace or append the list.
 */
package com.app.anyue.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.anyue.HttpHelp;
import com.app.anyue.R;
import com.app.anyue.RemoteApi;
import com.app.anyue.adapter.DeviceMessageAdapter;
import com.app.anyue.base.BaseActivity;
import com.app.anyue.base.BaseBean;
import com.app.anyue.base.BaseSubscriber;
import com.app.anyue.base.NoScrollListView;
import com.app.anyue.bean.DeviceDetailBean;
import com.app.anyue.bean.MsgListBean;
import com.app.anyue.utils.DensityUtil;
import com.app.anyue.utils.PreferenceHelper;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements both refresh-layout listeners itself, so the pull-down and pull-up gestures
 * registered in initView call back into onRefresh and onLoadMore below.
 */
public class DeviceDetailActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener  {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_device_status)
    ImageView ivDeviceStatus;
    @BindView(R.id.iv_edit_device_name)
    ImageView ivEditDeviceName;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;

    @BindView(R.id.iv_edit_device_location)
    ImageView ivEditDeviceLocation;
    @BindView(R.id.tv_device_location_)
    TextView tvDeviceLocation;
    @BindView(R.id.iv_edit_device_address)
    ImageView ivEditDeviceAddress;
    @BindView(R.id.tv_device_address)
    TextView tvDeviceAddress;
    @BindView(R.id.tv_device_no)
    TextView tvDeviceNo;
    @BindView(R.id.list_view)
    NoScrollListView listView;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    /**
     * Placeholder that is made visible only when page 1 comes back with no messages, and hidden
     * again when page 1 has data.
     */
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.can_content_view)
    NestedScrollView canContentView;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;

    /**
     * Set once in getData from the "device_id" extra, which falls back to 0 when the extra is
     * absent; every detail, edit, address, hand-over and delete request sends this value.
     */
    private int deviceId;
    /**
     * Holds the messages currently shown, and click handlers index into its getData() list by row
     * position, so its order must match the rows on screen.
     */
    private DeviceMessageAdapter adapter;
    /**
     * One-based number of the message page most recently requested; starts at 1, is reset to 1 by
     * refresh, reload and deletion, and is increased by load-more.
     */
    private int page = 1;



    @Override
    public int getContentView() {
        return R.layout.device_detail_activity;
    }

    /**
     * Creates the adapter before it is attached to the list, registers this activity for both
     * refresh gestures, and sets the header and footer prompt texts for pull, release and loading.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        hideTitleBar();
        adapter =new DeviceMessageAdapter(listView);
        listView.setAdapter(adapter);

        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // The footer's maximum pull height is given as 150 dp and converted to pixels for the
        // current screen density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(DeviceDetailActivity.this, 150));

        refresh.setStyle( 0, 0);//设置刷新样式

        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("");


        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开刷新");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setViewClickListener() {
        // Each listener below only opens a dialog, popup or screen; the network calls happen
        // later, inside those dialogs or in onActivityResult.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showMorePopWindow();
            }
        });
        ivEditDeviceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog("device_name");
            }
        });
        ivEditDeviceLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog("device_location");
            }
        });
        ivEditDeviceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen is started for a result with request code 1, and the picked
                // address comes back through onActivityResult.
                Intent intent = new Intent(DeviceDetailActivity.this,GaoDeMapActivity.class);
                startActivityForResult(intent,1);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's message id, equipment id, type, status and creation time are
                // passed as extras, so the detail screen gets what it needs without fetching the
                // row itself.
                Intent intent = new Intent(DeviceDetailActivity.this,MessageDetailActivity.class);
                intent.putExtra("abnormal_id",adapter.getData().get(position).getId());
                intent.putExtra("device_id",adapter.getData().get(position).getEquipment_id());
                intent.putExtra("type",adapter.getData().get(position).getType());
                intent.putExtra("status",adapter.getData().get(position).getStatus());
                intent.putExtra("time",adapter.getData().get(position).getCreatetime());
                startActivity(intent);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press asks for confirmation first; the delete request is sent only from
                // the positive button.
                new AlertDialog.Builder(DeviceDetailActivity.this).setMessage("确认要删除这条消息吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position comes from the long press and is read again when the confirm
                        // button is tapped, to look up the id of the message to delete.
                        HttpHelp.getInstance().create(RemoteApi.class)
                                .deleteMsg(PreferenceHelper.getToken(DeviceDetailActivity.this),adapter.getData().get(position).getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BaseBean<Object>>(DeviceDetailActivity.this){
                                    @Override
                                    public void onNext(BaseBean<Object> objectBaseBean) {
                                        super.onNext(objectBaseBean);
                                        if(objectBaseBean.code == 1){
                                            Toast.makeText(DeviceDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                            // After a successful delete, paging restarts at page 1
                                            // and the list is reloaded, so the whole list is
                                            // replaced instead of the removed row being patched
                                            // out locally.
                                            page = 1;
                                            getMsgList();

                                        }else{
                                            Toast.makeText(DeviceDetailActivity.this, objectBaseBean.msg, Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                });
                        // The confirmation dialog closes as soon as the request is subscribed; the
                        // success or error toast arrives later from the subscriber.
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

                // Returning true consumes the long press, so the item click that opens the message
                // detail does not also fire.
                return true;
            }
        });
    }

    /**
     * Builds a one-field input dialog; type picks the hint text and, when confirm is tapped, which
     * request gets sent.
     */
    private void showEditDialog(String type){
        AlertDialog dialog = new AlertDialog.Builder(DeviceDetailActivity.this).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_edit,null);
        dialog.setView(view);
        EditText etInput = view.findViewById(R.id.et_input);
        Button cancel = view.findViewById(R.id.btn_cancel);
        Button ensure = view.findViewById(R.id.btn_ensure);
        if(type.equals("device_name")){
            etInput.setHint("请输入设备名称");
        }else if(type.equals("device_location")){
            etInput.setHint("请输入设置位置");
        }else if(type.equals("device_address")){
            etInput.setHint("请输入设备地址");
        }
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input =  etInput.getText().toString();
                // Empty input only shows a toast and leaves the dialog open, because dismiss is
                // reached only in the else branch.
                if(input.isEmpty()){
                    Toast.makeText(DeviceDetailActivity.this, "您还没有输入内容", Toast.LENGTH_SHORT).show();
                }else{
                    if(type.equals("device_name")){
                        HttpHelp.getInstance().create(RemoteApi.class)
                                .editDevice(PreferenceHelper.getToken(DeviceDetailActivity.this),deviceId,input)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BaseBean<Object>>(DeviceDetailActivity.this){
                                    @Override
                                    public void onNext(BaseBean<Object> objectBaseBean) {
                                        super.onNext(objectBaseBean);
                                        if(objectBaseBean.code == 1){
                                            // The on-screen name changes only when the server
                                            // returns code 1, but its msg is toasted in both
                                            // cases, so a failure message is still shown.
                                            tvDeviceName.setText(input);

                                        }
                                        Toast.makeText(DeviceDetailActivity.this, objectBaseBean.msg, Toast.LENGTH_SHORT).show();

                                    }
                                });

                    }else if(type.equals("device_location")){
                        // Input longer than 128 characters is refused locally; the early return
                        // skips both the request and the dismiss, so the dialog stays open for
                        // editing.
                        if(input.length()>128){
                            Toast.makeText(DeviceDetailActivity.this, "位置信息不能太长", Toast.LENGTH_SHORT).show();

                            return;
                        }
                        HttpHelp.getInstance().create(RemoteApi.class)
                                .setPosition(PreferenceHelper.getToken(DeviceDetailActivity.this),deviceId,input)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BaseBean<Object>>(DeviceDetailActivity.this){
                                    @Override
                                    public void onNext(BaseBean<Object> objectBaseBean) {
                                        super.onNext(objectBaseBean);
                                        if(objectBaseBean.code == 1){
                                            tvDeviceLocation.setText(input);

                                        }
                                        Toast.makeText(DeviceDetailActivity.this, objectBaseBean.msg, Toast.LENGTH_SHORT).show();

                                    }
                                });

                    }
                    // Reached for both accepted input types once the request is sent; the label
                    // update happens later in onNext.
                    dialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }



    @Override
    public void getData() {

        // Without a "device_id" extra the id becomes 0 and every request below is sent with it.
        deviceId = getIntent().getIntExtra("device_id",0);

        HttpHelp.getInstance().create(RemoteApi.class)
                .getDeviceDetail(PreferenceHelper.getToken(DeviceDetailActivity.this),deviceId)
                .subscribeOn(Schedulers.io())//消息事件执行的线程
                .observeOn(AndroidSchedulers.mainThread())//消息事件订阅的线程
                .subscribe(new BaseSubscriber<BaseBean<DeviceDetailBean>>(DeviceDetailActivity.this) {

                    @Override
                    public void onNext(BaseBean<DeviceDetailBean> deviceDetailBeanBaseBean) {
                        super.onNext(deviceDetailBeanBaseBean);
                        // A non-1 code toasts the server msg, and a code-1 reply with no data
                        // toasts a local error; only code 1 with data fills the header views.
                        if(deviceDetailBeanBaseBean.code==1){
                            if(deviceDetailBeanBaseBean.data!=null){
                                DeviceDetailBean.Detail detail = deviceDetailBeanBaseBean.data.getDetail();


                                if(detail!=null){
                                    // Status image by detail type: 0 offline, 1 online, 2 police,
                                    // 3 exception. Any other value leaves the image as it was.
                                    if(detail.getType()==0){
                                        ivDeviceStatus.setImageResource(R.mipmap.bg_offline);
                                    }else if(detail.getType()==1){
                                        ivDeviceStatus.setImageResource(R.mipmap.bg_online);
                                    }else if(detail.getType()==2){
                                        ivDeviceStatus.setImageResource(R.mipmap.bg_police);
                                    }else if(detail.getType()==3){
                                        ivDeviceStatus.setImageResource(R.mipmap.bg_exception);
                                    }
                                    // Address, install position, nickname and IMEI text are copied
                                    // as given, and the edit dialogs and map result later
                                    // overwrite these same views.
                                    tvDeviceAddress.setText(detail.getAddress());
                                    tvDeviceLocation.setText(detail.getInstall_position());
                                    tvDeviceName.setText(detail.getNickname());
                                    tvDeviceNo.setText(detail.getEquipment_imei());
                                }

                            }else{
                                Toast.makeText(DeviceDetailActivity.this, "数据错误", Toast.LENGTH_SHORT).show();

                            }

                        }else{
                            Toast.makeText(DeviceDetailActivity.this, deviceDetailBeanBaseBean.msg, Toast.LENGTH_SHORT).show();

                        }
                    }
                });

        // The message list is requested right away, alongside the detail request and not after its
        // reply; page is reset first so the reply replaces the list instead of appending to it.
        page = 1;
        getMsgList();

    }

    /**
     * Requests page `page` with a fixed page size of 10 for the current device, then replaces,
     * clears or extends the adapter depending on whether this was page 1.
     */
    private void getMsgList(){
        HttpHelp.getInstance().create(RemoteApi.class)
                .getMsgList(PreferenceHelper.getToken(DeviceDetailActivity.this),deviceId,10,page)
                .subscribeOn(Schedulers.io())//消息事件执行的线程
                .observeOn(AndroidSchedulers.mainThread())//消息事件订阅的线程
                .subscribe(new BaseSubscriber<BaseBean<MsgListBean>>(DeviceDetailActivity.this) {

                    @Override
                    public void onNext(BaseBean<MsgListBean> msgListBeanBaseBean) {
                        super.onNext(msgListBeanBaseBean);
                        // Both indicators are stopped on every reply, because this one method
                        // serves refresh, load-more, the first load and the reload after a delete,
                        // and it does not track which one started the request.
                        refresh.loadMoreComplete();//加载更多结束
                        refresh.refreshComplete();//刷新结束

                        if(msgListBeanBaseBean.code==1){
                            if(msgListBeanBaseBean.data!=null){
                                List<MsgListBean.MsgList> messageList = msgListBeanBaseBean.data.getList();
                                // Page 1 replaces the adapter contents, or clears them and shows
                                // the empty view when the list is missing or empty. Later pages
                                // append. For example, after two load-mores page is 3, the request
                                // asks for page 3 of size 10, and its rows are added after the
                                // existing ones.
                                if(page==1){
                                    if(messageList!=null&&messageList.size()>0){
                                        adapter.setData(messageList);
                                        empty.setVisibility(View.GONE);

                                    }else{
                                        adapter.clear();
                                        empty.setVisibility(View.VISIBLE);

                                    }
                                }else{
                                    if(messageList!=null&&messageList.size()>0){
                                        adapter.addMoreData(messageList);

                                    }else{
                                        // An empty later page only shows a toast; rows already
                                        // loaded stay as they are.
                                        Toast.makeText(DeviceDetailActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();

                                    }
                                }


                            }else{
                                Toast.makeText(DeviceDetailActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            Toast.makeText(DeviceDetailActivity.this, msgListBeanBaseBean.msg, Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stops both indicators on failure too. Otherwise the spinner would stay
                        // visible after a network error. A failed pull-up gives its page back.
                        if (page > 1) page--;
                        refresh.loadMoreComplete();//加载更多结束
                        refresh.refreshComplete();//刷新结束

                    }
                });
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }



    /**
     * Shows a small popup below the more icon with two actions: hand the device to another
     * account, or delete it. Each action opens its own dialog.
     */
    private void showMorePopWindow(){
        View view = getLayoutInflater().inflate(R.layout.device_detail_more_popwindw,null,false);
        TextView tvHandOverDevice = view.findViewById(R.id.tv_hand_over_device);
        TextView tvDeleteDevice = view.findViewById(R.id.tv_delete_device);



        // Created focusable with a background drawable, so it takes focus and is dismissed by a
        // touch outside it.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_pop_window));
        //设置pop弹窗可触摸
        popupWindow.setTouchable(true);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.anim_pop);
        // Returning false from the interceptor lets every touch go on to the popup's normal
        // handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });


        // Anchored under the more icon with no offset.
        popupWindow.showAsDropDown(ivMore, 0, 0);


        tvHandOverDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               
                // Builds the hand-over dialog, which asks for the target account name.
                AlertDialog dialog = new AlertDialog.Builder(DeviceDetailActivity.this).create();
                View view = getLayoutInflater().inflate(R.layout.hand_over_device_dialog,null);
                EditText etUserName = view.findViewById(R.id.et_user_name);
                Button cancel = view.findViewById(R.id.btn_cancel);
                Button ensure = view.findViewById(R.id.btn_ensure);

                dialog.setView(view);
                // The dialog is shown before its button listeners are attached; this runs in the
                // same click callback, so the listeners are set before the user can tap anything.
                dialog.show();

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                ensure.setOnClickListener(new View.OnClickListener() { 
                    @Override
                    public void onClick(View v) {
                        String userName = etUserName.getText().toString();
                        // An empty account name only shows a toast and leaves the dialog open.
                        if(userName.isEmpty()){
                            Toast.makeText(DeviceDetailActivity.this, "请输入要移交的账号", Toast.LENGTH_SHORT).show();
                            
                        }else{ 
                           
                            // Hands the current device to the typed account. Whatever the result
                            // code, only the server msg is toasted, and this screen stays open.
                            HttpHelp.getInstance().create(RemoteApi.class)
                                    .turnOverDevice(PreferenceHelper.getToken(DeviceDetailActivity.this),userName,deviceId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<BaseBean<Object>>(DeviceDetailActivity.this){
                                        @Override
                                        public void onNext(BaseBean<Object> objectBaseBean) {
                                            super.onNext(objectBaseBean);
                                            Toast.makeText(DeviceDetailActivity.this, objectBaseBean.msg, Toast.LENGTH_SHORT).show();

                                        }
                                    });
                            // The dialog closes right after the request is sent, before the
                            // server's answer arrives.
                            dialog.dismiss();
                        }
                    }
                });
                
            }
        });

        tvDeleteDevice.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) {
                // Deleting the device also asks for confirmation, and the request is sent only
                // from the positive button.
                new AlertDialog.Builder(DeviceDetailActivity.this).setMessage("确定要删除此设备吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HttpHelp.getInstance().create(RemoteApi.class)
                                .deleteDevice(PreferenceHelper.getToken(DeviceDetailActivity.this),deviceId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BaseBean<Object>>(DeviceDetailActivity.this){
                                    @Override
                                    public void onNext(BaseBean<Object> objectBaseBean) {
                                        super.onNext(objectBaseBean);
                                        Toast.makeText(DeviceDetailActivity.this, objectBaseBean.msg, Toast.LENGTH_SHORT).show();
                                        // On success the screen closes, since it would otherwise
                                        // go on showing a device that no longer exists; any other
                                        // code keeps it open after the toast.
                                        if(objectBaseBean.code == 1){
                                            finish();
                                        }
                                    }
                                });
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }


    /**
     * Handles the map screen's result: on RESULT_OK it reads the picked address and its lat and
     * lng as strings and sends all three for the current device.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The request code is not checked; the map screen started with code 1 is the only activity
        // this class starts for a result.
        if(resultCode== RESULT_OK){
            String address = data.getStringExtra("device_address");
            String lat = data.getStringExtra("lat");
            String lng = data.getStringExtra("lng");

            HttpHelp.getInstance().create(RemoteApi.class)
                    .setAddress(PreferenceHelper.getToken(DeviceDetailActivity.this),deviceId,address,lat,lng)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseBean<Object>>(DeviceDetailActivity.this){
                        @Override
                        public void onNext(BaseBean<Object> objectBaseBean) {
                            super.onNext(objectBaseBean);
                            if(objectBaseBean.code == 1){
                                // The address text changes only on code 1, while the server msg is
                                // toasted either way.
                                tvDeviceAddress.setText(address);

                            }
                            Toast.makeText(DeviceDetailActivity.this, objectBaseBean.msg, Toast.LENGTH_SHORT).show();

                        }
                    });
        }




    }


    /**
     * Moves to the next page before fetching. For example, from page 1 it requests page 2 with
     * size 10, and getMsgList appends the result.
     */
    @Override
    public void onLoadMore() {
        page++;
        getMsgList();
    }



    /**
     * Resets to page 1 so getMsgList replaces the list, or clears it and shows the empty view,
     * instead of appending.
     */
    @Override
    public void onRefresh() {
        page = 1;

        getMsgList();
    }
}
