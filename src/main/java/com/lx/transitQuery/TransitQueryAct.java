/*
 * Serves as the home screen for transit queries in the city saved in shared preferences. On start
 * it either sends the user to SelectCityAct, when no city is saved or its .db file is absent from
 * the download path, or it opens that city's database in LoadDBViewTask. Each of the three search
 * forms (station to station, line, station) sets mQueryType and runs PreInfoAsyncTask. That task
 * reads the input on the UI thread, queries QueryManager in the background, then opens
 * SelectStationAct or a pick-list dialog that leads to LineResultAct or StationResultAct. City
 * changes come back through onActivityResult with request code 1, which saves the new city and
 * reloads the database; the tasks and dialogs share state through the activity's fields.
 */
package com.lx.transitQuery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.solrano.ads.config.AdGlobal;
import com.solrano.ads.view.AdsBar;
import com.lx.transitQuery.application.TransitQueryApp;
import com.lx.transitQuery.object.Line;
import com.lx.transitQuery.bill.GeTAdsDifferentFrom;
import com.lx.transitQuery.task.CheckUpdateTask;
import com.lx.transitQuery.util.QueryManager;
import com.lx.transitQuery.util.SelectCityManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import solrano.base.config.BaseGlobal;
import solrano.base.utils.Util;
import solrano.coustom.view.CustomDialog;
import solrano.coustom.view.TitleBarC;

public class TransitQueryAct extends MenuAct implements View.OnClickListener {
	private QueryManager mQueryManager;
	private Button mSToSBtn;
	private Button mLineBtn;
	private Button mStationBtn;
	private EditText mSToSQuery;
	private EditText mEToSQuery;
	private EditText mLineQuery;
	private EditText mStationQuery;
	private ImageButton mChangeBtn;
	/**
	 * Lines returned by getAllList for a line query; the row positions in the line dialog index
	 * straight into this list.
	 */
	private List<Line> mLineList;

	private TitleBarC mTitleBarC;
	
	private ProgressDialog mProgressDialog = null;
	/**
	 * Chooses what the next PreInfoAsyncTask does: 1 is station to station, 2 is line, 3 is
	 * station, and it stays 0 until a search button is pressed.
	 */
	int mQueryType = 0;

	private AlertDialog.Builder builder;
	private Dialog mDialog;
	private HashMap<String, String> lineItem;
	private ArrayList<HashMap<String, String>> listData;
	private ListView lineResult;
	/**
	 * Start and end station names for a type 1 query, each deduplicated before being handed to
	 * SelectStationAct.
	 */
	private ArrayList<String> mStartList;
	private ArrayList<String> mEndList;
	/**
	 * Parallel arrays filled from mLineList in the same order, so index i in each belongs to line
	 * i.
	 */
	private String[] mLines;
	private String[] mRoutes;
	private String[] mMoneys;
	
	private List<String> mStationList;

	private String mStartStation;
	private String mEndStation;
	private String mLine;
	private String mStation;
	private String mCurrentCity;
	private String mCurrentDb;
	private String mCurrentPinforName;
	private SharedPreferences mPreferences;
	private TransitQueryApp app;

	private ArrayList<HashMap<String, String>> stationData;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Reads the saved city: "name" falls back to "UNKONW" and "pinforname" to "nodb", and
		// those fallbacks are what the checks below and in onActivityResult treat as no choice
		// made.
		mPreferences = getSharedPreferences(SelectCityAct.class.getSimpleName(),MODE_WORLD_READABLE);
		mCurrentCity = mPreferences.getString("name", "UNKONW");
		mCurrentPinforName = mPreferences.getString("pinforname", "nodb");
		
		// A city's database file is named from its pinforname plus ".db" inside the download path;
		// with the fallback this gives nodb.db.
		final String newFilename = mCurrentPinforName + ".db";
		File file = new File(BaseGlobal.getDownloadFileSavePath() + newFilename);
		// The city picker opens with request code 1 when no city is saved or when the saved city's
		// file is missing; the database is loaded here only when both checks pass.
		if(mCurrentCity.equals("UNKONW")){
			Intent intent = new Intent(mSelfAct, SelectCityAct.class);
			startActivityForResult(intent, 1);				
		}else if(!file.exists()){
			Intent intent = new Intent(mSelfAct, SelectCityAct.class);
			startActivityForResult(intent, 1);					
		}else{
			app = (TransitQueryApp) getApplication();
			app.setCurrentCity(mCurrentCity);
			app.setCurrentDb(mCurrentPinforName);
			// The database opens off the UI thread, and mQueryManager stays null until the
			// background step has run.
			new LoadDBViewTask().execute();
		}

		mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
		mTitleBarC.setBackgroundResource(R.drawable.bg_titlebar);
	    // The right title button switches city and the centre text shows the current city name,
	    // refreshed again in onResume.
	    mTitleBarC.setText(null, "", "切换城市");
	    mTitleBarC.mTextViewCenter.setText(mCurrentCity);
		mTitleBarC.mTextViewCenter.setTextColor(Color.WHITE);
		mTitleBarC.mTextViewCenter.setTextSize(20);
	    // Converts 5 dp of side padding to pixels for the current screen density.
	    mTitleBarC.mButtonRight.setPadding(Util.dip2px(mSelfAct, 5), 0, Util.dip2px(mSelfAct, 5), 0);
	    mTitleBarC.mButtonRight.setTextColor(getResources().getColor(R.color.change_city));
	    mTitleBarC.mButtonRight.setTextSize(15);
	    mTitleBarC.mButtonRight.setOnClickListener(mClickListenerR);

		// 绑定搜索框和搜索按钮
		mLineQuery = (EditText) findViewById(R.id.line_et);
		mLineBtn = (Button) findViewById(R.id.search_btn2);
		// 绑定搜索框和搜索按钮
		mStationQuery = (EditText) findViewById(R.id.station_et);
		mStationBtn = (Button) findViewById(R.id.search_btn3);
		//绑定搜索框和搜索按钮
		mSToSQuery = (EditText) findViewById(R.id.start_et);
		mEToSQuery = (EditText) findViewById(R.id.end_et);
		mSToSBtn = (Button) findViewById(R.id.search_btn1);
		// 交换起点和终点的按钮
		mChangeBtn = (ImageButton) findViewById(R.id.change_btn);
		// 添加按钮监听器
		mSToSBtn.setOnClickListener(this);
		mLineBtn.setOnClickListener(this);
		mStationBtn.setOnClickListener(this);
		mChangeBtn.setOnClickListener(this);

		LinearLayout ll = (LinearLayout) findViewById(R.id.main);
		AdsBar ads = new AdsBar(mSelfAct);
		// Index 0 places the ad bar above every child already in the main layout.
		ll.addView(ads, 0);
		ads.loadAds(true);
		
