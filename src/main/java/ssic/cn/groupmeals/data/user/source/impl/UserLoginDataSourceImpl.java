/*
 * Rejects a null username, then forwards the login to UserApiService; the password is not checked.
 */
package ssic.cn.groupmeals.data.user.source.impl;

import com.google.common.base.Preconditions;

import ssic.cn.groupmeals.data.user.api.UserApiService;
import ssic.cn.groupmeals.data.user.source.UserLoginDataSource;

public class UserLoginDataSourceImpl implements UserLoginDataSource {


    @Override
    public void login(String username, String password, UserLoginCallback userLoginCallback) {
        // Throws NullPointerException before any request is built, so the callback is never called
        // for a null username.
        Preconditions.checkNotNull(username);
        UserApiService.userLogin(username,password,userLoginCallback);
    }
}
