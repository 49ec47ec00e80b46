/*
 * Contract for presenters that hold one view between attachView and detachView.
 */
package ssic.cn.groupmeals.module.mvp;

public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
