/*
 * Drives the app's main screens end to end under Robolectric, against the server that api and
 * server from AppTestBase reach. Most tests begin with account(), which registers a phone, adds
 * devices, files reports and logs in. It leaves phone and token in fields that me(), report calls
 * and assertions read later. Views are driven through click, type and pullUp, and started screens
 * are awaited with idleUntil or next. Server state is then rechecked through the same api. Native
 * graphics mode gives decoded bitmaps real pixels, which shown() samples to compare avatar
 * colours.
 */
package com.app.anyue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.anyue.activity.AnyueSchoolActivity;
import com.app.anyue.activity.LoginActivity;
import com.app.anyue.activity.MessageDetailActivity;
import com.app.anyue.activity.ModifyAddressActivity;
import com.app.anyue.activity.ModifyPWActivity;
import com.app.anyue.activity.PersonalCenterActivity;
import com.app.anyue.activity.WebActivity;
import com.app.anyue.bean.UserInfoBean;
import com.app.anyue.utils.PreferenceHelper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageJobsTest extends AppTestBase {
    /**
     * The one password every account in these tests is registered and logged in with.
     */
    private static final String PW = "abc123";
    /**
     * Set by each account() call for the newest account, so account() must run before me() or any
     * assertion that uses them.
     */
    private String phone, token;

    /**
     * Adds devices numbered phone+0 up to phone+(devices-1) and spreads reports over them
     * round-robin. For example, devices 2 and reports 12 give six reports each for phone+"0" and
     * phone+"1". When devices is 0, reports must also be 0, since i % 0 throws
     * ArithmeticException.
     */
    private MainActivity account(int devices, int reports) throws Exception {
        phone = newPhone();
        token = register(phone, PW);
        for (int d = 0; d < devices; d++) api.addDevice(token, phone + d).toBlocking().first();
        for (int i = 0; i < reports; i++) report(phone + i % devices, 2);
        MainActivity main = login(phone, PW);
        // Drops the activities started during login, so next() and wentHome() see only starts the
        // test itself causes.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Posts the form body title=<title> to the server's article/publish endpoint and extracts the
     * numeric id from the JSON reply with a regex. For example, a reply containing "id":37 yields
     * 37. If the reply has no id field, the text stays unchanged and parseInt throws.
     */
    private static int publish(String title) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "article/publish").openConnection();
        // With output enabled, writing the body makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("title=" + title).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return Integer.parseInt(json.replaceAll(".*\"id\":(\\d+).*", "$1"));
        }
    }

    /**
     * Waits until the activity has started something and then pops it, so each call consumes
     * exactly one started intent.
     */
    private static Intent next(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Returns the fragment added under the tag, or null if none was ever added under it.
     */
    private static Fragment tab(MainActivity main, int id, String tag) {
        click(main.findViewById(id));
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Scrolls the content to its bottom so it cannot scroll down any further. It then sends DOWN
     * at y 400, MOVE to y 0 and UP at y 0, all at x 50, to the refresh view: a 400 px upward drag,
     * read as a load-more pull.
     */
    private static void pullUp(View root) {
        // Idling first lets pending layout finish, so the child's height is measured before
        // scrolling.
        shadowOf(Looper.getMainLooper()).idle();
        NestedScrollView content = root.findViewById(R.id.can_content_view);
        content.scrollTo(0, content.getChildAt(0).getHeight());
        View refresh = root.findViewById(R.id.refresh);
        // Each row is {action, y}.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), e[0], 50, e[1], 0));
        }
    }

    /**
     * Drains every started intent and returns true if any of them was MAIN in the HOME category,
     * which is how leaving for the launcher appears. The drained intents are gone afterwards.
     */
    private static boolean wentHome(Activity a) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_MAIN.equals(i.getAction()) && i.hasCategory(Intent.CATEGORY_HOME)) return true;
        }
        return false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Blocks for the first emission of the newest account's profile from the server.
     */
    private UserInfoBean.UserInfo me() {
        return api.getUserInfo(token).toBlocking().first().data.getUserinfo();
    }

    /**
     * Encodes a 4×4 PNG of a single RGB colour, giving known bytes to compare after upload and a
     * known colour for shown(). For example, png(0xFF0000) is all red.
     */
    private static byte[] png(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[16];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, 4, 4, pixels, 0, 4);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Returns the RGB of the pixel at (width/2, height/2) with alpha masked off, or 0 when the
     * drawable is not a bitmap. Because black also reads as 0, the tests use non-black colours.
     */
    private static int shown(ImageView view) {
        Drawable d = view.getDrawable();
        if (!(d instanceof BitmapDrawable)) return 0;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xFFFFFF;
    }

    // Each tab shows its own fragment only; back twice within 2 s goes to the home screen.
    @Test
    public void tabsAndBackToExit() throws Exception {
        MainActivity main = account(0, 0);
        // Tags pair with ids by index; the loop ends on home.
        String[] tags = {"device", "info", "mine", "home"};
        int[] ids = {R.id.device, R.id.info, R.id.mine, R.id.home};
        for (int i = 0; i < ids.length; i++) {
            tab(main, ids[i], tags[i]);
            for (String t : tags) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(t);
                // After each tab click, only the chosen tag's fragment may be visible; the tag
                // doubles as the failure message.
                assertEquals(t, t.equals(tags[i]), f != null && f.isVisible());
            }
        }
        // Only a BACK down event is built, and it is sent straight to onKeyDown rather than
        // dispatched.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        for (int press = 0; press < 2; press++) {
            // Sleeps 0 ms before the first press and 2100 ms before the second, so the second
            // press falls outside the 2 s window and must again only show the toast.
            Thread.sleep(press * 2100);
            // Resetting lets toast() see only this press's toast.
            ShadowToast.reset();
            assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals("再按一次退出程序", toast());
            assertFalse(wentHome(main));
        }
        // This third press comes right after the second, inside 2 s, so it must start the home
        // intent.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(wentHome(main));
    }

    // Messages tab: all devices' messages, paged (a failed pull-up loses no page); long-press deletes one, clear empties them; shown again, it reloads.
    @Test
    public void messagesListDeleteAndClear() throws Exception {
        // Two devices with six reports each.
        MainActivity main = account(2, 12);
        View root = tab(main, R.id.info, "info").getView();
        ListView list = root.findViewById(R.id.list_view);
        // The first page holds 10 of the 12 messages.
        idleUntil(() -> list.getCount() == 10);
        // The first pull-up runs inside unreachable; the next one must still bring the list from
        // 10 to 12, so no page is skipped.
        unreachable(() -> pullUp(root));
        pullUp(root);
        idleUntil(() -> list.getCount() == 12);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 12; i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_device_name)).getText().toString());
        // Rows from both devices must appear.
        assertEquals(Set.of(phone + 0, phone + 1), names);
        // Calls the long-press listener directly on row 3; confirm() then accepts the dialog it
        // raises.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(3), 3, 0);
        confirm();
        // Deletion is checked on the server, where the list drops from 12 to 11.
        idleUntil(() -> api.getMsgList(token, 0, 20, 1).toBlocking().first().data.getList().size() == 11);
        click(root.findViewById(R.id.tv_clear));
        confirm();
        idleUntil(() -> list.getCount() == 0);
        assertEquals(0, api.getMsgList(token, 0, 20, 1).toBlocking().first().data.getList().size());
        // A report filed after clearing must appear only once the tab is left and shown again.
        report(phone + 0, 2);
        tab(main, R.id.home, "home");
        tab(main, R.id.info, "info");
        idleUntil(() -> list.getCount() == 1);
    }

    // Message detail: device and alarm shown; a note is logged and marks the message handled.
    @Test
    public void messageDetailHandlesNote() throws Exception {
        MainActivity main = account(1, 0);
        // Takes the id of the account's only device, then renames it and sets its position so the
        // detail screen has known values to show.
        int device = api.getDeviceList(token, 1, 10, 1, 0).toBlocking().first().data.getList().get(0).getId();
        api.editDevice(token, device, "厨房").toBlocking().first();
        api.setPosition(token, device, "二楼").toBlocking().first();
        report(phone + 0, 2);
        ListView list = tab(main, R.id.info, "info").getView().findViewById(R.id.list_view);
        idleUntil(() -> list.getCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        MessageDetailActivity detail = follow(main, MessageDetailActivity.class);
        // Waits for both fields together, since the detail screen fills them asynchronously.
        idleUntil(() -> text(detail, R.id.tv_status).equals("设备报警") && text(detail, R.id.tv_device_name).equals("厨房"));
        assertEquals(phone + 0, text(detail, R.id.tv_device_no));
        assertEquals("二楼", text(detail, R.id.tv_device_location));
        assertEquals("未处理", text(detail, R.id.tv_handle_status));
        ListView log = detail.findViewById(R.id.lv_history);
        assertEquals(0, log.getCount());
        // Submitting with an empty note must be refused with a toast and add nothing to the log.
        click(detail.findViewById(R.id.btn_summit));
        assertEquals("请先输入处理信息", toast());
        type(detail, R.id.et_input_history, "已到场");
        click(detail.findViewById(R.id.btn_summit));
        idleUntil(() -> log.getCount() == 1);
        assertEquals("已到场", ((TextView) log.getChildAt(0).findViewById(R.id.tv_handle_msg)).getText().toString());
        // The message is looked up through the API; its stored status must now be "1".
        int id = api.getMsgList(token, 0, 10, 1).toBlocking().first().data.getList().get(0).getId();
        assertEquals("1", api.getMessageDetail(token, id).toBlocking().first().data.getDetail().getStatus());
        // Reopening the same row starts a new detail screen, which must show the handled state it
        // loads from the server.
        list.performItemClick(list.getChildAt(0), 0, 0);
        MessageDetailActivity again = follow(main, MessageDetailActivity.class);
        idleUntil(() -> text(again, R.id.tv_handle_status).equals("已处理"));
    }

    // Mine tab: the account's avatar and phone, reloaded when shown again; rows open profile, password and about.
    @Test
    public void mineTabRows() throws Exception {
        MainActivity main = account(0, 0);
        // Uploads a red PNG as the form part avatar and sets it as the account's avatar before the
        // tab first opens.
        byte[] red = png(0xFF0000);
        String url = api.uploadFile(token, new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("avatar", "a.png",
                RequestBody.create(MediaType.parse("image/png"), red)).build()).toBlocking().first().data.getAvatar();
        api.modifyAvatar(token, url).toBlocking().first();
        View root = tab(main, R.id.mine, "mine").getView();
        idleUntil(() -> ((TextView) root.findViewById(R.id.tv_phone_number)).getText().toString().equals(phone));
        idleUntil(() -> shown(root.findViewById(R.id.iv_head)) == 0xFF0000);
        // Switches the server avatar to blue. The later check reuses root, so the tab's view must
        // survive leaving and returning while the image reloads.
        url = api.uploadFile(token, new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("avatar", "b.png",
                RequestBody.create(MediaType.parse("image/png"), png(0x0000FF))).build()).toBlocking().first().data.getAvatar();
        api.modifyAvatar(token, url).toBlocking().first();
        tab(main, R.id.home, "home");
        tab(main, R.id.mine, "mine");
        idleUntil(() -> shown(root.findViewById(R.id.iv_head)) == 0x0000FF);
        // Each row click must start its screen; each next() call consumes one start, in order.
        click(root.findViewById(R.id.rl_personal));
        assertEquals(PersonalCenterActivity.class.getName(), next(main).getComponent().getClassName());
        click(root.findViewById(R.id.rl_modify_pw));
        assertEquals(ModifyPWActivity.class.getName(), next(main).getComponent().getClassName());
        click(root.findViewById(R.id.rl_about));
        Intent about = next(main);
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(Constants.ABOUT_ANYUE, about.getStringExtra(Constants.URL));
    }

    /**
     * Creates an empty account, stores the given address on the server, then opens the profile
     * screen from the mine tab.
     */
    private PersonalCenterActivity profile(String address) throws Exception {
        MainActivity main = account(0, 0);
        api.modifyAddr(token, address).toBlocking().first();
        click(tab(main, R.id.mine, "mine").getView().findViewById(R.id.rl_personal));
        return follow(main, PersonalCenterActivity.class);
    }

    /**
     * Clicks the avatar row and picks a dialog item; the tests use 0 for the camera and 1 for the
     * gallery.
     */
    private void pick(PersonalCenterActivity pc, int item) {
        click(pc.findViewById(R.id.rl_img));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Idling runs the work the choice posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the server avatar to change, checks that it is served under /uploads/ with exactly
     * the bytes sent, then waits for the screen to show the expected colour.
     */
    private void uploaded(PersonalCenterActivity pc, String before, byte[] image, int rgb) throws Exception {
        idleUntil(() -> !me().getAvatar().equals(before));
        String avatar = me().getAvatar();
        assertTrue(avatar, avatar.contains("/uploads/"));
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
        idleUntil(() -> shown(pc.findViewById(R.id.iv_head)) == rgb);
    }

    // Profile: no capture without the camera; new avatar from the camera and from the gallery is uploaded, saved and shown.
    @Test
    public void profileAvatarFromCameraAndGallery() throws Exception {
        PersonalCenterActivity pc = profile("");
        // The first camera pick happens before any permission is granted; only after camera and
        // storage are granted does the second pick start a capture.
        pick(pc, 0);
        refuseCamera(pc);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE);
        pick(pc, 0);
        Intent camera = next(pc);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri must come from the app's FileProvider authority.
        assertEquals("com.app.anyue.fileprovider", out.getAuthority());
        byte[] shot = png(0xFF0000);
        // The test writes the photo itself to the file the Uri's last segment names in the
        // external Pictures directory, then returns RESULT_OK with no data.
        Files.write(new File(pc.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment()).toPath(), shot);
        shadowOf(pc).receiveResult(camera, Activity.RESULT_OK, null);
        uploaded(pc, "", shot, 0xFF0000);
        String before = me().getAvatar();
        pick(pc, 1);
        Intent gallery = next(pc);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        // The shadow resolver serves the blue PNG for this content Uri, and the picker result
        // carries the Uri as its data.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] image = png(0x0000FF);
        shadowOf(pc.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        shadowOf(pc).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        uploaded(pc, before, image, 0x0000FF);
    }

    // Profile: address edited and stored, privacy page, cancelling the account ends its token.
    @Test
    public void profileAddressPrivacyAndCancel() throws Exception {
        PersonalCenterActivity pc = profile("旧街2号");
        idleUntil(() -> text(pc, R.id.tv_phone_number).equals(phone) && text(pc, R.id.tv_address).equals("旧街2号"));
        click(pc.findViewById(R.id.rl_address));
        Intent edit = next(pc);
        // Robolectric does not run result round-trips, so the edit screen is started from the
        // captured intent and its result is fed back to pc by hand.
        ModifyAddressActivity m = start(ModifyAddressActivity.class, edit);
        type(m, R.id.et_address, "新街1号");
        click(m.findViewById(R.id.btn_finish));
        shadowOf(pc).receiveResult(edit, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        idleUntil(() -> text(pc, R.id.tv_address).equals("新街1号"));
        assertEquals("新街1号", me().getAddress());
        click(pc.findViewById(R.id.rl_privacy));
        Intent privacy = next(pc);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(Constants.PRIVACY, privacy.getStringExtra(Constants.URL));
        // The token is captured before cancelling so it can be checked afterwards.
        String appToken = PreferenceHelper.getToken(pc);
        click(pc.findViewById(R.id.rl_cancel));
        confirm();
        Intent login = next(pc);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // A user-info call with the old token must now return code 0.
        assertEquals(0, api.getUserInfo(appToken).toBlocking().first().code);
    }

    // Articles: banner page 0 lists them paged (a failed pull-up loses no page); a row opens the web screen with its title and url.
    @Test
    public void articlesListAndOpen() throws Exception {
        int first = 0;
        // Publishes 12 articles and keeps the id of the first one.
        for (int i = 1; i <= 12; i++) {
            int id = publish("文章" + i);
            first = i == 1 ? id : first;
        }
        MainActivity main = account(0, 0);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Clicking the banner's first child opens the article list.
        click(pager.getChildAt(0));
        AnyueSchoolActivity school = follow(main, AnyueSchoolActivity.class);
        ListView list = school.findViewById(R.id.list_view);
        idleUntil(() -> list.getCount() == 10);
        // As with messages, the first pull-up runs inside unreachable and the second must still
        // reach 12 rows.
        unreachable(() -> pullUp(school.getWindow().getDecorView()));
        pullUp(school.getWindow().getDecorView());
        idleUntil(() -> list.getCount() == 12);
        // The last row, index 11, must hold the first article; its web screen must load NEWS_URL
        // followed by that article's id.
        list.performItemClick(list.getChildAt(11), 11, 0);
        WebActivity web = follow(school, WebActivity.class);
        assertEquals("文章1", text(web, R.id.title_text));
        assertEquals(Constants.NEWS_URL + first, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    // The push receiver is registered under its own permission, which the manifest declares.
    @Test
    public void pushReceiverAndPermissionRegistered() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName receiver = new ComponentName(RuntimeEnvironment.getApplication(), JPushReceiver.class);
        // The receiver's manifest entry must require the app's own JPUSH_MESSAGE permission.
        assertEquals(Manifest.permission.JPUSH_MESSAGE, pm.getReceiverInfo(receiver, 0).permission);
        // getPermissionInfo throws NameNotFoundException for an undeclared permission, so this
        // checks that the manifest declares it.
        assertNotNull(pm.getPermissionInfo(Manifest.permission.JPUSH_MESSAGE, 0));
    }
}
