/*
 * Shows the account's devices in a list inside a pull-to-refresh layout, fetching pages with the
 * stored token. The page field is shared by every path. Pull-down, resume and showing the tab
 * reset it to 1, and pull-up raises it. The response handler passes it to showPage, which decides
 * whether to replace or append, and a failed later page lowers it again. Tapping a row opens the
 * detail screen with that row's id, and the add icon opens the add screen.
 */
package com.app.anyue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.app.anyue.activity.AddDeviceActivity;
import com.app.anyue.activity.DeviceDetailActivity;
import com.app.anyue.adapter.DeviceListAdapter;
import com.app.anyue.base.BaseBean;
import com.app.anyue.base.BaseSubscriber;
import com.app.anyue.base.NoScrollListView;
import com.app.anyue.bean.DeviceListBean;
import com.app.anyue.utils.DensityUtil;
import com.app.anyue.utils.PreferenceHelper;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Devices tab: the account's devices, 10 a page, pull down to reload and pull up for more. The
 * first page is loaded again each time the tab is shown.
 */
public class DeviceFragment extends Fragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {
    /**
     * One-based page; 1 means the next response replaces the list, higher values append.
     */
    private int page = 1;

    @BindView(R.id.iv_add)
    ImageView ivAdd;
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
    @BindView(R.id.empty)
    ImageView empty;
    private DeviceListAdapter adapter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_fragment, container, false);
        // ButterKnife searches this inflated view, not the activity. The returned unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        adapter = new DeviceListAdapter(listView);
        listView.setAdapter(adapter);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // The footer pull is capped at 150dp, turned into pixels for the screen density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150.0F));
        refresh.setStyle(0, 0);
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        // The empty complete strings leave no text behind when a refresh ends.
        canRefreshHeader.setCompleteStr("");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开刷新");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("");

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddDeviceActivity.class));
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DeviceDetailActivity.class);
                // position indexes the adapter's list directly. No header rows are added to this
                // list, so the two line up.
                intent.putExtra(Constants.DEVICE_ID, adapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        return view;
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
            getDeviceList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again drops the old pages and starts from page 1.
        if (!hidden) {
            page = 1;
            getDeviceList();
        }
    }

    private void getDeviceList() {
        // Asks for the current page at 10 rows each. Example: with 23 devices, pages 1 to 3 bring
        // 10, 10 and 3 rows. Page 4 brings none, and showPage shows its no-more toast.
        HttpHelp.getInstance().create(RemoteApi.class)
                .getDeviceList(PreferenceHelper.getToken(getActivity()), 1, 10, page, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<DeviceListBean>>(getActivity()) {
                    @Override
                    public void onNext(BaseBean<DeviceListBean> baseBean) {
                        super.onNext(baseBean);
                        // Both indicators are stopped before the code is checked, whichever one
                        // started the request, so no answer leaves the layout spinning.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        if (baseBean.code == 1) {
                            // data can be null even with code 1; then the rows stay as they were.
                            if (baseBean.data != null) {
                                // showPage reads page to choose between two paths. Page 1 replaces
                                // the rows or shows the empty image, and any higher page appends.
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
                        // The base class shows the network-failure toast.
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
        // Example: after page 2 has loaded, a pull-up asks for page 3. If that fails, onError sets
        // page back to 2.
        page++;
        getDeviceList();
    }

    @Override
    public void onRefresh() {
        // Starting again at page 1 makes the answer replace the list instead of adding to it.
        page = 1;
        getDeviceList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. The fragment object can outlive its view, and onCreateView
        // binds fresh views the next time.
        unbinder.unbind();
    }
}
