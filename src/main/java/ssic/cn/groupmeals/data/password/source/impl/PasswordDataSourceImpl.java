/*
 * Changes a password only after a ping-based network check. If the network is unavailable, the
 * callback gets a fixed failure message and no request is sent. Otherwise the call goes to
 * PasswordApiService. The failure message is delivered directly when already on the main thread,
 * or posted through a Handler from any other thread.
 */
package ssic.cn.groupmeals.data.password.source.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.common.util.NetworkUtils;
import ssic.cn.groupmeals.data.password.api.PasswordApiService;
import ssic.cn.groupmeals.data.password.source.PasswordDataSource;

public class PasswordDataSourceImpl implements PasswordDataSource {
    /**
     * Holds the callback for the Handler to use; it is set only on the off-main-thread path, just
     * before the message is sent.
     */
    BaseHttpCallback mBaseHttpCallback;
    /**
     * Every message received reports the network failure to the stored callback; the message's
     * what and contents are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mBaseHttpCallback.onFailed("网络不可用,请确保网络打开并且可用!");
        }
    };

    @Override
    public void changePassword(String oldPwd, String newPwd, String newbPwd, BaseHttpCallback<Object> callback) {
        // A false result means the failure has already been reported, so the method returns
        // without sending a request.
        if (!checkNetwork(callback)) {
            return;
        }
        PasswordApiService.changePassword(oldPwd, newPwd, newbPwd, callback);
    }

    private boolean checkNetwork(BaseHttpCallback mBaseHttpCallback) {
        if (!NetworkUtils.isAvailableByPing()) {
            if (isMainThread()) {
                mBaseHttpCallback.onFailed("网络不可用,请确保网络打开并且可用!");
            } else {
                //子线程里面不能修改UI
                this.mBaseHttpCallback = mBaseHttpCallback;
                // The field is assigned before the message is sent, so handleMessage finds this
                // callback when it runs.
                mHandler.sendEmptyMessage(0);
            }
            return false;
        }
        return true;
    }

    private boolean isMainThread() {
        // This is true only when the current thread's looper is the main looper. A thread with no
        // looper gets null, which never equals the main looper.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
