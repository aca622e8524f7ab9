/*
 * A general-purpose dialog whose single layout holds optional parts: a title with an icon, a
 * message, a checkbox, two inputs with labels and optional picker icons, a list, an area for extra
 * views, and OK/Cancel buttons. initView hides those parts, and each chained setter fills one part
 * and makes it visible, so only the configured parts appear. A click on OK or Cancel collects both
 * inputs and the checkbox state into one array, passes it to that button's callback, then
 * dismisses. A picker icon can open a list of choices whose pick is written into its input.
 */
package solrano.coustom.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.base.R;

/**
 * 自定义通用布局dialog提示框
 */
public class CustomDialog extends Dialog implements View.OnClickListener  {
	private Context mContext;
	private View mConvertView;
	private LinearLayout mTitleLayout; // 标题
	private LinearLayout mContentLayout; // 内容
	private ImageView mIcon; // 标题图片
	private TextView mTitle; // 标题
	private TextView mMsg; // 提示信息
	private CheckBox mCheckBox; // 选项

	private TextView mTitleEditTextA;
	private EditText mEditTextA; // 输入a
	private TextView mEditTextAMore; // a后面
	private TextView mTitleEditTextB;
	private EditText mEditTextB; // 输入b
	private TextView mEditTextBMore;
	private ListView mListView; // 列表
	private LinearLayout mExpandLinearLayout; // 列表中间

	private Button mOK; // 确定按键
	private Button mCancel; // 取消键

	/**
	 * Both callbacks stay null until set; with a null callback the button only dismisses the
	 * dialog.
	 */
	private CustomDialogCallback mCDCOK; // 回调
	private CustomDialogCallback mCDCCancel; // 回调

	/**
	 * 构造函数(默认文字)
	 * 
	 * @param context
	 */
	public CustomDialog(Context context) {
		this(context, 0);
	}

	/**
	 * initView must run first, because setBottomTextStyle writes to the buttons it looks up.
	 */
	public CustomDialog(Context context, int buttonTextStyle) {
		super(context);
		mContext = context;
		initView(); // 控件初始化
		this.setBottomTextStyle(buttonTextStyle);
		// 获取窗口的大小
		int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		int min = Math.min(width, height);
		// 设置显示的大小
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// Example: a 720x1280 screen gives min 720 and a width of 648.
		p.width = (int) (min * 0.9); // 宽度设置为屏幕的
		getWindow().setAttributes(p); // 设置生效
	}



	/**
	 * 初始化控件
	 */
	private void initView() {
		// 获取布局
		mConvertView = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.custom_dialog, null);
		// 设置标题栏为无
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Kept after requestWindowFeature, since requesting a window feature after the content is
		// set throws.
		setContentView(mConvertView); // 设置对话框的布局
		getWindow().setBackgroundDrawable(
				CShape.creatSolidShapeDrawable(0, 12,
						Color.WHITE, null, 1, 0xff134276)); // 设置对话框背影

		mTitleLayout = (LinearLayout) mConvertView
				.findViewById(R.id.custom_dialog_title_layout);
		mIcon = (ImageView) mConvertView.findViewById(R.id.custom_dialog_icon);
		mTitle = (TextView) mConvertView.findViewById(R.id.custom_dialog_title);
		mMsg = (TextView) mConvertView.findViewById(R.id.custom_dialog_msg);
		mCheckBox = (CheckBox) mConvertView
				.findViewById(R.id.custom_dialog_check);

		mTitleEditTextA = (TextView) mConvertView
				.findViewById(R.id.custom_dialog_input1_title);
		mEditTextA =  (EditText) mConvertView
				.findViewById(R.id.custom_dialog_input1);

		mEditTextAMore = (TextView) mConvertView
				.findViewById(R.id.custom_dialog_input1_more);
		
		mTitleEditTextB = (TextView) mConvertView
				.findViewById(R.id.custom_dialog_input2_title);
		mEditTextB =  (EditText) mConvertView
				.findViewById(R.id.custom_dialog_input2);

