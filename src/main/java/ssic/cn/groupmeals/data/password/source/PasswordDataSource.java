/*
 * Declares the single password-change operation, which takes the old password, newPwd and newbPwd
 * and delivers the result to the given callback.
 */
package ssic.cn.groupmeals.data.password.source;

import ssic.cn.groupmeals.base.callback.BaseHttpCallback;

public interface PasswordDataSource {

     void changePassword(String oldPwd, String newPwd, String newbPwd, BaseHttpCallback<Object> callback);
}
