/*
 * View contract in which the view receives its presenter of type T through setPresenter.
 */
package ssic.cn.groupmeals.base.view;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
