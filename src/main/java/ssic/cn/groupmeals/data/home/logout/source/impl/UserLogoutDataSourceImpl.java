/*
 * Implements logout by passing the caller's callback unchanged to UserApiService.userLogout;
 * nothing else is done here.
 */
package ssic.cn.groupmeals.data.home.logout.source.impl;

import ssic.cn.groupmeals.data.home.logout.source.UserLogoutDataSource;
import ssic.cn.groupmeals.data.user.api.UserApiService;

public class UserLogoutDataSourceImpl implements UserLogoutDataSource {

    @Override
    public void logout(UserLogoutCallback callback) {
        UserApiService.userLogout(callback);
    }
}
