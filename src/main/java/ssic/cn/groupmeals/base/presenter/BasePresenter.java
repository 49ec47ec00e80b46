/*
 * Presenter contract with a single start method that begins the presenter's work.
 */
package ssic.cn.groupmeals.base.presenter;

public interface BasePresenter {

    void start();
}
