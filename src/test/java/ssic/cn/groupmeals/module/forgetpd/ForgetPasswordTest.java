/*
 * Drives the forgotten-password flow under Robolectric against the test server. It runs through
 * three screens: the captcha form in ForgetPDActivity, SMS verification in VerifyWithPhoneActivity
 * and the new-password form in SettingPWDActivity, ending on LoginActivity. Each screen is built
 * from the intent the previous one started, so that intent has to be taken with nextStarted before
 * the next activity is built. Field errors are read from TextInputLayout errors, and passing
 * messages from the hud_status text of the latest dialog. The full run ends with a direct HTTP
 * login using the new password, which shows the server stored it.
 */
package ssic.cn.groupmeals.module.forgetpd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.module.forgetpd.verifywithphone.VerifyWithPhoneActivity;
import ssic.cn.groupmeals.module.forgetpd.verifywithphone.settingpwd.SettingPWDActivity;
import ssic.cn.groupmeals.module.login.LoginActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPasswordTest extends ServerTestBase {

    @Test
    public void captchaSmsCodeAndNewPasswordLeadBackToLoginWithTheNewPassword() throws Exception {
        ForgetPDActivity forget = Robolectric.buildActivity(ForgetPDActivity.class).setup().get();
        // The captcha is read from the Code singleton, which holds the value the form compares
        // against.
        confirm(forget, "driver01", Code.getInstance().getCode());
        // The account check waits on the server's answer, so the started intent is polled for
        // rather than read right after the click.
        Intent toVerify = nextStarted(forget);
        assertEquals(VerifyWithPhoneActivity.class.getName(), toVerify.getComponent().getClassName());

        VerifyWithPhoneActivity verify = Robolectric.buildActivity(VerifyWithPhoneActivity.class, toVerify).setup().get();
        // The masked number is the one bound to driver01 on the test server.
        assertEquals("为了你的账号安全，请完成身份验证，已绑定手机号：138*****000", text(verify, R.id.phone_num_tv));
        assertEquals("用户名：driver01", text(verify, R.id.user_name_tv));
        View send = verify.findViewById(R.id.verify_send_bt);
        TextView again = verify.findViewById(R.id.verify_send_noclick_bt);
        send.performClick();
        // The countdown view only appears after the server answers, so its visibility is waited on
        // before the hud message and the hidden send button are checked.
        waitFor(() -> again.getVisibility() == View.VISIBLE);
        assertEquals("验证码已发送", hud());
        assertEquals(View.GONE, send.getVisibility());
        // idleFor moves the main looper's clock on 30 s and runs every countdown tick due in that
        // span.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        // whole seconds left, rounded down (the first tick comes a frame after the start)
        assertEquals("重新发送(29)", again.getText().toString());
        // 30 s plus 31 s is past the whole countdown, so the send button is back and the countdown
        // view is gone.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, send.getVisibility());
        assertEquals(View.GONE, again.getVisibility());

        // A wrong code is refused on the screen itself: the field shows an error and no activity
        // is started.
        type(verify, R.id.verify_phone_et, "abcdef");
        verify.findViewById(R.id.verify_confirm_bt).performClick();
        assertEquals("手机验证码输入错误", error(verify, R.id.input_et));
        assertNull(shadowOf(verify).getNextStartedActivity());
        // the code the server sent by SMS (its answer to getVerifyCode)
        String sms = ReflectionHelpers.getField(verify, "mVerifyCode");
        // The code sent is six digits, and typing it is what lets the confirm click go on.
        assertTrue(sms.matches("\\d{6}"));
        type(verify, R.id.verify_phone_et, sms);
        verify.findViewById(R.id.verify_confirm_bt).performClick();
        Intent toSetting = shadowOf(verify).getNextStartedActivity();
        assertEquals(SettingPWDActivity.class.getName(), toSetting.getComponent().getClassName());

        SettingPWDActivity setting = Robolectric.buildActivity(SettingPWDActivity.class, toSetting).setup().get();
        // The padding spaces are stripped before sending, since the later login with "newpwd1"
        // succeeds.
        type(setting, R.id.new_pwd_et, " newpwd1 ");
        setting.findViewById(R.id.verify_confirm_bt).performClick();
        Intent toLogin = nextStarted(setting);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The success message is only checked once the login screen has been built from the intent
        // the setting screen started.
        Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
        assertEquals("密码重置成功", hud());
        // login() goes straight to the server, so this checks the stored password rather than
        // anything the app keeps.
        assertTrue(login("driver01", "newpwd1").contains("\"status\":200"));
        // the new password went in the request body, not in the logged address
        assertTrue(server.getRequestUris().stream().anyMatch(u -> u.endsWith("/user/resetPassword")));
    }

    @Test
    public void captchaAndAccountAreCheckedBeforeGoingOn() {
        ForgetPDActivity forget = Robolectric.buildActivity(ForgetPDActivity.class).setup().get();
        // An empty captcha sets the error on the captcha field and also shows it in the hud.
        confirm(forget, "driver01", "");
        assertEquals("验证码不能为空", error(forget, R.id.captcha_tilt));
        assertEquals("验证码不能为空", hud());

        String code = Code.getInstance().getCode();
        // Picks a value sure to differ from the current code: if the code happens to be "zzzz",
        // "yyyy" is used instead.
        String wrong = code.equals("zzzz") ? "yyyy" : "zzzz";
        // Typing alone already triggers a check on that field, with a different message from the
        // one the confirm click gives.
        type(forget, R.id.pwd_captcha_et, wrong);
        assertEquals("验证码输入错误", error(forget, R.id.captcha_tilt));
        confirm(forget, "driver01", wrong);
        assertEquals("请输入正确验证码", error(forget, R.id.captcha_tilt));

        // a new image brings a new code, which is the one checked
        forget.findViewById(R.id.pwd_image_iv).performClick();
        // The click on the image replaced the code, so Code is read again; the empty account is
        // then the only fault.
        confirm(forget, "", Code.getInstance().getCode());
        assertEquals("用户名不能为空", error(forget, R.id.account_tilt));

        // An unknown account passes the captcha but is refused by the server, so the hud is waited
        // on and the error also lands on the account field.
        confirm(forget, "nobody", Code.getInstance().getCode());
        waitFor(() -> "用户不存在".equals(hud()));
        assertEquals("用户不存在", error(forget, R.id.account_tilt));
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void smsCodeAndNewPasswordAreRefusedWhenTheyCannotGoOn() {
        // driver02 has no bound phone
        ForgetPDActivity forget = Robolectric.buildActivity(ForgetPDActivity.class).setup().get();
        confirm(forget, "driver02", Code.getInstance().getCode());
        Intent toVerify = nextStarted(forget);
        VerifyWithPhoneActivity unbound = Robolectric.buildActivity(VerifyWithPhoneActivity.class, toVerify).setup().get();
        assertEquals("为了你的账户安全，请完成身份验证，未绑定手机号", text(unbound, R.id.phone_num_tv));
        // With no bound phone, the send click is answered with a hud message.
        unbound.findViewById(R.id.verify_send_bt).performClick();
        assertEquals("暂未绑定手机号，请联系团餐后台的管理员", hud());
        // Confirming with no code sent does not move on.
        unbound.findViewById(R.id.verify_confirm_bt).performClick();
        assertNull(shadowOf(unbound).getNextStartedActivity());

        // the server refuses a phone bound to no account: no code, no countdown
        Intent unknownPhone = new Intent(forget, VerifyWithPhoneActivity.class)
                .putExtra("phoneNum", "13900000000").putExtra("userAccount", "driver01");
        // The intent is built by hand with the phoneNum and userAccount extras, using a number the
        // server has bound to no account.
        VerifyWithPhoneActivity verify = Robolectric.buildActivity(VerifyWithPhoneActivity.class, unknownPhone).setup().get();
        verify.findViewById(R.id.verify_send_bt).performClick();
        waitFor(() -> "验证码发送失败，请重新发送!".equals(hud()));
        // The countdown view stays hidden, so the failed send started no countdown.
        assertEquals(View.GONE, verify.findViewById(R.id.verify_send_noclick_bt).getVisibility());

        // The setting screen is opened for an account the server does not know, so that a valid
        // password reaches the server's refusal.
        SettingPWDActivity setting = Robolectric.buildActivity(SettingPWDActivity.class,
                new Intent(forget, SettingPWDActivity.class).putExtra("userAccount", "nobody")).setup().get();
        // Only spaces count as empty, so the input is trimmed before the empty check.
        type(setting, R.id.new_pwd_et, "  ");
        setting.findViewById(R.id.verify_confirm_bt).performClick();
        assertEquals("新密码不能为空", error(setting, R.id.input_et));
        // "123456" has only digits, so it fails the rule of at least two kinds of character and is
        // refused with a hud message.
        type(setting, R.id.new_pwd_et, "123456");
        setting.findViewById(R.id.verify_confirm_bt).performClick();
        assertEquals("密码为6-20位字母、数字或符号中至少两种的组合", hud());
        type(setting, R.id.new_pwd_et, "newpwd1");
        setting.findViewById(R.id.verify_confirm_bt).performClick();
        // Only a password that passes the local checks goes to the server, which answers that the
        // user does not exist.
        waitFor(() -> "用户不存在".equals(hud()));
        assertEquals("用户不存在", error(setting, R.id.input_et));
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    /**
     * Fills both fields, then clicks confirm. Setting the captcha text also runs that field's
     * check as the text is typed.
     */
    private static void confirm(ForgetPDActivity forget, String account, String captcha) {
        type(forget, R.id.pwd_account_et, account);
        type(forget, R.id.pwd_captcha_et, captcha);
        forget.findViewById(R.id.pwd_confirm_bt).performClick();
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so the one-element
        // array keeps it: a lambda cannot assign a local variable.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        // Null when no error is set on the layout.
        return error == null ? null : error.toString();
    }

    private static String hud() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView status = dialog == null ? null : dialog.findViewById(R.id.hud_status);
        // Null when no dialog has been shown yet or the latest dialog has no hud_status view.
        return status == null ? null : status.getText().toString();
    }

    private String login(String account, String password) throws Exception {
        // The password is sent as Base64 of its UTF-8 bytes, then URL-encoded, because Base64
        // output can contain '+', '/' and '='.
        String b64 = Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "user/proLogin?account=" + account
                + "&password=" + URLEncoder.encode(b64, "UTF-8")).openConnection();
        c.setRequestMethod("POST");
        // Returns the raw JSON body; the tests look for the status field inside it.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
