/*
 * User data returned by login. getFromPrefs rebuilds a User from the application's shared
 * preferences, filling nine fields from keys named after the fields. labelCn, labelEn, domain and
 * place are not restored there and stay null.
 */
package ssic.cn.groupmeals.data.user;

import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.util.AbSharedUtil;

/**
 * 登录返回的用户信息
 */
public class User {

    private String id;//用户id
    private String userAccount;//账号
    private String name;//姓名
    private String email;
    private String job;//职位
    private String userNo;//工号
    private String sourceId;
    private String supplierName;//供应商名称
    private String token;
    private String labelCn;
    private String labelEn;
    private String domain;//所在区域的服务器地址
    private String place;//所在区域的路径

    /**
     * 由登录时存入的数据组成用户，未存过的字段为null
     */
    public static User getFromPrefs() {
        // Depends on GroupMealsApp.onCreate having set the instance; before that, app is null and
        // the preference lookups fail.
        GroupMealsApp app = GroupMealsApp.getInstance();
        // Each call returns a new User. Keys never saved give null, since AbSharedUtil.getString
        // defaults to null.
        User user = new User();
        user.id = AbSharedUtil.getString(app, "id");
        user.userAccount = AbSharedUtil.getString(app, "userAccount");
        user.name = AbSharedUtil.getString(app, "name");
        user.email = AbSharedUtil.getString(app, "email");
        user.job = AbSharedUtil.getString(app, "job");
        user.userNo = AbSharedUtil.getString(app, "userNo");
        user.sourceId = AbSharedUtil.getString(app, "sourceId");
        user.supplierName = AbSharedUtil.getString(app, "supplierName");
        user.token = AbSharedUtil.getString(app, "token");
        return user;
    }

    public String getId() {
        return id;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getJob() {
        return job;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getToken() {
        return token;
    }

    public String getLabelCn() {
        return labelCn;
    }

    public String getLabelEn() {
        return labelEn;
    }

    public String getDomain() {
        return domain;
    }

    public String getPlace() {
        return place;
    }
}
