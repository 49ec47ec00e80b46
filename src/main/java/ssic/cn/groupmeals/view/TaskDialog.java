package ssic.cn.groupmeals.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ssic.cn.groupmeals.R;

/**
 * 自定义对话框
 */
public class TaskDialog extends Dialog{

	public TaskDialog(Context context) {
		super(context);
	}

	public TaskDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * 对话框相关控件
	 * 等同于一个属性的集合，创建修改这个对象中的属性
	 */
	public static class Builder {
		private Context context;//上下文对象
		private String title;//标题字符串
		private String positiveButtonText;//按钮文本
		private View contentView;//布局对象
		private DialogInterface.OnClickListener positiveButtonClickListener;//按钮事件
		private String mTitleContent;
		private List<String> mList = new ArrayList<String>();
		/**
		 * The layout inflated by the latest create() of this builder.
		 */
		private View mLayout = null;
		/**
		 * This defaults to 0, which means the single-button style.
		 */
		private int mType;
		/**
		 * 0 means plain text, which is the default.
		 */
		private int mHtmlType = 0;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog title from resource
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
		
		/**
		 * 设置弹框样式
		 * @param type 0 为一个按钮 其他为两个按钮
		 * @return
		 */
		public Builder setUpType(int type) {
			this.mType = type;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 * @param positiveButtonText
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the positive button text and it's listener
		 * @param positiveButtonText
		 * @return
		 */
		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		public Builder setMessage(String message){
			return this;
		}

		/**
		 * 初始化对话框，设置各项属性
		 * LayoutInflater作用
		 * 		1、对现有的窗口内的某一个View再次视图化（不是对窗口内的所有视图）
		 *      2、把XML配置文件中的布局、控件显示到代码中应该显示的位置；
		 *          (P.S.也可以直接通过调用setContentView实现其功能)
		 * @return
		 */
		public CustomDialog create() {
			/**
			 * a.解析布局文件/res/layout/dialog_start_task.xml
			 * b.初始化对话框（0:一个按钮 其他:两个按钮）
			 */
			//实例化对象
			LayoutInflater inflater = (LayoutInflater)context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			//自定义对话框，带有默认主题
			final CustomDialog dialog = new CustomDialog(context,
					R.style.Dialog);
			//1.加载布局文件 利用R来获取资源中的任何东西
			mLayout = inflater.inflate(R.layout.dialog_start_task, null);
			//2.添加到dialog中
			dialog.addContentView(mLayout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			//3.设置对话框标题
			((TextView) mLayout.findViewById(R.id.title)).setText(title);
			//4.设置对话框标题右侧内容
			((TextView) mLayout.findViewById(R.id.title_content)).setText(mTitleContent);
			//5.设置对话框内容
			//5.1获取布局中线性布局
			LinearLayout content = (LinearLayout) mLayout.findViewById(R.id.content);
			//5.2布局中的按钮
			Button btn = (Button) mLayout.findViewById(R.id.positiveButton);
			LinearLayout double_ll = (LinearLayout) mLayout.findViewById(R.id.second_ll);
			Button up_bt = (Button) mLayout.findViewById(R.id.second_up_bt);
			Button cancel_bt = (Button) mLayout.findViewById(R.id.second_cancel_bt);
			//5.3根据传入的type,判断显示的按钮的类型
			if (mType == 0) {
				btn.setVisibility(View.VISIBLE);
				double_ll.setVisibility(View.GONE);
			} else {
				btn.setVisibility(View.GONE);
				double_ll.setVisibility(View.VISIBLE);
				//如果传入的按钮text不为空，就设置按钮文本
				if (positiveButtonText != null)
					up_bt.setText(positiveButtonText);
			}
			//5.4定义两个按钮的事件
			up_bt.setOnClickListener(new View.OnClickListener() {
				
				// This button does not dismiss the dialog; the listener has to do that itself.
				@Override
				public void onClick(View v) {
					//调用按钮事件
					if (null != positiveButtonClickListener)
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			// The dialog is dismissed before the listener runs. That same listener gets
			// BUTTON_NEGATIVE here and BUTTON_POSITIVE from up_bt.
			cancel_bt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//对话框消失
					dialog.dismiss();
					//调用按钮事件
					if (null != positiveButtonClickListener) 
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			//6.设置对话框内容
			for(int i=0;i<mList.size();i++){
				//6.1实例化要添加的自view
				View view = View.inflate(context, R.layout.dialog_tv, null);
				//6.2设置边距
				if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
					// The instanceof check is false when getLayoutParams() returns null, and then
					// the margin step is skipped.
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
					//0 意味着不重新设置左右边距，20 意味着上边距为20，0 意味着下边距不需要重新设置
					params.setMargins(0, 20, 0, 0);
					view.requestLayout();
				}
				TextView tv = (TextView) view.findViewById(R.id.tv);
				//textview是否支持显示html
				if(mHtmlType == 0){
					//在textview中显示行信息
					tv.setText(mList.get(i));
				}else{
					tv.setText(Html.fromHtml(mList.get(i)));
				}
				//添加到内容布局
				content.addView(view);
			}
			//7. 设置按钮内容
			if (positiveButtonText != null) {
				((Button) mLayout.findViewById(R.id.positiveButton)).setText(positiveButtonText);
				// Without a listener, the single button has no click handler and does nothing.
				if (positiveButtonClickListener != null) {
					((Button) mLayout.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//调用positiveButtonClickListener
							positiveButtonClickListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				// With no positive text, type 0 ends up with no visible button at all.
				mLayout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			//8.设置触摸对话框之外是否取消对话框显示
			dialog.setContentView(mLayout);
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
		
		/**
		 * 	设置自定义内容
		 * @param list
		 */
		public void setContent(List<String> list){
			// The list passed to an earlier setContent call is emptied here, because mList still
			// refers to it, unless the same list is passed again. The new list is kept by
			// reference, so the caller's later changes to it show up at the next create().
			if (mList != list) {
				mList.clear();
			}
			this.mList = list;
		}
		
		/**
		 * 	设置自定义内容
		 * @param list
		 */
		public void setContent(List<String> list, int type){
			// As above, this empties a different previously passed list before taking the new one
			// by reference.
			if (mList != list) {
				mList.clear();
			}
			this.mList = list;
			// 0 shows each line as plain text; any other value parses each line as HTML.
			this.mHtmlType = type;
		}
		
		public void setTitleContent(String content){
			this.mTitleContent = content;
		}

	}

}
