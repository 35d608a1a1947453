/*
 * End-to-end tests of the device screens: home counts, the device list with paging and refresh,
 * adding a device by typing or by scanning a QR code, device detail and its edits, the map and
 * record screens, and the state labels. Most tests register a fresh account with account(), seed
 * devices through the api and detector reports, and log in. They then drive views with the helpers
 * below and check both the screen and the server's data. pull emulates swipes on the refresh
 * layout, row renders adapter rows directly, and dialogInput and more act on the latest dialog or
 * popup.
 */
package com.app.anyue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.app.anyue.activity.AddDeviceActivity;
import com.app.anyue.activity.AnyueSchoolActivity;
import com.app.anyue.activity.DeviceDetailActivity;
import com.app.anyue.activity.DeviceDetailRecordActivity;
import com.app.anyue.activity.GaoDeMapActivity;
import com.app.anyue.activity.MessageDetailActivity;
import com.app.anyue.activity.ScanActivity;
import com.app.anyue.activity.WebActivity;
import com.app.anyue.adapter.DeviceListAdapter;
import com.app.anyue.adapter.DeviceMessageAdapter;
import com.app.anyue.bean.DeviceListBean;
import com.app.anyue.bean.MsgListBean;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest extends AppTestBase {
    private static final String PW = "123456";
    /**
     * Both are set by account() for each test, and the devices' IMEIs are built from phone.
     */
    private String phone, token;

    /**
     * Registers a fresh phone and binds the given number of devices, with IMEIs made by appending
     * the index: phone 13901230001 with two devices gives 139012300010 and 139012300011.
     */
    private void account(int devices) {
        phone = newPhone();
        token = register(phone, PW);
        for (int i = 0; i < devices; i++) {
            api.addDevice(token, phone + i).toBlocking().first();
        }
    }

    /**
     * Reads the account's devices straight from the API, without going through the screens.
     */
    private static List<DeviceListBean.DeviceList> devices(String token) {
        return api.getDeviceList(token, 1, 100, 1, 0).toBlocking().first().data.getList();
    }

    /**
     * The tab's fragment is found by its tag. Waiting on the adapter count makes sure the list
     * request has finished before any row is read.
     */
    private View deviceTab(MainActivity main, int rows) {
        click(main.findViewById(R.id.device));
        View tab = main.getSupportFragmentManager().findFragmentByTag("device").getView();
        idleUntil(() -> count(tab) == rows);
        return tab;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void more(Activity activity, int item) {
        click(activity.findViewById(R.id.iv_more));
        // The menu opened by iv_more is a popup window, so the item is looked up in the
        // application's latest popup rather than in the activity.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    private static int count(View root) {
        return ((ListView) root.findViewById(R.id.list_view)).getAdapter().getCount();
    }

    private static String row(View root, int i, int id) {
        ListView list = root.findViewById(R.id.list_view);
        // Asks the adapter for a fresh row with no recycled view, so any position can be read even
        // when it is not on screen.
        return text(list.getAdapter().getView(i, null, list).findViewById(id));
    }

    private static void pull(View root, boolean down) {
        // Idling first lets pending list updates settle before the gesture starts.
        shadowOf(getMainLooper()).idle();
        // Scrolled to the top for a pull down, or far past the end for a pull up, so the content
        // sits at the edge the gesture needs.
        root.findViewById(R.id.can_content_view).scrollTo(0, down ? 0 : 100000);
        // Y positions of the touch events, all at x 50. Down goes 100, 120, 400 and releases at
        // 400, a 300-pixel drag downward. Up goes 400 to 0, a 400-pixel drag upward.
        int[] ys = down ? new int[]{100, 120, 400, 400} : new int[]{400, 0, 0};
        for (int i = 0; i < ys.length; i++) {
            // The first event is DOWN, the last is UP and the rest are MOVE; for the four-step
            // pull down that gives DOWN, MOVE, MOVE, UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events go to the refresh container, not to the list, so it is the container that
            // sees the drag.
            root.findViewById(R.id.refresh).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50, ys[i], 0));
        }
    }

    private static Intent clickRow(Activity from, View root, int i) {
        ListView list = root.findViewById(R.id.list_view);
        // Clicks by position with no row view, using the position as the id as well.
        list.performItemClick(null, i, i);
        // The intent is peeked, not taken, so a following follow() can still take the started
        // activity.
        return shadowOf(from).peekNextStartedActivity();
    }

    private static void dialogInput(int id, String text) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
        // Both the input and the ensure button are looked up in the latest dialog, so that dialog
        // must already be open.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure));
    }

    private static Intent mapResult(Activity from, String address) {
        GaoDeMapActivity map = follow(from, GaoDeMapActivity.class);
        type(map, R.id.et_address, address);
        click(map.findViewById(R.id.btn_ensure));
        // Finishing with RESULT_OK and a result intent is how the map hands back the address;
        // callers feed that intent in with receiveResult.
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        return shadowOf(map).getResultIntent();
    }

    private static String raw(String path, String token) throws Exception {
        URLConnection c = new URL(server.baseUrl() + path).openConnection();
        // Reads the reply unparsed, so checks see fields exactly as the server writes them, such
        // as lat and lng as quoted strings.
        c.setRequestProperty("token", token);
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    // Home tab: counts by state and the banner's two pages.
    @Test
    public void homeTab() throws Exception {
        account(5);
        // One report per device: types 1 and 0 once each, 2 and 8, and 5. tv_online, tv_offline,
        // tv_police and tv_exception are expected to read 1, 1, 2, 1, so types 2 and 8 both count
        // under police.
        int[] types = {1, 0, 2, 8, 5};
        for (int i = 0; i < 5; i++) {
            report(phone + i, types[i]);
        }
        MainActivity main = login(phone, PW);
        View home = main.getSupportFragmentManager().findFragmentByTag("home").getView();
        // A total of 5 shows the home request has finished before the counts are read.
        idleUntil(() -> "5".equals(text(home.findViewById(R.id.tv_total))));
        String counts = "";
        for (int id : new int[]{R.id.tv_online, R.id.tv_offline, R.id.tv_police, R.id.tv_exception}) {
            counts += text(home.findViewById(id)) + ",";
        }
        assertEquals("1,1,2,1,", counts);
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The banner's first page opens AnyueSchoolActivity, and the second opens WebActivity with
        // the ANYUE_YUEPING URL.
        click(pager.getChildAt(0));
        follow(main, AnyueSchoolActivity.class);
        click(pager.getChildAt(1));
        assertEquals(Constants.ANYUE_YUEPING, follow(main, WebActivity.class).getIntent().getStringExtra(Constants.URL));
    }

    // Devices tab: pages of 10, load more (a failed one loses no page), reload, names and labels, open a row, reload when shown again.
    @Test
    public void devicesTab() throws Exception {
        account(12);
        // Only the twelfth device reports; the assertions below expect it at the top of the first
        // page with the type 2 label.
        report(phone + 11, 2);
        // The second device as the API lists them. It is renamed so that row 1 shows a nickname
        // next to the label stateLabels expects for type 0.
        int renamed = devices(token).get(1).getId();
        api.editDevice(token, renamed, "厨房").toBlocking().first();
        MainActivity main = login(phone, PW);
        View tab = deviceTab(main, 10);
        assertEquals(phone + 11, row(tab, 0, R.id.tv_device_name));
        assertEquals("火警", row(tab, 0, R.id.tv_status));
        assertEquals("厨房", row(tab, 1, R.id.tv_device_name));
        assertEquals("离线", row(tab, 1, R.id.tv_status));
        // A load-more that fails must not advance the page, so the next pull up still brings rows
        // 11 and 12, for 12 in all.
        unreachable(() -> pull(tab, false));
        pull(tab, false);
        idleUntil(() -> count(tab) == 12);
        // Pull down reloads from the first page, dropping back to 10 rows.
        pull(tab, true);
        idleUntil(() -> count(tab) == 10);
        clickRow(main, tab, 1);
        assertEquals(renamed, follow(main, DeviceDetailActivity.class).getIntent().getIntExtra(Constants.DEVICE_ID, 0));
        // The device is renamed on the server only. Leaving and reopening the tab must reload the
        // list, and the same tab view is checked again.
        api.editDevice(token, renamed, "客厅").toBlocking().first();
        click(main.findViewById(R.id.home));
        click(main.findViewById(R.id.device));
        idleUntil(() -> "客厅".equals(row(tab, 1, R.id.tv_device_name)));
    }

    // Add a device: empty refused, another account's refused, no scan without the camera, scans after coming back, scanned one added.
    @Test
    public void addDevice() throws Exception {
        // Another account binds taken-imei first, so the add screen gets the already-bound answer
        // for it.
        String other = register(newPhone(), PW);
        api.addDevice(other, "taken-imei").toBlocking().first();
        account(0);
        MainActivity main = login(phone, PW);
        View tab = deviceTab(main, 0);
        click(tab.findViewById(R.id.iv_add));
        AddDeviceActivity add = follow(main, AddDeviceActivity.class);
        click(add.findViewById(R.id.btn_next));
        waitToast("设备IMEI码不能为空");
        type(add, R.id.et_imei, "taken-imei");
        click(add.findViewById(R.id.btn_next));
        waitToast("该设备已被其他账号绑定");
        assertFalse(add.isFinishing());
        // A separately started ScanActivity gets the camera refused and must start nothing.
        refuseCamera(start(ScanActivity.class, null));

        // Permissions are granted to the application so the scan button can open the scanner. The
        // started intent is taken, not peeked, and kept to hand the result back later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(add.findViewById(R.id.iv_scan));
        Intent scanIntent = shadowOf(add).getNextStartedActivity();
        // Sent to the background and brought back, it scans again.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().pause().stop().restart().start().resume().get();
        // Built from the test's phone so the scanned IMEI belongs to this run alone.
        String imei = "8612345" + phone;
        // A 640×480 YUV 4:2:0 preview frame: 307,200 luma bytes followed by 153,600 chroma bytes,
        // 460,800 in all. Filling every byte with 255 makes a white image.
        byte[] data = new byte[640 * 480 * 3 / 2];
        Arrays.fill(data, (byte) 255);
        BitMatrix code = new QRCodeWriter().encode(imei, BarcodeFormat.QR_CODE, 400, 400);
        // Paints the dark modules of the 400×400 code black in the luma plane, offset by 40 rows
        // and 120 columns so the code sits centred: (480−400)/2 = 40 and (640−400)/2 = 120. For i
        // = 401, x = 1 and y = 1 give index 41·640 + 121 = 26,361.
        for (int i = 0; i < 400 * 400; i++) {
            if (code.get(i % 400, i / 400)) {
                data[(40 + i / 400) * 640 + 120 + i % 400] = 0;
            }
        }
        // The scanner view's camera field is read by reflection, so the frame can be pushed
        // through its preview callback as a real camera would.
        Camera cam = ReflectionHelpers.getField(scan.findViewById(R.id.zxingview), "camera");
        shadowOf(cam).invokePreviewCallback(data);
        idleUntil(scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The scanner's result is delivered to the add screen together with the intent that
        // started it.
        shadowOf(add).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        assertEquals(imei, text(add.findViewById(R.id.et_imei)));
        click(add.findViewById(R.id.btn_next));
        // Adding succeeds when the screen closes and the server lists the scanned IMEI first.
        idleUntil(add::isFinishing);
        assertEquals(imei, devices(token).get(0).getEquipment_imei());
    }

    // Device detail: details, messages with paging, long-press delete, open a message, delete the device.
    @Test
    public void deviceDetail() throws Exception {
        account(1);
        int id = devices(token).get(0).getId();
        api.editDevice(token, id, "客厅").toBlocking().first();
        api.setPosition(token, id, "屋顶").toBlocking().first();
        api.setAddress(token, id, "长安街1号", "39.9", "116.4").toBlocking().first();
        for (int i = 0; i < 12; i++) {
            // Twelve messages, of types 0 to 8 and then 0, 1, 2, which is more than one page of
            // 10.
            report(phone + 0, i % 9);
        }
        MainActivity main = login(phone, PW);
        clickRow(main, deviceTab(main, 1), 0);
        DeviceDetailActivity detail = follow(main, DeviceDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // Both the first message page and the device name must be in before the other fields are
        // checked.
        idleUntil(() -> count(root) == 10 && "客厅".equals(text(detail.findViewById(R.id.tv_device_name))));
        assertEquals(phone + 0, text(detail.findViewById(R.id.tv_device_no)));
        assertEquals("屋顶", text(detail.findViewById(R.id.tv_device_location_)));
        assertEquals("长安街1号", text(detail.findViewById(R.id.tv_device_address)));
        pull(root, false);
        idleUntil(() -> count(root) == 12);

        ListView list = detail.findViewById(R.id.list_view);
        // Captured before the click and the delete, so its id can be compared afterwards.
        MsgListBean.MsgList first = ((DeviceMessageAdapter) list.getAdapter()).getData().get(0);
        Intent open = clickRow(detail, root, 0);
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first.getId(), open.getIntExtra("abnormal_id", 0));
        assertEquals(id, open.getIntExtra("device_id", 0));

        // The long-press listener is called directly; it must return true, and confirm then
        // answers the dialog it raised.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
        confirm();
        // After the delete the list reloads its first page: 10 rows again with a different message
        // on top, while the server keeps 11.
        idleUntil(() -> count(root) == 10 && ((DeviceMessageAdapter) list.getAdapter()).getData().get(0).getId() != first.getId());
        assertEquals(11, api.getMsgList(token, id, 100, 1).toBlocking().first().data.getList().size());

        // Delete device from the overflow popup, once confirmed, closes the detail screen and
        // empties the account's list.
        more(detail, R.id.tv_delete_device);
        confirm();
        idleUntil(detail::isFinishing);
        assertTrue(devices(token).isEmpty());
    }

    // Device detail edits: rename, position (128 at most), address from the map, hand over.
    @Test
    public void deviceDetailEdits() throws Exception {
        // A second account that receives the device at the end.
        String otherPhone = newPhone(), other = register(otherPhone, PW);
        account(1);
        int id = devices(token).get(0).getId();
        MainActivity main = login(phone, PW);
        clickRow(main, deviceTab(main, 1), 0);
        DeviceDetailActivity detail = follow(main, DeviceDetailActivity.class);
        click(detail.findViewById(R.id.iv_edit_device_name));
        dialogInput(R.id.et_input, "卧室");
        idleUntil(() -> "卧室".equals(text(detail.findViewById(R.id.tv_device_name))));
        assertEquals("卧室", devices(token).get(0).getNickname());

        click(detail.findViewById(R.id.iv_edit_device_location));
        // 129 characters are refused with a toast and 128 are accepted, which pins the limit at
        // 128.
        dialogInput(R.id.et_input, "位".repeat(129));
        waitToast("位置信息不能太长");
        dialogInput(R.id.et_input, "位".repeat(128));
        idleUntil(() -> "位".repeat(128).equals(api.getDeviceDetail(token, id).toBlocking().first().data.getDetail().getInstall_position()));

        click(detail.findViewById(R.id.iv_edit_device_address));
        // Peeked before mapResult, whose follow takes the intent, so it is still at hand for
        // receiveResult.
        Intent mapIntent = shadowOf(detail).peekNextStartedActivity();
        Intent result = mapResult(detail, "人民路8号");
        shadowOf(detail).receiveResult(mapIntent, Activity.RESULT_OK, result);
        idleUntil(() -> "人民路8号".equals(text(detail.findViewById(R.id.tv_device_address))));
        // Checked in the raw reply, so lat and lng must match, as strings, exactly what the result
        // intent carried.
        String json = raw("equip/detail?equipment_id=" + id, token);
        assertTrue(json, json.contains(String.format("\"address\":\"人民路8号\",\"lat\":\"%s\",\"lng\":\"%s\"",
                result.getStringExtra(Constants.LAT), result.getStringExtra(Constants.LNG))));

        more(detail, R.id.tv_hand_over_device);
        // Hand-over takes the other account's phone. The device then leaves this account and shows
        // up under the other one with the same id.
        dialogInput(R.id.et_user_name, otherPhone);
        idleUntil(() -> devices(token).isEmpty());
        assertEquals(id, devices(other).get(0).getId());
    }

    // Map address screen: empty address refused, confirm returns the address and the centre as strings.
    @Test
    public void mapScreen() {
        // Started alone with no intent, and the result is read from the shadow without any caller.
        GaoDeMapActivity map = start(GaoDeMapActivity.class, null);
        click(map.findViewById(R.id.btn_ensure));
        waitToast("请输入地址");
        assertFalse(map.isFinishing());
        type(map, R.id.et_address, "人民路8号");
        click(map.findViewById(R.id.btn_ensure));
        Intent result = shadowOf(map).getResultIntent();
        // The map's camera target at the moment of confirming; the result must carry its latitude
        // and longitude as String.valueOf text.
        LatLng centre = ((MapView) map.findViewById(R.id.map_view)).getMap().getCameraPosition().target;
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("人民路8号", result.getStringExtra(Constants.DEVICE_ADDRESS));
        assertEquals(String.valueOf(centre.latitude), result.getStringExtra(Constants.LAT));
        assertEquals(String.valueOf(centre.longitude), result.getStringExtra(Constants.LNG));
    }

    // Device record screen: name and location dialogs, address from the map, hand-over dialog.
    @Test
    public void recordScreen() {
        // Runs without a device id or server data, and each edit must show on screen as soon as
        // its dialog is confirmed.
        DeviceDetailRecordActivity record = start(DeviceDetailRecordActivity.class, null);
        click(record.findViewById(R.id.iv_edit_device_name));
        dialogInput(R.id.et_input, "");
        waitToast("您还没有输入内容");
        dialogInput(R.id.et_input, "客厅");
        assertEquals("客厅", text(record.findViewById(R.id.tv_device_name)));
        click(record.findViewById(R.id.iv_edit_device_location));
        dialogInput(R.id.et_input, "屋顶");
        assertEquals("屋顶", text(record.findViewById(R.id.tv_device_location_)));
        // The location appears in two views, and both must update.
        assertEquals("屋顶", text(record.findViewById(R.id.tv_device_location)));
        click(record.findViewById(R.id.iv_edit_device_address));
        Intent mapIntent = shadowOf(record).peekNextStartedActivity();
        shadowOf(record).receiveResult(mapIntent, Activity.RESULT_OK, mapResult(record, "人民路8号"));
        assertEquals("人民路8号", text(record.findViewById(R.id.tv_device_address)));
        more(record, R.id.tv_hand_over_device);
        dialogInput(R.id.et_user_name, "");
        waitToast("请输入要移交的账号");
        // An empty account keeps the hand-over dialog open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // Labels by state in the device and message rows, handled or not.
    @Test
    public void stateLabels() {
        // The expected device label for each type from 0 to 9; type 9 has no entry and must show
        // empty text.
        String[] labels = {"离线", "在线", "火警", "底盖拆除", "电压不足", "按键测试", "传感器故障", "设备复位", "模拟火警", ""};
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // Both adapters render rows for a ListView that belongs to no activity, fed one parsed row
        // at a time, so no server is involved.
        DeviceListAdapter devices = new DeviceListAdapter(list);
        DeviceMessageAdapter messages = new DeviceMessageAdapter(list);
        for (int t = 0; t < 10; t++) {
            // Type t comes with status t % 2. For example, t = 3 gives status 1, so the row shows
            // label index 3 and the message row shows the handled text.
            String json = "{\"type\":" + t + ",\"nickname\":\"\",\"equipment_imei\":\"86\",\"status\":\"" + t % 2 + "\"}";
            devices.setData(List.of(new Gson().fromJson(json, DeviceListBean.DeviceList.class)));
            messages.setData(List.of(new Gson().fromJson(json, MsgListBean.MsgList.class)));
            assertEquals(labels[t], text(devices.getView(0, null, list).findViewById(R.id.tv_status)));
            View row = messages.getView(0, null, list);
            // Message rows put an extra prefix before the labels of types 0 and 1 only.
            assertEquals((t < 2 ? "设备" : "") + labels[t], text(row.findViewById(R.id.tv_device_status)));
            assertEquals(t % 2 == 1 ? "已处理" : "未处理", text(row.findViewById(R.id.tv_handle_status)));
        }
    }

    // Paging: an empty later page keeps the rows and says so; an empty first page clears the list.
    @Test
    public void pagingRule() throws Exception {
        // Exactly one page of 10, so the next page comes back empty.
        account(10);
        MainActivity main = login(phone, PW);
        View tab = deviceTab(main, 10);
        pull(tab, false);
        waitToast("没有更多了");
        // An empty later page keeps the rows already shown.
        assertEquals(10, count(tab));
        for (DeviceListBean.DeviceList d : devices(token)) {
            api.deleteDevice(token, d.getId()).toBlocking().first();
        }
        // With every device deleted on the server, a reload gets an empty first page, which clears
        // the list and shows the empty view.
        pull(tab, true);
        idleUntil(() -> count(tab) == 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.empty).getVisibility());
    }
}
