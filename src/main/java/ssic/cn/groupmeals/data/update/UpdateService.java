/*
 * Lazily builds one UpdateApi client and runs the version check through BaseHttpManager, which
 * delivers the results to the given callback.
 */
package ssic.cn.groupmeals.data.update;

import rx.Observable;

import ssic.cn.groupmeals.base.BaseResponseModel;
import ssic.cn.groupmeals.common.http.BaseHttpManager;
import ssic.cn.groupmeals.common.http.HttpServiceManager;

public class UpdateService {

    public static UpdateApi updateApi;

    /**
     * synchronized so that concurrent first calls create only one client. The public static field
     * can still be replaced from outside.
     */
    private static synchronized UpdateApi getUpdaterService() {
        if (updateApi == null) {
            updateApi = HttpServiceManager.getUpdateService(UpdateApi.class);
        }
        return updateApi;
    }

    public static void update(UpdateDataSource.UpdateCallback updateCallback) {
        Observable<BaseResponseModel<UpdateBean>> call = getUpdaterService().checkVersion();
        BaseHttpManager.executeHttp(call, updateCallback);
    }
}
