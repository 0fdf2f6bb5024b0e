/*
 * Exercises sign-up, sign-in, the first-run agreement, password recovery, profile changes and
 * logout by opening the app's screens with Robolectric, tapping their views and reading toasts,
 * started activities and saved preferences. Each test gets a SignedIn session (a fresh server and
 * the registered account 13900000001), a ready pen and a bindable upload service. The saved
 * userInfo is then removed so screens begin signed out. Server answers come back on the main
 * looper, so waits go through SignedIn.await and taps idle the looper before next() reads the
 * activity a screen started. Extra accounts a test needs are made by account() with a SHA-1
 * password.
 */
package com.ralsato.smartwriting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.net.core.HttpUtils;
import com.ralsato.commonlibrary.secure.hash.HashUtil;
import com.ralsato.smartbook.DB.DatabaseUtils;
import com.ralsato.smartbook.bean.net.RespUserInfo;
import com.ralsato.smartwriting.HomePageActivity;
import com.ralsato.smartwriting.R;
import com.ralsato.smartwriting.SignedIn;
import com.ralsato.smartwriting.service.UploadTaskService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import standin.media.OwnServices;
import standin.pen.FakePen;
import unnamed.AgreementDialog;
import unnamed.ApiUrls;
import unnamed.ApiUrls2;
import unnamed.SmsParamBuilder;
import unnamed.UserInfoProvider;

