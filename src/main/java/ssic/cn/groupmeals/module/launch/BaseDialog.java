/*
 * Shows the given layout as a dialog and keeps its resource id; neither a touch outside the dialog
 * nor the back key closes it.
 */
package ssic.cn.groupmeals.module.launch;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    private int layoutResId; //布局文件id

    public BaseDialog(Context context, int themeResId, int layoutResID) {
        super(context,themeResId);
        //设置自定义的布局文件
        setContentView(layoutResID);

        this.layoutResId = layoutResID;
        //设置点击不能撤销对话框
        setCanceledOnTouchOutside(false);
        //设置返回键不能撤销对话框
        setCancelable(false);

    }
}
