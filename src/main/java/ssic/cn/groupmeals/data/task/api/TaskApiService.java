/*
 * Keeps one lazily created TaskApi proxy and wraps each endpoint in a static method. Each method
 * builds the Observable and passes it, with the caller's BaseHttpCallback, to
 * BaseHttpManager.executeHttp. Both list loaders take the user id from the value stored under "id"
 * via AbSharedUtil. Each fixes its own page size: 10 for today's tasks and 3 for the search list.
 */
package ssic.cn.groupmeals.data.task.api;

import okhttp3.MultipartBody;

import rx.Observable;

import ssic.cn.groupmeals.base.BaseResponseModel;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.common.http.BaseHttpManager;
import ssic.cn.groupmeals.common.http.HttpServiceManager;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.data.task.Task;
import ssic.cn.groupmeals.module.forgetpd.CheckUserInfo;
import ssic.cn.groupmeals.module.task.Delivery;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;

public class TaskApiService {

    /**
     * Cached proxy; it stays null until the first getService call and is then reused for every
     * request.
     */
    public static TaskApi taskApi;

    private synchronized static TaskApi getService() {
        // The method is synchronized on the class, so concurrent first calls build only one proxy.
        if (taskApi == null) {
            taskApi = HttpServiceManager.getService(TaskApi.class);
        }
        return taskApi;
    }

    public static void loadTodayTasks(int haulStatus, int currPage, BaseHttpCallback<PageResult<Task>> callback) {
        // The page size is fixed at 10, and currPage is passed exactly as given.
        Observable<BaseResponseModel<PageResult<Task>>> observable =
                getService().loadTodayTasks(AbSharedUtil.getString(GroupMealsApp.getInstance(), "id"),
                        haulStatus, 10, currPage);
        BaseHttpManager.executeHttp(observable, callback);
    }

    public static void loadAndSearchTasks(int haulStatus, String queryText, int currPage, BaseHttpCallback<PageResult<UnStartTask>> callback) {
        // Page numbers below 1 become 1, so currPage 0 or -2 both request the first page; this
        // treats pages as counted from 1.
        if (currPage < 1) {
            currPage = 1;
        }
        // The page size is fixed at 3 here, so each page of later tasks holds at most three items.
        Observable<BaseResponseModel<PageResult<UnStartTask>>> observable =
                getService().loadAndSearchTasks(AbSharedUtil.getString(GroupMealsApp.getInstance(), "id"), haulStatus, queryText, 3, currPage);
        BaseHttpManager.executeHttp(observable, callback);
    }

    /**
     * Unlike the list loaders, this method takes userId from the caller instead of reading the
     * stored "id".
     */
    public static void updateTask(String ids, double longitude, double latitude, String userId, BaseHttpCallback<Object> callback) {
        Observable<BaseResponseModel<Object>> observable = getService().updateTaskStatus(ids, longitude, latitude, userId);
        BaseHttpManager.executeHttp(observable, callback);
    }

    public static void loadDelivery(String id, BaseHttpCallback<Delivery> callback) {
        Observable<BaseResponseModel<Delivery>> observable = getService().loadDeliveryDetail(id);
        BaseHttpManager.executeHttp(observable, callback);
    }

    /**
     * The callback is a raw BaseHttpCallback, so the response payload reaches it without a
     * declared type.
     */
    public static void changeState(String id, double longitude, double latitude, String address, String targetPoint, BaseHttpCallback callback) {
        Observable<BaseResponseModel> observable = getService().changeState(id, longitude, latitude, address, targetPoint);
        BaseHttpManager.executeHttp(observable, callback);
    }

    /**
     * The file body and id are forwarded unchanged; the result comes back only through the
     * callback.
     */
    public static void upLogFile(String id, MultipartBody file, BaseHttpCallback callback) {
        Observable<BaseResponseModel> observable = getService().upLogFile(id, file);
        BaseHttpManager.executeHttp(observable, callback);
    }

    /**
     * Forwards the account name to the check endpoint; the reply is parsed as CheckUserInfo.
     */
    public static void checkUserAccount(String userAccount, BaseHttpCallback<CheckUserInfo> baseHttpCallback){
        Observable<BaseResponseModel<CheckUserInfo>> observable = getService().checkAccount(userAccount);
        BaseHttpManager.executeHttp(observable, baseHttpCallback);
    }

    public static void getVerifyCode(String phoneNum, BaseHttpCallback baseHttpCallback){
        Observable<BaseResponseModel> observable = getService().getVerifyCode(phoneNum);
        BaseHttpManager.executeHttp(observable, baseHttpCallback);
    }

    /**
     * The pwd argument becomes the newbPassword form field of the reset request.
     */
    public static void resetPassword(String account, String pwd, BaseHttpCallback baseHttpCallback) {
        Observable<BaseResponseModel> observable = getService().resetPassword(account, pwd);
        BaseHttpManager.executeHttp(observable, baseHttpCallback);
    }
}
