/*
 * Shows the stations of one bus line with its time and fare text, and lets the user flip
 * direction, open a station or toggle the line in favourites. onCreate reads the line name and,
 * for the "LineName" and "Line" actions, the id, route and money extras; for "transfer" only the
 * name arrives, and PreInfoAsyncTask looks the rest up from the first row QueryManager returns for
 * that name. The task loads the line's stations and the city's favourites off the main thread,
 * then onPostExecute splits stations by kind into outbound, return and one-way lists, sorts them
 * and fills the ListView. The click handlers read those lists, mIsGoShown and resultListData, so
 * they rely on the task having finished. onResume recomputes the favourite icon from the title
 * text.
 */
package com.lx.transitQuery;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lx.transitQuery.application.TransitQueryApp;
import com.lx.transitQuery.object.Collect;
import com.lx.transitQuery.object.Line;
import com.lx.transitQuery.object.StationOfLine;
import com.lx.transitQuery.util.CollectManager;
import com.lx.transitQuery.util.QueryManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import solrano.coustom.view.TitleBarC;

/*
 * 线路查询结果界面
 */


public class LineResultAct extends MenuAct implements View.OnClickListener {

	private QueryManager mQueryManager;
	/**
	 * Every station of the line as queried, unsorted; the three lists below are sorted subsets of
	 * it by kind.
	 */
	private List<StationOfLine> mSOfLine;
	private List<StationOfLine> mGoOfLine;
	private List<StationOfLine> mBackOfLine;
	private List<StationOfLine> mSingleOfLine;
	private List<Line> mLineList;
	private List<Collect> mAllLine;
	private TextView mLineText;
	private TextView mMoneyText;
	private TextView mRouteText;
	private String mLine;
	private String mRoute;
	private String mMoney;
	private int mId;
	/**
	 * Shared between methods; after each scan over mSOfLine it holds the kind of the last station,
	 * which selects one-way or two-way mode.
	 */
	private int kind;
	private ImageButton mCollectBtn;
	private ImageButton mExchangeBtn;
	private CollectManager mCollectManager;
	private ListView mListView;
	private HashMap<String, String> lineItem;
	private ProgressDialog mProgressDialog = null; // 进度条
	/**
	 * Rows currently bound to the ListView; its size is what the title shows as the station count.
	 */
	private ArrayList<HashMap<String, String>> resultListData = null;
	private boolean mIsGoShown = true; // 标志来设置adapter
	private TitleBarC mTitleBarC;
	private String mCurrentCity;
	private String mCurrentDb; // 当前城市数据库

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station_route);

		// 获取Intent的Action
		/*
		 * 进行判断，获取跳入当前窗体时传递过来的信息
		 */
		if (getIntent().getAction().equals("LineName")) {
			mLine = getIntent().getStringExtra("line");
			// -1 is the fallback when no id extra is present.
			mId = getIntent().getIntExtra("id", -1);
			mRoute = getIntent().getStringExtra("route");
			mMoney = getIntent().getStringExtra("money");
		} else if (getIntent().getAction().equals("Line")) {
			mLine = getIntent().getStringExtra("line");
			mId = getIntent().getIntExtra("id", -1);
			mRoute = getIntent().getStringExtra("route");
			mMoney = getIntent().getStringExtra("money");
		} else if (getIntent().getAction().equals("transfer")) {
			mLine = getIntent().getStringExtra("line");
			
		}

		// 获取界面ID

		mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
		mTitleBarC.setText(0, "", -1);
		mTitleBarC.mButtonLeft.setBackgroundResource(R.drawable.icon_home);
		mTitleBarC.mButtonLeft.setOnClickListener(mClickListenerL);
		mTitleBarC.mTextViewCenter.setText("线路查询");
		mTitleBarC.mTextViewCenter.setTextColor(Color.WHITE);
		mTitleBarC.mTextViewCenter.setTextSize(20.0f);
		mTitleBarC.setBackgroundResource(R.drawable.bg_titlebar);

		mLineText = (TextView) findViewById(R.id.line_tv);
		mMoneyText = (TextView) findViewById(R.id.money_tv);
		mRouteText = (TextView) findViewById(R.id.route_tv);
		mExchangeBtn = (ImageButton) findViewById(R.id.change_btn);
		mExchangeBtn.setOnClickListener(this);
		mCollectBtn = (ImageButton) findViewById(R.id.collect_btn);
		mCollectBtn.setOnClickListener(this);

		TransitQueryApp app = (TransitQueryApp) getApplication();	//获取当前程序的上下文信息
		mCurrentCity = app.getCurrentCity();	//获取当前的城市
		// The database file name is the application's base name with ".db" appended.
		mCurrentDb = app.getCurrentDb() + ".db";
		mQueryManager = new QueryManager(this, mCurrentDb);	//获取当前的数据库，以参数的形式传递到QueryManager中处理

		mListView = (ListView) findViewById(R.id.stations_list);
		mListView.setOnItemClickListener(mOnItemClickListener);
		// The list, title, fare, time and favourite icon are filled only when this task finishes.
		new PreInfoAsyncTask().execute();	// 设置AsyncTask

	}

	class PreInfoAsyncTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Runs on the UI thread before the background work; the final true makes the progress
		 * dialog indeterminate.
		 */
		protected void onPreExecute() {
			// 弹出进度条
			mProgressDialog = ProgressDialog
					.show(LineResultAct.this, "", "正在查询路线", true);
		}

		protected Void doInBackground(Void... params) {
			// 初始化收藏管理器
			mCollectManager = new CollectManager(LineResultAct.this);
			if (getIntent().getAction().equals("transfer")) {
				// The transfer action needs at least one row for this name, because time, fare and
				// id are all taken from element 0.
				mLineList = mQueryManager.getAllList(mLine);
				mRoute = mLineList.get(0).getTime();
				mMoney = mLineList.get(0).getMoney();
				mId = mLineList.get(0).getId();
			}

			// 设置查询结果
			mSOfLine = mQueryManager.getAllList(mId);
			mAllLine = mCollectManager.getAll(mCurrentCity);

			return null;
		}

		protected void onPostExecute(Void result) {
			mGoOfLine = new ArrayList<StationOfLine>();
			mBackOfLine = new ArrayList<StationOfLine>();
			mSingleOfLine = new ArrayList<StationOfLine>();
			
			ArrayList<HashMap<String, String>> goListData = new ArrayList<HashMap<String,String>>();
			ArrayList<HashMap<String, String>> backListData = new ArrayList<HashMap<String,String>>();
			ArrayList<HashMap<String, String>> singleListData = new ArrayList<HashMap<String,String>>();
			
			// Sorts each station into the list for its kind 1, 2 or 3; stations with any other
			// kind are dropped.
			for (int i = 0; i < mSOfLine.size(); i++) {
				lineItem = new HashMap<String, String>();
				kind = mSOfLine.get(i).getKind();
				if (kind == 1) {
					mGoOfLine.add(mSOfLine.get(i));
					lineItem.put("station", mSOfLine.get(i).getPm() + "."
							+ mSOfLine.get(i).getName());
					goListData.add(lineItem);
				} else if (kind == 2) {
					mBackOfLine.add(mSOfLine.get(i));
					lineItem.put("station", mSOfLine.get(i).getPm() + "."
							+ mSOfLine.get(i).getName());
					backListData.add(lineItem);
				} else if (kind == 3) {
					mSingleOfLine.add(mSOfLine.get(i));
					lineItem.put("station", mSOfLine.get(i).getPm() + "."
							+ mSOfLine.get(i).getName());
					singleListData.add(lineItem);
				}
			}
			// kind is now the last station's kind in query order. For kinds [1,1,2,2] it is 2, so
			// the outbound list is shown; an empty result keeps kind at its earlier value,
			// initially 0, which also takes the two-way branch.
			if (kind == 3) { // 单向运行,不能换向
				mExchangeBtn.setClickable(false);
				// Sorting uses StationOfLine's own ordering and must happen before the adapter is
				// built, because click positions index these lists and the rows follow their
				// order.
				Collections.sort(mSingleOfLine);
				setSingleAdapter();
			} else {
				Collections.sort(mGoOfLine);
				Collections.sort(mBackOfLine);
				setGoAdapter();
			}
			// resultListData was just rebuilt by setSingleAdapter or setGoAdapter, so with 12
			// outbound stations the title reads the line name followed by (总共约12个站).
			mLineText.setText(mLine + "(总共约" + resultListData.size() + "个站)");
			mRouteText.setText(mRoute);
			mMoneyText.setText(mMoney);
			// Takes the first favourite matching both name and city to mark the line as saved;
			// reaching the last index without a match shows the unsaved icon. An empty favourites
			// list needs its own branch because the loop would not run.
			if (mAllLine.size() != 0) {
				for (int i = 0; i < mAllLine.size(); i++) {
					if (mLine.equals(mAllLine.get(i).getName())
							&& mCurrentCity.equals(mAllLine.get(i).getCity())) {
						mCollectBtn.setBackgroundResource(R.drawable.collect_02);
						break;
					} else if (i == (mAllLine.size() - 1)) {
						mCollectBtn
								.setBackgroundResource(R.drawable.collect_01);
					}
				}
			} else {
				mCollectBtn.setBackgroundResource(R.drawable.collect_01);
			}

			// 隐藏进度条
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}

		}

	}

	/**
	 * Rebuilds the displayed rows from the sorted outbound list, each row "pm.name" bound to
	 * station_tv; the two methods below do the same for the return and one-way lists.
	 */
	private void setGoAdapter() {
		resultListData  = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < mGoOfLine.size(); i++) {
			lineItem = new HashMap<String, String>();
			lineItem.put("station", mGoOfLine.get(i).getPm() + "."
					+ mGoOfLine.get(i).getName());
			resultListData.add(lineItem);
		}
		SimpleAdapter mAdapter = new SimpleAdapter(LineResultAct.this,
				resultListData, R.layout.list_item,
				new String[] { "station" }, new int[] { R.id.station_tv });
		mListView.setAdapter(mAdapter);
	}

	private void setBackAdapter() {
		resultListData = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < mBackOfLine.size(); i++) {
			lineItem = new HashMap<String, String>();
			lineItem.put("station", mBackOfLine.get(i).getPm() + "."
					+ mBackOfLine.get(i).getName());
			resultListData.add(lineItem);
		}
		SimpleAdapter mAdapter = new SimpleAdapter(LineResultAct.this,
				resultListData, R.layout.list_item,
				new String[] { "station" }, new int[] { R.id.station_tv });
		mListView.setAdapter(mAdapter);
	}

	private void setSingleAdapter() {
		resultListData = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < mSingleOfLine.size(); i++) {
			lineItem = new HashMap<String, String>();
			lineItem.put("station", mSingleOfLine.get(i).getPm() + "."
					+ mSingleOfLine.get(i).getName());
			resultListData.add(lineItem);
		}
		SimpleAdapter mAdapter = new SimpleAdapter(LineResultAct.this,
				resultListData, R.layout.list_item,
				new String[] { "station" }, new int[] { R.id.station_tv });
		mListView.setAdapter(mAdapter);
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowId) {
			String station = null;
			// Same rule as onPostExecute: the last station's kind decides the mode. position then
			// indexes the sorted list of the direction on screen, and mIsGoShown true means outbound.
			for (int i = 0; i < mSOfLine.size(); i++) {
				kind = mSOfLine.get(i).getKind();
			}
			if (kind == 3) {
				station = mSingleOfLine.get(position).getName();
			} else if (mIsGoShown) {
				station = mGoOfLine.get(position).getName();
			} else {
				station = mBackOfLine.get(position).getName();
			}
			// Opens the station screen with the "StationName" action and the tapped station's
			// name.
			Intent intent = new Intent(LineResultAct.this, StationResultAct.class);
			intent.setAction("StationName");
			intent.putExtra("name", station);
			startActivity(intent);
		}
	};

	public void onClick(View v) {
		// change_btn is made unclickable for one-way lines, so only the outbound and return lists
		// are toggled. mIsGoShown is flipped after the swap, so it always names the direction
		// displayed.
		switch (v.getId()) {
		case R.id.change_btn:
			/*
			 * 进行判断，调用setAdapter方法
			 */
			if (mIsGoShown) { // 切换到反向
				setBackAdapter();
				mLineText
						.setText(mLine + "(总共约" + resultListData.size() + "个站)");
				// 重置标志
				mIsGoShown = false;
			} else { // 切换到正向
				setGoAdapter();
				mLineText
						.setText(mLine + "(总共约" + resultListData.size() + "个站)");
				// 重置标志
				mIsGoShown = true;
			}
			break;
		case R.id.collect_btn:
			// Reloads the favourites before toggling so the decision reflects deletions made on
			// other screens.
			mAllLine = mCollectManager.getAll(mCurrentCity);
			if (mAllLine.size() == 0) { // 该线路没有收藏
				// Stores the line as a type 2 entry, the code CollectAct opens as a line, with the
				// remaining fields empty or zero.
				if (mCollectManager.add(mLine, 2, null, 0, null, null, 0, null, mCurrentCity)) {
					v.setBackgroundResource(R.drawable.collect_02);
					Toast.makeText(this, "收藏成功!", Toast.LENGTH_SHORT).show();
				}
			} else {
				// Same first-match scan as onPostExecute: a match is removed by its stored id and
				// shows the unsaved icon, while reaching the last index without a match adds the
				// line.
				for (int i = 0; i < mAllLine.size(); i++) {
					if ((mLine.equals(mAllLine.get(i).getName()))
							&& mCurrentCity.equals(mAllLine.get(i).getCity())) {
						/*
						 * 根据它在收藏夹中情况，做出响应的操作(如果已被收藏，则取消收藏)
						 */
						if (mCollectManager.deleteStation(mAllLine.get(i).getId())){
							v.setBackgroundResource(R.drawable.collect_01);
							Toast.makeText(this, "取消收藏!", Toast.LENGTH_SHORT).show();
						}
						break;
					} else if (i == (mAllLine.size() - 1)) {
						if (mCollectManager.add(mLine, 2, null, 0, null, null, 0, null, mCurrentCity)) {
							v.setBackgroundResource(R.drawable.collect_02);
							Toast.makeText(this, "收藏成功!", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
			break;
		}
	}
	
	/*
	 * 点击Home跳转到TransitQueryAct
	 */
	private View.OnClickListener mClickListenerL = new View.OnClickListener() {
		
		// finish() removes this screen so going back from the home screen does not return here.
		public void onClick(View v) {
			startActivity(new Intent(LineResultAct.this, TransitQueryAct.class));
			finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs straight after onCreate while the task may still be loading, when the
		// title can still be empty; the empty check below then skips the scan.
		mCollectManager = new CollectManager(this);
		mAllLine = mCollectManager.getAll(mCurrentCity);
		if (mAllLine.size() == 0) {
			mCollectBtn.setBackgroundResource(R.drawable.collect_01);
		} else {
			String str = mLineText.getText().toString();
			if (!str.equals("")) {
				for (int i = 0; i < mAllLine.size(); i++) {
					// The line name is the title text up to its last "(", so a title like
					// "5路(总共约12个站)" yields "5路" for comparison with each favourite's name.
					if (str.substring(0, str.lastIndexOf("(")).equals(
							mAllLine.get(i).getName()) && mCurrentCity.equals(mAllLine.get(i).getCity())) {
						mCollectBtn.setBackgroundResource(R.drawable.collect_02);
						break;
					} else if (i == mAllLine.size() - 1) {
						mCollectBtn.setBackgroundResource(R.drawable.collect_01);
					}
				}
			}
		}
	}

}
