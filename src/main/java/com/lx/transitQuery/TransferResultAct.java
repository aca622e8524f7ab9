/*
 * Shows the result of a route search between two stations: the direct routes if any exist,
 * otherwise transfer options grouped by the lines they use. initView builds the title bar, a
 * header with start, end and result count, and the list. initData reads the station names from the
 * launching intent, opens a QueryManager on the app's current database and starts
 * PreInfoAsyncTask. That task queries off the UI thread, groups transfer routes in two passes,
 * then installs the matching adapter and dismisses the progress dialog. Whether mDirectRoutes is
 * empty decides which list the rows index, both when building the adapter and on click, and a
 * click opens TransferRouteInfoAct for the chosen row.
 */
package com.lx.transitQuery;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.transitQuery.adapter.DirectAdapter;
import com.lx.transitQuery.adapter.TransferAdapter;
import com.lx.transitQuery.application.TransitQueryApp;
import com.lx.transitQuery.object.DirectRoute;
import com.lx.transitQuery.object.TransferRoute;
import com.lx.transitQuery.object.TransferShowResult;
import com.lx.transitQuery.util.QueryManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import solrano.base.utils.Util;

public class TransferResultAct extends MenuAct
{
	private LinearLayout mTitle;
	private LayoutInflater mInflater;
	private LinearLayout mInfoLayout;
	/**
	 * Header views: start and end are filled in initData, and the count is filled in onPostExecute
	 * once the query finishes.
	 */
	private ViewHolder mTransferHolder;
	private ListView mListView;
	
	private ProgressDialog mProgressDialog = null;
	/**
	 * Combined first and second line ids of the station group being placed in the second pass;
	 * rebuilt for each group.
	 */
	private List<Integer> mCacheId;
	private List<DirectRoute> mDirectRoutes;
	private List<TransferRoute> mTransferRoutes;
	/**
	 * Final list shown to the user: one entry per distinct set of first and second line ids,
	 * listing every transfer station that offers those lines.
	 */
	private List<TransferShowResult> mTransferShowResult;
	/**
	 * Intermediate list: one entry per transfer station, collecting the distinct first-leg and
	 * second-leg lines through that station.
	 */
	private List<TransferShowResult> mCacheResult;
	private String mStartStation;
	private String mEndStation;
	private QueryManager mQueryManager;
	private String mCurrentDb;
	
	@Override
	protected void initView() 
	{
		mTitleBarC.setText(0, "", -1);
		mTitleBarC.mButtonLeft.setBackgroundResource(R.drawable.icon_home);
		mTitleBarC.mButtonLeft.setOnClickListener(mClickListenerL);
		mTitleBarC.mTextViewCenter.setText("换乘查询");
		mTitleBarC.mTextViewCenter.setTextColor(Color.WHITE);
		mTitleBarC.setBackgroundResource(R.drawable.bg_titlebar);
		mTitleBarC.setPadding(Util.dip2px(mSelfAct, 5), 0, 0,0);
		
		mTitle = new LinearLayout(mSelfAct);
		mTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mTitle.setOrientation(LinearLayout.VERTICAL );
		mTitle.setBackgroundResource(R.drawable.blackground2);
		mTitle.setGravity(Gravity.CENTER_VERTICAL );
		
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInfoLayout = (LinearLayout) mInflater.inflate(R.layout.transfer_info, null);
		
		mTransferHolder = new ViewHolder();
		mTransferHolder.mStart = (TextView) mInfoLayout.findViewById(R.id.start_tv);
		mTransferHolder.mEnd = (TextView) mInfoLayout.findViewById(R.id.end_tv);
		mTransferHolder.mCount = (TextView) mInfoLayout.findViewById(R.id.count_tv);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mListView = new ListView(mSelfAct);
		mListView.setLayoutParams(params);
		mListView.setCacheColorHint(Color.WHITE);
		mListView.setFadingEdgeLength(0);
		mListView.setOnItemClickListener(mOnItemClickListener);
		
		mLLaddin.addView(mTitleBarC);
		mLLaddin.addView(mInfoLayout);
		mLLaddin.addView(mListView);
	}

	@Override
	protected void initViewFliper() {}

	@Override
	protected void initData() 
	{
		mTransferShowResult = new ArrayList<TransferShowResult>();
		mCacheResult = new ArrayList<TransferShowResult>();
		TransitQueryApp app = (TransitQueryApp) getApplication();
		// Database file name is the app's current db name with ".db" appended.
		mCurrentDb = app.getCurrentDb() + ".db";
		mQueryManager = new QueryManager(mSelfAct, mCurrentDb);
		Intent mIntent = getIntent();
		mStartStation = mIntent.getStringExtra("startname");
		mEndStation = mIntent.getStringExtra("endname");
		
		mTransferHolder.mStart.setText(mStartStation);
		mTransferHolder.mEnd.setText(mEndStation);
	
		// The list gets no adapter until onPostExecute, so no row click can reach
		// mOnItemClickListener before mDirectRoutes is assigned.
		new PreInfoAsyncTask().execute();
	}

