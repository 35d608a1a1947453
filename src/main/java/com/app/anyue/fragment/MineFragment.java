/*
 * Binds the layout and then gives the three rows their click handlers; this has to happen after
 * binding because the row fields are null before it. The user info request is sent from onResume
 * and from onHiddenChanged, but only while the fragment is visible. As a result it reloads
 * whenever the tab comes back into view, whether through show or through the activity resuming.
 * The reply is handled on the main thread. It loads the avatar into the circular image with Glide
 * and puts the mobile number into its label.
 */
package com.app.anyue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.anyue.Constants;
import com.app.anyue.HttpHelp;
import com.app.anyue.R;
import com.app.anyue.RemoteApi;
import com.app.anyue.activity.ModifyPWActivity;
import com.app.anyue.activity.PersonalCenterActivity;
import com.app.anyue.activity.WebActivity;
import com.app.anyue.base.BaseBean;
import com.app.anyue.base.BaseSubscriber;
import com.app.anyue.bean.UserInfoBean;
import com.app.anyue.utils.PreferenceHelper;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Mine tab: avatar and phone number, reloaded each time the tab is shown, and rows to the profile,
 * the password change and the about page.
 */
public class MineFragment extends Fragment {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.rl_personal)
    RelativeLayout rlPersonal;
    @BindView(R.id.rl_modify_pw)
    RelativeLayout rlModifyPw;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    /**
     * Kept from ButterKnife.bind and released in onDestroyView; unbinding twice throws.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_fragment, container, false);
        // Every field used by the click handlers below is set by this call, so it has to come
        // first.
        unbinder = ButterKnife.bind(this, view);
        rlPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
            }
        });
        rlModifyPw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ModifyPWActivity.class));
            }
        });
        rlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // The about page is shown in WebActivity, with its address and title passed as
                // extras.
                intent.putExtra(Constants.URL, Constants.ABOUT_ANYUE);
                intent.putExtra(Constants.TITLE, "关于安悦");
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Also runs right after creation, so this is where the first load happens. Hidden tabs are
     * resumed with the activity too and skip it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            getUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A false value means the fragment was just shown; hiding it sends no request.
        if (!hidden) {
            getUserInfo();
        }
    }

    private void getUserInfo() {
        HttpHelp.getInstance().create(RemoteApi.class)
                .getUserInfo(PreferenceHelper.getToken(getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<UserInfoBean>>(getActivity()) {
                    @Override
                    public void onNext(BaseBean<UserInfoBean> responseModel) {
                        super.onNext(responseModel);
                        // On any other code, or when data is null, nothing changes: no toast
                        // appears and the previous avatar and number stay.
                        if (responseModel.code == 1 && responseModel.data != null) {
                            UserInfoBean.UserInfo userinfo = responseModel.data.getUserinfo();
                            // Glide.with on the fragment ties the load to the fragment's
                            // lifecycle, and the placeholder image stays until the avatar has
                            // loaded.
                            Glide.with(MineFragment.this)
                                    .load(userinfo.getAvatar())
                                    .placeholder(R.mipmap.default_head_img)
                                    .into(ivHead);
                            tvPhoneNumber.setText(userinfo.getMobile());
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone.
        unbinder.unbind();
    }
}
