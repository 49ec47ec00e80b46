/*
 * Handles the reply to a location-point upload. It holds the points that were sent and, when the
 * JSON reply reports status 0, deletes exactly those points through LocDbService. Errors are only
 * printed, so the points stay stored.
 */
package ssic.cn.groupmeals.data.file.api;

import com.google.gson.JsonObject;

import java.util.List;

import ssic.cn.groupmeals.base.callback.BaseCallback;
import ssic.cn.groupmeals.db.LocDbService;
import ssic.cn.groupmeals.db.entity.LocPoint;

public class FileUploadCallback implements BaseCallback<JsonObject> {

    /**
     * The same list that was uploaded; on success it is passed unchanged to removePoints.
     */
    private List<LocPoint> points;

    public FileUploadCallback(List<LocPoint> points) {
        this.points = points;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        System.out.println("UpLoadFileCompleted========" + throwable.getMessage());
    }

    @Override
    public void onNext(JsonObject jsonObject) {
        System.out.println("UpLoadFileCompleted========" + jsonObject.toString());

        // status 0: 上传成功; 其它状态 (如 ak 无效) 时保留这些点, 随下次上传
        if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 0) {
            LocDbService.getInstance().removePoints(points);
        }
    }

}
