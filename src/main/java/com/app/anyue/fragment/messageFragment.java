/*
 * The single page field drives both which page is requested and how the reply is shown. onRefresh,
 * onResume, onHiddenChanged and a successful delete each set it to 1 before calling getMsgList,
 * while onLoadMore raises it first. The reply passes page, the list and the empty image to
 * DeviceMessageAdapter.showPage. Every request, whichever gesture started it, ends by closing both
 * the header and footer spinners. Item clicks open MessageDetailActivity with the tapped message's
 * fields. The delete and clear requests each run from the confirm button of their dialog.
 */
package com.app.anyue.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.anyue.Constants;
import com.app.anyue.HttpHelp;
import com.app.anyue.R;
import com.app.anyue.RemoteApi;
import com.app.anyue.activity.MessageDetailActivity;
import com.app.anyue.adapter.DeviceMessageAdapter;
import com.app.anyue.base.BaseBean;
import com.app.anyue.base.BaseSubscriber;
import com.app.anyue.base.NoScrollListView;
import com.app.anyue.bean.MsgListBean;
import com.app.anyue.utils.DensityUtil;
import com.app.anyue.utils.PreferenceHelper;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Messages tab: all the account's messages (equipment_id 0), 10 a page, with reload and more. A
 * long press deletes one message and the clear control empties them all, each after a
 * confirmation. The first page is loaded again each time the tab is shown.
 */
public class messageFragment extends Fragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {
    /**
     * One-based page; 1 means the next response replaces the list, higher values append.
     */
    private int page = 1;

    @BindView(R.id.tv_clear)
    TextView tvClear;
    /**
     * Item positions from this list are used directly as indexes into adapter.getData().
     */
    @BindView(R.id.list_view)
    NoScrollListView listView;
    @BindView(R.id.can_content_view)
    NestedScrollView canContentView;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    /**
     * Passed to showPage with every reply, and made visible directly after a successful clear.
     */
    @BindView(R.id.empty)
    ImageView empty;
    /**
     * Holds the shown messages; the click, long-press and delete handlers all look up rows through
     * its getData list.
     */
    private DeviceMessageAdapter adapter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The adapter is given the list view as well as being set as that view's adapter.
        adapter = new DeviceMessageAdapter(listView);
        listView.setAdapter(adapter);
        // The fragment handles both gestures itself, through onLoadMore and onRefresh.
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // The footer's maximum height is 150 dp in pixels; at density 2.0 that is (int)(300 + 0.5)
        // = 300 px.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150.0F));
        refresh.setStyle(0, 0);
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开刷新");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("");
        setViewClickListener();
        return view;
    }

    private void setViewClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped message's id, device, type, status and creation time go to the detail
                // screen as extras under the Constants keys.
                MsgListBean.MsgList msg = adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                intent.putExtra(Constants.ABNORMAL_ID, msg.getId());
                intent.putExtra(Constants.DEVICE_ID, msg.getEquipment_id());
                intent.putExtra(Constants.TYPE, msg.getType());
                intent.putExtra(Constants.STATUS, msg.getStatus());
                intent.putExtra(Constants.TIME, msg.getCreatetime());
                startActivity(intent);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                new AlertDialog.Builder(getActivity()).setMessage("确认要删除这条消息吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The message id is looked up in the adapter's data when confirm is
                        // pressed, using the position from the long press.
                        HttpHelp.getInstance().create(RemoteApi.class)
                                .deleteMsg(PreferenceHelper.getToken(getActivity()), adapter.getData().get(position).getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BaseBean<Object>>(getActivity()) {
                                    @Override
                                    public void onNext(BaseBean<Object> baseBean) {
                                        super.onNext(baseBean);
                                        if (baseBean.code == 1) {
                                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                            // The list is reloaded from page 1 so it is rebuilt
                                            // from the server without the deleted message, rather
                                            // than having the row removed locally.
                                            page = 1;
                                            getMsgList();
                                        } else {
                                            Toast.makeText(getActivity(), baseBean.msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        // The dialog closes as soon as the request is subscribed; it does not wait
                        // for the reply.
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                // Consumed, so releasing the press does not also open the message.
                return true;
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity()).setMessage("确定要清空所有消息吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HttpHelp.getInstance().create(RemoteApi.class)
                                .clearMsg(PreferenceHelper.getToken(getActivity()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BaseBean<Object>>(getActivity()) {
                                    @Override
                                    public void onNext(BaseBean<Object> baseBean) {
                                        super.onNext(baseBean);
                                        if (baseBean.code == 1) {
                                            // On success the list is emptied locally and the empty
                                            // image shown, with no reload; the server's msg is
                                            // shown as a toast whether or not the clear succeeded.
                                            adapter.clear();
                                            empty.setVisibility(View.VISIBLE);
                                        }
                                        Toast.makeText(getActivity(), baseBean.msg, Toast.LENGTH_SHORT).show();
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
     * Also runs right after creation, so this is where the first page is loaded. Hidden tabs are
     * resumed with the activity too and skip the load.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            page = 1;
            getMsgList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the tab again reloads from page 1; hiding it loads nothing.
            page = 1;
            getMsgList();
        }
    }

    private void getMsgList() {
        // The arguments are the token, equipment id 0, a page size of 10 and the current page;
        // page is read here when sending and read again by showPage when the reply arrives.
        HttpHelp.getInstance().create(RemoteApi.class)
                .getMsgList(PreferenceHelper.getToken(getActivity()), 0, 10, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<MsgListBean>>(getActivity()) {
                    @Override
                    public void onNext(BaseBean<MsgListBean> baseBean) {
                        super.onNext(baseBean);
                        // Both spinners are closed whichever gesture started the request, and this
                        // happens before the code check, so a refused reply still stops them.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        if (baseBean.code == 1) {
                            if (baseBean.data != null) {
                                // showPage gets page as it stands when the reply arrives.
                                adapter.showPage(page, baseBean.data.getList(), empty);
                            } else {
                                Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), baseBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed pull-up gives its page back, so the next one asks for it again.
                        if (page > 1) page--;
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // For example, with pages 1 to 3 shown, pulling up asks for page 4; if that fails, onError
        // steps back to 3, so the next pull asks for 4 again.
        page++;
        getMsgList();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the reply replace the whole list.
        page = 1;
        getMsgList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, including the refresh layout that is used by replies.
        unbinder.unbind();
    }
}