	@Override
	protected void initAction() {}

	/**
	 * Runs the search in doInBackground and builds the list on the UI thread in onPostExecute; its
	 * two fields hold the item that addTransferResult and addStation copy from, so each must be
	 * set before that helper is called.
	 */
	class PreInfoAsyncTask extends AsyncTask<Void, Void, Void>
	{
		TransferRoute mPreRoute;
		TransferShowResult mCacheTransferShowResult;
		@Override
		protected void onPreExecute() 
		{
			// Indeterminate dialog, shown before the background work starts and dismissed at the
			// end of onPostExecute.
			mProgressDialog = ProgressDialog.show(mSelfAct, "",
					"正在查询", true);
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			// Transfer routes are searched only when no direct route exists.
			mDirectRoutes = mQueryManager.queryDirectRoute(mStartStation, mEndStation);
			if(mDirectRoutes.size() == 0)
			{
				mTransferRoutes = mQueryManager.queryTransRoute(mStartStation, mEndStation);
				// First pass: merge every transfer route into the group for its transfer station,
				// adding each first-leg and second-leg line id at most once per station.
				for(int i = 0; i< mTransferRoutes.size(); i++)
				{
					
					mPreRoute = mTransferRoutes.get(i);
					
					// Seeds the empty cache so the loop below has an entry; that entry then
					// matches its own station and the merge adds nothing.
					if(mCacheResult.size() == 0)
					{
						addTransferResult();
					}
					
					for(int j = 0; j < mCacheResult.size(); j++)
					{
						final TransferShowResult mShowResult = mCacheResult.get(j);
						if(mPreRoute.getTransferStation().equals(mShowResult.getTransferStation()))
						{
							int k = 0;
							// A missing id is appended on reaching the last element, and the loop
							// then visits it and breaks. Example: ids [3], route first id 7: k=0
							// no match and is last, so append to get [3,7]; k=1 matches and
							// breaks.
							for(; k < mShowResult.getFirstId().size(); k++)
							{
								if(mPreRoute.getFirstId() == mShowResult.getFirstId().get(k))
								{
									break;
								}
								if(k == mShowResult.getFirstId().size()-1)
								{
									// The first-leg lists and the total-count list are appended
									// together, so they stay index-aligned per first-leg line.
									mShowResult.getAllCount().add(mPreRoute.getAllCount());
									mShowResult.getFirstCount().add(mPreRoute.getFirstCount());
									mShowResult.getFirstId().add(mPreRoute.getFirstId());
									mShowResult.getFirstLine().add(mPreRoute.getFirstLine());
								}
							}
							
							// Same append-once rule for the second leg; its three lists stay
							// index-aligned.
							for(int z = 0; z < mShowResult.getSecondId().size(); z++)
							{
								if(mPreRoute.getSecondId() == mShowResult.getSecondId().get(z))
								{
									break;
								}
								if(z == mShowResult.getSecondId().size()-1)
								{
									mShowResult.getSecondCount().add(mPreRoute.getSecondCount());
									mShowResult.getSecondId().add(mPreRoute.getSecondId());
									mShowResult.getSecondLine().add(mPreRoute.getSecondLine());
								}
							}
							// Station found, so stop scanning groups for this route.
							break;
						}
						else if(j == mCacheResult.size()-1)
						{
							// No group matched, so start one; the next j reaches it, matches, and
							// merges nothing.
							addTransferResult();
						}
					}
				}
				
				/**
				 * 生产换乘词条
				 */
				for(int i = 0; i < mCacheResult.size(); i++)
				{
					// Second pass: station groups with the same combined line-id set become one
					// entry, so one row lists every transfer station offering the same line
					// choices.
					mCacheTransferShowResult = mCacheResult.get(i);
					// A fresh list each time, because compare sorts its arguments in place.
					mCacheId = new ArrayList<Integer>();
					List<Integer> mCacheFirstId = mCacheResult.get(i).getFirstId();
					List<Integer> mCacheSecondId = mCacheResult.get(i).getSecondId();
					mCacheId.addAll(mCacheFirstId);
					mCacheId.addAll(mCacheSecondId);
					
					// Same seeding as in the first pass.
					if(mTransferShowResult.size() == 0)
					{
						addStation();
					}
					
					for(int j = 0; j < mTransferShowResult.size(); j++)
					{
						// Copied into a new list so compare's sort does not reorder the id lists
						// stored in the entry.
						List<Integer> mId = new ArrayList<Integer>();
						List<Integer> mFirstId = mTransferShowResult.get(j).getFirstId();
						List<Integer> mSecondId = mTransferShowResult.get(j).getSecondId();
						mId.addAll(mFirstId);
						mId.addAll(mSecondId);
						TransferShowResult mShowResult = mTransferShowResult.get(j);
						// Order-insensitive content check: [4,1,9] and [9,4,1] match, lists of
						// different lengths never do.
						if(compare(mCacheId, mId))
						{
							mShowResult.getTransferStations().add(mCacheTransferShowResult.getTransferStation());
							break;
						}else if(j == mTransferShowResult.size()-1){
							// The next iteration compares against this new entry, matches, and
							// appends the same station again, so every entry starts with its first
							// station twice.
							addStation();
						}
					}
				}
			}
			// Results are returned through the outer fields, not the task result.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			if(mDirectRoutes.size() == 0)
			{
				// Order comes from TransferShowResult's own compareTo.
				Collections.sort(mTransferShowResult);
				for(int i = 0; i < mTransferShowResult.size(); i++)
				{
					// Drops the duplicated first station added by addStation plus the matching
					// append; e.g. a group placed at A and later joined by B holds [A, A, B] and
					// becomes [A, B].
					mTransferShowResult.get(i).getTransferStations().remove(0);
				}
				TransferAdapter mAdapter = new TransferAdapter(mSelfAct, mTransferShowResult);
				mListView.setAdapter(mAdapter);
				// Count is the number of grouped entries, not the raw number of transfer routes.
				mTransferHolder.mCount.setText(""+mTransferShowResult.size());
			}else{
				DirectAdapter mAdapter = new DirectAdapter(mSelfAct, mDirectRoutes);
				mListView.setAdapter(mAdapter);
				mTransferHolder.mCount.setText(""+mDirectRoutes.size());
			}
			// Guarded because dismiss is only needed while the dialog is still showing.
			if (mProgressDialog.isShowing())
			{
				mProgressDialog.dismiss();
			}
		}
		
