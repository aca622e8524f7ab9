/*
 * Shows the details of one route found by a query. The route is either direct on a single line or
 * a transfer between two legs, and the launching intent's action picks which. onCreate reads the
 * intent extras into fields and joins the line and station lists into comma strings. It then picks
 * DirectAdapter or InfoAdapter for the list and lights the collect button if a saved entry from
 * CollectManager matches the route. Tapping the button adds or removes that entry. onResume
 * repeats the match against a fresh list, reading the route type and some keys back from the
 * application object.
 */
package com.lx.transitQuery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lx.transitQuery.application.TransitQueryApp;
import com.lx.transitQuery.object.Collect;
import com.lx.transitQuery.util.CollectManager;
import com.lx.transitQuery.util.URLSpanTextView;

import java.util.ArrayList;
import java.util.List;

import solrano.coustom.view.TitleBarC;

/**
 * The activity is its own click listener, but onClick only acts on the collect button; the title
 * bar's left button uses mClickListenerL instead.
 */
public class TransferRouteInfoAct extends MenuAct implements OnClickListener {
	/**
	 * Shared application object; onCreate writes the route type, the direct line name and the
	 * joined transfer stations into it, and onResume reads them back.
	 */
	private TransitQueryApp app;
	/**头部*/
	private TitleBarC mTitleBarC;
	/**列表*/
	private ListView mList;
	/**起点站*/
	private TextView mStart;
	/**终点站*/
	private TextView mEnd;
	/**收藏按钮*/
	private ImageButton mCollectBtn;
	/**第一条线路*/
	private List<String> mFirstLine;
	/**第二条线路*/
	private List<String> mSecondLine;
	/**经过站点*/
	private List<String> mStation;
	/**终点*/
	private List<String> endStation;
	/**起点站*/
	private String mStartStation;
	/**终点站*/
	private String mEndStation;
	/**第一条线路站数*/
	private int mFirstCount;
	/**第二条线路站数*/
	private int mSecondCount;
	/**直达线路站数*/
	private int mDirectCount;
	/**直达线路名称*/
	private String mFirstDirectLine;
	/**线路内容*/
	private URLSpanTextView mLineText;
	/**收藏类型标识,0表示直达收藏，1表示换乘收藏*/
	private int mCollectType = -1;
	/**所有线路*/
	private List<Collect> mAllLine;
	/**收藏管理类*/
	private CollectManager mCollectManager;
	/**城市*/
	private String mCurrentCity;
	/**第一条线路名称（逗号分隔）*/
	private StringBuffer mFLine;
	/**第二条线路名称（逗号分隔）*/
	private StringBuffer mSLine;
	/**换乘站点*/
	private StringBuffer mAllStation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_route_info);
		app = (TransitQueryApp) getApplication();
		mCurrentCity = app.getCurrentCity();
		mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
		mTitleBarC.setText(0,"",-1);
		mTitleBarC.mButtonLeft.setBackgroundResource(R.drawable.icon_home);
		mTitleBarC.mButtonLeft.setOnClickListener(mClickListenerL);
		mTitleBarC.mTextViewCenter.setText("换乘查询");
		mTitleBarC.mTextViewCenter.setTextColor(Color.WHITE);
		mTitleBarC.setBackgroundResource(R.drawable.bg_titlebar);
		mCollectManager = new CollectManager(this);
		// This list is only used for the first match below; onClick and onResume each fetch a
		// fresh list before deciding anything.
		mAllLine = mCollectManager.getAll(mCurrentCity);
		mStart = (TextView) findViewById(R.id.start_tv);
		mEnd = (TextView) findViewById(R.id.end_tv);
		mList = (ListView) findViewById(R.id.transfer_info_lv);
		mCollectBtn = (ImageButton) findViewById(R.id.collect_btn);
		mCollectBtn.setOnClickListener(this);
		
		// The launching intent must carry an action; only "direct" and "transfer" fill the route
		// fields. With any other action mCollectType stays -1, the collect button does nothing, and
		// both station labels show null.
		if (getIntent().getAction().equals("direct")) {
			// onResume decides which match to run from app.getType(), not from mCollectType, so the
			// type must be stored here.
			app.setType(0);
			mCollectType = 0; //用mCollectType标识直达收藏
			mStartStation = getIntent().getStringExtra("directstartname"); //获取起点站
			mDirectCount = getIntent().getIntExtra("directcount", 0); //获取直达线路的站数
			mFirstDirectLine = getIntent().getStringExtra("line"); //获取直达线路
			app.setFirstDirectLine(mFirstDirectLine);
			mFirstLine = new ArrayList<String>();
			// The single direct line is wrapped in a list so DirectAdapter can pass it to
			// URLSpanTextView.addText in the same way as the transfer lists.
			mFirstLine.add(mFirstDirectLine);
			mEndStation = getIntent().getStringExtra("directendname"); //获取终点站
			
			//判断本条是否有收藏过,有则点亮收藏按钮
			if (mAllLine.size() != 0) {
				// The button is lit and the loop stops at the first entry matching start, route1
				// and end. The unlit icon is set only when the last index is reached without a
				// match. With three entries and a match at index 1, index 2 is never visited.
				for (int i = 0; i < mAllLine.size(); i++) {
					//-------》注意：此处判断是否收藏，不是判断起点、终点那么简单，需要注意是否已经收藏了其他点
					if (mStartStation.equals(mAllLine.get(i).getName()) && mFirstDirectLine.equals(mAllLine.get(i).getRoute1()) 
							&& mEndStation.equals(mAllLine.get(i).getEndStation())) {
						//点亮收藏
						mCollectBtn.setBackgroundResource(R.drawable.collect_02);
						break;
					} else if (i == mAllLine.size()-1){
						mCollectBtn.setBackgroundResource(R.drawable.collect_01);
					}
				}
			} else {
				mCollectBtn.setBackgroundResource(R.drawable.collect_01);
			}
			
			DirectAdapter mAdapter = new DirectAdapter();
			mList.setAdapter(mAdapter);
			
		} else if (getIntent().getAction().equals("transfer")) {
			mCollectType = 1; //用mCollectType标识换乘收藏
			app.setType(1);
			mFirstLine = getIntent().getStringArrayListExtra("firstline");
			mFLine = new StringBuffer();
			// Joins the names with commas and no trailing comma, so ["1","5"] becomes "1,5" and an
			// empty list gives "". These strings are what add() stores as route1, route2 and
			// station, so matching only works if the format is the same when saving and comparing.
			for (int i = 0; i < mFirstLine.size(); i++) {
				String name = mFirstLine.get(i);
				mFLine.append(name);
				if (i != mFirstLine.size()-1){
					mFLine.append(",");
				}
			}
			mSecondLine = getIntent().getStringArrayListExtra("secondline");
			mSLine = new StringBuffer();
			for (int i = 0; i < mSecondLine.size(); i++) {
				String name = mSecondLine.get(i);
				mSLine.append(name);
				if (i != mSecondLine.size()-1){
					mSLine.append(",");
				}
			}
			mStation = getIntent().getStringArrayListExtra("transferstation");
			mAllStation = new StringBuffer();
			for (int i = 0; i < mStation.size(); i++) {
				String name = mStation.get(i);
				mAllStation.append(name);
				if (i != mStation.size()-1){
					mAllStation.append(",");
				}
			}
			
			// onResume compares against app.getAllStation(), so the joined stations must be stored
			// here.
			app.setAllStation(mAllStation.toString());
			mStartStation = getIntent().getStringExtra("startstation");
			mEndStation = getIntent().getStringExtra("endstation");
			// Missing counts default to 0 and are shown as "约0站".
			mFirstCount = getIntent().getIntExtra("firstcount", 0);
			mSecondCount = getIntent().getIntExtra("secondcount", 0);
			
			//判断本条是否有收藏过,有则点亮收藏按钮
			if (mAllLine.size() != 0) {
				// A transfer entry matches only if all six fields agree: stations, city, start,
				// end and both joined line strings.
				for (int i = 0; i < mAllLine.size(); i++) {
					//-------》注意：此处判断是否收藏，不是判断起点、终点那么简单，需要注意是否已经收藏了其他点
					if (mAllStation.toString().equals(mAllLine.get(i).getStation()) && mCurrentCity.equals(mAllLine.get(i).getCity())
							&& mStartStation.equals(mAllLine.get(i).getName()) && mEndStation.equals(mAllLine.get(i).getEndStation())
							&& mFLine.toString().equals(mAllLine.get(i).getRoute1()) && mSLine.toString().equals(mAllLine.get(i).getRoute2())) {
						//点亮收藏
						mCollectBtn.setBackgroundResource(R.drawable.collect_02);
						break;
					} else if (i == mAllLine.size()-1){
						mCollectBtn.setBackgroundResource(R.drawable.collect_01);
					}
				}
			} else {
				mCollectBtn.setBackgroundResource(R.drawable.collect_01);
			}
			
			InfoAdapter mInfoAdapter = new InfoAdapter();
			mList.setAdapter(mInfoAdapter);
		}
		// The end station is wrapped in a one-element list because both adapters pass it to the
		// list form of addText. This runs for either action.
		endStation = new ArrayList<String>();
		endStation.add(mEndStation);
		mStart.setText(mStartStation);
		mEnd.setText(mEndStation);
	}
	/**
	 * 响应返回事件
	 */
	private OnClickListener mClickListenerL = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Goes back to TransitQueryAct by starting it again and finishing this screen.
			Intent intent = new Intent(TransferRouteInfoAct.this,TransitQueryAct.class);
			startActivity(intent);
			finish();
		}
	};

	/**
	 * 实现换乘列表数据
	 */
	public class InfoAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// There are always two rows: row 0 is the first leg to the transfer station, and row 1
			// is the second leg to the end station.
			return 2;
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
			if(convertView == null){
				// A recycled row view is reused as is; only the text is rebuilt below.
				convertView = LayoutInflater.from(TransferRouteInfoAct.this).inflate(R.layout.transfer_route_item,null);
			}
			// This local shadows the mLineText field, so InfoAdapter never writes to the field.
			URLSpanTextView mLineText=(URLSpanTextView)convertView.findViewById(R.id.info_tv);
			mLineText.setLineSpacing(3.4f, 1.5f);
			
			if (position == 0) {
				mLineText.setText("");
				mLineText.addText("乘坐 ");
				// The keys "1" and "2" passed here are the ones onUrlClickable tests. Line names
				// get "1" and station names get "2", so tapping one opens the matching detail
				// screen.
				mLineText.addText(mFirstLine, "1","，");
				mLineText.addText("(约" + mFirstCount+ "站) 至 ");
				mLineText.addText(mStation, "2"," ， ");
				mLineText.addText("");
			} else if (position == 1) {
				mLineText.setText("");
				mLineText.addText("转乘 ");
				mLineText.addText(mSecondLine, "1", " ， ");
				mLineText.addText("(约" + mSecondCount + "站) 至 ");
				// The second leg ends at the single end station, so no separator is given.
				mLineText.addText(endStation, "2", null);
				mLineText.addText("");
			}

			mLineText.setUrlClickable(new URLSpanTextView.UrlClickable() {
				
				@Override
				public void onUrlClickable(String value,String key) {
					// Both targets are started without finish(), so back returns to this route.
					if(key.equals("1")){
						Intent intent = new Intent(TransferRouteInfoAct.this,LineResultAct.class);
						intent.setAction("transfer");
						intent.putExtra("line", value);
						startActivity(intent);
					}else if(key.equals("2")){
						Intent intent = new Intent(TransferRouteInfoAct.this,StationResultAct.class);
						intent.setAction("Station");
						intent.putExtra("name",value);
						startActivity(intent);
					}
				}
			});
			return convertView;
		}
	}
	
	/**
	 * 直达线路数据
	 */
	public class DirectAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A direct route has exactly one row: the line, its stop count and the end station.
			return 1;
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
			if(convertView == null){
				convertView = LayoutInflater.from(TransferRouteInfoAct.this).inflate(R.layout.transfer_route_item,null);
			}
			// Unlike InfoAdapter, this writes the activity's mLineText field.
			mLineText=(URLSpanTextView)convertView.findViewById(R.id.info_tv);
			mLineText.setLineSpacing(3.4f, 1.5f);
			if (position == 0) {
				mLineText.setText("");
				mLineText.addText("乘坐 ");
				mLineText.addText(mFirstLine, "1","，");
				mLineText.addText("(约" + mDirectCount + "站) 至 ");
				mLineText.addText(endStation, "2"," ， ");
				mLineText.addText("");
			}

			mLineText.setUrlClickable(new URLSpanTextView.UrlClickable() {
				
				@Override
				public void onUrlClickable(String value,String key) {
					if(key.equals("1")){
						Intent intent = new Intent(TransferRouteInfoAct.this,LineResultAct.class);
						intent.setAction("transfer");
						intent.putExtra("line", value);
						startActivity(intent);
					}else if(key.equals("2")){
						Intent intent = new Intent(TransferRouteInfoAct.this,StationResultAct.class);
						intent.setAction("Station");
						intent.putExtra("name",value);
						startActivity(intent);
					}
				}
			});
			return convertView;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collect_btn:
			// The list is re-read so the toggle uses the current saved state, not the list loaded
			// in onCreate. With mCollectType -1 neither branch runs.
			if (mCollectType == 1) {
				mAllLine = mCollectManager.getAll(mCurrentCity);
				
				//判断本条是否有收藏过
				if (mAllLine.size() != 0) {
					for (int i = 0; i < mAllLine.size(); i++) {
						//-------》注意：此处判断是否收藏，不是判断起点、终点那么简单，需要注意是否已经收藏了其他点
						if (mAllStation.toString().equals(mAllLine.get(i).getStation()) && mCurrentCity.equals(mAllLine.get(i).getCity())
								&& mStartStation.equals(mAllLine.get(i).getName()) && mEndStation.equals(mAllLine.get(i).getEndStation())
								&& mFLine.toString().equals(mAllLine.get(i).getRoute1()) && mSLine.toString().equals(mAllLine.get(i).getRoute2())) {
							//收过则取消收藏
							if(mCollectManager.deleteStation(mAllLine.get(i).getId())) {
								v.setBackgroundResource(R.drawable.collect_01);
								Toast.makeText(this, "取消收藏!", Toast.LENGTH_SHORT).show();
							}
							break;
						} else if (i == mAllLine.size()-1){
							// Adding happens only when the loop reaches the last index without a
							// match. The empty-list case is handled separately below because the
							// loop would not run at all.
							if (mCollectManager.add(mStartStation, 3, mFLine.toString(), mFirstCount, mAllStation.toString(), mSLine.toString(), mSecondCount, mEndStation, mCurrentCity)) {
								//点亮收藏
								v.setBackgroundResource(R.drawable.collect_02);
								Toast.makeText(this, "收藏成功!", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} else {
					if (mCollectManager.add(mStartStation, 3, mFLine.toString(), mFirstCount, mAllStation.toString(), mSLine.toString(), mSecondCount, mEndStation, mCurrentCity)) {
						v.setBackgroundResource(R.drawable.collect_02);
						Toast.makeText(this, "收藏成功!", Toast.LENGTH_SHORT).show();
					}
				}
			} else if (mCollectType == 0) {
				mAllLine = mCollectManager.getAll(mCurrentCity);
				
				//判断本条是否有收藏过
				if (mAllLine.size() != 0) {
					for (int i = 0; i < mAllLine.size(); i++) {
						//-------》注意：此处判断是否收藏，不是判断起点、终点那么简单，需要注意是否已经收藏了其他点
						if (mStartStation.equals(mAllLine.get(i).getName()) && mFirstDirectLine.equals(mAllLine.get(i).getRoute1()) 
								&& mEndStation.equals(mAllLine.get(i).getEndStation())) {
							//收过则取消收藏
							if(mCollectManager.deleteStation(mAllLine.get(i).getId())) {
								v.setBackgroundResource(R.drawable.collect_01);
								Toast.makeText(this, "取消收藏!", Toast.LENGTH_SHORT).show();
							}
							break;
						} else if (i == mAllLine.size()-1){
							// A direct entry stores null for station and route2 and 0 for the
							// second count; matching later uses only start, route1 and end.
							if (mCollectManager.add(mStartStation, 4, mFirstDirectLine, mDirectCount, null, null, 0, 
									mEndStation, mCurrentCity)) {
								//点亮收藏
								v.setBackgroundResource(R.drawable.collect_02);
								Toast.makeText(this, "收藏成功!", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} else {
					if (mCollectManager.add(mStartStation, 4, mFirstDirectLine, mDirectCount, null, null, 0, 
							mEndStation, mCurrentCity)) {
						v.setBackgroundResource(R.drawable.collect_02);
						Toast.makeText(this, "收藏成功!", Toast.LENGTH_SHORT).show();
					}
				}
			} 
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Creates a new CollectManager and re-reads the entries every time the screen returns, so
		// the button matches the saved state.
		mCollectManager = new CollectManager(this);
		mAllLine = mCollectManager.getAll(mCurrentCity);
		// The direct branch reads the start and end from the on-screen labels and the line from
		// app.getFirstDirectLine(). onCreate set these to the same values as mStartStation,
		// mEndStation and mFirstDirectLine.
		if (app.getType() == 0) {
			//判断本条是否有收藏过,有则点亮收藏按钮
			if (mAllLine.size() != 0) {
				for (int i = 0; i < mAllLine.size(); i++) {
					//-------》注意：此处判断是否收藏，不是判断起点、终点那么简单，需要注意是否已经收藏了其他点
					if (mStart.getText().toString().equals(mAllLine.get(i).getName()) && app.getFirstDirectLine().equals(mAllLine.get(i).getRoute1())
							&& mEnd.getText().toString().equals(mAllLine.get(i).getEndStation())) {
						//点亮收藏
						mCollectBtn.setBackgroundResource(R.drawable.collect_02);
						break;
					} else if (i == mAllLine.size()-1){
						mCollectBtn.setBackgroundResource(R.drawable.collect_01);
					}
				}
			} else {
				mCollectBtn.setBackgroundResource(R.drawable.collect_01);
			}
		} else if (app.getType() == 1) {
			//判断本条是否有收藏过,有则点亮收藏按钮
			if (mAllLine.size() != 0) {
				for (int i = 0; i < mAllLine.size(); i++) {
					//-------》注意：此处判断是否收藏，不是判断起点、终点那么简单，需要注意是否已经收藏了其他点
					if (app.getAllStation().equals(mAllLine.get(i).getStation()) && mCurrentCity.equals(mAllLine.get(i).getCity())
							&& mStartStation.equals(mAllLine.get(i).getName()) && mEndStation.equals(mAllLine.get(i).getEndStation())
							&& String.valueOf(mFLine).equals(mAllLine.get(i).getRoute1()) && String.valueOf(mSLine).equals(mAllLine.get(i).getRoute2())) {
						//点亮收藏
						mCollectBtn.setBackgroundResource(R.drawable.collect_02);
						break;
					} else if (i == mAllLine.size()-1){
						mCollectBtn.setBackgroundResource(R.drawable.collect_01);
					}
				}
			} else {
				mCollectBtn.setBackgroundResource(R.drawable.collect_01);
			}
		}
	}
}
