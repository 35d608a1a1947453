/*
 * Robolectric tests that drive real screens through account flows and then check the results both
 * on screen and by calling the api directly. Each test starts from an account that the @Before
 * method registers with a fresh phone number and a fixed password. The helpers defined here open
 * screens from clicks, wait for the toast a click should show, make a click's request finish
 * before the next check, and test whether a phone and password log in. SMS codes come from
 * server.smsCode for the phone and the flow's event.
 */
package com.app.anyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.anyue.activity.BindPhoneActivity;
import com.app.anyue.activity.ForgetPWActivity;
import com.app.anyue.activity.LoginActivity;
import com.app.anyue.activity.ModifyPWActivity;
import com.app.anyue.activity.PersonalCenterActivity;
import com.app.anyue.activity.RegisterActivity;
import com.app.anyue.activity.RegisterDepartmentActivity;
import com.app.anyue.bean.UserInfoBean;
import com.app.anyue.base.BaseBean;
import com.app.anyue.utils.PreferenceHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Activities, toasts and the main looper are all simulated in the JVM by Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {
    private static final String PW = "pw123456";
    /**
     * Set fresh by account() before each test.
     */
    private String phone;

    @Before
    public void account() {
        phone = newPhone();
        register(phone, PW);
    }

    // Log in: the tabs open and the stored token is one the server accepts.
    @Test
    public void loginOpensTabsAndStoresToken() {
        MainActivity main = login(phone, PW);
        // The stored token is checked with the server directly: getUserInfo must succeed and
        // return this account's mobile.
        BaseBean<UserInfoBean> info = api.getUserInfo(PreferenceHelper.getToken(main)).toBlocking().first();
        assertEquals(1, info.code);
        assertEquals(phone, info.data.getUserinfo().getMobile());
    }

    // Login refusals: empty fields, a malformed number and a wrong password each show their message.
    @Test
    public void loginRefusesMissingOrWrongInput() {
        LoginActivity login = start(LoginActivity.class, null);
        View button = login.findViewById(R.id.btn_login);
        submit(button, "请输入电话号码");
        // Only ten digits are typed, so the format message is expected instead of the password
        // prompt.
        type(login, R.id.et_phone_number, "1391234567");
        submit(button, "电话号码格式不正确");
        type(login, R.id.et_phone_number, phone);
        submit(button, "请输入密码");
        type(login, R.id.et_password, "wrong");
        submit(button, "账号或密码错误");
        // After all four refusals, no screen has been started and no token has been stored.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals("", PreferenceHelper.getToken(login));
    }

    // Register as a person from the login screen: the tabs open and the account logs in.
    @Test
    public void registerPersonOpensTabs() {
        String mobile = newPhone();
        RegisterActivity reg = registerScreen(mobile);
        click(reg.findViewById(R.id.btn_register));
        follow(reg, MainActivity.class);
        // The api is called directly to prove the new account and its password work.
        assertTrue(logsIn(mobile, "pw1"));
    }

    // Register as a unit: the unit form follows, and filling it opens the tabs.
    @Test
    public void registerUnitFillsUnitFormThenOpensTabs() {
        String mobile = newPhone();
        RegisterActivity reg = registerScreen(mobile);
        // Picking the unit option makes register lead to RegisterDepartmentActivity instead of the
        // tabs.
        click(reg.findViewById(R.id.rb_department));
        click(reg.findViewById(R.id.btn_register));
        RegisterDepartmentActivity unit = follow(reg, RegisterDepartmentActivity.class);
        type(unit, R.id.et_department_name, "安全科");
        type(unit, R.id.et_upper_department, "总务处");
        type(unit, R.id.et_group_name, "一中");
        click(unit.findViewById(R.id.btn_register));
        follow(unit, MainActivity.class);
        assertTrue(logsIn(mobile, "pw1"));
    }

    // The SMS button is locked with a countdown for 60 s after asking for a code.
    @Test
    public void smsButtonCountsDownThenUnlocks() {
        TextView button = registerScreen(newPhone()).findViewById(R.id.tv_get_sms_code);
        // registerScreen has already asked for a code, so the button is locked from the start.
        assertFalse(button.isEnabled());
        assertEquals("重新获取（60s）", button.getText().toString());
        // Advancing the simulated main looper clock by one second fires one tick of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取（59s）", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        // After 59 seconds in all, the button shows 1s and is still locked; the 60th second ends
        // the countdown.
        assertEquals("重新获取（1s）", button.getText().toString());
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    // Forgotten password: a reset code and a new password lead back to login, where only the new one works.
    @Test
    public void forgottenPasswordIsReset() {
        ForgetPWActivity forget = open(start(LoginActivity.class, null), R.id.tv_forget_pw, ForgetPWActivity.class);
        type(forget, R.id.et_phone_number, phone);
        submit(forget.findViewById(R.id.tv_get_sms_code), "发送成功");
        // The code is taken from the test server for this phone and the reset event.
        type(forget, R.id.et_sms_code, server.smsCode(phone, Constants.EVENT.RESETPWD));
        type(forget, R.id.et_new_pw, "newpw");
        click(forget.findViewById(R.id.finish));
        follow(forget, LoginActivity.class);
        login(phone, "newpw");
        // The old password no longer logs in after the reset.
        assertFalse(logsIn(phone, PW));
    }

    // Change password from the mine tab: a wrong old one keeps the screen, the right one closes it.
    @Test
    public void passwordChangedFromMineTab() {
        MainActivity main = login(phone, PW);
        click(main.findViewById(R.id.mine));
        ModifyPWActivity modify = open(main, R.id.rl_modify_pw, ModifyPWActivity.class);
        type(modify, R.id.et_old_pw, "wrong");
        type(modify, R.id.et_new_pw, "newpw");
        // The request runs at once, so the checks below see the refused change.
        clickAnswered(modify.findViewById(R.id.btn_finish));
        assertFalse(modify.isFinishing());
        // A refused change leaves the old password working.
        assertTrue(logsIn(phone, PW));
        type(modify, R.id.et_old_pw, PW);
        click(modify.findViewById(R.id.btn_finish));
        // The screen closing marks the change as accepted.
        idleUntil(modify::isFinishing);
        assertTrue(logsIn(phone, "newpw"));
        assertFalse(logsIn(phone, PW));
    }

    // Bind a new phone from the profile: a refused code returns nothing; an accepted one is kept and back shows it.
    @Test
    public void phoneBoundFromProfile() {
        String mobile = newPhone();
        MainActivity main = login(phone, PW);
        click(main.findViewById(R.id.mine));
        PersonalCenterActivity personal = open(main, R.id.rl_personal, PersonalCenterActivity.class);
        TextView shown = personal.findViewById(R.id.tv_phone_number);
        // The profile must show the current number before the bind screen is opened.
        idleUntil(() -> phone.equals(shown.getText().toString()));
        BindPhoneActivity failed = open(personal, R.id.il_phone, BindPhoneActivity.class);
        type(failed, R.id.et_phone_number, mobile);
        submit(failed.findViewById(R.id.tv_get_sms_code), "发送成功");
        type(failed, R.id.et_sms_code, "wrong");
        clickAnswered(failed.findViewById(R.id.btn_bind));
        failed.onBackPressed();
        // Backing out of a failed bind reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        BindPhoneActivity bind = open(personal, R.id.il_phone, BindPhoneActivity.class);
        type(bind, R.id.et_phone_number, mobile);
        type(bind, R.id.et_sms_code, server.smsCode(mobile, Constants.EVENT.CHANGEMOBILE));
        submit(bind.findViewById(R.id.btn_bind), "绑定成功");
        assertTrue(logsIn(mobile, PW));
        bind.onBackPressed();
        assertTrue(bind.isFinishing());
        // The bind screen's result code and intent are handed to the profile by hand, as
        // onActivityResult would receive them, and then the label must show the new number.
        shadowOf(personal).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals(mobile, shown.getText().toString());
    }

    /**
     * Asks for a code and waits for the sent toast, then fills the rest of the form with the
     * password pw1; the caller chooses the type and presses register.
     */
    private RegisterActivity registerScreen(String mobile) {
        RegisterActivity reg = open(start(LoginActivity.class, null), R.id.tv_register, RegisterActivity.class);
        type(reg, R.id.et_phone_number, mobile);
        submit(reg.findViewById(R.id.tv_get_sms_code), "发送成功");
        type(reg, R.id.et_sms_code, server.smsCode(mobile, Constants.EVENT.REGISTER));
        type(reg, R.id.et_set_pw, "pw1");
        type(reg, R.id.et_repeat_pw, "pw1");
        return reg;
    }

    /**
     * Clicks the view with the given id and returns the activity of the given type that the click
     * started.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from.findViewById(id));
        return follow(from, type);
    }

    /** Clicks with the request run at once, so its answer is in before the test goes on. */
    private static void clickAnswered(View button) {
        // Requests made on the IO scheduler now run immediately on the clicking thread; the
        // finally block removes the hook even if the click throws, so later steps use the normal
        // scheduler.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        try {
            click(button);
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    private static void submit(View button, String toast) {
        // Clears earlier toasts, so that only a toast shown after this click can match.
        ShadowToast.reset();
        click(button);
        waitToast(toast);
    }

    private static boolean logsIn(String mobile, String password) {
        // Blocks for the first reply; code 1 counts as a successful login.
        return api.login(mobile, password).toBlocking().first().code == 1;
    }
}