		mEditTextBMore = (TextView) mConvertView
				.findViewById(R.id.custom_dialog_input2_more);
		mListView = (ListView) mConvertView
				.findViewById(R.id.custom_dialog_listview);
		mExpandLinearLayout = (LinearLayout) mConvertView
				.findViewById(R.id.custom_dialog_expand);
		mContentLayout = (LinearLayout) mConvertView
				.findViewById(R.id.custom_dialog_content_layout);
		mOK = (Button) mConvertView.findViewById(R.id.custom_dialog_ok);
		mCancel = (Button) mConvertView.findViewById(R.id.custom_dialog_cancel);
		// 隐藏dialog中的所有view
		mTitleLayout.setVisibility(View.GONE);
		mIcon.setVisibility(View.GONE);
		mTitle.setVisibility(View.GONE);
		mTitle.setSingleLine();
		mMsg.setVisibility(View.GONE);
		mCheckBox.setVisibility(View.GONE);
		mTitleEditTextA.setVisibility(View.GONE);
		mEditTextA.setVisibility(View.GONE);
		mEditTextAMore.setVisibility(View.GONE);
		mTitleEditTextB.setVisibility(View.GONE);
		mEditTextB.setVisibility(View.GONE);
		mEditTextBMore.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		// Style 0 hides only OK. Cancel stays visible, so a fresh dialog shows just Cancel until
		// setOnOKClickListener switches to style 1. The expand area and content layout are never
		// hidden.
		setBottomStyle(0);
		// 添加事件
		mOK.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	// 添加Icon
	/**
	 * 根据资源添加icon，大小为系统默认大小
	 * @param resourceID
	 * @return
	 */
	public CustomDialog setCustomIcon(int resourceID) {
		mIcon.setImageResource(resourceID);
		mIcon.setVisibility(View.VISIBLE);
		return this;
	}
	/**
	 * These set minimum sizes, not fixed ones, so a larger image can still exceed them.
	 */
	public CustomDialog setCustomIcon(int resourceID, int width,int height) {
		mIcon.setMinimumWidth(width);
		mIcon.setMinimumHeight(height);
		mIcon.setImageResource(resourceID);
		mIcon.setVisibility(View.VISIBLE);
		return this;
	}

	
	/**
	 * 设置标题
	 * @param title
	 * @return
	 */
	public CustomDialog setCustomTitle(String title) {
		// The icon is made visible even when no image was set, and the title row must be shown
		// because initView hid it.
		mIcon.setVisibility(View.VISIBLE);
		mTitle.setText(title);
		mTitle.setVisibility(View.VISIBLE);
		mTitleLayout.setVisibility(View.VISIBLE);
		return this;
	}

	public CustomDialog setCustomTitle(int titleResId) {
		mIcon.setVisibility(View.VISIBLE);
		mTitle.setText(titleResId);
		mTitle.setVisibility(View.VISIBLE);
		mTitleLayout.setVisibility(View.VISIBLE);
		return this;
	}
	public CustomDialog setCustomMsg(String msg)
	{
		mMsg.setText(msg);
		mMsg.setVisibility(View.VISIBLE);
		return this;
	}
	public CustomDialog setCustomMsg(int msgResId)
	{
		mMsg.setText(msgResId);
		mMsg.setVisibility(View.VISIBLE);
		return this;
	}
	/**
	 * The checked state later reaches callbacks as "true" or "false" in index 2.
	 */
	public CustomDialog setCustomCheckBox(String msg,boolean isChecked)
	{
		mCheckBox.setText(msg);
		mCheckBox.setChecked(isChecked);
		mCheckBox.setVisibility(View.VISIBLE);
		return this;
	}
	/**
	 * Used as the input background only when a picker icon is shown.
	 */
	private ShapeDrawable getEditTextBg()
	{
		float[] r = { 8, 0f, 0f, 8 };
		return CShape.creatSolidShapeDrawable(r, Color.WHITE,
				new Rect(4,6,4,6),1,Color.BLACK);
	}
	/**
	 * 设置A输入框
	 * @param text
	 * @return
	 */
	public CustomDialog setEditTextAShow(String text)
	{		
		mEditTextA.setVisibility(View.VISIBLE);
		mEditTextA.setText(text);
		return this;
	}
	/**
	 * The picker icon becomes visible here, but no click listener is attached;
	 * setRIconAOnClickListener supplies one.
	 */
	public CustomDialog setEditTextAShow(String title,String text,boolean isRightIconShow)
	{
		mTitleEditTextA.setVisibility(View.VISIBLE);
		mTitleEditTextA.setText(title);
		mEditTextA.setVisibility(View.VISIBLE);
		mEditTextA.setText(text);
		if (isRightIconShow) {
			mEditTextAMore.setVisibility(View.VISIBLE);
			mEditTextA.setBackgroundColor(Color.WHITE);
			mEditTextA.setBackgroundDrawable(getEditTextBg());
		}
		return this;
	}

