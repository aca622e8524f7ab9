/*
 * Shows the saved favourites for the current city in a list and opens the matching result screen
 * when an entry is tapped. onCreate reads the city from the application object, fills the list
 * from CollectManager.getAll and attaches a tap listener and a long-press listener. onResume
 * repeats the same query, so entries changed on other screens appear on return. A tap branches on
 * the entry's type code to choose the target activity, its intent action and its extras. A long
 * press opens a two-choice dialog whose callback deletes one entry or, after confirmation, every
 * entry for the city, and then rebuilds the adapter.
 */
package com.lx.transitQuery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lx.transitQuery.adapter.CollectAdapter;
import com.lx.transitQuery.application.TransitQueryApp;
import com.lx.transitQuery.object.Collect;
import com.lx.transitQuery.util.CollectManager;
import com.lx.transitQuery.view.SelectDialog;

import java.util.ArrayList;
import java.util.List;

import solrano.coustom.view.CustomDialog;
import solrano.coustom.view.TitleBarC;

/*
 * 收藏夹界面
 */


public class CollectAct extends Activity {

	private ListView mList;
	private CollectAdapter mAdapter;
	/**
	 * Backs the adapter and is replaced, not edited, on every reload, always together with a new
	 * adapter, so a position from the listeners indexes the rows on screen.
	 */
	private List<Collect> mCollectList;
	private CollectManager mCollectManager;
	private TitleBarC mTitleBarC;
	/**
	 * Scratch copies of the tapped entry's fields, overwritten on each tap; most are read only by
	 * the transfer branch.
	 */
	private int mType;
	private String mName;
	private Collect mCollect;
	private String mFLine;
	private String mSLine;
	private String mTStation;
	private List<String> mFirstLine;
	private List<String> mSecondLine;
	private List<String> mStation;
	private int mFirstCount;
	private int mSecondCount;
	private String mEndName;
	private String mCurrentCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_info);
		/*
		 * 从TransitQueryApp获取当前的城市
		 */
		TransitQueryApp app = (TransitQueryApp) getApplication();
		mCurrentCity = app.getCurrentCity();

		mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
		mTitleBarC.setText(-1, "", -1);
		mTitleBarC.mTextViewCenter.setText("收藏");
		mTitleBarC.mTextViewCenter.setTextColor(Color.WHITE);
		mTitleBarC.setBackgroundResource(R.drawable.bg_titlebar);

		mList = (ListView) findViewById(R.id.collect_info);
		mList.setOnItemClickListener(mOnItemClickListener);
		/*
		 * 初始化CollectManager和mCollectList 设置adapter
		 */
		mCollectManager = new CollectManager(this);
		mCollectList = mCollectManager.getAll(mCurrentCity);
		mAdapter = new CollectAdapter(this, mCollectList);
		mList.setAdapter(mAdapter);
		mList.setOnItemLongClickListener(mOnItemLongClickListener);

	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowId) {

			mCollect = mCollectList.get(position);
			mType = mCollect.getType();
			mName = mCollect.getName();
			Intent mIntent = null;
			if (mType == 1) {	// 跳转到车站信息界面
				mIntent = new Intent(CollectAct.this, StationResultAct.class);
				mIntent.setAction("Station");
				mIntent.putExtra("name", mName);
				startActivity(mIntent);
			} else if (mType == 2) {	// 跳转到路线信息界面
				mIntent = new Intent(CollectAct.this, LineResultAct.class);
				mIntent.setAction("transfer");
				mIntent.putExtra("line", mName);
				startActivity(mIntent);
			} else if (mType == 3) {	// 跳转到转乘信息界面
				// A transfer entry stores its first line, transfer station and second line as
				// comma-joined strings, which are split into lists for the extras.
				mEndName = mCollect.getEndStation();
				mFirstCount = mCollect.getCount1();
				mSecondCount = mCollect.getCount2();
				mFLine = mCollect.getRoute1();
				mTStation = mCollect.getStation();
				mSLine = mCollect.getRoute2();
				mFirstLine = new ArrayList<String>();
				mSecondLine = new ArrayList<String>();
				mStation = new ArrayList<String>();
				
				// For example "11,22" becomes two elements, and a string with no comma becomes a
				// one-element list.
				String[] mfName = mFLine.split(",");
				String[] mTsName = mTStation.split(",");
				String[] mtName = mSLine.split(",");
				stringToList(mfName, mFirstLine);
				stringToList(mTsName, mStation);
				stringToList(mtName, mSecondLine);
				mIntent = new Intent(CollectAct.this,
						TransferRouteInfoAct.class);
				mIntent.setAction("transfer");
				mIntent.putExtra("startstation", mName);
				mIntent.putExtra("endstation", mEndName);
				// The casts hold because these fields were created as ArrayList just above, and
				// putStringArrayListExtra only accepts ArrayList.
				mIntent.putStringArrayListExtra("firstline",
						(ArrayList<String>) mFirstLine);
				mIntent.putExtra("firstcount", mFirstCount);
				mIntent.putStringArrayListExtra("transferstation",
						(ArrayList<String>) mStation);
				mIntent.putStringArrayListExtra("secondline",
						(ArrayList<String>) mSecondLine);
				mIntent.putExtra("secondcount", mSecondCount);
				startActivity(mIntent);
			} else if (mType == 4) {	// 跳转到直达信息界面
				// The direct branch reads the tapped entry straight into the extras instead of
				// copying it into fields.
				Intent intent = new Intent(CollectAct.this,
						TransferRouteInfoAct.class);
				intent.setAction("direct");
				intent.putExtra("directstartname", mCollect.getName());
				intent.putExtra("line", mCollect.getRoute1());
				intent.putExtra("directcount", mCollect.getCount1());
				intent.putExtra("directendname", mCollect.getEndStation());
				startActivity(intent);
			}
		}
	};
	
	private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long rowId) {
			/*
			 * 创建一个SelectDialog，添加选项并设置回调，然后显示
			 */
			SelectDialog mSelectDialog = new SelectDialog(CollectAct.this);
			String[] values = {"删除本条","清空收藏夹"};
			// These ids come back as the argument of call(int) in setDialogCallBack, in the same
			// order as the labels: 0 deletes one entry and 1 clears all.
			int[] ids = {0, 1};
			mSelectDialog.addSelectItem(values, ids);
			// Passes the stored entry id rather than the list position, so the delete targets the
			// record itself.
			int index = mCollectList.get(position).getId();
			setDialogCallBack(CollectAct.this, mSelectDialog, view, index);
			mSelectDialog.show();
			return true;
		}
	};
	
	/**
	 * Appends each array element in order to the given list and returns that same list; the
	 * callers here ignore the return value.
	 */
	public List<String> stringToList(String[] mName, List<String> mList) {
		for (int i=0; i<mName.length; i++) {
			mList.add(mName[i]);
		}
		return mList;
	}

	/**
	 * index is the stored id of the long-pressed entry; it is final so the anonymous callback can
	 * capture it.
	 */
	private void setDialogCallBack(Context context, SelectDialog dialog, View view, final int index) {
		dialog.setCallBack(new SelectDialog.SelectDialogCallback() {

			public void call(int id) {
				/*
				 * 通过它的ID来做响应的操作(当前选择的item下标作为ID)
				 */
				if(id == 0){	// 删除单个条目信息
					// The list is reloaded only when the delete reports success; otherwise the
					// rows stay as shown.
					if (mCollectManager.deleteStation(index)) {
						mCollectList = mCollectManager.getAll(mCurrentCity);
						mAdapter = new CollectAdapter(CollectAct.this, mCollectList);
						mList.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
					}
				} else if(id == 1) {	// 清空收藏夹中内容
					// Clearing waits for the OK button of a confirmation dialog; the callback does
					// not read its text argument.
					new CustomDialog(CollectAct.this)
					.setCustomTitle("提示")
					.setCustomIcon(R.drawable.custom_dialog_icon)
					.setCustomMsg("是否清空收藏夹？")
					.setOnOKClickListener(new CustomDialog.CustomDialogCallback() {
						
						public void call(String[] textInputed) {
							if (mCollectManager.deleteAll(mCurrentCity)) {
								mCollectList = mCollectManager.getAll(mCurrentCity);
								mAdapter = new CollectAdapter(CollectAct.this, mCollectList);
								mList.setAdapter(mAdapter);
								mAdapter.notifyDataSetChanged();
							}					
						}
					}).show();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the list is queried twice on first launch.
		mCollectList = mCollectManager.getAll(mCurrentCity);
		mAdapter = new CollectAdapter(CollectAct.this, mCollectList);
		mList.setAdapter(mAdapter);
	}

}
