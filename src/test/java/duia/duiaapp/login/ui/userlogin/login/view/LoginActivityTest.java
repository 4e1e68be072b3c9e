/*
 * Robolectric tests of the phone-code login page, each launched through StartTest.launch as the
 * launcher would start it. Helpers build entry bundles, type digits one at a time, read started
 * intents and logcat, and idle the main looper after clicks. reset clears the shared singletons
 * before each test, because their state outlives an activity. VerifyCodeHelper is not reset, so
 * tests that read it first set it or produce it.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.duia.tool_core.helper.VerifyCodeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.*;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.ui.userinfo.view.DuiaAuthLoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13800138000";

    @Before
    public void reset() {
        LoginIntentHelper.getInstance().setBundle(new Bundle());
        LoginOnlineHelper.getInstance().setOpenOnekeyLogin(false);
        LoginUserInfoHelper.getInstance().setUserInfo(null);
        // Restores the default env, which apiEnvPicksThePrivacyUrlIgnoringCase changes.
        LoginConfig.api_env = "release";
    }

    private static LoginActivity start() {
        return StartTest.launch(new Bundle());
    }

    /**
     * Nests key=value in a bundle stored under bundleName in the extras; the page reads names such
     * as scheme and onekey.
     */
    private static LoginActivity start(String bundleName, String key, String value) {
        Bundle inner = new Bundle();
        inner.putString(key, value);
        Bundle extras = new Bundle();
        extras.putBundle(bundleName, inner);
        return StartTest.launch(extras);
    }

    /**
     * Pops the next intent started from the application; it is null when nothing was started,
     * which the negative checks rely on.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent assertOpened(Class<?> page, String phone) {
        Intent intent = next();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        assertEquals(phone, intent.getStringExtra("phone"));
        return intent;
    }

    /**
     * Appends one digit at a time, so the field reformats after every keystroke as it would while
     * typing.
     */
    private static EditText type(LoginActivity activity, String digits) {
        EditText phone = activity.findViewById(R.id.et_phone);
        for (char digit : digits.toCharArray()) {
            phone.append(String.valueOf(digit));
        }
        return phone;
    }

    /**
     * True when any logcat line under tag has exactly this message.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    private static void tap(View view) {
        view.performClick();
        // Idling runs work posted to the main looper, such as the fragment transaction that shows
        // the dialog, before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the full phone, taps get-code, then answers the privacy dialog with BUTTON_POSITIVE or
     * BUTTON_NEGATIVE.
     */
    private static void tapGetCode(LoginActivity activity, int dialogButton) {
        type(activity, PHONE);
        tap(activity.findViewById(R.id.btn_get_verify_code));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(dialogButton));
    }

    @Test
    public void entryBundleIsStoredAndReusedWhenMissing() {
        start("scheme", "position", "home");
        assertEquals("home", LoginIntentHelper.getInstance().getBundle().getString("position"));
        assertTrue(logged("登录", "登录-Position：home"));
        // This launch has no scheme bundle, so the stored one is reused and its log line gains a
        // leading 0.
        start();
        assertTrue(logged("登录", "0登录-Position：home"));
    }

    @Test
    public void oneKeyLoginReplacesThePageOnlyWhenSwitchedOnWithoutOnekeyBundle() {
        assertFalse(start().isFinishing());
        LoginOnlineHelper.getInstance().setOpenOnekeyLogin(true);
        // With the switch on but an onekey bundle given, the page still stays and starts nothing.
        assertFalse(start("onekey", "from", "x").isFinishing());
        assertNull(next());
        // With the switch on and a scheme bundle, the page forwards fromwhere=Login and the
        // sjjFastLogin value to OneKeyLoginActivity, then closes.
        LoginActivity activity = start("scheme", "sjjFastLogin", "fast");
        Intent intent = assertOpened(OneKeyLoginActivity.class, null);
        assertEquals("Login", intent.getStringExtra("fromwhere"));
        assertEquals("fast", intent.getStringExtra("sjjFastLogin"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void authLoginSkipsThePageOnlyWhenLoggedIn() {
        assertFalse(start("scheme", "DUIA_AUTH_LOGIN", "1").isFinishing());
        assertNull(next());
        LoginUserInfoHelper.getInstance().setUserInfo(new UserInfoEntity());
        // This launch has no bundle, so it reuses the stored scheme bundle with DUIA_AUTH_LOGIN;
        // now that a user is logged in, the page hands off to DuiaAuthLoginActivity.
        LoginActivity activity = start();
        assertOpened(DuiaAuthLoginActivity.class, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneIsFormattedAsTyped() {
        LoginActivity activity = start();
        View button = activity.findViewById(R.id.btn_get_verify_code);
        // Ten digits group as 3, 4 and 3 with two spaces, twelve characters in all, and the cursor
        // stays at the end; the button waits for the eleventh digit.
        EditText phone = type(activity, "1380013800");
        assertEquals(12, phone.getSelectionEnd());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_phone_clean).getVisibility());
        assertFalse(button.isEnabled());
        type(activity, "0");
        assertEquals("138 0013 8000", phone.getText().toString());
        assertTrue(button.isEnabled());
        // Deleting from index 9 to 13 removes the last four digits and leaves a trailing space,
        // which the field drops.
        phone.getText().delete(9, 13);
        assertEquals("138 0013", phone.getText().toString());
        // Setting the whole text at once is formatted too, not only typing.
        phone.setText(PHONE);
        assertEquals("138 0013 8000", phone.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void cleanEmptiesTheField() {
        LoginActivity activity = start();
        EditText phone = type(activity, PHONE);
        // The clear is checked without idling, so it must take effect synchronously.
        activity.findViewById(R.id.iv_phone_clean).performClick();
        assertEquals("", phone.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_phone_clean).getVisibility());
        assertFalse(activity.findViewById(R.id.btn_get_verify_code).isEnabled());
    }

    @Test
    public void boxAndFirstHintToggleTheAgreement() {
        LoginActivity activity = start();
        ImageView box = activity.findViewById(R.id.iv_verify_read_state);
        // The box and hint1 flip the same flag; the drawable's source resource shows which icon
        // was set.
        box.performClick();
        assertTrue(activity.getAgreementChecked());
        assertEquals(R.drawable.v3_0_login_icon_checked, shadowOf(box.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.tv_verify_read_hint1).performClick();
        assertFalse(activity.getAgreementChecked());
        assertEquals(R.drawable.v3_0_login_icon_nochecked, shadowOf(box.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void agreementLinkOpensTheWebPage() {
        start().findViewById(R.id.tv_verify_read_hint2).performClick();
        // Builds the web page from the intent that hint2 started, to check that its title and url
        // extras reach the WebView.
        NormalWebViewActivity page = Robolectric.buildActivity(NormalWebViewActivity.class, next()).setup().get();
        assertEquals("《用户注册协议》", page.getTitle().toString());
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals("https://list.edu-platform.example/userAgreement", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void apiEnvPicksThePrivacyUrlIgnoringCase() {
        LoginActivity activity = start();
        // Pairs of env name and expected url extra: RdTest and TEST show the match ignores case,
        // and dev is a name that matches neither.
        String[] envAndUrl = {"RdTest", "https://list.rd.edu-platform.example/policy", "TEST",
                "https://list.test.edu-platform.example/policy", "dev", ""};
        for (int i = 0; i < envAndUrl.length; i += 2) {
            LoginConfig.api_env = envAndUrl[i];
            // Each click starts one activity, which next reads back at once.
            activity.findViewById(R.id.tv_verify_read_hint4).performClick();
            assertEquals(envAndUrl[i + 1], next().getStringExtra("url"));
        }
    }

    @Test
    public void offlineSendsNothing() {
        LoginActivity activity = start();
        // A null active network simulates being offline: the page must show a toast, show no
        // dialog and start nothing.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        type(activity, PHONE);
        tap(activity.findViewById(R.id.btn_get_verify_code));
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(next());
    }

    @Test
    public void agreeingInTheDialogSendsTheCode() {
        LoginActivity activity = start();
        tapGetCode(activity, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.getAgreementChecked());
        assertEquals("验证码已发送，请注意查收短信", ShadowToast.getTextOfLatestToast());
        assertOpened(VerifyCodeLoginActivity.class, PHONE);
        assertTrue(VerifyCodeHelper.isCodeRequested() && PHONE.equals(VerifyCodeHelper.getPhone()));
        // The service answers 60 seconds; after 3 seconds the timer reports 57000 ms left, so 57.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(57, VerifyCodeHelper.getCountdownSeconds());
    }

    @Test
    public void disagreeingSendsNothing() {
        LoginActivity activity = start();
        tapGetCode(activity, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.getAgreementChecked());
        assertNull(next());
    }

    @Test
    public void voiceCodeIsSentOnlyForElevenDigits() {
        LoginActivity activity = start();
        // Twelve digits fail the presenter's exact-length check, so it shows a toast and sends
        // nothing.
        EditText phone = type(activity, PHONE + "1");
        activity.getPresenter().sendVerifyCode(2, 11);
        assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        // Deleting one character leaves eleven digits. Because the check then passes on spaced
        // text, getPhoneNumber must give digits only; type 2 gives the voice toast and the code
        // page.
        phone.getText().delete(13, 14);
        activity.getPresenter().sendVerifyCode(2, 11);
        assertEquals("语音验证码已发送，请注意接听来电", ShadowToast.getTextOfLatestToast());
        assertOpened(VerifyCodeLoginActivity.class, PHONE);
    }

    @Test
    public void loginSuccessStoresTheUserAndClosesThePage() {
        LoginActivity activity = start();
        // Expects the user stored, the page closed and the code-login label logged through the
        // MobclickAgent stub.
        activity.onLoginSuccess(new UserInfoEntity());
        assertTrue(LoginUserInfoHelper.getInstance().isLogin());
        assertTrue(activity.isFinishing());
        assertTrue(logged("MobclickAgent", "login_success: 验证码登录成功"));
    }

    @Test
    public void loginFailureMinusFourOpensIdentityCheck() {
        LoginActivity activity = start();
        UserInfoEntity user = new UserInfoEntity();
        user.setMobile(" 138 0013 8000 ");
        // Only -4 opens the identity check, and the phone extra has every space of the mobile
        // stripped; -3 starts nothing.
        activity.onLoginFailed(-3, user);
        assertNull(next());
        activity.onLoginFailed(-4, user);
        assertOpened(LoginIdentityVerifyActivity.class, PHONE);
    }

    @Test
    public void switchOpensAccountLogin() {
        start().findViewById(R.id.tv_verify_changing_mode).performClick();
        assertOpened(AccountLoginActivity.class, null);
    }

    @Test
    public void backClosesThePage() {
        LoginActivity activity = start();
        activity.findViewById(R.id.iv_get_verify_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageOpensTheCodePageWithTheSavedPhone() {
        // The phone comes from VerifyCodeHelper rather than the empty field, so it is saved before
        // the click.
        VerifyCodeHelper.savePhone(PHONE);
        start().findViewById(R.id.cl_get_verify).performClick();
        assertOpened(VerifyCodeLoginActivity.class, PHONE);
    }
}
