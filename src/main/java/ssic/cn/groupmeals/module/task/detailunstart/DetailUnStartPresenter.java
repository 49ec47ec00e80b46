/*
 * Declares no members beyond the base presenter implementation.
 */
package ssic.cn.groupmeals.module.task.detailunstart;

import ssic.cn.groupmeals.module.mvp.BasePresenterImpl;

public class DetailUnStartPresenter extends BasePresenterImpl<DetailUnStartContract.View> implements DetailUnStartContract.Presenter {

}
