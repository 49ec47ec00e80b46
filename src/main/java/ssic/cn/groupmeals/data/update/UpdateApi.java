/*
 * Retrofit interface whose single GET fetches version info as an Observable of UpdateBean.
 */
package ssic.cn.groupmeals.data.update;

import retrofit2.http.GET;

import rx.Observable;

import ssic.cn.groupmeals.base.BaseResponseModel;

public interface UpdateApi {
    @GET("version/view/1")
    Observable<BaseResponseModel<UpdateBean>> checkVersion();
}
