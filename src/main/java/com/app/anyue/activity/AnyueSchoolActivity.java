/*
 * Shows a paged list of school articles with pull-down refresh and pull-up loading, and opens a
 * tapped article in WebActivity. The page field is shared by every path: getData and onRefresh
 * reset it to 1, onLoadMore advances it, and getSchoolList asks for 10 items of that page. Page 1
 * replaces the adapter's data and toggles the empty image, while later pages append. An error
 * steps the page back, and every reply or error stops both refresh indicators.
 */
package com.app.anyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.anyue.Constants;
import com.app.anyue.HttpHelp;
import com.app.anyue.R;
import com.app.anyue.RemoteApi;
import com.app.anyue.adapter.AnyueSchoolAdapter;
import com.app.anyue.base.BaseActivity;
import com.app.anyue.base.BaseBean;
import com.app.anyue.base.BaseSubscriber;
import com.app.anyue.base.NoScrollListView;
import com.app.anyue.bean.AueSchoolBean;
import com.app.anyue.utils.DensityUtil;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnyueSchoolActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {
    /**
     * Page number for the next request, starting at 1; callers set it before getSchoolList reads
     * it.
     */
    private int page = 1;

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
    private AnyueSchoolAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.anyue_school_activity;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.setTitleText("安悦学堂");
        adapter = new AnyueSchoolAdapter(listView);
        listView.setAdapter(adapter);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // The footer may be pulled up to 150 dp, converted to pixels for this screen's density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this, 150.0F));
        refresh.setStyle(0, 0);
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
    protected void setViewClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击item跳转到详情页
                Intent intent = new Intent(AnyueSchoolActivity.this, WebActivity.class);
                // The clicked position indexes the adapter's data list for both the title and the
                // id.
                intent.putExtra("title", adapter.getData().get(position).getTitle());
                // The article id is appended to NEWS_URL, so an id of 42 opens NEWS_URL followed
                // by 42.
                intent.putExtra("url", Constants.NEWS_URL + adapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {
        page = 1;
        getSchoolList();
    }

    private void getSchoolList() {
        HttpHelp.getInstance().create(RemoteApi.class)
                .getAnyueSchoolList(10, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<AueSchoolBean>>(this) {
                    @Override
                    public void onNext(BaseBean<AueSchoolBean> baseBean) {
                        super.onNext(baseBean);
                        // Both completions are called whichever gesture started the request, so
                        // the header and the footer both stop spinning.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        if (baseBean.code == 1) {
                            if (baseBean.data != null) {
                                List<AueSchoolBean.SchoolList> lists = baseBean.data.getList();
                                // Page 1 decides the whole list: a non-empty list replaces the
                                // data and hides the empty image, while a null or empty list
                                // clears the adapter and shows it.
                                if (page == 1) {
                                    if (lists != null && lists.size() > 0) {
                                        adapter.setData(lists);
                                        empty.setVisibility(View.GONE);
                                    } else {
                                        adapter.clear();
                                        empty.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // On later pages an empty reply leaves the list unchanged and
                                    // only shows a toast.
                                    if (lists != null && lists.size() > 0) {
                                        adapter.addMoreData(lists);
                                    } else {
                                        Toast.makeText(AnyueSchoolActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(AnyueSchoolActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AnyueSchoolActivity.this, baseBean.msg, Toast.LENGTH_SHORT).show();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so the handler sees the new value; after page 1 is
        // shown, a pull-up asks for page 2.
        page++;
        getSchoolList();
    }

    @Override
    public void onRefresh() {
        // Uses the same reset as getData, so a pull-down always reloads from the first page and
        // replaces the list.
        page = 1;
        getSchoolList();
    }

}
