/*
 * Runs a request Observable on the RxJava io scheduler and relays its three events unchanged to a
 * BaseCallback on the Android main thread.
 */
package ssic.cn.groupmeals.common.http;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ssic.cn.groupmeals.base.callback.BaseCallback;

public class BaseHttpManager {

    /**
     * 在io线程执行请求, 在主线程把结果交给回调
     */
    public static <T> void executeHttp(Observable<T> observable, final BaseCallback<T> callback) {
        // subscribeOn moves the network work off the main thread and observeOn brings results back
        // to it, so callbacks may touch views. The Subscription is not returned, so the caller
        // cannot unsubscribe the request.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        callback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onNext(T t) {
                        callback.onNext(t);
                    }
                });
    }
}
