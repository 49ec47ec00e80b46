/*
 * Turns the raw three-event callback into a two-outcome one. Each response passes either its data
 * to onSucceed or its server message to onFailed, and transport errors also end in onFailed with a
 * fixed text.
 */
package ssic.cn.groupmeals.base.callback;

import ssic.cn.groupmeals.base.BaseResponseModel;

/**
 * 把接口返回归为两种结果: status 为 200 时 onSucceed(data), 其它状态或网络错误时 onFailed(message)
 */
public abstract class BaseHttpCallback<T> implements BaseCallback<BaseResponseModel<T>> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        onFailed("网络请求失败,请检查网络后重试!");
    }

    @Override
    public void onNext(BaseResponseModel<T> response) {
        // Only status 200 counts as success. For example, status 500 with message "expired" calls
        // onFailed("expired"), while a 200 whose data is null still calls onSucceed(null).
        if (response.getStatus() == 200) {
            onSucceed(response.getData());
        } else {
            onFailed(response.getMessage());
        }
    }

    /**
     * 请求成功
     * @param data 返回的业务数据
     */
    public abstract void onSucceed(T data);

    /**
     * 请求失败
     * @param message 服务端的提示信息或网络错误的提示
     */
    public abstract void onFailed(String message);
}
