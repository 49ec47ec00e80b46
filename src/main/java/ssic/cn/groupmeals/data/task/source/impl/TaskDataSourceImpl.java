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

/**
 * Thin pass-through to the static TaskApiService. It holds no state, so one instance can be
 * shared, and each call goes straight to the network layer.
 */
public class TaskDataSourceImpl implements TaskDataSource {

    @Override
    public void loadTodayTasks(int page, int size, BaseHttpCallback<PageResult<Task>> callback) {
        TaskApiService.loadTodayTasks(page, size, callback);
    }

    @Override
    public void loadAndSearchTasks(int searchType, String query, int page, BaseHttpCallback<PageResult<UnStartTask>> callback) {
        TaskApiService.loadAndSearchTasks(searchType, query, page, callback);
    }

    /**
     * Named startTask here, but it forwards to updateTask, so the state argument decides what
     * change is made.
     */
    @Override
    public void startTask(String id, double lat, double lng, String state, BaseHttpCallback<Object> callback) {
        TaskApiService.updateTask(id, lat, lng, state, callback);
    }

    @Override
    public void loadDelivery(String taskId, BaseHttpCallback<Delivery> callback) {
        TaskApiService.loadDelivery(taskId, callback);
    }

    @Override
    public void changeState(String opercode, double lat, double lng, String taskid, String workno, BaseHttpCallback callback) {
        TaskApiService.changeState(opercode, lat, lng, taskid, workno, callback);
    }

    /**
     * The token is taken from the caller, not read from shared preferences, so the caller must
     * supply the current one.
     */
    @Override
    public void upLogFile(String token, MultipartBody multipartBody, BaseHttpCallback callback) {
        TaskApiService.upLogFile(token, multipartBody, callback);
    }

    @Override
    public void checkUserAccount(String account, BaseHttpCallback<CheckUserInfo> callback) {
        TaskApiService.checkUserAccount(account, callback);
    }

    @Override
    public void getVerifyCode(String driverId, BaseHttpCallback callback) {
        TaskApiService.getVerifyCode(driverId, callback);
    }

    @Override
    public void resetPassword(String phone, String password, BaseHttpCallback callback) {
        TaskApiService.resetPassword(phone, password, callback);
    }
}
