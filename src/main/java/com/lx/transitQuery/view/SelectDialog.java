/*
 * A dialog that lists one full-width button per option, reports the tapped option's id to a
 * callback, and then closes. The constructor inflates the layout and sets the window width from
 * the screen size. Callers chain setCallBack and addSelectItem before showing the dialog. Each
 * caller id becomes the button's view id, and onClick reads it back from the tapped view.
 */
package com.lx.transitQuery.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lx.transitQuery.R;

import solrano.coustom.view.CShape;
import solrano.coustom.view.DrawableCom;

public class SelectDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private View mConvertView;
	private SelectDialogCallback mCallback;
	private LinearLayout mExpandLinearLayout;
	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public SelectDialog(Context context) {
		super(context);
		mContext = context;
		initView(); // 控件初始化
		// 获取窗口的大小
		int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		// The width comes from the shorter screen side so the result is the same in both
		// orientations: 1080x1920 gives min 1080 and a width of 1026.
		int min = Math.min(width, height);
		// 设置显示的大小
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (min * 0.95); // 宽度设置为屏幕的
		getWindow().setAttributes(p); // 设置生效
	}



	/**
	 * 初始化控件
	 */
	private void initView() {
		// 获取布局
		mConvertView = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.select_dialog, null);
		// 设置标题栏为无
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above must run before setContentView, because requesting a window
		// feature after the content is set throws.
		setContentView(mConvertView); // 设置对话框的布局
		getWindow().setBackgroundDrawable(
				CShape.creatSolidShapeDrawable(0, 12,
						Color.WHITE, null, 1, Color.WHITE)); // 设置对话框背影
		// 提示信息
		mExpandLinearLayout = (LinearLayout) mConvertView
				.findViewById(R.id.select_dialog_expand);
	}


	public SelectDialog setCallBack(SelectDialogCallback callback)
	{
		mCallback=callback;
		return this;
	}
    public SelectDialog addSelectItem(String[] texts,int[] ids)
    {
    	// Old buttons are removed first, so each call replaces the options. ids must be at least
    	// as long as texts, or indexing throws.
    	mExpandLinearLayout.removeAllViews();
    	for(int i=0;i<texts.length;i++)
    	{
    		mExpandLinearLayout.addView(getButtonView(texts[i],ids[i]));
    	}
    	return this;
    }

    private Button getButtonView(String text,int id)
    {
    	Button button=new Button(mContext);
    	LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	button.setLayoutParams(params);
    	// All four radii are zero, so the buttons have square corners; the padding adds 13 at top
    	// and bottom.
    	float []outerRoundsBottom={0,0,0,0};
    	Rect mPadding = new Rect(0, 13, 0, 13);
    	button.setBackgroundDrawable(DrawableCom
				.getBoxBg(mContext, 0,
						outerRoundsBottom, mPadding, Color.WHITE,0xff00b2eb));
    	button.setGravity(Gravity.CENTER);
    	button.setId(id);
    	button.setTextColor(Color.BLACK);
    	button.setTextSize(16);
    	button.setText(text);
    	button.setOnClickListener(this);
    	return button;
    }
	@Override
	public void onClick(View v) {
		int id=v.getId();
		// Negative ids are not reported. The dialog closes on every click, whether or not a
		// callback is set.
		if (mCallback!=null&&id>=0) {
			 mCallback.call(id);
		}
		this.dismiss();
	}

	
	public interface SelectDialogCallback{
		public void call(int id);
	}
 }
