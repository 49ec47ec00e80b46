/*
 * Declares a menu-list source whose getMenuList takes no callback and returns nothing. It also
 * declares a callback base whose three stream methods have empty bodies.
 */
package ssic.cn.groupmeals.data.home.menu.source;

import ssic.cn.groupmeals.base.BaseResponseModel;
import ssic.cn.groupmeals.base.callback.BaseCallback;

public interface MenuListDataSource {

    void getMenuList();

    abstract class MenuListCallback implements BaseCallback<BaseResponseModel>{

        public abstract void onMenuListLoaded();

        public abstract void onMenuListLoadFailed();

        /**
         * None of these three methods calls onMenuListLoaded or onMenuListLoadFailed.
         */
        public void onCompleted() {

        }
        public void onNext(BaseResponseModel response) {

        }

        public void onError(Throwable throwable) {

        }
    }
}
