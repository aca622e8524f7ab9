package com.lx.transitQuery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.download.object.DownloadManager;
import com.solrano.download.object.FileSeed;
import com.solrano.download.object.OnDownloadStateChange;
import com.lx.transitQuery.object.City;
import com.lx.transitQuery.task.AddressTask;
import com.lx.transitQuery.task.GpsTask;
import com.lx.transitQuery.task.IAddressTask;
import com.lx.transitQuery.util.CopyDBManager;
import com.lx.transitQuery.util.GpsTaskCallBack;
import com.lx.transitQuery.util.SelectCityManager;
import com.lx.transitQuery.view.SelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import solrano.base.config.BaseGlobal;
import solrano.base.utils.CMessage;
import solrano.base.utils.FileUtil;
import solrano.coustom.view.CustomDialog;
import solrano.coustom.view.TitleBarC;

/**
 * a city data list
 */
public class SelectCityAct extends Activity {

	/**
	 * parent page title
	 */
	private TitleBarC mTitleBarC;

	/**
	 * database manager class
	 */
	private SelectCityManager mSelectManager;

	/**
	 * a list about Municipalities name
	 */
	private List<City> mMunicipalities;

	/**
	 * a list about down loaded cities
	 */
	private List<City> mDownload;

	/**
	 * a list about the cities of a province
	 */
	private List<City> mPreCities;

	/**
	 * a list about province name
	 */
	private List<String> mPrivinces;

	/**
	 * a list about second city name
	 */
	private List<City> mList;

	/**
	 * a exlist view about select city name and GPS infomation
	 */
	private ExpandableListView exList;

	/**
	 * a adapter about exlist view
	 */
	private ExAdapter adapter;

	/**
	 * result message after GPS web connection
	 */
	private GpsTask.GpsData mGpsdata;

	/**
	 * GPS location result state
	 */
	private volatile int mGPSResult = 100;

	/**
	 * a url about this page connect
	 */
	private String URL = "http://data.example/csymptom/bus/getcitydata.aspx?phonename=&phonevs=&phonevsno=&keyvalue=&imei=&downclassid=&downinfoid=&channelkey=&softvs=&network=&city=";

	/**
	 * a DownLoadManager object
	 */
	private DownloadManager dm;

	/**
	 * a FileSeed object
	 */
	private FileSeed fs;

	/**
	 * a resource copy control
	 */
	private CopyDBManager mCopyManager;

	/**
	 * a result for GPS connection result
	 */
	private String mGPSInfo;

	/**
	 * pname for city data database
	 */
	private String mPingyinForName;

	/**
	 * current select city name
	 */
	private String mCityName;

	/**
	 * whether the view refresh is running
	 */
	public static boolean mIsViewRefreshing = false;

	/**
	 * search edit text
	 */
	private EditText mSearch;

	/**
	 * search result list
	 */
	private ListView mSearchList;

	/**
	 * about search to result list
	 */
	private ArrayList<HashMap<String, String>> resultListData = null;

	/**
	 * a list about search result
	 */
	private List<City> mSearchResult;

	/**
	 * search search result item
	 */
	private HashMap<String, String> cityItem;

	/**
	 * select download pname file name
	 */
	private String mSelectedPName;

	/**
	 * a handler used to refresh search result
	 */
	private Handler handler;

