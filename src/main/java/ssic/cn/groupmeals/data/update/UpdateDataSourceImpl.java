/*
 * Sends update checks to UpdateService. onErrorForUpdate calls the callback's failure hook
 * directly, without making any request.
 */
package ssic.cn.groupmeals.data.update;

public class UpdateDataSourceImpl implements UpdateDataSource {

    @Override
    public void update(UpdateCallback updateCallback) {
        UpdateService.update(updateCallback);
    }

    @Override
    public void onErrorForUpdate(UpdateCallback updateCallback) {
        updateCallback.onErrorForUpdate();
    }
}
