package ssic.cn.groupmeals.base.callback;

/**
 * 网络请求的回调, 由 BaseHttpManager 在主线程调用
 */
public interface BaseCallback<T> {

    void onCompleted();

    void onError(Throwable throwable);

    void onNext(T t);
}