/** The start-up and account jobs through the real screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own, as the reader's test: BookPaths keeps the first app's folders in static fields
@Config(instrumentedPackages = "com.ralsato.smartwriting.activity.account")
public class AccountJobsTest {

    /**
     * Server, app and registered account for one test; stopped in tearDown.
     */
    private SignedIn session;

    @Before
    public void setUp() {
        session = new SignedIn("13900000001");
        FakePen.phoneReady(session.app);
        OwnServices.bindable(session.app, UploadTaskService.class);
        // The account stays on the server and in session.user, so tests that need a signed-in user
        // save it again.
        SharedPreferencesUtils.removeString(session.app, "userInfo");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * setup() runs create, start and resume, so the screen's views can be tapped at once.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Idles first so startActivity calls posted to the main looper happen, then pops the next
     * activity started from the application, or null if none was.
     */
    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(session.app).getNextStartedActivity();
    }

    /**
     * A component in the app's package gives, e.g., ".activity.StartActivity"; a null intent gives
     * null so asserts can compare it directly.
     */
    private static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click runs work the click handler posted, such as dialogs or started
     * screens.
     */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps and waits until a toast with this text shows. */
    private static void tapFor(Activity screen, int id, String toast) {
        // Clearing toasts first stops an earlier toast with the same text from ending the wait
        // before this tap's answer arrives.
        ShadowToast.reset();
        tap(screen, id);
        SignedIn.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String text(int res) {
        return session.app.getString(res);
    }

    /** An account made on the backend as the register screen makes it (SHA-1 of the password). */
    private void account(String phone, String password) throws Exception {
        String[] sms = SmsParamBuilder.buildSmsParams(phone, "3", "1").split("#####");
        session.post(ApiUrls2.getCodeExUrl, Map.of("A", sms[0], "B", sms[1]));
        session.post(ApiUrls2.phoneRegisterExUrl, Map.of("phone", phone, "realname", "李四",
                "password", HashUtil.getSha1HexString(password), "code", session.server.lastSmsCode(phone)));
    }

    /**
     * Opens a fresh login screen and fills both fields without tapping, so each caller chooses
     * what to wait for.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_pwd, password);
        return login;
    }

    private SplashActivity splashAfterDelay() {
        // Moving the main looper's clock one second runs work the splash posted with a delay up to
        // that, such as showing the agreement or moving on.
        SplashActivity splash = open(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    @Test
    public void startUpRunsTheApplicationChainAndShowsTheSplash() {
        // Opening the first screen builds the application, so its database and the HttpUtils
        // server name read from the backend setting are checked here.
        SplashActivity splash = open(SplashActivity.class, null);
        assertNotNull(DatabaseUtils.getDaoInstance());
        assertEquals("localhost", HttpUtils.SERVER_NAME);
        assertTrue(splash.findViewById(R.id.ivSplash).isShown());
    }

    @Test
    public void firstRunAsksForTheAgreementOnceAndAgreeingOpensTheStartScreen() {
        splashAfterDelay();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog && agreement.isShowing());
        // Agreeing stores FinishProtocol true, which the second splash below reads to skip the
        // dialog.
        agreement.findViewById(R.id.btn_agree).performClick();
        assertEquals(".activity.StartActivity", screen(next()));
        assertEquals(true, SharedPreferencesUtils.getParam(session.app, "FinishProtocol", false));

        // Clearing the recorded dialogs makes a null latest dialog prove the second start showed
        // none.
        ShadowDialog.reset();
        splashAfterDelay();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(".activity.StartActivity", screen(next()));
    }

    @Test
    public void refusingTheAgreementClosesTheAppAndKeepsAsking() {
        SplashActivity splash = splashAfterDelay();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_refuse).performClick();
        assertTrue(splash.isFinishing());
        assertNull(next());
        // The flag stays false, so the next start asks again.
        assertEquals(false, SharedPreferencesUtils.getParam(session.app, "FinishProtocol", false));
    }

    @Test
    public void startScreenOpensLoginAndRegisterAndBackLeavesTheApp() {
        StartActivity start = open(StartActivity.class, null);
        tap(start, R.id.login_button);
        assertEquals(".activity.LoginActivity", screen(next()));
        // Both buttons start screens from the same start activity; next() pops them in order.
        tap(start, R.id.register_button);
        assertEquals(".activity.RegisterActivity", screen(next()));
        // The back key is sent through onKeyDown directly and finishes the start screen.
        start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(start.isFinishing());
    }

    @Test
    public void registerWithTheSmsCodeLandsOnHome() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, null);
        // Requesting a code with an empty phone is refused first.
        tapFor(register, R.id.tv_time_button, text(R.string.warn_phone_not_empty));
        type(register, R.id.et_phone_number, "13900000002");
        tapFor(register, R.id.tv_time_button, text(R.string.send_code_is_success));
        // A code certain to be wrong: if the server sent "0000" the test types "1111", otherwise
        // "0000".
        type(register, R.id.et_verifycode, "0000".equals(session.server.lastSmsCode("13900000002")) ? "1111" : "0000");
        type(register, R.id.pwd, "secret1");
        type(register, R.id.realname, "王五");
        // Ticks the agreement box so only the code can cause the next refusal.
        tap(register, R.id.cb_protocol);
        tapFor(register, R.id.bbtn_register, text(R.string.code_is_error));

        // With the real code the screen finishes, the home screen is started and the new user is
        // saved.
        type(register, R.id.et_verifycode, session.server.lastSmsCode("13900000002"));
        tap(register, R.id.bbtn_register);
        SignedIn.await(register::isFinishing);
        assertEquals(".HomePageActivity", screen(next()));
        assertEquals("13900000002", UserInfoProvider.getUserInfo(session.app).getPhone());

        // A second code request for the same phone is refused because the account now exists.
        RegisterActivity again = open(RegisterActivity.class, null);
        type(again, R.id.et_phone_number, "13900000002");
        tapFor(again, R.id.tv_time_button, text(R.string.txt_phone_exist));
    }

    @Test
    public void loginWithPhoneAndPasswordLandsOnHome() throws Exception {
        account("13900000003", "secret1");
        // Three refusals in order, each with its own toast: an unknown phone, a wrong password and
        // an empty one.
        tapFor(login("13900000004", "secret1"), R.id.btn_login, text(R.string.phone_no_exit_error));
        tapFor(login("13900000003", "wrong12"), R.id.btn_login, text(R.string.phone_pwd_error));
        tapFor(login("13900000003", ""), R.id.btn_login, text(R.string.pwd_empty_error));

        LoginActivity login = login("13900000003", "secret1");
        tap(login, R.id.btn_login);
        SignedIn.await(login::isFinishing);
        assertEquals(".HomePageActivity", screen(next()));
        assertEquals("13900000003", UserInfoProvider.getUserInfo(session.app).getPhone());
        // The stored password is the SHA-1 hex, the same form account() sends.
        assertEquals(HashUtil.getSha1HexString("secret1"), SharedPreferencesUtils.getParam(session.app, "password", ""));
    }

    @Test
    public void aSavedLoginSignsInByItselfAndARefusedOneGoesToTheStartScreen() throws Exception {
        account("13900000005", "secret1");
        // A saved login as the splash reads it: agreement done, a user with no token, the phone
        // and the hashed password.
        SharedPreferencesUtils.setParam(session.app, "FinishProtocol", true);
        SharedPreferencesUtils.setParam(session.app, "userInfo", "{\"phone\":\"13900000005\"}");
        SharedPreferencesUtils.setParam(session.app, "phone", "13900000005");
        SharedPreferencesUtils.setParam(session.app, "password", HashUtil.getSha1HexString("secret1"));
        SplashActivity splash = splashAfterDelay();
        SignedIn.await(splash::isFinishing);
        assertEquals(".HomePageActivity", screen(next()));
        // Signing in by itself got a token from the server.
        assertNotNull(UserInfoProvider.getUserInfo(session.app).getToken());

        // A stored hash the server does not accept sends the splash to the start screen instead.
        SharedPreferencesUtils.setParam(session.app, "password", HashUtil.getSha1HexString("changed"));
        SplashActivity refused = splashAfterDelay();
        SignedIn.await(refused::isFinishing);
        assertEquals(".activity.StartActivity", screen(next()));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        // Made with secret1; logging in with newpass1 afterwards shows the reset took effect.
        account("13900000006", "secret1");
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, null);
        type(forget, R.id.et_phone_number, "13900000006");
        tapFor(forget, R.id.tv_time_button, text(R.string.smscode_send_success));
        // Uses the code the server recorded for this phone.
        type(forget, R.id.et_smscode, session.server.lastSmsCode("13900000006"));
        type(forget, R.id.et_pwd, "newpass1");
        tap(forget, R.id.btn_submit);
        SignedIn.await(forget::isFinishing);

        LoginActivity login = login("13900000006", "newpass1");
        tap(login, R.id.btn_login);
        SignedIn.await(login::isFinishing);
        assertEquals(".HomePageActivity", screen(next()));
    }

    @Test
    public void theProfileChangesThePasswordTheNameAndTheAvatar() throws Exception {
        // Saved again because setUp removed it; the profile screens need a signed-in user.
        UserInfoProvider.saveUserInfo(session.app, session.user);
        UserMessageUpdateActivity profile = open(UserMessageUpdateActivity.class, null);
        tap(profile, R.id.rl_change_pwd);
        // The profile starts each sub-screen; it is opened here from the intent next() returns.
        ChangePwdActivity change = open(ChangePwdActivity.class, next());
        type(change, R.id.et_old_pwd, "wrong12");
        type(change, R.id.et_new_pwd, "secret2");
        type(change, R.id.et_new_pwd_again, "secret2");
        // A wrong old password is refused with its own toast.
        tapFor(change, R.id.btn_change_pwd, text(R.string.change_pwd_wrong_old_pwd));

        tap(profile, R.id.rl_update_user_name);
        UpdateUserNameActivity rename = open(UpdateUserNameActivity.class, next());
        type(rename, R.id.update_user_name, "赵六");
        tap(rename, R.id.btn_submit_user_name);
        SignedIn.await(rename::isFinishing);
        assertEquals("赵六", UserInfoProvider.getUserInfo(session.app).getRealname());

        // Storage read is granted so the gallery choice goes straight to the picker.
        shadowOf(session.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(profile, R.id.user_head);
        // The avatar menu is a popup window; its gallery entry starts an activity for a result.
        profile.popupWindow.getContentView().findViewById(R.id.tv_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // A 200 by 200 PNG in the cache folder, later copied to where the crop output is expected.
        File picture = new File(session.app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // a gallery answers with its content uri
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // the phone's crop app writes the cropped picture where the screen asked, then answers
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // profile.imageFile is where the screen asked the crop app to write; its folder may not
        // exist yet.
        profile.imageFile.getParentFile().mkdirs();
        Files.copy(picture.toPath(), profile.imageFile.toPath());
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // After the crop result the screen uploads the image; the saved userHead then holds an
        // address containing avatar/ and the user id.
        SignedIn.await(() -> text(R.string.upload_analyze_avatar_success).equals(ShadowToast.getTextOfLatestToast()));
        String avatar = (String) SharedPreferencesUtils.getParam(session.app, "userHead", "");
        assertTrue(avatar, avatar.contains("avatar/" + session.user.getId()));
    }

    @Test
    public void loggingOutFromTheMineTabOrSettingsGoesToTheStartScreenWithoutTheSavedLogin() {
        UserInfoProvider.saveUserInfo(session.app, session.user);
        HomePageActivity home = open(HomePageActivity.class, null);
        // The mine tab's view has tag 2; clicking it shows the page holding the exit row.
        View mine = home.mTabLayout.findViewWithTag(2);
        mine.performClick();
        tap(home, R.id.llExit);
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        SignedIn.await(home::isFinishing);
        assertEquals(".activity.StartActivity", screen(next()));
        // The saved user no longer holds a token after logout.
        assertFalse(SharedPreferencesUtils.getParam(session.app, "userInfo", "").toString().contains("token"));

        // Signs in again through the API with the plain password SignedIn.register used, so the
        // settings logout starts from a saved token.
        RespUserInfo again = (RespUserInfo) session.post(ApiUrls.loginExUrl, Map.of("username", "13900000001", "password", "ab12"));
        UserInfoProvider.saveUserInfo(session.app, again.getData());
        SettingActivity setting = open(SettingActivity.class, null);
        tap(setting, R.id.btn_logout);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        SignedIn.await(setting::isFinishing);
        assertEquals(".activity.StartActivity", screen(next()));
        assertFalse(SharedPreferencesUtils.getParam(session.app, "userInfo", "").toString().contains("token"));
    }
}
