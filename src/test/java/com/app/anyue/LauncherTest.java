/*
 * Checks that the app's launch intent, as the package manager resolves it from the manifest,
 * targets LoginActivity. It then starts that activity from the same intent and checks the
 * phone-number and password fields for their expected hint texts and the presence of a login
 * button.
 */
package com.app.anyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.app.anyue.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppTestBase {
    @Test
    public void launcherOpensLoginWithItsFields() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // The launch intent itself is passed to start, so the login screen receives what the
        // launcher would deliver.
        LoginActivity login = start(LoginActivity.class, launch);
        assertEquals("请输入手机号", ((EditText) login.findViewById(R.id.et_phone_number)).getHint().toString());
        assertEquals("请输入密码", ((EditText) login.findViewById(R.id.et_password)).getHint().toString());
        assertNotNull(login.findViewById(R.id.btn_login));
    }
}