		/**
		 * 添加换乘查询结果
		 */
		private void addTransferResult()
		{
			// Builds a new station group from mPreRoute with fresh one-element lists, so later
			// appends in the merge affect only this group.
			TransferShowResult mNewResult = new TransferShowResult();
			List<Integer> mFirstCount = new ArrayList<Integer>();
			List<Integer> mSecondCount = new ArrayList<Integer>();
			List<String> mFirstLine = new ArrayList<String>();
			List<String> mSecondLine = new ArrayList<String>();
			List<Integer> mAllCount = new ArrayList<Integer>();
			List<Integer> mFirstId = new ArrayList<Integer>();
			List<Integer> mSecondId = new ArrayList<Integer>();
			
			mSecondLine.add(mPreRoute.getSecondLine());
			mFirstLine.add(mPreRoute.getFirstLine());
			mSecondCount.add(mPreRoute.getSecondCount());
			mFirstCount.add(mPreRoute.getFirstCount());
			mAllCount.add(mPreRoute.getAllCount());
			mFirstId.add(mPreRoute.getFirstId());
			mSecondId.add(mPreRoute.getSecondId());
			String mStation = mPreRoute.getTransferStation();
			mNewResult.setFirstCount(mFirstCount);
			mNewResult.setFirstId(mFirstId);
			mNewResult.setFirstLine(mFirstLine);
			mNewResult.setTransferStation(mStation);
			mNewResult.setSecondCount(mSecondCount);
			mNewResult.setSecondId(mSecondId);
			mNewResult.setSecondLine(mSecondLine);
			mNewResult.setAllCount(mAllCount);
			mCacheResult.add(mNewResult);
		}
		
