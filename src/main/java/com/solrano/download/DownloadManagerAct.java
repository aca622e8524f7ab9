/*
 * Shows every recorded download in two expandable groups, unfinished and finished, and lets a long
 * press pause, resume, open or delete one. The adapter rebuilds both groups from DownloadManager's
 * record once a second while the screen is resumed and after every dialog action, so it never
 * tracks changes itself; the dialog's choices go straight to DownloadManager.
 */
package com.solrano.download;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrano.download.object.DownloadManager;
import com.solrano.download.object.FileSeed;

import java.util.ArrayList;
import java.util.List;

import solrano.base.act.BaseActivity;
import solrano.coustom.view.TitleBarC;

/**
 * 下载管理界面：正在下载 / 已下载两组
 */
public class DownloadManagerAct extends BaseActivity {
	protected TitleBarC mTitleBarC;
	protected ExpandableListView mExListView;
	private DownloadAdapter mAdapter;

	/**
	 * 列表每秒刷新一次
	 */
	private Handler mRefreshHandler = new Handler();
	/**
	 * Reposts itself before refreshing, so the chain keeps running once a second until onPause
	 * removes it.
	 */
	private Runnable mRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			mRefreshHandler.postDelayed(this, 1000);
			if (mAdapter != null) {
				mAdapter.refresh();
			}
		}
	};

	@Override
	protected void initView() {
		setContentView(R.layout.downloadmanager);
		mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
		mTitleBarC.setText(0, getString(R.string.download_manager), -1);
		mTitleBarC.mButtonLeft.setBackgroundResource(R.drawable.title_back);
		mTitleBarC.mButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mExListView = (ExpandableListView) findViewById(R.id.expandablelistview);
		mAdapter = new DownloadAdapter();
		mAdapter.refresh();
		mExListView.setAdapter(mAdapter);
		// Both groups start open; the group count is fixed at two, so indexes 0 and 1 always
		// exist.
		mExListView.expandGroup(0);
		mExListView.expandGroup(1);
		mExListView.setOnItemLongClickListener(mChildClickListener);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initAction() {
		mExListView.setOnItemLongClickListener(mChildClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Removing first keeps a resume from starting a second repeating chain beside one still
		// queued.
		mRefreshHandler.removeCallbacks(mRefreshRunnable);
		// Runs one refresh now, and the runnable then schedules the next.
		mRefreshRunnable.run();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Without this, the handler would keep refreshing a hidden screen every second.
		mRefreshHandler.removeCallbacks(mRefreshRunnable);
	}

	/**
	 * 长按一个下载：显示可做的操作
	 */
	protected AdapterView.OnItemLongClickListener mChildClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Converts the flat list position, which counts group headers too, into a packed group
			// and child position.
			long packed = mExListView.getExpandableListPosition(position);
			if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
				// A press on a group header returns false, leaving the event unhandled.
				return false;
			}
			int group = ExpandableListView.getPackedPositionGroup(packed);
			int child = ExpandableListView.getPackedPositionChild(packed);
			showActionDialog((FileSeed) mAdapter.getChild(group, child));
			return true;
		}
	};

	private void showActionDialog(final FileSeed seed) {
		// Read once when the dialog opens, so the item meanings stay fixed even if the download
		// finishes while it is shown.
		final boolean finished = seed.isState(FileSeed.STATE_FINISHED);
		new AlertDialog.Builder(this)
				.setTitle(seed.getFileName())
				.setItems(
						finished ? R.array.downed_dialog_items
								: R.array.downing_dialog_items,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// An index means different things depending on which item array
								// was shown; the last branch of each set catches every remaining
								// index and removes the task.
								DownloadManager dm = DownloadManager.getInstance();
								if (finished) {
									// 打开文件, 删除任务
									if (which == 0) {
										dm.openFile(DownloadManagerAct.this, seed);
									} else {
										dm.remove(seed);
									}
								} else {
									// 暂停下载, 继续下载, 删除任务
									if (which == 0) {
										dm.stop(seed);
									} else if (which == 1) {
										dm.downLoad(DownloadManagerAct.this, seed, true);
									} else {
										dm.remove(seed);
									}
								}
								// Refreshes at once instead of waiting up to a second for the
								// timer.
								mAdapter.refresh();
							}
						}).show();
	}

	private static String getStateText(FileSeed seed) {
		if (seed.isState(FileSeed.STATE_LOADING)) {
			long size = seed.getFileSize();
			// Integer percent of bytes: 750000 of 1000000 gives 75, and a size of 0 gives 0
			// instead of dividing by zero.
			long percent = size > 0 ? seed.getLoadedSize() * 100 / size : 0;
			return "下载中 " + percent + "%";
		} else if (seed.isState(FileSeed.STATE_STOPPED)) {
			return "已暂停";
		} else if (seed.isState(FileSeed.STATE_FINISHED)) {
			return "已完成";
		} else if (seed.isState(FileSeed.STATE_FAILED)) {
			return "下载失败";
		}
		// Any other state, waiting included, falls through to the waiting text.
		return "等待中";
	}

	/**
	 * 两组：0 正在下载（未完成的），1 已下载
	 */
	private class DownloadAdapter extends BaseExpandableListAdapter {
		/**
		 * Group titles; their count fixes getGroupCount at two.
		 */
		private final String[] mGroups = { "正在下载", "已下载" };
		private List<FileSeed> mLoading = new ArrayList<FileSeed>();
		private List<FileSeed> mLoaded = new ArrayList<FileSeed>();

		/**
		 * 从下载记录重建两组并刷新
		 */
		void refresh() {
			// Builds new lists and swaps them in whole, so the views never see a half-filled list.
			List<FileSeed> loading = new ArrayList<FileSeed>();
			List<FileSeed> loaded = new ArrayList<FileSeed>();
			for (FileSeed seed : DownloadManager.getInstance().mRecodeInfo
					.getList()) {
				// Failed and stopped downloads stay in the first group with the running ones.
				if (seed.isState(FileSeed.STATE_FINISHED)) {
					loaded.add(seed);
				} else {
					loading.add(seed);
				}
			}
			mLoading = loading;
			mLoaded = loaded;
			notifyDataSetChanged();
		}

		private List<FileSeed> getList(int groupPosition) {
			// Any position other than 0 maps to the finished list.
			return groupPosition == 0 ? mLoading : mLoaded;
		}

		@Override
		public int getGroupCount() {
			return mGroups.length;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return getList(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mGroups[groupPosition];
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return getList(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions, which hasStableIds reports as not stable because the lists
			// are rebuilt on each refresh.
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(DownloadManagerAct.this)
						.inflate(android.R.layout.simple_expandable_list_item_1,
								parent, false);
			}
			((TextView) convertView.findViewById(android.R.id.text1))
					.setText(mGroups[groupPosition]);
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildHolder holder;
			// Inflates the row and caches its three views in a holder only for a new row; a
			// recycled row takes its holder from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(DownloadManagerAct.this)
						.inflate(R.layout.item5, parent, false);
				holder = new ChildHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.item5_title);
				holder.info = (TextView) convertView
						.findViewById(R.id.item5_info1);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.item5_progressBar);
				convertView.setTag(holder);
			} else {
				holder = (ChildHolder) convertView.getTag();
			}
			FileSeed seed = (FileSeed) getChild(groupPosition, childPosition);
			holder.title.setText(seed.getFileName());
			holder.info.setText(getStateText(seed));
			// Both values are in kilobytes, which keeps sizes past the int byte limit in range:
			// 2048000 bytes gives a maximum of 2000.
			holder.progressBar.setMax((int) (seed.getFileSize() / 1024));
			holder.progressBar.setProgress((int) (seed.getLoadedSize() / 1024));
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * View cache kept in each child row's tag.
	 */
	private static class ChildHolder {
		TextView title;
		TextView info;
		ProgressBar progressBar;
	}
}
