/*
 * Holds the two base URLs used by the HTTP layer, both set from the same system property. BASEURL
 * is declared first so that AREABASEURL can copy it during class initialisation.
 */
package ssic.cn.groupmeals.common.config;

/**
 * 接口基地址. 取自 Java 系统属性 groupmeals.server (设置项), 未设置时指向本机
 */
public class AppConfig {

    public static final String SERVER_PROPERTY = "groupmeals.server";

    public static final String DEFAULT_SERVER = "http://localhost:8080/education-pro-app/";

    /**
     * 登录与版本更新接口的基地址
     */
    public static String BASEURL = getServer();

    /**
     * 业务接口的基地址, 登录成功后按用户所属区域重新设置
     */
    public static String AREABASEURL = BASEURL;

    /**
     * 读取设置项中的服务器地址
     */
    public static String getServer() {
        // Returns DEFAULT_SERVER when the property is unset; the property is read again on every
        // call.
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }
}