		/**
		 * 添加换乘站点
		 */
		private void addStation()
		{
			// Copies mCacheTransferShowResult's lists into new lists, so later changes to the
			// displayed entry do not reach the cache entry; the station list starts with that
			// group's one station.
			TransferShowResult mNewResult = new TransferShowResult();
			List<Integer> mFirstCount = new ArrayList<Integer>();
			List<Integer> mSecondCount = new ArrayList<Integer>();
			List<String> mFirstLine = new ArrayList<String>();
			List<String> mSecondLine = new ArrayList<String>();
			List<Integer> mAllCount = new ArrayList<Integer>();
			List<Integer> mFirstId = new ArrayList<Integer>();
			List<Integer> mSecondId = new ArrayList<Integer>();
			List<String> mStation = new ArrayList<String>();
			mSecondLine.addAll(mCacheTransferShowResult.getSecondLine());
			mFirstLine.addAll(mCacheTransferShowResult.getFirstLine());
			mSecondCount.addAll(mCacheTransferShowResult.getSecondCount());
			mFirstCount.addAll(mCacheTransferShowResult.getFirstCount());
			mAllCount.addAll(mCacheTransferShowResult.getAllCount());
			mFirstId.addAll(mCacheTransferShowResult.getFirstId());
			mSecondId.addAll(mCacheTransferShowResult.getSecondId());
			mStation.add(mCacheTransferShowResult.getTransferStation());
			mNewResult.setFirstCount(mFirstCount);
			mNewResult.setFirstId(mFirstId);
			mNewResult.setFirstLine(mFirstLine);
			mNewResult.setTransferStations(mStation);
			mNewResult.setSecondCount(mSecondCount);
			mNewResult.setSecondId(mSecondId);
			mNewResult.setSecondLine(mSecondLine);
			mNewResult.setAllCount(mAllCount);
			mTransferShowResult.add(mNewResult);
		}
		
		/**
		 * Compares two id lists by content; both lists are sorted in place.
		 */
		 public <T extends Comparable<T>> boolean compare(List<T> firstList, List<T> secondList)
		 {
			 // Different lengths return false without sorting; equal lengths are compared element
			 // by element after sorting, so repeated ids must repeat equally often.
			 if (firstList.size() == secondList.size())
			 {
				 Collections.sort(firstList);
				 Collections.sort(secondList);
				 for (int i = 0; i < firstList.size(); i++)
				 {
					 if (!firstList.get(i).equals(secondList.get(i)))
						 return false;
				 }
				 return true;
			 }
			 return false;
		}
	}
	
	/**
	 * Holds the header text views of the inflated transfer_info layout.
	 */
	class ViewHolder
	{
		TextView mStart;
		TextView mEnd;
		TextView mCount;
	}
	
	private OnItemClickListener mOnItemClickListener = new OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) 
		{	
			int mFirstAvg = 0;
			int mSecondAvg = 0;
			// position is the row in whichever list onPostExecute gave the adapter, which was chosen
			// by this same test.
			if(mDirectRoutes.size() == 0)
			{
				// Every entry was created with one value in each count list, so neither division
				// below is by zero.
				TransferShowResult mResult = mTransferShowResult.get(position);
				List<Integer> mFirstCount = mResult.getFirstCount();
				int temp;
				for(int i = 0; i < mFirstCount.size(); i++)
				{
					 temp = mFirstCount.get(i);
					mFirstAvg = mFirstAvg + temp;
				}
				// Integer average of the first-leg counts, e.g. [5,8] gives 13/2 = 6.
				mFirstAvg = mFirstAvg / mFirstCount.size();
				
				List<Integer> mSecondCount = mResult.getSecondCount();
				for(int i = 0; i < mSecondCount.size(); i++)
				{
					temp = mSecondCount.get(i);
					mSecondAvg = mSecondAvg + temp;
				}
				mSecondAvg = mSecondAvg / mSecondCount.size();
				// The "transfer" action tells the detail screen to read the line lists, station
				// list and averaged counts.
				Intent intent = new Intent(mSelfAct, TransferRouteInfoAct.class);
				intent.setAction("transfer");
				intent.putStringArrayListExtra("firstline", (ArrayList<String>) mResult.getFirstLine());
				intent.putStringArrayListExtra("transferstation", (ArrayList<String>) mResult.getTransferStations());
				intent.putStringArrayListExtra("secondline", (ArrayList<String>) mResult.getSecondLine());
				intent.putExtra("firstcount", mFirstAvg);
				intent.putExtra("secondcount", mSecondAvg);
				intent.putExtra("startstation", mStartStation);
				intent.putExtra("endstation", mEndStation);
				startActivity(intent);
			}
			else 
			{
				// The "direct" action carries one line and its count for the tapped direct route.
				Intent intent = new Intent(mSelfAct, TransferRouteInfoAct.class);
				intent.setAction("direct");
				intent.putExtra("directstartname", mStartStation);
				intent.putExtra("line", mDirectRoutes.get(position).getLine());
				intent.putExtra("directcount", mDirectRoutes.get(position).getCount());
				intent.putExtra("directendname", mEndStation);
				startActivity(intent);
			}
		}
	};
	
	private OnClickListener mClickListenerL = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Returns to TransitQueryAct and finishes this screen, so Back does not come back to
			// these results.
			startActivity(new Intent(TransferResultAct.this,TransitQueryAct.class));
			finish();
		}
	};
}
