package ssic.cn.groupmeals.module.login;

import ssic.cn.groupmeals.base.presenter.BasePresenter;
import ssic.cn.groupmeals.base.view.BaseView;
import ssic.cn.groupmeals.data.user.User;

public interface LoginContract {

    interface View extends BaseView<Presenter> {

        /**
         * 登录成功且跳转到首页
         */
        void loginSucceedAndGoMainUI();

        /**
         * 登录失败并显示错误信息
         *
         * @param msgResId
         */
        void loginFailedAndShowMsg(int msgResId);

        /**
         * 登录失败并显示错误信息
         *
         * @param msg
         */
        void loginFailedAndShowMsg(String msg);
    }

    interface Presenter extends BasePresenter {

        /**
         * 校验输入的账号和密码是否合法
         * @param account 用户传入的账号
         * @param password 用户传入的密码
         */
        void checkInput(String account, String password);

        /**
         * 密码Base64编码后登录
         * @param account
         * @param password
         */
        void login(String account, String password);

        /**
         * 保存用户数据
         * @param user
         */
        void saveUser(User user);
    }
}
