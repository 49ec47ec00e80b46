/*
 * Declares task, account-check, verification-code and password-reset operations that run
 * asynchronously. Each method takes its inputs plus a BaseHttpCallback and returns nothing, so
 * every result reaches the caller only through that callback.
 */
package ssic.cn.groupmeals.data.task.source;

import okhttp3.MultipartBody;

import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.data.task.Task;
import ssic.cn.groupmeals.module.forgetpd.CheckUserInfo;
import ssic.cn.groupmeals.module.task.Delivery;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;

public interface TaskDataSource {
    void loadTodayTasks(int haulStatus, int currPage, BaseHttpCallback<PageResult<Task>> callback);

    /**
     * page here and currPage in loadTodayTasks both pick one page of the PageResult that the
     * callback receives.
     */
    void loadAndSearchTasks(int haulStatus, String query, int page, BaseHttpCallback<PageResult<UnStartTask>> callback);

    /**
     * The ids are sent with the current longitude and latitude and the driver's user id.
     */
    void startTask(String ids, double longitude, double latitude, String userId, BaseHttpCallback<Object> callback);

    void loadDelivery(String taskId, BaseHttpCallback<Delivery> callback);

    /**
     * changeState, upLogFile, getVerifyCode and resetPassword take a raw BaseHttpCallback, so this
     * interface does not fix their result type.
     */
    void changeState(String id, double longitude, double latitude, String address, String targetPoint, BaseHttpCallback callback);

    void upLogFile(String taskId, MultipartBody multipartBody, BaseHttpCallback callback);

    void checkUserAccount(String account, BaseHttpCallback<CheckUserInfo> callback);

    void getVerifyCode(String phoneNum, BaseHttpCallback callback);

    void resetPassword(String account, String password, BaseHttpCallback callback);
}
