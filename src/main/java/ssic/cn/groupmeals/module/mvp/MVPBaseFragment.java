/*
 * Fragment counterpart of MVPBaseActivity that reuses its getInstance, so the same rule holds: the
 * concrete fragment must extend this class directly and name both type arguments, and the
 * presenter needs a no-argument constructor.
 */
package ssic.cn.groupmeals.module.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * MVP的Fragment基类: 按第二个类型参数创建Presenter, 把自己作为View交给它, 摧毁时解除
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends Fragment {

    protected T mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = MVPBaseActivity.getInstance(this, 1);
        mPresenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
