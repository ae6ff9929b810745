/*
 * Drives the account screens end to end under Robolectric. Each test makes a fresh random e-mail
 * and sets up its account either through the register form or directly through RetrofitUtil's HTTP
 * service. It then works the login, reset, change, log-out or delete form and checks the toast
 * that answers, the screen started next, and what DaoHadle and the SharedPreUtils prefs hold
 * afterwards. submit and submitIn fill fields from id/text pairs and wait for a new toast.
 * nextScreen takes the started-activity intents in order, so a test must take each one before it
 * can check a later one.
 */
package com.bralaren.direktwetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.ui.activity.ChangeActivity;
import com.bralaren.direktwetter.ui.activity.LoginActivity;
import com.bralaren.direktwetter.ui.activity.MainActivity;
import com.bralaren.direktwetter.ui.activity.SettingActivity;
import com.bralaren.direktwetter.ui.fragment.login.CompleteActivity;
import com.ezon.health.utils_lib.EncryptComUtils;
import com.ezon.health.utils_lib.SharedPreUtils;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;


import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Accounts: log in, register, reset, change, log out, delete account, expired token. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Seven characters, inside the 6–16 length the forms accept; every account made here registers
     * and logs in with it unless a test changes it.
     */
    private static final String PWD = "secret1";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Called before each test, ahead of any screen or HTTP call the test makes.
        Host.server();
        // Granted on the application's shadow up front, so activities built later in the test find
        // these location permissions already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    @Test
    public void registerThenLogIn() {
        String email = email();
        // setup() takes the activity through create, start and resume, so its login page can be
        // looked up straight away.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register link swaps the login page for the register page, which page() then waits
        // for.
        page(login, LoginActivity.TAG_LOGIN_FRAGMENT).findViewById(R.id.register).performClick();
        View register = page(login, LoginActivity.TAG_REGISTER_FRAGMENT);
        // The form's own checks refuse an empty or malformed e-mail and a short password.
        assertEquals(str(R.string.please_enter_the_email_address), submit(register, R.id.email_et, "", R.id.pwd_et, PWD));
        assertEquals(str(R.string.please_enter_the_email_address), submit(register, R.id.email_et, "no-mail", R.id.pwd_et, PWD));
        assertEquals(str(R.string.please_enter_6_16_bit_password), submit(register, R.id.email_et, email, R.id.pwd_et, "12345"));
        // With a valid e-mail and a seven-character password the account is created and the
        // completion screen is started next.
        assertEquals(str(R.string.Register_Success), submit(register, R.id.email_et, email, R.id.pwd_et, PWD));
        // Host.follow is given up to 10 s and must yield the completion screen, which has to show
        // the confirmation text.
        Activity complete = Host.follow(10_000);
        assertEquals(CompleteActivity.class, complete.getClass());
        assertTrue(Host.visibleTexts(complete).contains(str(R.string.email_confirm)));

        // The same e-mail again: the server's "already registered" answer shows.
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        page(again, LoginActivity.TAG_LOGIN_FRAGMENT).findViewById(R.id.register).performClick();
        assertEquals(str(R.string.registered), submit(page(again, LoginActivity.TAG_REGISTER_FRAGMENT), R.id.email_et, email, R.id.pwd_et, PWD));

        // The completion screen's submit button leads back to Login, where the new account is then
        // tried.
        complete.findViewById(R.id.submit_btn).performClick();
        login = Host.follow(10_000);
        assertEquals(LoginActivity.class, login.getClass());
        View form = page(login, LoginActivity.TAG_LOGIN_FRAGMENT);
        assertEquals(str(R.string.please_enter_the_email_address), submit(form, R.id.email_et, "no-mail", R.id.pwd_et, PWD));
        // The right e-mail with a wrong password gets password_error; only the correct pair gets
        // Login_Success and starts Main.
        assertEquals(str(R.string.password_error), submit(form, R.id.email_et, email, R.id.pwd_et, "wrong-pwd"));
        assertEquals(str(R.string.Login_Success), submit(form, R.id.email_et, email, R.id.pwd_et, PWD));
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        // A successful login stores the user in DaoHadle with the e-mail that was typed and a
        // token for later requests.
        assertEquals(email, DaoHadle.getUser().getEmail());
        assertNotNull(DaoHadle.getUser().getToken());
        // The account's units (the server's defaults) arrived in the prefs.
        assertTrue(SharedPreUtils.getBoolean(app, "TEMPERATURE_VALUE", false));
        assertEquals(str(R.string.hpa), SharedPreUtils.getString(app, "pressure unit"));
        assertTrue(SharedPreUtils.getBoolean(app, "wind speed", false));
    }

    @Test
    public void resetForgottenPassword() {
        String email = email();
        // The account is made through the API, so registering leaves no toast or started screen
        // behind.
        register(email);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot-password link swaps in the retrieve page.
        page(login, LoginActivity.TAG_LOGIN_FRAGMENT).findViewById(R.id.forgot_pwd).performClick();
        View reset = page(login, LoginActivity.TAG_RETRIEVE_FRAGMENT);
        // The two new-password fields differ, so the form refuses before anything changes.
        assertEquals(str(R.string.password_inconsistent),
                submit(reset, R.id.email_et, email, R.id.new_et, "newpass1", R.id.new_ag_et, "newpass2"));
        assertEquals(str(R.string.password_changed_successfully),
                submit(reset, R.id.email_et, email, R.id.new_et, "newpass1", R.id.new_ag_et, "newpass1"));
        Activity complete = Host.follow(10_000);
        assertEquals(CompleteActivity.class, complete.getClass());
        assertTrue(Host.visibleTexts(complete).contains(str(R.string.email_confirm)));

        // After the reset the old password fails and the new one works, each tried on a fresh
        // Login screen.
        assertEquals(str(R.string.password_error), logIn(email, PWD));
        assertEquals(str(R.string.Login_Success), logIn(email, "newpass1"));
    }

    @Test
    public void changePasswordWhileLoggedIn() {
        String email = email();
        // loggedIn also takes Main's start intent, so the nextScreen call below sees the change
        // screen's own next screen.
        loggedIn(email);
        // The stored password value before the change, compared with the one stored after it.
        String kept = SharedPreUtils.getString(app, "PASSWORD");
        Activity change = Robolectric.buildActivity(ChangeActivity.class).setup().get();
        // ChangeActivity's form is taken from the whole content view rather than a fragment.
        View form = change.findViewById(android.R.id.content);
        // Logged in, only the stored account's e-mail is accepted.
        assertEquals(str(R.string.Please_fill_in_the_correct_email_address),
                submit(form, R.id.email_et, email(), R.id.new_et, "changed1", R.id.new_ag_et, "changed1"));
        // Three characters is under six, so even matching fields are refused.
        assertEquals(str(R.string.please_enter_6_16_bit_password),
                submit(form, R.id.email_et, email, R.id.new_et, "chg", R.id.new_ag_et, "chg"));
        assertEquals(str(R.string.password_changed_successfully),
                submit(form, R.id.email_et, email, R.id.new_et, "changed1", R.id.new_ag_et, "changed1"));
        assertEquals(CompleteActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The password DeleteAccountWindow checks follows the change, kept only as a salted hash.
        assertNotEquals(kept, SharedPreUtils.getString(app, "PASSWORD"));
        assertFalse(SharedPreUtils.getString(app, "PASSWORD").contains("changed1"));
        // The old password no longer logs in; the changed one does.
        assertEquals(str(R.string.password_error), logIn(email, PWD));
        assertEquals(str(R.string.Login_Success), logIn(email, "changed1"));
    }

    @Test
    public void logOutFromSettings() {
        String email = email();
        loggedIn(email);
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Log-out first opens a confirmation popup; only its agree button logs out.
        setting.findViewById(R.id.log_out_btn).performClick();
        // The latest popup is the confirmation the click just opened.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.agree_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Logging out clears the stored user and password but keeps the account e-mail.
        assertNull(DaoHadle.getUser());
        assertNull(SharedPreUtils.getString(app, "PASSWORD"));
        assertEquals(email, SharedPreUtils.getString(app, "ACCOUNT_EMAIL"));
    }

    @Test
    public void deleteAccount() {
        String email = email();
        loggedIn(email);
        // The login keeps a salted hash of the password, never the password itself.
        assertFalse(SharedPreUtils.getString(app, "PASSWORD").contains(PWD));
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.delete_account_tv).performClick();
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The delete popup checks its password field: an empty one is refused by length, a wrong
        // one by the password check.
        assertEquals(str(R.string.please_enter_6_16_bit_password), submitIn(window, R.id.agree_btn, R.id.et_password, ""));
        assertEquals(str(R.string.password_error), submitIn(window, R.id.agree_btn, R.id.et_password, "wrong-pwd"));
        // Checked directly through the API: after the two refused attempts the account still logs
        // in with status "0".
        assertEquals("0", loginStatus(email, PWD));

        assertEquals(str(R.string.Delete_Account_Success), submitIn(window, R.id.agree_btn, R.id.et_password, PWD));
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Once the account is deleted, the same login answers "10006" instead of "0".
        assertEquals("10006", loginStatus(email, PWD));
    }

    @Test
    public void expiredTokenOpensLogin() {
        String email = email();
        loggedIn(email);
        // Main stays beneath Settings; the stored token has expired on the server meanwhile.
        Robolectric.buildActivity(MainActivity.class).create().start().resume();
        User user = DaoHadle.getUser();
        // A random token replaces the stored one and is written back through the user DAO, so
        // DaoHadle.getUser returns it from now on.
        user.setToken("expired-" + UUID.randomUUID());
        BaseApplication.getApplication().getDaoSession().getUserDao().update(user);
        // Building Settings is enough for Login to be started with the TOKEN_OUT extra.
        Robolectric.buildActivity(SettingActivity.class).setup();
        Intent next = nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The extra's value is its own key constant.
        assertEquals(MainActivity.TOKEN_OUT, next.getStringExtra(MainActivity.TOKEN_OUT));
        // The stale session is cleared and a toast is shown, while the account e-mail stays in the
        // prefs.
        assertNull(DaoHadle.getUser());
        assertTrue(ShadowToast.showedToast(str(R.string.token_time_out)));
        assertEquals(email, SharedPreUtils.getString(app, "ACCOUNT_EMAIL"));
    }

    private static String email() {
        // "acc-" plus the first eight characters of a random UUID gives each test its own address,
        // so tests do not share accounts.
        return "acc-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    private String str(int id) {
        return app.getString(id);
    }

    /** The view of LoginActivity's page with that tag, once shown. */
    private static View page(Activity login, String tag) {
        FragmentActivity a = (FragmentActivity) login;
        // Both the fragment and its view must exist, because a fragment can be attached before its
        // view is created.
        Host.waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && a.getSupportFragmentManager().findFragmentByTag(tag).getView() != null, 5_000);
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Fills a form's fields (id, text pairs), presses its submit button and returns the toast that answers. */
    private static String submit(View form, Object... fields) {
        return submitIn(form, R.id.submit_btn, fields);
    }

    private static String submitIn(View form, int button, Object... fields) {
        // fields alternates an Integer view id with the String to type, so its length must be
        // even, and each id must name a TextView or the cast fails.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) form.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        // The toast count is taken before the click, so only a toast raised by this submit ends
        // the wait.
        int shown = ShadowToast.shownToastCount();
        form.findViewById(button).performClick();
        // If no toast comes within 10 s the wait still ends, and the latest older toast is
        // returned, which the caller's assertEquals then rejects.
        Host.waitUntil(() -> ShadowToast.shownToastCount() > shown, 10_000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the app starts (not started here). */
    private static Intent nextScreen() {
        // A one-slot array lets the lambda pass back the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // screen in start order.
        Host.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10_000);
        assertNotNull("no screen opened", next[0]);
        return next[0];
    }

    /** Logs in on a fresh Login screen and returns the toast that answers. */
    private static String logIn(String email, String pwd) {
        // A fresh activity means no typed text or state carries over from an earlier attempt.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return submit(page(login, LoginActivity.TAG_LOGIN_FRAGMENT), R.id.email_et, email, R.id.pwd_et, pwd);
    }

    /** A new account, logged in on the Login screen until Main opens. */
    private static void loggedIn(String email) {
        register(email);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Login_Success), logIn(email, PWD));
        // Taking Main's start intent here keeps a later nextScreen call from seeing it.
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** The JSON the account presenters send: the password as MD5 of password + BasePresenter.md5Key. */
    private static RequestBody account(String email, String pwd) {
        // The body is joined as plain strings without escaping, which fits the generated addresses
        // of letters, digits, '-', '@' and '.'; the password goes in as the MD5 of the password
        // followed by the key string.
        return RequestBody.create(MediaType.parse("application/json"), "{\"email\":\"" + email + "\",\"pwd\":\""
                + EncryptComUtils.encryptMD5ToString(pwd + "YOUR_MD5_KEY") + "\"}");
    }

    private static void register(String email) {
        // Registering through the API must answer status "0" and starts no screen.
        assertEquals("0", RetrofitUtil.getHttpService().register(account(email, PWD)).blockingFirst().getStatus());
    }

    private static String loginStatus(String email, String pwd) {
        // Returns the raw status so a test can tell success "0" from other answers without any
        // screen.
        return RetrofitUtil.getHttpService().login(account(email, pwd)).blockingFirst().getStatus();
    }
}
