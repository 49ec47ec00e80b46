/*
 * Runs the launch screen: each time the activity resumes it asks for agreement consent until the
 * stored "agreement" flag is true, then checks the server for a newer version. If a newer version
 * exists, an update dialog is shown; its upgrade button downloads the APK on a worker thread. The
 * worker reports progress and completion to mHandler, which updates the progress dialog and starts
 * installation only when the package name and signatures match this app. When there is no update
 * or the user declines, stored credentials are used to log in automatically, opening
 * TempTaskActivity on success or LoginActivity otherwise, and this activity finishes.
 */
package ssic.cn.groupmeals.module.launch;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.config.AppConfig;
import ssic.cn.groupmeals.common.http.HttpServiceManager;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.common.view.MsgFragment;
import ssic.cn.groupmeals.data.password.api.PasswordApiService;
import ssic.cn.groupmeals.data.task.api.TaskApiService;
import ssic.cn.groupmeals.data.update.UpdateBean;
import ssic.cn.groupmeals.data.update.UpdateDataSource;
import ssic.cn.groupmeals.data.update.UpdateDataSourceImpl;
import ssic.cn.groupmeals.data.user.User;
import ssic.cn.groupmeals.data.user.api.UserApiService;
import ssic.cn.groupmeals.data.user.source.UserLoginDataSource;
import ssic.cn.groupmeals.data.user.source.impl.UserLoginDataSourceImpl;
import ssic.cn.groupmeals.module.login.LoginActivity;
import ssic.cn.groupmeals.module.task.TempTaskActivity;
import ssic.cn.groupmeals.view.CustomDialog;
import ssic.cn.groupmeals.view.DownProgressDialog;
import ssic.cn.groupmeals.view.TaskDialog;

public class LaunchActivity extends AppCompatActivity {
    private static final String TAG = "LaunchActivity";
    /**
     * The key under which the support library saves fragment state; removing it from a Bundle
     * stops saved fragments, such as the agreement dialog, from being recreated when the activity
     * is rebuilt.
     */
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    // 是否普通安装
    private static final int INSTALL = 200;
    // 是否下载进度
    private static final int IN_PROGRESS = 201;

    private TaskDialog.Builder mBuilder;
    private TaskDialog.Builder mBuilderWithUp;
    /**
     * Built once by the first update check; later checks re-show this same dialog instead of
     * building another, and a failed download shows it again so the user can retry.
     */
    private CustomDialog mUpdateDialog;
    /**
     * Request code matched in onRequestPermissionsResult; any result for it re-runs checkVersion
     * after a short delay.
     */
    public static final int PERMISSIONS_REQUEST = 1000;

    private CustomDialog mDialog;

    private DownProgressDialog mDownProgressDialog;
    /**
     * Set by the download thread before it sends INSTALL, and read on the main thread by the
     * INSTALL case, so the assignment must come before the message.
     */
    private File file = null;

