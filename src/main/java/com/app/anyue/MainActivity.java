/*
 * Hosts four tab fragments in the main_content frame and switches between them from a bottom
 * RadioGroup. Each switch runs in one transaction that hides every known fragment and then shows
 * or adds the chosen one. The home tab is created in initView; the others are created on their
 * first selection. After the activity is recreated, the fragments are recovered by tag in onCreate
 * and through onAttachFragment, so existing instances are reused instead of added again. A back
 * press opens the home screen only if it comes within 2000 ms of the previous one.
 */
package com.app.anyue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.anyue.base.BaseActivity;
import com.app.anyue.fragment.DeviceFragment;
import com.app.anyue.fragment.HomeFragment;
import com.app.anyue.fragment.MineFragment;
import com.app.anyue.fragment.messageFragment;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.device)
    RadioButton device;
    @BindView(R.id.home)
    RadioButton home;
    @BindView(R.id.info)
    RadioButton info;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.main_content)
    FrameLayout mainContent;
    @BindView(R.id.mine)
    RadioButton mine;
    @BindView(R.id.rg_bottom_nav)
    RadioGroup rgBottomNav;
    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long exitTime;
    private FragmentManager fragmentManager;
    private Fragment homeFragment;
    private Fragment deviceFragment;
    private Fragment messageFragment;
    private Fragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Only runs on recreation. The tags must match the ones passed to add(), or the old
        // fragments stay attached and new ones get stacked on top of them.
        if (savedInstanceState != null) {
            fragmentManager = getSupportFragmentManager();
            homeFragment = fragmentManager.findFragmentByTag("home");
            deviceFragment = fragmentManager.findFragmentByTag("device");
            messageFragment = fragmentManager.findFragmentByTag("info");
            mineFragment = fragmentManager.findFragmentByTag("mine");
        }
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        hideTitleBar();
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // On a fresh start, home is added and becomes visible. After restore, any tab that was
        // showing is hidden so that home is the one displayed.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            fragmentManager.beginTransaction().add(R.id.main_content, homeFragment, "home").commit();
        } else {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            hideAllFragment(ft);
            ft.show(homeFragment).commit();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void getData() {
    }

    @Override
    protected void setViewClickListener() {
        rgBottomNav.setOnCheckedChangeListener(this);
    }

    /**
     * Null checks are needed because tabs are created only when first selected, so some may not
     * exist yet.
     */
    public void hideAllFragment(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (deviceFragment != null) {
            ft.hide(deviceFragment);
        }
        if (messageFragment != null) {
            ft.hide(messageFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Relies on initView having set fragmentManager and homeFragment, because the home case
        // calls show() with no null check.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideAllFragment(ft);
        switch (checkedId) {
            case R.id.home:
                ft.show(homeFragment);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // LIGHT_STATUS_BAR requires API 23 (M), hence the version gate. Every tab
                    // applies the same flags: content drawn behind the status bar, with dark
                    // status icons.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                break;
            case R.id.device:
                // A newly added fragment is visible without show(). Its tag lets onCreate find it
                // again after recreation.
                if (deviceFragment == null) {
                    deviceFragment = new DeviceFragment();
                    ft.add(R.id.main_content, deviceFragment, "device");
                } else {
                    ft.show(deviceFragment);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                break;
            case R.id.info:
                if (messageFragment == null) {
                    messageFragment = new messageFragment();
                    ft.add(R.id.main_content, messageFragment, "info");
                } else {
                    ft.show(messageFragment);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                break;
            case R.id.mine:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    ft.add(R.id.main_content, mineFragment, "mine");
                } else {
                    ft.show(mineFragment);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                break;
        }
        // A single commit applies the hides and the show or add together.
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key on its down action is handled here.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        // Example: with exitTime 0, a press at 10000 ms gives 10000 > 2000, so the toast shows and
        // exitTime becomes 10000. A press at 11500 gives 1500, which exits. A press at 12500
        // instead gives 2500, which shows the toast again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
            return true;
        }
        exit();
        return true;
    }

    /**
     * Starts the launcher's home intent in a new task. The activity is not finished; it only goes
     * to the background.
     */
    private void exit() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Only fills fields that are still null, so the first attached instance of each fragment type
     * is kept.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (homeFragment == null && (fragment instanceof HomeFragment)) {
            homeFragment = fragment;
        }
        if (deviceFragment == null && (fragment instanceof DeviceFragment)) {
            deviceFragment = fragment;
        }
        if (messageFragment == null && (fragment instanceof messageFragment)) {
            messageFragment = fragment;
        }
        if (mineFragment == null && (fragment instanceof MineFragment)) {
            mineFragment = fragment;
        }
    }
}
