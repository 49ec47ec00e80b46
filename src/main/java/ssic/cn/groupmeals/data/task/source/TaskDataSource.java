package ssic.cn.groupmeals.data.task.source;

import okhttp3.MultipartBody;

import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.data.task.Task;
import ssic.cn.groupmeals.module.forgetpd.CheckUserInfo;
import ssic.cn.groupmeals.module.task.Delivery;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;

/**
 * Task operations for the driver side. Every call is asynchronous and reports its result through
 * the given callback, never through a return value.
 */
public interface TaskDataSource {
    void loadTodayTasks(int page, int size, BaseHttpCallback<PageResult<Task>> callback);

    void loadAndSearchTasks(int searchType, String query, int page, BaseHttpCallback<PageResult<UnStartTask>> callback);

    /**
     * The state is passed on unchanged as the new task state, together with the current latitude
     * and longitude.
     */
    void startTask(String id, double lat, double lng, String state, BaseHttpCallback<Object> callback);

    void loadDelivery(String taskId, BaseHttpCallback<Delivery> callback);

    void changeState(String opercode, double lat, double lng, String taskid, String workno, BaseHttpCallback callback);

    void upLogFile(String token, MultipartBody multipartBody, BaseHttpCallback callback);

    void checkUserAccount(String account, BaseHttpCallback<CheckUserInfo> callback);

    void getVerifyCode(String driverId, BaseHttpCallback callback);

    void resetPassword(String phone, String password, BaseHttpCallback callback);
}
