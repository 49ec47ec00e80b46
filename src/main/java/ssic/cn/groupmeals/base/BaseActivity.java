/*
 * Base activity that asks for the external-storage write permission when it is missing, and
 * records in a public flag that the activity has reached onDestroy.
 */
package ssic.cn.groupmeals.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * 申请存储权限的请求码
     */
    protected static final int STORAGE_PERMISSION_REQUEST = 1001;

    /**
     * Activity是否已摧毁, onDestroy 起为 true, 供fragment和presenter判断
     */
    public boolean isDestroy = false;

    /**
     * 下载安装包需要写存储权限, 未授予时申请
     */
    public void checkStoragePermission() {
        // The request is made only while the permission is not granted. The answer comes back to
        // onRequestPermissionsResult with code 1001, which this class does not handle itself.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
        }
    }

    @Override
    protected void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }
}
