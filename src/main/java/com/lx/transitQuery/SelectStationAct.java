/*
 * Lets the user pick a start and an end station from two lists sent in the "start" and "end"
 * intent extras. When both are chosen and differ, it opens TransferResultAct with the two names.
 * One shared click listener tells the lists apart by view id, records the pick and the adapter's
 * checked position, and clears both picks after every complete pair. MyAdapter draws each row with
 * a radio button whose state comes only from that checked position. When there are many start
 * stations, the start list's height is capped.
 */
package com.lx.transitQuery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import solrano.base.utils.Util;
import solrano.coustom.view.TitleBarC;

public class SelectStationAct extends MenuAct {
	private ArrayList<String> mStartStation;
	private ArrayList<String> mEndStation;
	private ListView mStartList;
	private ListView mEndList;
	private LinearLayout mStartLayout;
	private String mStartSelected;
	private String mEndSelected;
	private String[] mStartName;
	private String[] mEndName;
	private TitleBarC mTitleBarC;
	private MyAdapter mStartAdapter;
	private MyAdapter mEndAdapter;
	/**
	 * Screen height in dips, used to decide whether the start list needs a height cap.
	 */
	int mScreenHeightDip;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_station);
		mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
		mTitleBarC.setText(-1, "", -1);
		mTitleBarC.mTextViewCenter.setText("换乘查询");
		mTitleBarC.mTextViewCenter.setTextColor(Color.WHITE);
		mTitleBarC.mTextViewCenter.setTextSize(20);
		mTitleBarC.setBackgroundResource(R.drawable.bg_titlebar);
		// Pixel height divided by density gives dips. For example, 1600 px at density 2 gives 800.
		mScreenHeightDip = (int) (getWindowManager().getDefaultDisplay().getHeight() / getResources().getDisplayMetrics().density);
		Intent intent = getIntent();
		// Both extras are required, because their size() is read below.
		mStartStation = intent.getStringArrayListExtra("start");
		mEndStation = intent.getStringArrayListExtra("end");
		mStartList = (ListView) findViewById(R.id.start_station);
		mStartLayout=(LinearLayout) findViewById(R.id.start_ll);
		mStartList.setOnItemClickListener(mOnItemClickListener);
		mEndList = (ListView) findViewById(R.id.end_station);
		// The lists are copied into arrays because the adapters and the click handler index by
		// position.
		mStartName = new String[mStartStation.size()];
		mEndList.setOnItemClickListener(mOnItemClickListener);
		mEndName = new String[mEndStation.size()];
		for (int i = 0; i < mStartStation.size(); i++) {
			mStartName[i] = mStartStation.get(i);
		}
		for (int i = 0; i < mEndStation.size(); i++) {
			mEndName[i] = mEndStation.get(i);
		}
		// 起点站较多时限制起点列表高度，给终点列表留出空间
		if(mStartStation.size()>(mScreenHeightDip-170)/100){
			// Example: a screen 800 dips tall gives (800-170)/100 = 6. More than 6 start stations
			// caps the list at dip2px(400-170 = 230).
			mStartList.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,Util.dip2px(this,mScreenHeightDip/2-170)));
		}
		// Each adapter keeps its own array. getView compares that array reference with mEndName to
		// know which list it is drawing.
		mStartAdapter = new MyAdapter(mStartName);
		mStartList.setAdapter(mStartAdapter);
		mEndAdapter = new MyAdapter(mEndName);
		mEndList.setAdapter(mEndAdapter);
		
		
	
	}

	/**
	 * One listener serves both lists. parent.getId() tells which side was tapped.
	 */
	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (parent.getId()) {
			case R.id.start_station:
				// mCheckedPosition holds the checked row. -1 means none.
				mStartAdapter.mCheckedPosition=position;
				mStartAdapter.notifyDataSetChanged();
				mStartSelected = mStartName[position];
				break;
			case R.id.end_station:
				mEndAdapter.mCheckedPosition=position;
				mEndAdapter.notifyDataSetChanged();
				mEndSelected = mEndName[position];
				break;
			}
			// Picking only one side just marks that row. The pair is checked only once both sides
			// have a pick.
			if ((mStartSelected != null) && (mEndSelected != null)) {
				// Names are compared with equals, so choosing the same station on both sides is
				// rejected with a toast.
				if (mStartSelected.equals(mEndSelected)) {
					Toast.makeText(SelectStationAct.this,
							"起始站和终点站相同,请重新选择!!!", Toast.LENGTH_SHORT).show();
				} else {
					Intent mIntent = new Intent(SelectStationAct.this,
							TransferResultAct.class);
					mIntent
							.putExtra("startname", mStartSelected)
							.putExtra("endname", mEndSelected);
					startActivity(mIntent);
				}
				// Both picks are reset after either outcome, so the next pair starts empty.
				// notifyDataSetChanged redraws the rows so the radios clear.
				mStartAdapter.mCheckedPosition=-1;
				mEndAdapter.mCheckedPosition=-1;
				mStartSelected=null;
				mEndSelected=null;
				mStartAdapter.notifyDataSetChanged();
				mEndAdapter.notifyDataSetChanged();
				
			}
		}
	};

	/**
	 * Adapter for one station list. Rows are looked up by position, which is why getItem returns
	 * null and getItemId returns 0.
	 */
	private class MyAdapter extends BaseAdapter {
		String[] mStationName;
		private int mCheckedPosition=-1;
		public MyAdapter(String[] mName) {
			mStationName = mName;
		}

		@Override
		public int getCount() {
			return mStationName.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CacheView mCacheView;
			// View-holder pattern: a row is inflated once, its subviews are cached in the tag, and
			// a recycled row reuses them.
			if (convertView == null) {
				mCacheView = new CacheView();
				convertView = getLayoutInflater().inflate(R.layout.select_item,
						null);
				mCacheView.mStation = (TextView) convertView
						.findViewById(R.id.station_name);
				mCacheView.mRadioButton = (RadioButton) convertView
						.findViewById(R.id.radioButton);
				convertView.setTag(mCacheView);
			} else {
				mCacheView = (CacheView) convertView.getTag();

			}
			mCacheView.mStation.setText(mStationName[position]);
			// The radio button can neither take focus nor be clicked, so taps reach the list's
			// OnItemClickListener and only mCheckedPosition decides whether it is checked.
			mCacheView.mRadioButton.setFocusable(false);
			mCacheView.mRadioButton.setClickable(false);
			// This compares references: only mEndAdapter was built with the mEndName array itself.
			if(mStationName==mEndName){
				if(position==mEndAdapter.mCheckedPosition){
						mCacheView.mRadioButton.setChecked(true);
				}else{
					mCacheView.mRadioButton.setChecked(false);
				}
				// 终点列表的 id 接在起点列表之后，避免重复
				mCacheView.mRadioButton.setId(mStartName.length+position);
			}else {
				if(position==mStartAdapter.mCheckedPosition){
					mCacheView.mRadioButton.setChecked(true);
				}else{
					mCacheView.mRadioButton.setChecked(false);
				}
				// Start rows get ids 0..n-1. With 5 start stations that is 0..4, and the end rows
				// begin at 5.
				mCacheView.mRadioButton.setId(position);
			}
			
			return convertView;
		}

		/**
		 * Holds a row's subviews so that recycled rows skip findViewById.
		 */
		public class CacheView {
			private RadioButton mRadioButton;
			private TextView mStation;
		}
	}

}
