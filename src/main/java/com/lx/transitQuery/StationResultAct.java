/*
 * Shows every line that stops at the station named in the launching intent, and lets the user add
 * or remove that station from the saved collection. onCreate sets up the title bar and views.
 * PreInfoAsyncTask then queries the city database off the UI thread, merges the matching stations
 * into one list and turns each into a line row. onPostExecute binds those rows and sets the
 * collect icon. mROfStation and resultListData are filled in the same order, so one list position
 * indexes both, and onResume and onClick reread the collection through CollectManager to keep the
 * icon in step with stored entries.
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
import com.lx.transitQuery.object.Station;
import com.lx.transitQuery.util.CollectManager;
import com.lx.transitQuery.util.QueryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import solrano.coustom.view.TitleBarC;

public class StationResultAct extends MenuAct implements View.OnClickListener{
	
	private ProgressDialog mProgressDialog = null;
	private ListView mListView;
	private CollectManager mCollectManager;
	private QueryManager mQueryManager;
	private TitleBarC mTitleBarC;
	/**
	 * Scratch map for the row being built; a fresh one is created for each station.
	 */
	private HashMap<String, String> lineItem;
	private ArrayList<HashMap<String, String>> resultListData = null;
	private List<Station> mLOfStation;
	/**
	 * Stations split by kind 1, 2 and 3, plus mROfStation, their merged result in that order,
	 * which the item click handler indexes by position.
	 */
	private List<Station> mOOfStation,mSOfStation,mROfStation,mTOfStation;
	private List<Collect> mAllLine;
	private ImageButton mCollectBtn = null;
	private TextView mStationText,mCountText;
	private String mStationName,mCurrentCity,mCurrentDb,mLine,mRoute,mMoney;
	/**
	 * Loop scratch values for the station currently being examined.
	 */
	private int mId,mKind;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station_result);
		mListView = (ListView)findViewById(R.id.result);
		mListView.setOnItemClickListener(mOnItemClickListener);
		
		TransitQueryApp mApp = (TransitQueryApp)getApplication();
		mCurrentCity = mApp.getCurrentCity();
		// Appends .db to the application's current database name to form the file QueryManager
		// opens.
		mCurrentDb = mApp.getCurrentDb()+".db";
		mQueryManager = new QueryManager(this, mCurrentDb);
		
		//////////////////titlebar/////////////////////////////////////
		mTitleBarC = (TitleBarC)findViewById(R.id.titlebarc);
		mTitleBarC.setText(0, "", -1);
        mTitleBarC.mButtonLeft.setBackgroundResource(R.drawable.icon_home);
        mTitleBarC.mButtonLeft.setOnClickListener(mClickListenerL);
        mTitleBarC.mTextViewCenter.setText("站点查询");
        mTitleBarC.mTextViewCenter.setTextColor(Color.WHITE);
        mTitleBarC.mTextViewCenter.setTextSize(20);
        mTitleBarC.setBackgroundResource(R.drawable.bg_titlebar);
        ////////////////////////////////////////////////////////////////
        
		mStationText = (TextView)findViewById(R.id.station_tv);
		mCountText = (TextView)findViewById(R.id.count_tv);
		mCollectBtn = (ImageButton)findViewById(R.id.collect_btn);
		mCollectBtn.setOnClickListener(this);
		// The query runs in the background task, so the list, labels and collect icon stay unset
		// until its onPostExecute runs.
		new PreInfoAsyncTask().execute();
	}
	
	/****************************异步加载站点相关信息**************************/
	class PreInfoAsyncTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			// Indeterminate dialog shown while querying; onPostExecute dismisses it.
			mProgressDialog = ProgressDialog.show(StationResultAct.this, "", "正在查询站点",true);

		}
		
		@Override
		protected Void doInBackground(Void... params) {
			mCollectManager = new CollectManager(StationResultAct.this);
			// Both accepted actions read the station name from the same extra; any other action
			// leaves mStationName at its previous value.
			if(getIntent().getAction().equals("StationName")){
	    		mStationName = getIntent().getStringExtra("name");
	    	}else if(getIntent().getAction().equals("Station")){
	    		mStationName = getIntent().getStringExtra("name");
	    	}
			
			mLOfStation = mQueryManager.getStation(mStationName);
			mAllLine = mCollectManager.getAll(mCurrentCity);
			mOOfStation = new ArrayList<Station>();
			mSOfStation = new ArrayList<Station>();
			mTOfStation = new ArrayList<Station>();
			mROfStation = new ArrayList<Station>();
			resultListData = new ArrayList<HashMap<String,String>>();			
			
			//按类型把站点分离
			for (int i = 0; i < mLOfStation.size(); i++) {
				mKind = mLOfStation.get(i).getKind();
				mId = mLOfStation.get(i).getId();
				if(mKind==1){
					mOOfStation.add(mLOfStation.get(i));
				}else if(mKind==2){
					mSOfStation.add(mLOfStation.get(i));
				}else if(mKind==3){
					mTOfStation.add(mLOfStation.get(i));
				}
			}
			
			//只保留与类型2站点id不重复的类型1站点
			for (int i = 0; i < mOOfStation.size(); i++) {
				if(mSOfStation.size()==0){
					mROfStation.addAll(mOOfStation);
					break;
				}
				for (int j = 0; j < mSOfStation.size() && mOOfStation.get(i).getId()!=mSOfStation.get(j).getId(); j++) {
					if(j==mSOfStation.size()-1){
						mROfStation.add(mOOfStation.get(i));
					}
				}
			}
			mROfStation.addAll(mSOfStation);
			
			//去掉id重复的类型3站点
			for (int i = mTOfStation.size()-1; i > 0; i--) {
				int id = mTOfStation.get(i).getId();
				for (int j = i-1; j >= 0; j--) {
					if(mTOfStation.get(j).getId()==id){
						mTOfStation.remove(i);
						break;
					}
				}
			}
			mROfStation.addAll(mTOfStation);
			
			// Builds one row per merged station from the first line record for its id; the route
			// column is filled from that record's time value.
			for (int i = 0; i < mROfStation.size(); i++) {
				lineItem = new HashMap<String, String>();
				mId = mROfStation.get(i).getId();
				mLine = mQueryManager.getLine(mId).get(0).getLine();
				mRoute = mQueryManager.getLine(mId).get(0).getTime();
				String mMoney = mQueryManager.getLine(mId).get(0).getMoney();
				lineItem.put("line", mLine);
				lineItem.put("route", mRoute);
				lineItem.put("money", mMoney);
				resultListData.add(lineItem);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			SimpleAdapter mAdapter = new SimpleAdapter(StationResultAct.this, resultListData, R.layout.line_item,
					new String[]{"line","route","money"},
					new int[]{R.id.line_tv,R.id.route_tv,R.id.money_tv});
			mListView.setAdapter(mAdapter);
			mStationText.setText(mStationName);
			mCountText.setText("(共"+resultListData.size()+"条线路)");
			// Shows the collected icon when any stored entry has type 1, this station name and the
			// current city; otherwise, including when the collection is empty, the uncollected
			// icon is set.
			if(mAllLine.size()!=0){
				for(int i=0;i<mAllLine.size();i++){
					if(mAllLine.get(i).getType()==1&&mStationName.equals(mAllLine.get(i).getName())&&mCurrentCity.equals(mAllLine.get(i).getCity())){
						mCollectBtn.setBackgroundResource(R.drawable.collect_02);
						break;
					}
					if(i == mAllLine.size()-1){
						mCollectBtn.setBackgroundResource(R.drawable.collect_01);
					}
				}
			}else{
				mCollectBtn.setBackgroundResource(R.drawable.collect_01);
			}
			if(mProgressDialog.isShowing()){
				mProgressDialog.dismiss();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the collection on every resume so the icon reflects changes made on other
		// screens; the name is taken from the station label, which onPostExecute fills.
		mCollectManager = new CollectManager(StationResultAct.this);
		mAllLine = mCollectManager.getAll(mCurrentCity);
		if(mAllLine.size()!=0){
			for(int i=0;i<mAllLine.size();i++){
				if(mAllLine.get(i).getType()==1&&mStationText.getText().toString().equals(mAllLine.get(i).getName())&&mCurrentCity.equals(mAllLine.get(i).getCity())){
					mCollectBtn.setBackgroundResource(R.drawable.collect_02);
					break;
				}
				if(i == mAllLine.size()-1){
					mCollectBtn.setBackgroundResource(R.drawable.collect_01);
				}
			}
		}else{
			mCollectBtn.setBackgroundResource(R.drawable.collect_01);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collect_btn:
			// Reloads the collection so the toggle acts on the currently stored entries rather
			// than the list read at startup.
			mAllLine = mCollectManager.getAll(mCurrentCity);
			if(mAllLine.size()==0){
				if(mCollectManager.add(mStationName, 1, null, 0, null, null, 0, null,mCurrentCity)){
					v.setBackgroundResource(R.drawable.collect_02);
					Toast.makeText(this, "收藏成功!", Toast.LENGTH_SHORT).show();
				}
			}else{
				for(int i=0;i<mAllLine.size();i++){
					// The match here is by type 1 and name only. The delete runs before the city
					// comparison, and the icon and toast change only when the delete returns true
					// and the city matches.
					if(mAllLine.get(i).getType()==1&&mStationName.equals(mAllLine.get(i).getName())){
						if(mCollectManager.deleteStation(mAllLine.get(i).getId())&&mCurrentCity.equals(mAllLine.get(i).getCity())){
							v.setBackgroundResource(R.drawable.collect_01);
							Toast.makeText(this, "取消收藏!", Toast.LENGTH_SHORT).show();
						}
						break;
					}else if(i==mAllLine.size()-1){
						if(mCollectManager.add(mStationName, 1, null, 0, null, null, 0, null, mCurrentCity)){
							v.setBackgroundResource(R.drawable.collect_02);
							Toast.makeText(this, "收藏成功!", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
			break;
		}
		
	}
	
	/**
	 * ListView item监听事件响应
	 * */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes both resultListData and mROfStation because both were built in
			// the same order; the line id and the row's texts are passed to LineResultAct under
			// the LineName action.
			String line = resultListData.get(position).get("line");
			String route = resultListData.get(position).get("route");
			String money = resultListData.get(position).get("money");
			int id_line = mROfStation.get(position).getId();
			Intent intent = new Intent(StationResultAct.this,LineResultAct.class);
			intent.setAction("LineName");
			intent.putExtra("id", id_line);
			intent.putExtra("line", line);
			intent.putExtra("route", route);
			intent.putExtra("money", money);
			startActivity(intent);
		}
		
	};
	
	/**
     * titlebar左点击入口
     */
    private View.OnClickListener mClickListenerL = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// Returns to the home query screen and finishes this one so it is not left on the back
        	// stack.
        	Intent intent = new Intent(StationResultAct.this,TransitQueryAct.class);
        	startActivity(intent);
        	finish();
        }
    };

}
