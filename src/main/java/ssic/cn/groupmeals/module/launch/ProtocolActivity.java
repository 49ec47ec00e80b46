/*
 * Shows the user service agreement or the privacy policy in a WebView, chosen by the int extra
 * "type". With the default type 1 it loads the bundled protocol.html under the agreement title.
 * With type 2 it switches to the privacy title and loads the remote privacy page when a network is
 * connected, or the bundled privacy.html otherwise. The toolbar shows the chosen title, and its
 * back arrow finishes the activity.
 */
package ssic.cn.groupmeals.module.launch;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import ssic.cn.groupmeals.R;

public class ProtocolActivity extends AppCompatActivity {
    private Toolbar toolbar;
    WebView webview;
    String titleStr="阳光午餐用户服务协议";
    /**
     * Holds the result of the latest isConnect call.
     */
    boolean success=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        webview = (WebView) findViewById(R.id.webview);
        Intent intent = getIntent();
        // Any value other than 2, including a missing extra, shows the agreement.
        int type = intent.getIntExtra("type", 1);
        String url="file:////android_asset/protocol.html";
        if (type==2){
            titleStr="隐私政策";
            //先检测网络连接
            boolean isConnect = isConnect();
            if (isConnect){
                url="https://assets.groupmeals.example/pr/privacy_driver.html";
            }else {
                url="file:////android_asset/privacy.html";
            }
        }

        // Called after titleStr is chosen, so the toolbar shows the title for the requested type.
        initToolBar();
        //开始加载资源
        webview.loadUrl(url);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);
    }

    /**
     * 初始化头部标题
     */
    private void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.appBar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        title.setText(titleStr);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     *  检测网络是否连接成功
     * @return  是否连接成功
     */
    private boolean isConnect(){
        // Returns true only when the connectivity service exists, an active network is reported,
        // and it is both available and connected; every other case stores and returns false.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (manager!=null){
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo!=null && networkInfo.isAvailable()){
                if (networkInfo.isConnected()){
                    success=true;
                }else {
                    success=false;
                }
            }else {
                success=false;
            }
        }else {
            success=false;
        }
       return success;
    }
}