    /**
     * Created with no Looper, so it is bound to the thread that builds the activity, the main
     * thread; the download thread sends messages here so that dialog and install calls run on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IN_PROGRESS:
                    // The progress bar's maximum was set from the response's content length, so
                    // arg1 counts bytes against that total.
                    mDownProgressDialog.setProgresBar(msg.arg1); //同步更改进度
                    break;
                case INSTALL:
                    installApk(file); //安装新的软件
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * The agreement dialog; agree() moves on to the version check, and exit() closes the launch
     * screen.
     */
    private MsgFragment msgFragment;
    /**
     * The fragment last shown by checkVersion; when set, later calls hide it and show msgFragment
     * through a transaction.
     */
    private MsgFragment showFg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must happen before super.onCreate, because super restores fragments from this
        // bundle; clearFragmentsTag returns true here, so the saved fragment state is always
        // dropped.
        if (savedInstanceState != null && clearFragmentsTag()) {
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        msgFragment = new MsgFragment();
        msgFragment.setOnAgreementListener(new MsgFragment.OnAgreementListener() {
            @Override
            public void agree() {
                LoginActivity.isFirst=true;
                checkVersionNext();
            }

            @Override
            public void exit() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the settings screen, the installer or the
        // permission prompt repeats the whole consent and update check.
        checkVersion();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removed after super has written it, so the next onCreate gets no fragment state to
        // restore.
        if (outState != null && clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST: {
                // Waits 500 ms before re-running the check.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkVersion();
                    }
                },500);
                break;

            }
        }
    }

    /**
     * Until the "agreement" preference is true, shows msgFragment, either as a dialog under tag
     * "first" or by hiding showFg and showing it; once consent is stored, goes straight to
     * checkVersionNext.
     */
    final void checkVersion(){
        Log.d(TAG, "checkVersion: ");
        if (!AbSharedUtil.getBoolean(LaunchActivity.this,"agreement",false)){
            final FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();

            if (!msgFragment.isAdded()&&getSupportFragmentManager().findFragmentByTag("first")==null){
                if (showFg!=null){
                    transaction.hide(showFg).show(msgFragment);
                }else {
                    msgFragment.show(supportFragmentManager,"first");
                }
            }else {
                if (showFg!=null){
                    transaction.hide(showFg).show(msgFragment);
                }else {
                    msgFragment.show(supportFragmentManager,"first");
                }
            }
            showFg=msgFragment;
            try {
                // The transaction is committed only while the activity is not finishing;
                // commitAllowingStateLoss permits a commit after state has been saved, and
                // executePendingTransactions applies it at once. Any exception is printed and
                // swallowed.
                if (!isFinishing()) {
                    transaction.commitAllowingStateLoss();
                    getSupportFragmentManager().executePendingTransactions();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }else {
            checkVersionNext();
        }

    }
    /**
     * 检测版本
     */
    private void checkVersionNext() {
        // Base configuration is set up before the update request is sent.
        GroupMealsApp.getInstance().initBaseConf();

        UpdateDataSource updateDataSource = new UpdateDataSourceImpl();
        updateDataSource.update(new UpdateDataSource.UpdateCallback() {
            @Override
            public void onUpdate(final UpdateBean bean) {
                if (bean != null) {
                    Integer version = getVersionCode();
                    // The server version loses its dots and is compared as a number with the
                    // installed versionCode; for example "2.1.3" becomes 213, so an installed
                    // versionCode of 212 counts as older and triggers the dialog.
                    String newVersion = bean.getVersion().replace(".", "");
                    Log.d(TAG, "onUpdate: " + version + "::::::" + newVersion);
                    if (version < Integer.parseInt(newVersion)) {
                        // The dialog already exists from an earlier resume: show it again only if
                        // hidden, and stop, so repeated onResume calls do not stack dialogs.
                        if (mUpdateDialog != null) {
                            if (!mUpdateDialog.isShowing()) {
                                mUpdateDialog.show();
                            }
                            return;
                        }

                        // 是否有强制更新：强制更新updateType = 0;普通更新updateType = 1
                        int updateType = 1;
                        String forceUpdateVersion = bean.getForceUpdateVersion();
                        if (forceUpdateVersion != null) { // 有强制更新版本
                            // The force-update version must have at least three dot-separated
                            // parts; the first three are joined, so "2.0.5" gives 205, and an
                            // installed version below that makes the update forced.
                            String[] split = bean.getForceUpdateVersion().split("\\.");
                            int forceVersion = Integer.parseInt(split[0] + split[1] + split[2]);
                            if (version < forceVersion) { // 当前版本小于强制更新版本时
                                updateType = 0;
                            }
                        }

                        // 检测版本更新
                        TaskDialog.Builder builder = new TaskDialog.Builder(LaunchActivity.this);
                        builder.setTitle(getString(R.string.find_news_apk));
                        builder.setTitleContent(getString(R.string.upgrade) + bean.getVersion() + getString(R.string.normal_use));
                        // The content list is empty, so only the title and the version line are
                        // shown.
                        List<String> lists = new ArrayList<>();
                        builder.setContent(lists);
                        builder.setUpType(updateType);
                        // The dialog is dismissed first; the positive button starts the download,
                        // and the negative button continues with login as if there were no update.
                        builder.setPositiveButton(getString(R.string.up_lv), (dialog, which) -> {
                            mUpdateDialog.dismiss();

                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE: { // 确定下载
                                    downLoadApk(bean.getUrl());
                                    break;
                                }
                                case DialogInterface.BUTTON_NEGATIVE: { // 取消
                                    onErrorForUpdate();
                                    break;
                                }
                            }
                        });
                        // Kept in the field so that later checks and a failed download re-show
                        // this dialog.
                        mUpdateDialog = builder.create();
                        mUpdateDialog.setCancelable(false);
                        mUpdateDialog.setCanceledOnTouchOutside(false);
                        mUpdateDialog.show();

                        return;
                    }
                }

                // Reached when the server returned no data or the installed version is not older,
                // so launch continues straight to login.
                onErrorForUpdate();
            }

            @Override
            public void onErrorForUpdate() {
                //检测用户是否存有密码
                String account = AbSharedUtil.getString(LaunchActivity.this,"userAccount");
                String password = AbSharedUtil.getEncryptedString(LaunchActivity.this,"loginPassword");

                UserLoginDataSourceImpl dataSource = new UserLoginDataSourceImpl();
                if (account!=null&&password!=null){
                    // NO_WRAP keeps the encoded password on one line; getBytes uses the platform
                    // default charset.
                    String passwordBase64 = Base64.encodeToString(password.getBytes(), Base64.NO_WRAP); //Base64编码
                    Log.d(TAG, "onErrorForUpdate: :::"+account);
                    dataSource.login(account, passwordBase64, new UserLoginDataSource.UserLoginCallback() {
                        @Override
                        public void onLoginSucceed(User user) {
                            // The user's fields are stored in shared preferences under fixed keys;
                            // with a null user this is skipped but TempTaskActivity still opens.
                            if (user!=null){
                                AbSharedUtil.putString(GroupMealsApp.getInstance(),"sourceId",user.getSourceId());
                                AbSharedUtil.putString(GroupMealsApp.getInstance(),"email",user.getEmail());
                                AbSharedUtil.putString(GroupMealsApp.getInstance(),"id",user.getId());
                                AbSharedUtil.putString(GroupMealsApp.getInstance(),"job",user.getJob());
                                AbSharedUtil.putString(GroupMealsApp.getInstance(),"name",user.getName());
                                AbSharedUtil.putString(GroupMealsApp.getInstance(),"userNo",user.getUserNo());
                                AbSharedUtil.putString(GroupMealsApp.getInstance(),"supplierName",user.getSupplierName());
                                AbSharedUtil.putString(GroupMealsApp.getInstance(),"token",user.getToken());
                                user.getLabelCn();
                                user.getLabelEn();
                                String place = user.getPlace();
                                String domain = user.getDomain();

                                String areaBaseUrl;
                                if (domain != null && !"".equals(domain)) {
                                    areaBaseUrl = domain + "/" + (place != null && !"".equals(place) ? place + "/" : "") + "education-pro-app/";
                                } else {
                                    areaBaseUrl = "https://www.groupmeals.example/education-pro-app/";
                                }
                                //重新设置一次基地址
                                AppConfig.AREABASEURL=areaBaseUrl;
                                // The cached static Retrofit instance and API service instances
                                // are cleared, so none keeps a client built for the previous base
                                // address.
                                HttpServiceManager.retrofit=null;
                                TaskApiService.taskApi=null;
                                UserApiService.userApi=null;
                                PasswordApiService.passwordApi=null;
                            }
                            // The "jpush" extra defaults to 1; only 0 calls setJPush, and the
                            // value is passed on to the next screen.
                            int jpush = getIntent().getIntExtra("jpush", 1);

                            //在这里设置绑定极光推送的别名
                            if (jpush==0 && getApplicationContext() instanceof GroupMealsApp){
                                ((GroupMealsApp)getApplicationContext()).setJPush();
                            }
                            Intent intent = new Intent(LaunchActivity.this, TempTaskActivity.class);
                            intent.putExtra("jpush",jpush);
                            startActivity(intent);
                            overridePendingTransition(R.anim.stand, R.anim.splash);
                            // Finishing removes the launch screen, so the back key from the next
                            // screen does not return here.
                            finish();
                        }

                        @Override
                        public void onLoginFailed(String msg) {
                            // On a failed login the same jpush handling applies, then the manual
                            // login screen opens.
                            int jpush = getIntent().getIntExtra("jpush", 1);

                            if (jpush==0 && getApplicationContext() instanceof GroupMealsApp){
                                ((GroupMealsApp)getApplicationContext()).setJPush();
                            }
                            Intent intent = new Intent(LaunchActivity.this, LoginActivity.class);
                            intent.putExtra("jpush",jpush);
                            startActivity(intent);
                            overridePendingTransition(R.anim.stand, R.anim.splash);
                            finish();
                        }
                    });
                }else {
                    // 登录页面
                    Intent intent = new Intent(LaunchActivity.this, LoginActivity.class);
                    // This path forwards no jpush extra.
                    startActivity(intent);
                    overridePendingTransition(R.anim.stand, R.anim.splash);
                    finish();
                }
            }
        });
    }


    /**
     * 获取版本号
     * @return  版本号
     */
    private Integer getVersionCode() {
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi.versionCode;
    }


    /**
     *  文件下载和安装
     * @param url 软件的路径
     */
    private void downLoadApk(final String url) {

        // On Android O and later, installing needs the unknown-sources permission for this app;
        // without it, a dialog sends the user to that settings page and nothing is downloaded. On
        // return, onResume re-runs the check, which re-shows mUpdateDialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !this.getPackageManager().canRequestPackageInstalls()) {
            TaskDialog.Builder builder = new TaskDialog.Builder(this);
            builder.setTitle("更新应用提示");

            List<String> lists = new ArrayList<>();
            lists.add("请至设置页面开启允许安装未知应用,点击确定跳转.");
            builder.setContent(lists);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivity(intent);
                }
            });
            CustomDialog customDialog = builder.create();
            customDialog.setCancelable(false);
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.show();

            return;
        }

        // A fresh, non-cancellable progress dialog is created for each download attempt.
        mDownProgressDialog = new DownProgressDialog(this);
        mDownProgressDialog.setCancelable(false);
        mDownProgressDialog.setCanceledOnTouchOutside(false);
        mDownProgressDialog.show();

        //后台下载
        new Thread() {
            @Override
            public void run() {
                try {
                    file = getFileFromServer(url, mDownProgressDialog); //获取到文件
                    mDownProgressDialog.dismiss(); //结束掉进度条对话框
                    mHandler.sendEmptyMessage(INSTALL);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 下载失败: 关闭进度条, 重新显示更新提示以便重试
                    mDownProgressDialog.dismiss();
                    mHandler.post(() -> {
                        Toast.makeText(LaunchActivity.this, "下载失败,请重试", Toast.LENGTH_SHORT).show();
                        mUpdateDialog.show();
                    });
                }
            }
        }.start();

    }

    /**
     * Needs mounted external storage and throws IOException otherwise. It connects with a 5 s
     * timeout, sets the dialog's maximum from the content length, replaces any earlier
     * GroupMeals.apk in the external storage root, and copies the stream in 1024-byte chunks,
     * posting a progress message after each.
     */
    public File getFileFromServer(String path, DownProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            File file = new File(Environment.getExternalStorageDirectory(), "GroupMeals.apk");
            if (file.exists())
                file.delete();
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // read returns -1 at end of stream; for a 3000-byte file the messages carry 1024, 2048
            // and 3000.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                //获取当前下载量
                Message message = new Message();
                message.what = IN_PROGRESS;
                message.arg1 = total;
                mHandler.sendMessage(message);
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            throw new IOException("external storage not mounted");
        }
    }


    /**
     * 安装APK文件
     */
    protected void installApk(File file) {
        // A null file, or one whose package name or signatures differ from this app, is deleted if
        // present and never handed to the installer.
        if (file == null || !isSignedAsThisApp(file)) {
            Log.w(TAG, "installApk: package does not match the installed application");
            if (file != null && file.exists()) {
                file.delete();
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this, ".fileProvider", file);
            //打开安装程序
            Intent install = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is set so the installer opens as a separate task.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            startActivity(install);
        } else {
            //打开安装程序
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        }
    }


    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedAsThisApp(File apk) {
        // Reads the archive's package info with signatures and returns false if it cannot be
        // parsed, has no signatures, or names another package. Otherwise it returns true only when
        // this app has at least one signature and the two arrays are equal in length, order and
        // elements.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && own.signatures.length > 0
                    && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Returns true, so both onCreate and onSaveInstanceState strip saved fragment state;
     * protected, so a subclass may return false to keep it.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }
}