		//检测软件的更新
		new CheckUpdateTask(this, AdGlobal.getSoftId()).execute();
		// 获取广告显示配置
		new GeTAdsDifferentFrom(this, null).execute();
	}
	
	//切换城市按钮
	 private View.OnClickListener mClickListenerR = new View.OnClickListener() {
	        // Uses the same request code 1 as onCreate, so onActivityResult handles a manual
	        // change of city the same way as the first choice.
	        @Override
	        public void onClick(View v) {
	            Intent intent = new Intent(mSelfAct, SelectCityAct.class);
	        	startActivityForResult(intent, 1);
	        }
	    };
	
	 
	 //加载数据库的异步任务
	 class LoadDBViewTask extends AsyncTask<Void, Void, Void> {

		 protected void onPreExecute() {
			
		 }
		 
		 protected Void doInBackground(Void... params) {			
				// Every later query goes through this QueryManager instance, so searches depend on
				// this step having finished.
				mQueryManager = new QueryManager(mSelfAct, mCurrentPinforName + ".db");
				return null;
		 }
		 
		 protected void onPostExecute(Void result) {
				// A leftover <pinforname>.db-journal file is deleted here and a toast reports that
				// the city database is ready; if no such file exists, nothing is shown. Deleting
				// it is what lets onClick accept queries again.
				String DBViewName = mCurrentPinforName + ".db" + "-journal";
				File file1 = new File(BaseGlobal.getDownloadFileSavePath() + DBViewName);
				if(file1.exists()){
					file1.delete();
					Toast.makeText(mSelfAct, "当前城市数据库初始化完成", Toast.LENGTH_SHORT).show();
				}
		}
	 }
	 
	@Override
	public void onClick(View v) {
		// Repeats the city and file checks from onCreate because the city can change after start.
		// Every button, the swap button included, is refused with a toast until a city is chosen
		// and its file exists.
		final String newFilename = mCurrentPinforName + ".db";
		File file = new File(BaseGlobal.getDownloadFileSavePath() + newFilename);
		if(mCurrentCity.equals("UNKONW")){
			Toast.makeText(mSelfAct, "请先选择城市，待数据包下载完毕后查询", Toast.LENGTH_SHORT).show();
		}else if(!file.exists()){
			Toast.makeText(mSelfAct, "没有对应的数据包，请先下载后查询", Toast.LENGTH_SHORT).show();
		}else{
			// 存在journal文件说明数据库仍在初始化，暂不查询
			final String DBViewName = newFilename + "-journal";
			final File file1 = new File(BaseGlobal.getDownloadFileSavePath() + DBViewName);
			if(file1.exists()){
				Toast.makeText(mSelfAct, "正在初始化当前城市数据库。。。请稍后", Toast.LENGTH_SHORT).show();
			}else{
				switch(v.getId()) {
				// Swaps the start and end text unless both are empty; for example, start "A" with
				// an empty end becomes an empty start and end "A".
				case R.id.change_btn:
					mStartStation = mSToSQuery.getText().toString();
					mEndStation = mEToSQuery.getText().toString();
					if (mStartStation.equals("") && mEndStation.equals("")) {
						break;
					} else {	
						mSToSQuery.setText(mEndStation);
						mEToSQuery.setText(mStartStation);					
					}
					break;
				// Each search button only records its query type and starts a new task; the task
				// reads the text fields itself.
				case R.id.search_btn1:
					mQueryType = 1;
					new PreInfoAsyncTask().execute();
					break;
				case R.id.search_btn2:
					mQueryType = 2;
					new PreInfoAsyncTask().execute();
					break;
				case R.id.search_btn3:
					mQueryType = 3;
					new PreInfoAsyncTask().execute();
					break;
				}
			}
		}
	}

	/**
	 * 从list中去除相同的项
	 */
	private void delSame(List<String> list) {
		// Walks from the last item down to index 1 and removes item i when any earlier item equals
		// it, so the first occurrence of each value survives in its original order. Going
		// backwards means a removal never shifts items still waiting to be checked. For example,
		// [A, B, A, B] loses B at i=3 and A at i=2, leaving [A, B]; empty or one-item lists are
		// left as they are.
		for (int i = list.size() - 1; i > 0; i--) {
			String tempStr = list.get(i);
			for (int j = i - 1; j >= 0; j--) {
				if (list.get(j).equals(tempStr)) {
					list.remove(i);
					break;
				}
			}
		}
	}
	
	class PreInfoAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// mQueryType was set by onClick before execute() and is read again in all three phases.
			// Changing it while a task runs would mix up which results are read.
			if (mQueryType==1) {
				// An empty field shows a toast and returns before the progress dialog appears; the
				// later phases then see the same empty value and do nothing.
				mStartStation = mSToSQuery.getText().toString();
				mEndStation = mEToSQuery.getText().toString();
				if (mStartStation.equals("")) {
					Toast.makeText(mSelfAct, "请输入您要查询的起始站", Toast.LENGTH_SHORT).show();
					return;
				} else if (mEndStation.equals("")) {
					Toast.makeText(mSelfAct, "请输入您要查询的终点站", Toast.LENGTH_SHORT).show();
					return;
				} 
			} else if (mQueryType==2) {
				mLine = mLineQuery.getText().toString();
				// A fresh row list for each query keeps rows from an earlier search out of this
				// dialog.
				listData = new ArrayList<HashMap<String, String>>();
				if (mLine.equals("")) {
					Toast.makeText(mSelfAct, "请输入您要查询的路线", Toast.LENGTH_SHORT).show();
					return;
				}
			} else if (mQueryType==3) {
				mStation = mStationQuery.getText().toString();
				stationData = new ArrayList<HashMap<String, String>>();
				if (mStation.equals("")) {
					Toast.makeText(mSelfAct, "请输入您要查询的站点", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Shown only when the input passed the checks above; onPostExecute dismisses it in the
			// same non-empty branches.
			mProgressDialog = ProgressDialog.show(mSelfAct, "", "正在查询",true);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			if (mQueryType == 1) {
				// Mirrors the checks in onPreExecute, so a rejected input never reaches the
				// database.
				if (mStartStation.equals("") || mEndStation.equals("")) {
					
				} else {
					// 搜索起点
					mStartList = mQueryManager.getStationList(mStartStation);
					// 搜索终点
					mEndList = mQueryManager.getStationList(mEndStation);
					// Both ends use the same station search and are deduplicated, so each name
					// appears once in the station picker.
					delSame(mStartList);
					delSame(mEndList);
				}
			} else if (mQueryType == 2) {
				if (mLine.equals("")) {

				} else
					mLineList = mQueryManager.getAllList(mLine);
			} else if (mQueryType == 3) {
				if (mStation.equals("")) {

				} else {
					mStationList = mQueryManager.getStationList(mStation);
					Log.i("mStationList", "mStationList.size()"+mStationList.size());
					delSame(mStationList);
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if (mQueryType ==1) {
				if (mStartStation.equals("") || mEndStation.equals("")) {

				} else {
					// The start list is checked first: if neither end matches, only the start
					// toast shows and only the start field is cleared. When both lists have
					// entries, the user picks exact stations in SelectStationAct.
					if (mStartList.size() == 0) {
						Toast.makeText(mSelfAct, "抱歉！未找到相关起始站点", Toast.LENGTH_SHORT).show();
						mSToSQuery.setText("");
					} else if (mEndList.size() == 0) {
						Toast.makeText(mSelfAct, "抱歉！未找到相关终点站点", Toast.LENGTH_SHORT).show();
						mEToSQuery.setText("");
					} else {
						Intent intent = new Intent(mSelfAct, SelectStationAct.class);
						intent.setAction("select");
						intent.putStringArrayListExtra("start", mStartList);
						intent.putStringArrayListExtra("end", mEndList);
						startActivity(intent);
					}
					mProgressDialog.dismiss();
				}
			} else if (mQueryType == 2) {
				if (mLine.equals("")) {

				} else {
					if (mLineList.size() != 0) {
						// 弹出对话框显示相关路线和票价
						mLines = new String[mLineList.size()];
						mRoutes = new String[mLineList.size()];
						mMoneys = new String[mLineList.size()];
						for (int i = 0; i < mLineList.size(); i++) {
							// The keys line, route and money must match the adapter's from array
							// below; the route value comes from getTime.
							lineItem = new HashMap<String,String>();
							String line = mLineList.get(i).getLine();
							String route = mLineList.get(i).getTime();
							String money = mLineList.get(i).getMoney();
							mMoneys[i] = money;
							mLines[i] = line;
							mRoutes[i] = route;
							lineItem.put("line", line);
							lineItem.put("route", route);
							lineItem.put("money", money);
							listData.add(lineItem);
						}
						builder = new AlertDialog.Builder(mSelfAct);
						builder.setTitle("您要查询的线路是");
						View dialogView = LayoutInflater.from(mSelfAct).inflate(R.layout.result_list, null);
						dialogView.setClickable(false);
						lineResult = (ListView) dialogView.findViewById(R.id.result);
						SimpleAdapter mAdapter = new SimpleAdapter(mSelfAct, listData, R.layout.line_item,
						                new String[] { "line", "route","money" },
						                new int[] { R.id.line_tv,R.id.route_tv,R.id.money_tv });
						lineResult.setAdapter(mAdapter);
						builder.setView(dialogView);
						// The shown dialog is kept in mDialog so that the item click handler can
						// close it.
						mDialog = builder.show();
						// The click position indexes mLineList directly, which holds because
						// listData was built from that list in the same order.
						lineResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
								// 设置Intent
								String line = mLineList.get(position).getLine();
								String route = mLineList.get(position).getTime();
								String money = mLineList.get(position).getMoney();
								int id = mLineList.get(position).getId();
								Intent intent = new Intent(mSelfAct, LineResultAct.class);
								intent.setAction("Line");
								intent.putExtra("id", id);
								intent.putExtra("line", line);
								intent.putExtra("route", route);
								intent.putExtra("money", money);
								// Writes the chosen line back into the search box, then opens
								// LineResultAct with the line's id, name, route and money.
								mLineQuery.setText(line);
								startActivity(intent);
								mDialog.dismiss();
							}
						});
					} else {
						Toast.makeText(mSelfAct, "抱歉！未找到相关路线", Toast.LENGTH_SHORT).show();
						mLineQuery.setText("");
					}
					// Runs for both the found and not-found cases, so the progress dialog always
					// closes once the query has run.
					mProgressDialog.dismiss();
				}
			} else if (mQueryType == 3) {
				if (mStation.equals("")) {

				} else {
					// The rows come from the deduplicated mStationList in order, so a click
					// position matches an index in that list.
					if (mStationList.size() != 0) {
						// 弹出对话框显示相关站点
						for (int i = 0; i < mStationList.size(); i++) {
							lineItem = new HashMap<String,String>();
							String name = mStationList.get(i);
							lineItem.put("name", name);
							stationData.add(lineItem);
						}
						builder = new AlertDialog.Builder(TransitQueryAct.this);
						builder.setTitle("您要查询的站点是");
						View dialogView = LayoutInflater.from(mSelfAct).inflate(R.layout.result_list, null);
						dialogView.setClickable(false);
						lineResult = (ListView) dialogView.findViewById(R.id.result);
						SimpleAdapter mAdapter = new SimpleAdapter(mSelfAct, stationData, R.layout.list_item,
						                new String[] { "name" },
						                new int[] {R.id.station_tv });
						lineResult.setAdapter(mAdapter);
						builder.setView(dialogView);
						mDialog = builder.show();
						lineResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
								// 设置Intent
								String name = mStationList.get(position);
								Intent intent = new Intent(mSelfAct, StationResultAct.class);
								intent.setAction("Station");
								intent.putExtra("name", name);
								mStationQuery.setText(name);
								startActivity(intent);
								mDialog.dismiss();
							}
						});
					} else {
						Toast.makeText(mSelfAct, "抱歉！未找到相关站点", Toast.LENGTH_SHORT).show();
						mStationQuery.setText("");
					}
					mProgressDialog.dismiss();
				}
			}
		}
	}

	// 按返回键时提示是否退出软件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Asks for confirmation before leaving; only the OK callback calls exitSystem.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new CustomDialog(this)
	        .setCustomTitle("退出提示")
	        .setCustomIcon(R.drawable.custom_dialog_icon)
	        .setCustomMsg("是否退出软件？")
	        .setOnOKClickListener(new CustomDialog.CustomDialogCallback() {
	            @Override
	            public void call(String[] textInputed) {
	            	exitSystem();
	            }
	        })
	        .show();
			// Handled here, so the platform's back handling does not close the screen anyway.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         // Only request code 1 with RESULT_FIRST_USER and non-null extras is handled. Any other
         // result, such as backing out of the picker, leaves the current city as it was.
         switch (requestCode) {
                 case 1:
                         if (resultCode == RESULT_FIRST_USER) {
                                if(data != null && data.getExtras() != null){
                                	 //获取db name
                                	mCurrentPinforName = data.getExtras().getString("pinforname");
                                	//获取城市名
                                	mCurrentCity = (new SelectCityManager(mSelfAct)).getCurrentCity(mCurrentPinforName);
                                	
                                	// Saves under the same preferences name that onCreate reads,
                                	// so the choice survives restarts; commit writes before
                                	// returning.
                                	mPreferences = getSharedPreferences(SelectCityAct.class.getSimpleName(),MODE_PRIVATE);
                                	SharedPreferences.Editor editor = mPreferences.edit();
                                	editor.putString("pinforname", mCurrentPinforName);
                                	editor.putString("name",mCurrentCity );
                                	editor.commit();
                                	final String newFilename = mCurrentPinforName + ".db";
                                	final File file = new File(BaseGlobal.getDownloadFileSavePath() + newFilename);
                                	// The database loads only when a real name came back and its
                                	// file is present. Otherwise the new city is still saved, but
                                	// onClick keeps refusing queries.
                                	if(!mCurrentPinforName.equals("nodb") && file.exists()){
                                		app = (TransitQueryApp) getApplication();
                            			app.setCurrentCity(mCurrentCity);
                            			app.setCurrentDb(mCurrentPinforName);
                            			new LoadDBViewTask().execute();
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
		// Refreshes the title on every return to the screen, which is how a city chosen in
		// onActivityResult appears in the title.
		mTitleBarC.mTextViewCenter.setText(mCurrentCity);
	}
	
}
