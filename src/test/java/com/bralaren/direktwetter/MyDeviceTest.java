/*
 * Checks the My device screen for a station that boundStation binds and places. The screen shows
 * the MAC, the place and the outdoor block, opens the map from its location row, and renames a
 * channel through a popup. A new name is written into the device_name preference. It must then
 * show on Main's channel tab after Main resumes, and on a newly built My device screen. The second
 * test renames while the server refuses the user's token, so no names were cached, and checks that
 * the stored names keep another channel's default.
 */
package com.bralaren.direktwetter;

import static com.bralaren.direktwetter.Host.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.ui.activity.MainActivity;
import com.bralaren.direktwetter.ui.activity.MapActivity;
import com.bralaren.direktwetter.ui.activity.MineDeviceActivity;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;



/** "My device" with a logged-in user and a bound second-generation station. */
@RunWith(RobolectricTestRunner.class)
public class MyDeviceTest {

    @Test
    public void renameChannelShowsOnMainAndMyDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String mac = boundStation();
        // Main is built directly rather than through Splash, running with the User that
        // Host.newUser stored.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // Waits up to 20 s until Main has fetched the place into the local store, so My device has
        // it to show.
        assertTrue(Host.waitUntil(() -> DaoHadle.getDeviceLocation() != null, 20_000));

        NavigationView drawer = main.findViewById(R.id.nvLeft);
        drawer.getMenu().performIdentifierAction(R.id.menu_my_device, 0);
        // Pausing Main as My device covers it lets the later resume bring Main back as a return
        // would, which refreshes its tab names.
        mainController.pause();
        Activity mine = Host.follow(5_000);
        assertTrue(mine instanceof MineDeviceActivity);
        assertEquals(mac, text(mine, R.id.device_mac_value));
        // Berlin is the city that boundStation set through setLocation.
        assertEquals("Berlin", text(mine, R.id.location_value));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_outdoor).getVisibility());
        mine.findViewById(R.id.device_location_rl).performClick();
        // The map start is checked only on the recorded intent; the map screen itself is not
        // followed.
        assertEquals(MapActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Host.waitUntil(() -> true, 0); // the bound click listener takes the next tap after a looper turn

        // An empty name is refused and the popup stays open; a new name replaces CH2's.
        mine.findViewById(R.id.ch2_value).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        EditText name = popup.getContentView().findViewById(R.id.name_et);
        // Whitespace alone counts as empty, since names are trimmed: " Garden " below is shown and
        // stored as Garden.
        name.setText("  ");
        popup.getContentView().findViewById(R.id.agree_btn).performClick();
        assertEquals(mine.getString(R.string.please_enter_name), ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        name.setText(" Garden ");
        popup.getContentView().findViewById(R.id.agree_btn).performClick();
        assertFalse(popup.isShowing());
        assertEquals("Garden", text(mine, R.id.ch2_value));
        // All names are kept in one string under device_name, so the check only looks for the new
        // name inside it.
        assertTrue(SharedPreUtils.getString(app, "device_name", "").contains("Garden"));
        mine.finish();

        // Back on Main the second channel tab carries the new name; My device shows it again.
        mainController.resume();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Tab index 1 is the second channel, CH2, whose name was just changed.
        assertEquals("Garden", String.valueOf(tabs.getTabAt(1).getText()));
        // A freshly built My device must read the name back from storage rather than from the
        // finished screen's views.
        Activity again = Robolectric.buildActivity(MineDeviceActivity.class).setup().get();
        assertEquals("Garden", text(again, R.id.ch2_value));
    }

    /** A rename before any names came (none cached, the request refused) keeps the other channels' default names. */
    @Test
    public void renameBeforeTheNamesCameKeepsTheDefaults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.server();
        User user = Host.newUser();
        // A token the server refuses makes the names request fail, so no names are cached when the
        // rename happens.
        user.setToken("stale");
        // Replaces the stored User, so the app's requests carry the refused token.
        BaseApplication.getApplication().getDaoSession().getUserDao().insertOrReplace(user);
        Activity mine = Robolectric.buildActivity(MineDeviceActivity.class).setup().get();
        // The condition never holds, so this pauses 1 s to let the refused request finish before
        // the tap.
        Host.waitUntil(() -> false, 1_000);
        mine.findViewById(R.id.ch2_value).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.name_et)).setText("Garden");
        popup.getContentView().findViewById(R.id.agree_btn).performClick();
        String names = SharedPreUtils.getString(app, "device_name", "");
        // Besides the new name, the stored string must still hold CH1's default name from the
        // app's resources.
        assertTrue(names, names.contains("Garden") && names.contains(app.getString(R.string.defualt_ch1)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A new account logged in through the app's models (which store the User), with a station bound and placed (AlarmTest's too). */
    static String boundStation() throws Exception {
        Host.server();
        String token = Host.newUser().getToken();
        String mac = Host.newMac();
        // The reading is uploaded before the bind, with serial=2 beside the MAC in the query;
        // channel 99 carries the outdoor temperature and humidity.
        Host.upload("serial=2&mac=" + mac, "{\"weatherStatus\":32,\"sensorDatas\":[{\"channel\":0,\"type\":1,\"curVal\":72.5},"
                + "{\"channel\":0,\"type\":2,\"curVal\":45},{\"channel\":1,\"type\":1,\"curVal\":68},{\"channel\":1,\"type\":2,\"curVal\":50},"
                + "{\"channel\":2,\"type\":1,\"curVal\":66},{\"channel\":2,\"type\":2,\"curVal\":55},"
                + "{\"channel\":99,\"type\":1,\"curVal\":59},{\"channel\":99,\"type\":2,\"curVal\":80}]}");
        assertEquals("0", RetrofitUtil.getHttpService().bind(token, json("{\"mac\":\"" + mac + "\"}")).blockingFirst().getStatus());
        // Sets the place whose city, Berlin, My device is expected to show.
        assertEquals("0", RetrofitUtil.getHttpService().setLocation(token, json("{\"lat\":52.52,\"lng\":13.405,\"country\":\"Germany\","
                + "\"city\":\"Berlin\",\"timezone\":\"Europe/Berlin\",\"itimezone\":2}")).blockingFirst().getStatus());
        return mac;
    }
}
