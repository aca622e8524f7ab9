/*
 * Feedback form: the text must be non-empty and no longer than 100 characters. It is then
 * URL-encoded together with the app id and sent in the background by ProposeTask. The static
 * mProposeText holds the last text that was sent until a submission succeeds, so after a failure
 * the next opening of the form refills the editor. The task shows success or failure, clears the
 * editor and closes the activity.
 */
package com.lx.transitQuery;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.ads.config.AdGlobal;

import java.net.URLEncoder;

import solrano.base.bll.BllObject;
import solrano.base.bll.CResult;
import solrano.base.task.BaseTask;
import solrano.base.utils.CMessage;

public class ProposeAct extends Activity {
	private EditText mEditText;
	private TextView mTextView;
	/**
	 * Static so it outlives this activity. initView restores the editor from it, and only a
	 * successful submission clears it.
	 */
	private static String mProposeText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_proposal);
		initView();
	}

	private void initView()
	{
		mEditText = (EditText) findViewById(R.id.proposal_edittext);
		mEditText.setBackgroundColor(Color.WHITE);
		mEditText.setGravity(Gravity.TOP);
		mEditText.setPadding(3, 3, 3, 3);
		mEditText.setHint("欢迎给我们提出宝贵意见!");
		if(mProposeText != null && mProposeText.length() > 0)
		{
			mEditText.setText(mProposeText);
		}
		mTextView = (TextView) findViewById(R.id.proposal_text);
		mTextView.setBackgroundResource(R.drawable.propose_button);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextColor(0xff324d73);
		mTextView.setTextSize(17);
		mTextView.setText("确 定 发 送");
		mTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Appending "" turns the Editable into a String.
				String editText = mEditText.getText() + "";
				// Empty text is rejected, and so is text over 100 characters. Exactly 100
				// characters passes.
				if(editText.length() == 0)
				{
					CMessage.Show(ProposeAct.this,"内容不能为空!");
				}else if(editText.length() > 100)
				{
					CMessage.Show(ProposeAct.this,"字数必须小于100字!");
				}else
				{
					// The text is stored before sending so it survives a failed send.
					mProposeText = editText;
					// The content is URL-encoded so that characters such as & or = typed in the
					// feedback cannot split the parameter string.
					String params = "&content=" + URLEncoder.encode(editText) + "&appid=" + AdGlobal.getSoftId();
					new ProposeTask(ProposeAct.this,params).execute();
				}
			}
		});
	}

	/**
	 * Declared as an inner class so it can reach mEditText and the static mProposeText.
	 * doInBackground stores the response in mResult, and onPostExecute reads it once the task
	 * ends.
	 */
	public class ProposeTask extends BaseTask
	{
		private final String URL = "http://203.0.113.10/cpic/useradvise.aspx";
		private Activity mAct;
		private CResult mResult;
		private String mParams;
		public ProposeTask(Activity mAct,String mParams)
		{
			super(mAct);
			this.mAct = mAct;
			this.mParams = mParams;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A submission counts as successful only if a result exists and its Result is 1.
			// Anything else, including no result at all, is reported as a failure.
			if(mResult != null && mResult.Result == 1)
			{
				CMessage.Show(mAct, "提交成功!");
				mProposeText = null;
			}else
			{
				CMessage.Show(mAct, "提交失败!");
			}
			// The editor is cleared and the activity closed in both cases. After a failure the
			// text still lives in mProposeText.
			mEditText.setText("");
			mAct.finish();
		}

		@Override
		protected String doInBackground(String... params) {
			// Only this object's Result after get is used here.
			BllObject bll = new BllObject(){
				@Override
				public int getSize() {
					return 0;
				}
			};
			bll.get(mAct, URL, mParams, null);
			if(bll != null)
			{
				mResult = bll.Result;
			}
			// The return value is not used: the outcome reaches onPostExecute through mResult.
			return null;
		}
		
	}
	
}