	/**
	 * With the icon shown, a tap opens a list of params; index 1 tells MyListener to write the
	 * pick into input A.
	 */
	public CustomDialog setEditTextAShow(String title, String text, boolean isRightIconShow, String[] params) {
		mTitleEditTextA.setVisibility(View.VISIBLE);
		mTitleEditTextA.setText(title);
		mEditTextA.setVisibility(View.VISIBLE);
		mEditTextA.setText(text);
		if (isRightIconShow) {
			mEditTextAMore.setVisibility(View.VISIBLE);
			mEditTextAMore.setOnClickListener(new MyListener(1,params));
			mEditTextA.setBackgroundColor(Color.WHITE);
			mEditTextA.setBackgroundDrawable(getEditTextBg());
		}
		return this;
	}

	public CustomDialog setEditTextBShow(String text)
	{
		mEditTextB.setVisibility(View.VISIBLE);
		mEditTextB.setText(text);
		return this;
	}

	public CustomDialog setEditTextBShow(String title,String text,boolean isRightIconShow)
	{
		mTitleEditTextB.setVisibility(View.VISIBLE);
		mTitleEditTextB.setText(title);
		mEditTextB.setVisibility(View.VISIBLE);
		mEditTextB.setText(text);
		if (isRightIconShow) {
			mEditTextBMore.setVisibility(View.VISIBLE);
			mEditTextB.setBackgroundColor(Color.WHITE);
			mEditTextB.setBackgroundDrawable(getEditTextBg());
		}
		return this;
	}

	/**
	 * Same as the A version, but index 2 routes the pick into input B.
	 */
	public CustomDialog setEditTextBShow(String title, String text, boolean isRightIconShow, String[] params) {
		mTitleEditTextB.setVisibility(View.VISIBLE);
		mTitleEditTextB.setText(title);
		mEditTextB.setVisibility(View.VISIBLE);
		mEditTextB.setText(text);
		if (isRightIconShow) {
			mEditTextBMore.setVisibility(View.VISIBLE);
			mEditTextBMore.setOnClickListener(new MyListener(2,params));
			mEditTextB.setBackgroundColor(Color.WHITE);
			mEditTextB.setBackgroundDrawable(getEditTextBg());
		}
		return this;
	}

	/**
	 * Returns the raw text, untrimmed, unlike the array built in onClick.
	 */
	public String getEditTextAText()
	{
		return mEditTextA.getText().toString();
	}

	public String getEditTextBText()
	{
		return mEditTextB.getText().toString();
	}

	public void setEditTextAText(String text)
	{
		mEditTextA.setText(text);
	}
	public void setEditTextBText(String text)
	{
		mEditTextB.setText(text);
	}
	/**
	 * Replaces any picker listener set by the four-argument overload, and the reverse also holds;
	 * the last call wins.
	 */
	public void setRIconAOnClickListener(View.OnClickListener onClickListener)
	{
		mEditTextAMore.setOnClickListener(onClickListener);
	}
	public void setRIconBOnClickListener(View.OnClickListener onClickListener)
	{
		mEditTextBMore.setOnClickListener(onClickListener);
	}
	


