/*
 * Declares a task-count source whose getTaskCount takes no callback and returns nothing. It also
 * declares a callback base whose three stream methods have empty bodies.
 */
package ssic.cn.groupmeals.data.home.task.source;

import ssic.cn.groupmeals.base.BaseResponseModel;
import ssic.cn.groupmeals.base.callback.BaseCallback;

public interface TaskCountDataSource {

    void getTaskCount();

    abstract class TaskCountCallback implements BaseCallback<BaseResponseModel>{

        public abstract void onTaskCountSucceed();

        public abstract void onTaskCountFailed();

        /**
         * None of these three methods calls onTaskCountSucceed or onTaskCountFailed.
         */
        public void onCompleted() {

        }

        public void onError(Throwable throwable) {

        }

        public void onNext(BaseResponseModel baseResponseModel) {

        }
    }
}
