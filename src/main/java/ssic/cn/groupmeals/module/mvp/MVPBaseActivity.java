/*
 * Activity base whose onCreate builds the presenter by reflection and attaches the activity as its
 * view. getInstance reads the type arguments of the concrete class's direct superclass, so the
 * subclass must name both in its own extends clause, as in extends MVPBaseActivity<XView,
 * XPresenter>. An intermediate raw or unparameterised class makes the cast fail, and onCreate then
 * throws.
 */
package ssic.cn.groupmeals.module.mvp;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.ParameterizedType;

import ssic.cn.groupmeals.base.BaseActivity;

/**
 * MVP的Activity基类: 按第二个类型参数创建Presenter, 把自己作为View交给它, 摧毁时解除
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends BaseActivity {

    protected T mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = getInstance(this, 1);
        mPresenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached after super.onDestroy, so replies that arrive later find mView
        // null.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public Context getContext() {
        return this;
    }

    /**
     * 创建 o 的直接父类的第 i 个类型参数所指的类的实例
     */
    @SuppressWarnings("unchecked")
    static <P> P getInstance(Object o, int i) {
        try {
            // Index 1 is T, the presenter type; index 0 would be the view type.
            Class<P> clazz = (Class<P>) ((ParameterizedType) (o.getClass().getGenericSuperclass()))
                    .getActualTypeArguments()[i];
            // The presenter class needs a no-argument constructor that reflection can call;
            // otherwise the exception is wrapped in a RuntimeException naming the subclass.
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new RuntimeException("cannot create the presenter of " + o.getClass().getName(), e);
        }
    }
}
