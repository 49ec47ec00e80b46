/*
 * Read-only holder for the account and its bound phone number, returned when an account is checked
 * during password recovery.
 */
package ssic.cn.groupmeals.module.forgetpd;

/**
 * 忘记密码时校验账号的结果
 */
public class CheckUserInfo {

    private String userAccount;//账号
    private String bindingPhone;//绑定的手机号

    public String getUserAccount() {
        return userAccount;
    }

    public String getBindingPhone() {
        return bindingPhone;
    }
}
