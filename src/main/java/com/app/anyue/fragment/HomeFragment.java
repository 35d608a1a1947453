/*
 * Builds the home screen in onCreateView by binding the views first, then filling the pager and
 * sending the counts request, because both of those steps write to bound fields. The pager pages
 * are plain TextViews made in code, and each page's click listener remembers its own index. The
 * counts request sends the token read from PreferenceHelper and runs on the IO scheduler. Its
 * reply comes back on the main thread, where BaseSubscriber's handling runs first and then the
 * five count labels are filled. Bindings are released in onDestroyView.
 */
package com.app.anyue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.anyue.Constants;
import com.app.anyue.HttpHelp;
import com.app.anyue.R;
import com.app.anyue.RemoteApi;
import com.app.anyue.activity.AnyueSchoolActivity;
import com.app.anyue.activity.WebActivity;
import com.app.anyue.adapter.MyPagerAdapter;
import com.app.anyue.base.BaseBean;
import com.app.anyue.base.BaseSubscriber;
import com.app.anyue.bean.HomeDataBean;
import com.app.anyue.utils.PreferenceHelper;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Home tab: a two-page banner (articles, product page) and the account's device counts by state,
 * loaded once when the view is created.
 */
public class HomeFragment extends Fragment {
    /**
     * Each bound field is set by HomeFragment_ViewBinding during ButterKnife.bind and set back to
     * null by unbind.
     */
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_offline)
    TextView tvOffline;
    @BindView(R.id.tv_police)
    TextView tvPolice;
    @BindView(R.id.tv_exception)
    TextView tvException;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bindings; calling unbind a
     * second time on the same binding throws IllegalStateException.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // This must run before initBanner and getHomeData, because both read the bound fields; an
        // id missing from home_fragment makes this call throw.
        unbinder = ButterKnife.bind(this, view);
        initBanner();
        getHomeData();
        return view;
    }

    /**
     * Page 0 opens the article list, page 1 the product page.
     */
    private void initBanner() {
        ArrayList<View> pages = new ArrayList<>();
        String[] labels = {"安悦学堂", "安悦悦平"};
        for (int i = 0; i < labels.length; i++) {
            // An anonymous listener can only use a final local, and the loop counter keeps
            // changing, so each page keeps its own index here, 0 or 1.
            final int position = i;
            TextView page = new TextView(getActivity());
            page.setText(labels[i]);
            page.setTextSize(22);
            page.setTextColor(getResources().getColor(R.color.white));
            page.setGravity(Gravity.CENTER);
            page.setBackgroundResource(R.mipmap.default_school_bg);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 0 is the first label; every other index, here only 1, opens the web
                    // page instead.
                    if (position == 0) {
                        startActivity(new Intent(getActivity(), AnyueSchoolActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        // WebActivity receives its address and title through extras under the
                        // Constants.URL and Constants.TITLE keys.
                        intent.putExtra(Constants.URL, Constants.ANYUE_YUEPING);
                        intent.putExtra(Constants.TITLE, "安悦悦平");
                        startActivity(intent);
                    }
                }
            });
            pages.add(page);
        }
        // Pages are added in label order, so pager position 0 is the page whose listener holds
        // index 0.
        viewPager.setAdapter(new MyPagerAdapter(pages));
    }

    private void getHomeData() {
        // The request runs on Schedulers.io and its reply is observed on the main thread, where
        // the TextViews may be changed.
        HttpHelp.getInstance().create(RemoteApi.class)
                .getHomeData(PreferenceHelper.getToken(getActivity()), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<HomeDataBean>>(getActivity()) {
                    @Override
                    public void onNext(BaseBean<HomeDataBean> baseBean) {
                        super.onNext(baseBean);
                        // Only code 1 counts as success; even then a null data shows a generic
                        // toast, and any other code shows the server's msg.
                        if (baseBean.code == 1) {
                            if (baseBean.data != null) {
                                // The + "" turns each count into text whatever type the getter
                                // returns, so a count of 12 shows as "12".
                                tvTotal.setText(baseBean.data.getTotal() + "");
                                tvOnline.setText(baseBean.data.getOnline() + "");
                                tvOffline.setText(baseBean.data.getOffline() + "");
                                tvPolice.setText(baseBean.data.getPolice() + "");
                                tvException.setText(baseBean.data.getException() + "");
                            } else {
                                Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), baseBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the fields bound in onCreateView; a second call on the same Unbinder would
        // throw.
        unbinder.unbind();
    }
}
