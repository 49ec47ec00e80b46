/*
 * Version-check result holding the latest version, an optional forced-update version and the
 * package download address.
 */
package ssic.cn.groupmeals.data.update;

/**
 * 版本检测结果
 */
public class UpdateBean {

    private String version;//最新版本，如 "1.2.3"
    private String forceUpdateVersion;//强制更新版本，低于此版本必须更新，可为null
    private String url;//安装包下载地址

    public String getVersion() {
        return version;
    }

    public String getForceUpdateVersion() {
        return forceUpdateVersion;
    }

    public String getUrl() {
        return url;
    }
}
