/*
 * Implements TaskDataSource by forwarding each call, with its arguments and callback unchanged, to
 * the matching static method of TaskApiService. It holds no state, so any instance behaves the
 * same, and results arrive only through the callback passed in.
 */
package ssic.cn.groupmeals.data.task.source.impl;

import okhttp3.MultipartBody;

import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.data.task.Task;
import ssic.cn.groupmeals.data.task.api.TaskApiService;
import ssic.cn.groupmeals.data.task.source.TaskDataSource;
import ssic.cn.groupmeals.module.forgetpd.CheckUserInfo;
import ssic.cn.groupmeals.module.task.Delivery;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;

public class TaskDataSourceImpl implements TaskDataSource {

    @Override
    public void loadTodayTasks(int haulStatus, int currPage, BaseHttpCallback<PageResult<Task>> callback) {
        // haulStatus and currPage go through without any range check in this layer.
        TaskApiService.loadTodayTasks(haulStatus, currPage, callback);
    }

    @Override
    public void loadAndSearchTasks(int haulStatus, String query, int page, BaseHttpCallback<PageResult<UnStartTask>> callback) {
        // query is forwarded as given, so a null or empty query reaches TaskApiService unchanged.
        TaskApiService.loadAndSearchTasks(haulStatus, query, page, callback);
    }

    /**
     * Named startTask here, but it forwards to updateTask, which sets today's status of the given tasks.
     */
    @Override
    public void startTask(String ids, double longitude, double latitude, String userId, BaseHttpCallback<Object> callback) {
        // The argument order ids, longitude, latitude, userId is passed through as is, so it must
        // line up with updateTask's parameter order.
        TaskApiService.updateTask(ids, longitude, latitude, userId, callback);
    }

    @Override
    public void loadDelivery(String taskId, BaseHttpCallback<Delivery> callback) {
        TaskApiService.loadDelivery(taskId, callback);
    }

    @Override
    public void changeState(String id, double longitude, double latitude, String address, String targetPoint, BaseHttpCallback callback) {
        // address and targetPoint are both Strings, so swapping them here would still compile
        // while sending each value in the other's place.
        TaskApiService.changeState(id, longitude, latitude, address, targetPoint, callback);
    }

    /**
     * The log is filed under the task id that the caller gives.
     */
    @Override
    public void upLogFile(String taskId, MultipartBody multipartBody, BaseHttpCallback callback) {
        TaskApiService.upLogFile(taskId, multipartBody, callback);
    }

    @Override
    public void checkUserAccount(String account, BaseHttpCallback<CheckUserInfo> callback) {
        // Account lookup also goes through TaskApiService rather than a user-specific service.
        TaskApiService.checkUserAccount(account, callback);
    }

    @Override
    public void getVerifyCode(String phoneNum, BaseHttpCallback callback) {
        TaskApiService.getVerifyCode(phoneNum, callback);
    }

    @Override
    public void resetPassword(String account, String password, BaseHttpCallback callback) {
        // The password is passed exactly as given; this layer does no hashing or validation.
        TaskApiService.resetPassword(account, password, callback);
    }
}