	/**
	 * 列表
	 * @param adapter
	 * @param listener
	 * @return
	 */
	public CustomDialog setAdapter(ListAdapter adapter,
			final DialogInterface.OnClickListener listener) {
		// The root padding is removed so the list reaches the dialog's edges. Item taps act only
		// when listener is non-null: the dialog dismisses first, then the position is reported.
		// With a null listener, taps do nothing and the dialog stays open.
		mListView.setVisibility(View.VISIBLE);
		mListView.setDivider(Params.getDivider());
		mListView.setDividerHeight(1);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setFadingEdgeLength(0);
		mListView.setSelector(R.drawable.bg_listitem_selector);
		mConvertView.setPadding(0, 0, 0, 0);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listener != null) {
					CustomDialog.this.dismiss();
					listener.onClick(CustomDialog.this, position);
				}
			}
		});
		return this;
	}

	/**
	 * 添加自定义view
	 * @param view
	 * @return
	 */
	public CustomDialog addCustomView(View view)
	{
		// Views are appended in call order and never cleared, so repeated calls stack them.
		mExpandLinearLayout.addView(view);
		return this;
	}

	// 选项
	public CustomDialog setOnOKClickListener(CustomDialogCallback cdc) {
		// Also switches to style 1 so both buttons show; setOnCancelClickListener changes no
		// visibility.
		this.setBottomStyle(1);
		mCDCOK = cdc;
		return this;
	}

	// 选项
	public CustomDialog setOnCancelClickListener(CustomDialogCallback cdc) {
		mCDCCancel = cdc;
		return this;
	}

	public interface CustomDialogCallback {
		/**
		 * 
		 * @param textInputed
		 *            text,Index0:Edit1, Index1:Edit2, Index2:Check
		 */
		public void call(String[] textInputed);
	}

	@Override
	public void onClick(View v) {
		// Index 0 is input A trimmed, index 1 is input B trimmed, and index 2 is the checkbox
		// state as text. The array is built even when the inputs are hidden.
		String[] textInputed = new String[] {
				mEditTextA.getText().toString().trim(),
				mEditTextB.getText().toString().trim(),
				mCheckBox.isChecked() + "" };
		// Buttons are matched by reference. The dialog dismisses after any click, with or without
		// a callback.
		if (mCDCOK != null && v == mOK) {
			mCDCOK.call(textInputed);
		} else if (mCDCCancel != null && v == mCancel) {
			mCDCCancel.call(textInputed);
		}
		this.dismiss();
	}

	/**
	 * 设置按键按键文字
	 * 
	 * @param buttonTextStyle
	 *            0默认确定取消 1是/否
	 * @return
	 */
	public CustomDialog setBottomTextStyle(int buttonTextStyle) {
		// Only 1 changes the labels; 0 or any other value keeps the layout's text.
		switch (buttonTextStyle) {
		case 1:
			mOK.setText("是");
			mCancel.setText("否");
			break;
		}
		return this;
	}

	/**
	 * 
	 * @param style
	 *            0 隐藏确定键 1显示确定和取消 2只显示确定键
	 * @return
	 */
	public CustomDialog setBottomStyle(int style) {
		// Style 0 does not touch Cancel, and unlisted values change nothing. After style 2, style
		// 1 is what makes Cancel visible again.
		switch (style) {
		case 0:
			mOK.setVisibility(View.GONE);
			break;
		case 1:
			mOK.setVisibility(View.VISIBLE);
			mCancel.setVisibility(View.VISIBLE);
			break;
		case 2:
			mCancel.setVisibility(View.GONE);
			mOK.setVisibility(View.VISIBLE);
			break;
		}
		return this;
	}

	public EditText getEditTextA() {
		return mEditTextA;
	}
	public TextView getMsgTextView() {
		return mMsg;
	}
	public LinearLayout getContentLayout()
	{
		return mContentLayout;
	}

	/**
	 * Serves as both the picker icon's click listener and the item listener of the list it opens;
	 * index picks which input receives the choice.
	 */
	private class MyListener implements View.OnClickListener,DialogInterface.OnClickListener
	{
		private String[] params;
		private int index;

		public MyListener(int index, String[] params) {
			this.index = index;
			this.params = params;
		}

		@Override
		public void onClick(View v) {
			// A new list with the same icon on each entry is built per tap; an AlertDialog with an
			// adapter closes itself when an item is picked.
			ItemHintMoreAdapter adapter=new ItemHintMoreAdapter(mContext, new int[]{R.drawable.doc}, params, null, null);
			new AlertDialog.Builder( mContext).setAdapter(adapter, this).create().show();
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the position in params. An index other than 1 or 2 writes nothing.
			switch (index){
				case 1:
					mEditTextA.setText(params[which]);
					break;
				case 2:
					mEditTextB.setText(params[which]);
					break;
			}
		}
	}
}
