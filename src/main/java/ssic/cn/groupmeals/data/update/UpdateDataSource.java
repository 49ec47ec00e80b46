/*
 * Defines the update check and its callback. UpdateCallback turns an Observable's events into two
 * outcomes: onUpdate with the UpdateBean when the status is 200, and onErrorForUpdate for any
 * other status or for a thrown error.
 */
package ssic.cn.groupmeals.data.update;

import ssic.cn.groupmeals.base.BaseResponseModel;
import ssic.cn.groupmeals.base.callback.BaseCallback;

public interface UpdateDataSource {
    void update(UpdateCallback updateCallback);
    void onErrorForUpdate(UpdateCallback updateCallback);

    abstract class UpdateCallback implements BaseCallback<BaseResponseModel<UpdateBean>> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            onErrorForUpdate();
        }

        @Override
        public void onNext(BaseResponseModel<UpdateBean> updateBeanBaseResponseModel) {
            int state = updateBeanBaseResponseModel.getStatus();
            if (state == 200) {
                onUpdate(updateBeanBaseResponseModel.getData());
            } else {
                onErrorForUpdate();
            }
        }

        /**
         * 有可更新的版本
         * @param updateBean
         */
        public abstract void onUpdate(UpdateBean updateBean);

        /**
         * 错误回调
         */
        public abstract void onErrorForUpdate();
    }
}
