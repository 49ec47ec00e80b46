/*
 * Presenter for the mine tab: logout passes a callback to the data source. By default that
 * callback forwards success to logoutAndBackToLogin and failure to logoutFailed. Both constructors
 * register the presenter with its view.
 */
package ssic.cn.groupmeals.module.home.mine;

import ssic.cn.groupmeals.data.home.logout.source.UserLogoutDataSource;

public class MinePresenter implements MineContract.Presenter {
    /**
     * An instance field that is initialised before the constructor body runs; it reads mView only
     * when called, and by then mView is set.
     */
    private final UserLogoutDataSource.UserLogoutCallback defaultCallback = new UserLogoutDataSource.UserLogoutCallback() {
        @Override
        public void onLogoutSucceed() {
            mView.logoutAndBackToLogin();
        }

        @Override
        public void onLogoutFailed(String error) {
            mView.logoutFailed(error);
        }
    };
    private UserLogoutDataSource userLogoutDataSource;
    private UserLogoutDataSource.UserLogoutCallback callback;
    private MineContract.View mView;

    public MinePresenter(UserLogoutDataSource userLogoutDataSource, MineContract.View view, UserLogoutDataSource.UserLogoutCallback callback) {
        this.userLogoutDataSource = userLogoutDataSource;
        this.mView = view;
        this.callback = callback;
        view.setPresenter(this);
    }

    public MinePresenter(UserLogoutDataSource userLogoutDataSource, MineContract.View view) {
        this(userLogoutDataSource, view, null);
        // The three-argument constructor stores null first, so this replacement is what makes the
        // two-argument form use the default callback.
        this.callback = defaultCallback;
    }

    @Override
    public void start() {

    }

    @Override
    public void logout() {
        userLogoutDataSource.logout(callback);
    }
}