	/**
	 * GPS connection result's flag
	 */
	private int mGpsFlag = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);

		// to set title
		mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
		mTitleBarC.setText(-1, "", -1);
		mTitleBarC.mTextViewCenter.setText("选择城市");
		mTitleBarC.mTextViewCenter.setTextColor(Color.WHITE);
		mTitleBarC.setBackgroundResource(R.drawable.bg_titlebar);

		// copy datebase to sdcard
		mCopyManager = new CopyDBManager(SelectCityAct.this);
		mCopyManager.openDatabase();
		mCopyManager.closeDatabase();

		// database operation class object
		mSelectManager = new SelectCityManager(SelectCityAct.this);

		// get Municipalities and province names
		mMunicipalities = mSelectManager.getMunicipalities();
		mPrivinces = mSelectManager.getPrivince();

		// get download city name and pname
		mDownload = getDownloadedCity();

		// Municipalities are shown in their own group, not as provinces
		for (int i = 0; i < mMunicipalities.size(); i++) {
			String name = mMunicipalities.get(i).getName();
			for (int j = 0; j < mPrivinces.size(); j++) {
				if (name.equals(mPrivinces.get(j))) {
					mPrivinces.remove(j);
					break;
				}
			}
		}

		// a list about search result
		mSearchList = (ListView) findViewById(R.id.search_list);

		// set a adapter to expand listview
		adapter = new ExAdapter(SelectCityAct.this);
		exList = (ExpandableListView) findViewById(R.id.city_list);
		// The default indicator is hidden because getGroupView draws its own arrow.
		exList.setGroupIndicator(null);
		exList.setDividerHeight(2);
		exList.setChildDivider(new ColorDrawable(getResources().getColor(R.color.menu)));
		exList.setAdapter(adapter);
		exList.setOnChildClickListener(mChildClickListener);

		// only one group is open
		exList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						exList.collapseGroup(i);
					}
				}
			}
		});

		// edit text text changed listener
		mSearch = (EditText) findViewById(R.id.search_et);
		mSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence value, int start,
					int before, int count) {
				Message msg = new Message();
				msg.what = 1;
				Bundle data = new Bundle();
				// The text travels to the handler in a Bundle under "value", and handleMessage
				// reads that key.
				data.putString("value", value.toString());
				msg.setData(data);
				handler.sendMessage(msg);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// handler process before message
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// refresh list view to set search result
					refreshListView(msg.getData().get("value").toString());
					break;
				default:
					break;
				}
			}
		};

	}

	/**
	 * set search result info to search list view
	 * @param value
	 */
	private void refreshListView(String value) {
		// Blank or whitespace-only text leaves search mode. The grouped list is shown again with a
		// fresh adapter so that download marks are recomputed.
		if (value == "" || value.trim().length() == 0) {
			mSearchList.setVisibility(View.GONE);
			exList.setVisibility(View.VISIBLE);
			// refresh adapter
			adapter = new ExAdapter(SelectCityAct.this);
			exList.setAdapter(adapter);
		} else {
			mSearchList.setVisibility(View.VISIBLE);
			exList.setVisibility(View.GONE);
			// mSearchResult must stay in the same order as resultListData, because the item click
			// indexes it by list position.
			mSearchResult = mSelectManager.getSearchCity(value);
			// new an Array list object to store search result
			resultListData = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < mSearchResult.size(); i++) {
				cityItem = new HashMap<String, String>();
				cityItem.put("city", mSearchResult.get(i).getName());// add info
				resultListData.add(cityItem);
			}
			SimpleAdapter mAdapter = new SimpleAdapter(this, resultListData,
					R.layout.search_item, new String[] { "city" },
					new int[] { R.id.city_tv });
			mSearchList.setAdapter(mAdapter);
			mSearchList.setOnItemClickListener(mOnItemClickListener);
		}
	}

	/**
	 * search result list view item click listener
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		/**
		 * when user click these items, do this methods
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mPingyinForName = mSearchResult.get(position).getPName();
			mCityName = mSearchResult.get(position).getName();
			getClickedData(mPingyinForName, mCityName);
		}
	};

	/**
	 * get second rank city name
	 * 
	 * @param name
	 * @return a list about second rank city name
	 */
	public List<City> getChildCity(String name) {
		mPreCities = mSelectManager.getCity(name);
		// The first city of type "1" is moved to the front and the rest keep their order. For
		// [A(0), B(1), C(0)] the result is [B, A, C].
		List<City> mCities = new ArrayList<City>();
		for (int j = 0; j < mPreCities.size(); j++) {
			String type = mPreCities.get(j).getType();
			if (type != null && type.equals("1")) {
				// store the first important city name to new list
				mCities.add(mPreCities.get(j));
				// remove first important city name from original list
				mPreCities.remove(j);
				break;
			}
		}
		mCities.addAll(mPreCities);
		return mCities;
	}

	/**
	 * expand list view item click listener
	 */
	protected ExpandableListView.OnChildClickListener mChildClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {

			// Group order is fixed: 0 GPS, 1 downloaded, 2 municipalities, and 3 onward provinces
			// at index groupPosition - 3.
			if (groupPosition == 0) {
				// after the GPS locate success, the GPS item can do click event
				if (mGPSResult == 1) {
					// The last character of the located name is dropped before searching; a
					// 3-character result searches its first 2. The first match is used; a city
					// that the list does not hold does nothing.
					String name = mGPSInfo.substring(0, mGPSInfo.length() - 1);
					if (mSelectManager.getSearchCity(name).isEmpty()) {
						return true;
					}
					mPingyinForName = mSelectManager.getSearchCity(name).get(0)
							.getPName();
					mCityName = mSelectManager.getSearchCity(name).get(0)
							.getName();
					getClickedData(mPingyinForName, mCityName);
				}
			} else {
				if (groupPosition == 1) {
					// user can click down loaded item
					mPingyinForName = mDownload.get(childPosition).getPName();
					mCityName = mDownload.get(childPosition).getName();
				} else if (groupPosition == 2) {
					// user can click Municipalities item
					mPingyinForName = mMunicipalities.get(childPosition).getPName();
					mCityName = mMunicipalities.get(childPosition).getName();
				} else if (groupPosition > 2) {
					// user click other items
					mCityName = mList.get(childPosition).getName();
					mPingyinForName = mList.get(childPosition).getPName();
				}
				getClickedData(mPingyinForName, mCityName);
			}
			return true;
		}
	};

	/**
	 * start GPS location and then look up the city
	 */
	public void getConnectInfo() {

		GpsTask gpstask = new GpsTask(SelectCityAct.this, new GpsTaskCallBack() {

			@Override
			public void gpsConnectedTimeOut() {
				// On timeout only the state changes. The GPS row shows the failure on the next
				// bind.
				mGPSResult = 0;
				adapter.notifyDataSetChanged();
			}

			@Override
			public void gpsConnected(GpsTask.GpsData gpsdata) {
				mGpsdata = gpsdata;
				// On a position fix, the address lookup runs off the main thread.
				new PreInfoAsyncTask().execute();
			}
		}, 3000);
		gpstask.execute();
	}

	/**
	 * a expand list view adapter
	 */
	class ExAdapter extends BaseExpandableListAdapter {
		List<City> mCities;
		SelectCityAct mAct;

		public ExAdapter(SelectCityAct mAct) {
			this.mAct = mAct;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			String name = null;
			if (groupPosition == 0) {
				name = "正在定位";
			} else if (groupPosition == 1) {
				name = mDownload.get(childPosition).getName();
			} else if (groupPosition == 2) {
				name = mMunicipalities.get(childPosition).getName();
			} else if (groupPosition > 2) {
				name = mList.get(childPosition).getName();
			}
			return name;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are positions, so they stay stable only while the lists do not change between
			// binds.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildViewHolder childViewHolder;
			String mDownloadedPname = null;
			String mDownloadedName = null;
			if (convertView == null) {
				childViewHolder = new ChildViewHolder();
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.exchild_item, null);
				childViewHolder.mChildtitle = (TextView) convertView
						.findViewById(R.id.city_tv);
				childViewHolder.mChildType = (TextView) convertView
						.findViewById(R.id.type_tv);
				childViewHolder.mProgressBar = (ProgressBar) convertView
						.findViewById(R.id.item5_progressBar);

				convertView.setTag(childViewHolder);
			} else {
				childViewHolder = (ChildViewHolder) convertView.getTag();
			}

			// Views are reused, so the progress bar is cleared before each bind. Otherwise a row
			// could keep another city's progress.
			childViewHolder.mProgressBar.setMax(0);
			if (groupPosition == 0) {
				// The group view starts GPS only while mGpsFlag is 100 and then sets it to 2, so GPS
				// starts once and a timeout (0) or a failed lookup (-1) is not retried.
				if (mGpsFlag == 100) {
					childViewHolder.mChildtitle.setText("开始定位。。。");
				}
				// mGPSResult is 100 before any result, 0 after a GPS timeout, -1 after a failed
				// address lookup and 1 after success.
				if (mGPSResult == 0) {
					childViewHolder.mChildtitle.setText("GPS信息获取失败");
					mGpsFlag = 0;
				} else if (mGPSResult == -1) {
					childViewHolder.mChildtitle.setText("信息获取失败");
					mGpsFlag = -1;
				} else if (mGPSResult == 1) {
					childViewHolder.mChildtitle.setText(mGPSInfo);
					String name = mGPSInfo
							.substring(0, mGPSInfo.length() - 1);
					if (mSelectManager.getSearchCity(name).isEmpty()) {
						// a city that the list does not hold has no data package
						childViewHolder.mChildType.setText("");
						return convertView;
					}
					mDownloadedPname = mSelectManager.getSearchCity(name)
							.get(0).getPName(); // 下载完成后的文件名
					// Downloaded city databases are stored as pname + ".db" in the download save
					// path.
					mDownloadedName = mDownloadedPname + ".db";
					mGpsFlag = 1;
					// to get download url
					StringBuffer url = new StringBuffer();
					String urlDownload = url.append(URL).append(
							mDownloadedPname).toString();
					dm = DownloadManager.getInstance(); // 初始化！
					FileSeed fs = dm.mRecodeInfo.isExisted(urlDownload);
					if (fs != null) {
						if (fs.isState(FileSeed.STATE_LOADING)) {
							// Sizes are shown in KB. A 2,097,152-byte file with 1,048,576 bytes
							// loaded gives max 2048 and progress 1024.
							childViewHolder.mProgressBar.setMax((int) (fs
									.getFileSize() / 1024));
							childViewHolder.mProgressBar
									.setProgress((int) (fs.getLoadedSize() / 1024));
						}
					}
					File file = new File(BaseGlobal.getDownloadFileSavePath()
							+ mDownloadedName);
					if (file.exists()) {
						childViewHolder.mChildType.setText("已下载");
					} else {
						childViewHolder.mChildType.setText("");
					}

				} else {
					childViewHolder.mChildtitle.setText("正在定位。。。");
				}
			} else {
				if (groupPosition == 1) {
					if (mDownload != null) {
						mDownloadedPname = mDownload.get(childPosition)
								.getPName();
						mDownloadedName = mDownloadedPname + ".db";
					}

				} else if (groupPosition == 2) {
					mDownloadedPname = mMunicipalities.get(childPosition)
							.getPName();
					mDownloadedName = mDownloadedPname + ".db";
				} else if (groupPosition > 2) {
					mDownloadedPname = mList.get(childPosition).getPName();
					mDownloadedName = mDownloadedPname + ".db";
				}

				// to get download url
				StringBuffer url = new StringBuffer();
				// The pname is appended to the trailing "city=" parameter. The download manager
				// looks seeds up by this full URL.
				String urlDownload = url.append(URL)
						.append(mDownloadedPname).toString();
				dm = DownloadManager.getInstance(); // 初始化！
				FileSeed fs = dm.mRecodeInfo.isExisted(urlDownload);

				if (fs != null) {
					if (fs.isState(FileSeed.STATE_LOADING)) {
						childViewHolder.mProgressBar.setMax((int) (fs
								.getFileSize() / 1024));
						childViewHolder.mProgressBar
								.setProgress((int) (fs.getLoadedSize() / 1024));
					}
				}
				File file = new File(BaseGlobal.getDownloadFileSavePath()
						+ mDownloadedName);
				if (file.exists()) {
					childViewHolder.mChildType.setText("已下载");
				} else {
					childViewHolder.mChildType.setText("");
				}
				childViewHolder.mChildtitle.setText(getChild(groupPosition,
						childPosition).toString());
			}
			return convertView;
		}

		boolean isLoadUrl(String name) {
			StringBuffer url = new StringBuffer();
			String urlDownload = url.append(URL).append(name).toString();
			dm = DownloadManager.getInstance(); // 初始化！
			FileSeed fs = dm.mRecodeInfo.isExisted(urlDownload);
			if (fs != null) {
				if (fs.isState(FileSeed.STATE_LOADING)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			int i = 0;
			if (groupPosition == 0) {
				// The GPS group always has exactly one row, whatever the location state.
				i = 1;
			} else if (groupPosition == 1) {
				if (mDownload == null) {
					i = 0;
				} else {
					i = mDownload.size();
				}
			} else if (groupPosition == 2) {
				i = mMunicipalities.size();
			} else if (groupPosition > 2) {
				// This overwrites mList on every count of a province group, and getChild,
				// getChildView and the child click all read mList. They see the cities of the
				// province counted last, which matches the open group only because a single group
				// is kept expanded.
				mList = getChildCity(mPrivinces.get(groupPosition - 3));
				i = mList.size();
			}
			return i;
		}

		@Override
		public Object getGroup(int groupPosition) {
			String name = null;
			if (groupPosition == 0) {
				name = "GPS定位";
			} else if (groupPosition == 1) {
				name = "已下载";
			} else if (groupPosition == 2) {
				name = "直辖市";
			} else {
				name = mPrivinces.get(groupPosition - 3);
			}
			return name;
		}

		@Override
		public int getGroupCount() {
			// The three fixed groups come before the provinces. With 2 provinces there are 5
			// groups, and group 4 shows mPrivinces.get(1).
			return mPrivinces.size() + 3;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.exgroup_item, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.province_tv);
				holder.gpsImage = (ImageView) convertView
						.findViewById(R.id.gps_image);
				holder.image = (ImageView) convertView
						.findViewById(R.id.drop_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (groupPosition == 0) {
				holder.gpsImage.setVisibility(View.VISIBLE);
				holder.gpsImage.setImageResource(R.drawable.icon_04);
			} else {
				holder.gpsImage.setVisibility(View.GONE);
			}
			holder.title.setText(getGroup(groupPosition).toString());
			if (isExpanded) {
				if (groupPosition == 0) {
					if (mGpsFlag == 100) {
						// start GPS location once, not again on the next bind of this row
						mGpsFlag = 2;
						getConnectInfo();
					}
				}
				holder.image.setBackgroundResource(R.drawable.arrow_c_down);
			} else {
				holder.image.setBackgroundResource(R.drawable.arrow_c_right);
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		public class ViewHolder {
			private TextView title;
			private ImageView image;
			private ImageView gpsImage;
		}
	}

	/**
	 * a ExpandableListView child item view holder 
	 */
	class ChildViewHolder {
		/**
		 * city name
		 */
		TextView mChildtitle;

		/**
		 * down load item type
		 */
		TextView mChildType;

		/**
		 * process bar to tell user how many data is down loaded
		 */
		ProgressBar mProgressBar;
	}

	/**
	 * a async task to look up the address of the GPS position
	 */
	class PreInfoAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			IAddressTask.MLocation m = null;
			try {
				// get GPS city info from gps tasking
				AddressTask addressTask = new AddressTask(SelectCityAct.this,
						0);
				m = addressTask.doGpsPost(mGpsdata.getLatitude(), mGpsdata
						.getLongitude());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (m == null) {
				// Any exception from the lookup ends up here as a failure (-1). The returned text
				// is not shown; onPostExecute only refreshes the list.
				mGPSResult = -1;
				return "GPS信息获取错误";
			} else {
				// The name is set before the state, so a refresh that sees 1 also sees the name.
				mGPSInfo = m.toString();
				mGPSResult = 1;
				return mGPSInfo;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The adapter is refreshed on the main thread after mGPSResult and mGPSInfo were set
			// in the background.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * get down loaded city name
	 * @return a list about pname name in sdcard
	 */
	private List<City> getDownloadedPName() {
		// Returns an empty list, never null, when storage is not mounted or holds no ".db" files.
		// The pname is the file name up to its last ".".
		String myfilename = null;
		List<City> list = null;
		String mPname = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File[] files = new File(BaseGlobal.getDownloadFileSavePath())
					.listFiles();
			list = new ArrayList<City>();
			if (files != null) {
				for (File file : files) {
					myfilename = file.getName();
					if ("db".equals(FileUtil.getSuffix(myfilename))) {

						City city = new City();
						mPname = myfilename.substring(0, myfilename
								.lastIndexOf("."));
						city.setPName(mPname);
						list.add(city);

					}
				}
			}
		} else {
			list = new ArrayList<City>();
		}
		return list;
	}

	/**
	 * get down loaded city name
	 * @return a list about down loaded city name in sdcard
	 */
	private List<City> getDownloadedCity() {
		List<City> cacheList = getDownloadedPName();
		// An empty list becomes null here. Group 1 code must check mDownload for null, as
		// getChildrenCount does.
		if (cacheList.size() == 0) {
			cacheList = null;
		} else {
			String pName = null;
			String name;
			for (int i = 0; i < cacheList.size(); i++) {
				pName = cacheList.get(i).getPName();
				name = mSelectManager.getCurrentCity(pName);
				cacheList.get(i).setName(name);
			}
		}

		return cacheList;
	}

	/**
	 * use the data of the clicked city if it is down loaded, otherwise
	 * start or resume its download
	 * 
	 * @param pname
	 * @param cityName
	 */
	public void getClickedData(String pname, String cityName) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// to get download url
			StringBuffer url = new StringBuffer();
			String urlDownload = url.append(URL).append(pname).toString();
			// The file name is the text after the last "=" in the URL, which is the pname, plus
			// ".db.obj". For pname "abc" this is "abc.db.obj", and the finished file checked next
			// is "abc.db".
			String newFilename = urlDownload.substring(urlDownload
					.lastIndexOf("=") + 1) + ".db.obj";
			File file = new File(BaseGlobal.getDownloadFileSavePath()
					+ newFilename.substring(0, newFilename.lastIndexOf(".")));
			if (file.exists()) {
				// The "use" choice in the dialog returns mSelectedPName, so it is set to the clicked
				// pname first.
				mSelectedPName = pname;
				SelectDialog mSelectDialog = new SelectDialog(this);
				String[] texts = { "使用该城市数据", "删除该城市数据包", "取消" };
				// ids[0] stays 0, giving ids 0, 1 and 2 for use, delete and cancel.
				int[] ids = new int[3];
				ids[1] = 1;
				ids[2] = 2;
				mSelectDialog.addSelectItem(texts, ids);
				setDialogCallBack(this, mSelectDialog, file, pname);
				mSelectDialog.show();
			} else {
				dm = DownloadManager.getInstance();
				// The manager is process-wide: this page takes the finish of any city package it
				// starts, resumes or reloads, not an earlier page that is gone.
				dm.setOnDownloadStateChange(new OnDownloadStateChange() {
					@Override
					public boolean loadFinished(FileSeed fileSeed) {
						String name = fileSeed.getFileName();
						if (!name.endsWith(".db.obj")) {
							return false; // not a city package, e.g. the update apk
						}
						// For "abc.db.obj" this gives "abc", cut at the first ".", so a pname
						// containing a dot would be shortened.
						mSelectedPName = name.substring(0, name.indexOf("."));
						// strip the ".obj" suffix from the finished file
						File loaded = new File(
								BaseGlobal.getDownloadFileSavePath() + name);
						// The ".obj" file becomes "abc.db". That name is what
						// getDownloadedPName and the file.exists checks look for.
						loaded.renameTo(new File(BaseGlobal
								.getDownloadFileSavePath()
								+ name.substring(0, name.lastIndexOf("."))));
						setInfoToAnother(mSelectedPName);
						return true;
					}
				});
				fs = dm.mRecodeInfo.isExisted(urlDownload);
				// An existing seed is reused only when its file name matches. Otherwise any stale
				// .obj file is removed and a new seed is made.
				if (fs != null && fs.getFileName().equals(newFilename)) {
					// A failed or finished seed deletes the partial .obj file and reloads. A stopped
					// or waiting one resumes. A loading one only reports progress.
					if (!fs.isState(FileSeed.STATE_FAILED) && !fs.isState(FileSeed.STATE_FINISHED)) {
						if (!fs.isState(FileSeed.STATE_STOPPED) && !fs.isState(FileSeed.STATE_WAITING)) {
							if (fs.isState(FileSeed.STATE_LOADING)) {
								CMessage.Show(this, cityName + "数据库正在下载中...");
							}
						} else {
							// resume the stopped download
							dm.downLoad(this, fs, true);
							CMessage.Show(this, cityName + "数据库正在下载中...");
						}
					} else {
						// drop the cached file and load again
						File cacheFile = new File(
								BaseGlobal.getDownloadFileSavePath()
										+ newFilename);
						cacheFile.delete();
						DownloadManager.getInstance().reLoad(this, fs);
					}
				} else {
					File file1 = new File(BaseGlobal.getDownloadFileSavePath()
							+ newFilename);
					if (file1.exists()) {
						file1.delete();
					}
					// The seed is only started when the dialog's OK is pressed.
					fs = new FileSeed(urlDownload, newFilename);
					fs.setTag(urlDownload);
					new CustomDialog(this).setCustomTitle("下载提示")
							.setCustomIcon(R.drawable.custom_dialog_icon)
							.setCustomMsg("是否下载该城市数据包?")
							.setOnOKClickListener(new CustomDialog.CustomDialogCallback() {
								@Override
								public void call(String[] textInputed) {
									dm.downLoad(SelectCityAct.this, fs, true);
									adapter.notifyDataSetChanged();
								}
							}).show();
				}
			}
		} else {
			Toast.makeText(this, "SD卡不存在或写保护", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * a method ready to set select data to Trans Query page
	 * 
	 * @param name
	 */
	private void setInfoToAnother(String name) {
		Intent intent = new Intent(this, TransitQueryAct.class);
		intent.putExtra("pinforname", name);
		// The caller reads result code RESULT_FIRST_USER and the pname under "pinforname".
		setResult(RESULT_FIRST_USER, intent);
		finish();

	}

	/**
	 * open a select dialog to choose item
	 * 
	 * @param context
	 * @param dialog
	 * @param file
	 * @param pName
	 */
	private void setDialogCallBack(final Context context,
			final SelectDialog dialog, final File file, final String pName) {
		dialog.setCallBack(new SelectDialog.SelectDialogCallback() {

			@Override
			public void call(int id) {
				// Id 0 returns the city to the caller and closes this page. Id 1 deletes the
				// database file and drops it from the downloaded group.
				if (id == 0) {
					setInfoToAnother(mSelectedPName);
				} else if (id == 1) {
					file.delete();
					for (int i = 0; i < mDownload.size(); i++) {
						String name = mDownload.get(i).getPName();
						if (pName.equals(name)) {
							mDownload.remove(i);
						}
					}
					adapter.notifyDataSetChanged();
				} else {
					return;
				}
			}
		});
	}

	/**
	 * start the periodic view refresh
	 */
	protected void startViewRefreshListener() {
		// The static flag prevents a second runnable chain from being started while one is already
		// posted.
		if (mIsViewRefreshing == false) {
			mIsViewRefreshing = true;
			mViewRefreshRunnable.run();
		}
	}

	/**
	 * stop the periodic view refresh
	 */
	protected void stopViewRefreshListener() {
		mIsViewRefreshing = false;
		mViewRefreshHandler.removeCallbacks(mViewRefreshRunnable);
	}

	/**
	 * refreshes the list every second to show download progress
	 */
	protected Handler mViewRefreshHandler = new Handler();
	protected Runnable mViewRefreshRunnable = new Runnable() {
		int sleep = 1000;

		@Override
		public void run() {
			// The runnable posts itself again first, so the list refreshes every 1000 ms until
			// stopViewRefreshListener removes it.
			mViewRefreshHandler.postDelayed(this, sleep);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		// Stopping on pause removes the pending refresh, so no updates run while the page is
		// hidden.
		stopViewRefreshListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startViewRefreshListener();
	}

}
