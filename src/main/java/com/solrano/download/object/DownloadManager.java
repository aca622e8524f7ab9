/*
 * Runs each download on its own thread, writing into the download folder and keeping the list of
 * downloads in mRecodeInfo. A FileSeed carries the state and a generation number: start takes a
 * generation from begin, and the thread writes only while isCurrent still accepts that generation.
 * Threads for the same file path queue on one lock, and a finished download is reported on the
 * main thread to the listener and opened if the seed asks for it.
 */
package com.solrano.download.object;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import solrano.base.config.BaseGlobal;
import solrano.base.utils.FileUtil;

/**
 * 下载管理：每个下载在自己的线程里写入下载目录
 */
public class DownloadManager {
	private static DownloadManager mInstance;

	/**
	 * 下载记录
	 */
	public RecodeInfo mRecodeInfo = new RecodeInfo();

	private volatile OnDownloadStateChange mOnDownloadStateChange;

	/**
	 * 通知栏点击打开的界面
	 */
	private volatile Class<?> mManagerAct;

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance() {
		if (mInstance == null) {
			mInstance = new DownloadManager();
		}
		return mInstance;
	}

	public void setOnDownloadStateChange(OnDownloadStateChange l) {
		this.mOnDownloadStateChange = l;
	}

	public void setManagerAct(Class<?> cls) {
		this.mManagerAct = cls;
	}

	/**
	 * 开始或继续下载
	 * 
	 * @param context
	 * @param seed
	 * @param showNotification
	 *            下载中是否显示通知
	 */
	public void downLoad(Context context, FileSeed seed, boolean showNotification) {
		// record returns true only for the very same seed object; a running one is left alone, and
		// anything else starts and resumes from the bytes already on disk.
		if (record(seed) && seed.isState(FileSeed.STATE_LOADING)) {
			// already running
			return;
		}
		start(context, seed, showNotification, false);
	}

	/**
	 * 从头重新下载
	 */
	public void reLoad(Context context, FileSeed seed) {
		record(seed);
		// fromZero clears the sizes here and makes the thread delete the file before connecting.
		start(context, seed, true, true);
	}

	/**
	 * 暂停下载，线程在下一块数据后退出
	 */
	public void stop(FileSeed seed) {
		if (seed.isState(FileSeed.STATE_LOADING)
				|| seed.isState(FileSeed.STATE_WAITING)) {
			seed.cancel(FileSeed.STATE_STOPPED);
		}
	}

	/**
	 * 停止下载，删除记录和文件
	 */
	public void remove(FileSeed seed) {
		if (!seed.isState(FileSeed.STATE_FINISHED)
				&& !seed.isState(FileSeed.STATE_FAILED)) {
			// Finished and failed downloads are not cancelled, but the record and the file are
			// dropped in every case.
			seed.cancel(FileSeed.STATE_STOPPED);
		}
		mRecodeInfo.remove(seed);
		getFile(seed).delete();
	}

	/**
	 * 按文件类型打开已下载的文件
	 */
	public void openFile(Context context, FileSeed seed) {
		File file = getFile(seed);
		String suffix = FileUtil.getSuffix(seed.getFileName());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				suffix.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 记录下载；同一地址的旧下载被停止并替换
	 * 
	 * @return 该下载原本就在记录中
	 */
	private boolean record(FileSeed seed) {
		// Locked so that two starts for one address cannot both find it missing and add two
		// records.
		synchronized (mRecodeInfo) {
			FileSeed recorded = mRecodeInfo.isExisted(seed.getUrl());
			if (recorded == seed) {
				return true;
			}
			if (recorded != null) {
				// A different seed for the same address is stopped and replaced by the new one.
				stop(recorded);
				mRecodeInfo.remove(recorded);
			}
			mRecodeInfo.add(seed);
			return false;
		}
	}

	private File getFile(FileSeed seed) {
		return new File(BaseGlobal.getDownloadFileSavePath() + seed.getFileName());
	}

	private void start(Context context, final FileSeed seed,
			final boolean showNotification, final boolean fromZero) {
		final Context app = context.getApplicationContext();
		// The generation is taken on the calling thread before the worker exists and is handed to
		// it as a parameter.
		final int generation = seed.begin();
		if (fromZero) {
			seed.setFileSize(0);
			seed.setLoadedSize(0);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				load(app, seed, generation, showNotification, fromZero);
			}
		}, "download " + seed.getFileName()).start();
	}

	private HttpURLConnection connect(String url, long from) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		if (from > 0) {
			// Asks for the rest of the file: 300 bytes on disk sends bytes=300-.
			conn.setRequestProperty("Range", "bytes=" + from + "-");
		}
		return conn;
	}

	/**
	 * 下载线程
	 */
	private void load(final Context app, final FileSeed seed, int generation,
			boolean showNotification, boolean fromZero) {
		// The path is interned below, so equal paths give the same String object and every thread
		// for that file locks the same monitor.
		File file = getFile(seed);
		// one thread per file at a time: a new start waits for the old thread to leave
		synchronized (file.getAbsolutePath().intern()) {
			// If the seed will not move this generation to loading, the thread leaves without
			// touching the file or the notification.
			if (!seed.change(generation, FileSeed.STATE_LOADING)) {
				return;
			}
			// Same address gives the same id, so a restarted download replaces its own
			// notification.
			int notifyId = seed.getUrl().hashCode();
			HttpURLConnection conn = null;
			InputStream in = null;
			OutputStream out = null;
			boolean done = false;
			try {
				file.getParentFile().mkdirs();
				if (fromZero) {
					file.delete();
				}
				long from = file.length();
				conn = connect(seed.getUrl(), from);
				int code = conn.getResponseCode();
				if (code >= 300) {
					throw new IOException("HTTP " + code);
				}
				// Only a 206 reply to a range request is appended; a 200 sends the whole file, so
				// writing restarts at 0. With 300 bytes on disk and a 206 of 700 bytes, the size
				// becomes 1000.
				boolean append = from > 0 && code == 206;
				if (!append) {
					from = 0;
				}
				long length = conn.getContentLength();
				// An unknown length, reported as -1, leaves the size at 0, so percentages read 0
				// and the notification bar is indeterminate.
				seed.setFileSize(length >= 0 ? from + length : 0);
				seed.setLoadedSize(from);
				in = conn.getInputStream();
				if (!seed.isCurrent(generation)) {
					return;
				}
				out = new FileOutputStream(file, append);
				byte[] buffer = new byte[8192];
				long loaded = from;
				int percent = -1;
				if (showNotification) {
					percent = getPercent(seed);
					updateNotification(app, seed, notifyId, percent);
				}
				int n = 0;
				// The generation is checked before each read, so the loop ends after the block in
				// hand once it is no longer current.
				while (seed.isCurrent(generation) && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					loaded += n;
					seed.setLoadedSize(loaded);
					if (showNotification && getPercent(seed) != percent) {
						percent = getPercent(seed);
						updateNotification(app, seed, notifyId, percent);
					}
				}
				// n is -1 only when the stream ran out; leaving the loop on a stale generation
				// keeps n at its last value and sets no state here.
				if (n == -1) {
					out.close();
					out = null;
					seed.setFileSize(loaded);
					done = seed.change(generation, FileSeed.STATE_FINISHED);
				}
			} catch (Exception e) {
				seed.change(generation, FileSeed.STATE_FAILED);
			} finally {
				close(out);
				close(in);
				if (conn != null) {
					conn.disconnect();
				}
				NotificationManager nm = (NotificationManager) app
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// The progress notification is removed on every exit, success included.
				nm.cancel(notifyId);
			}
			if (done) {
				// Posted to the main looper so the listener runs on the UI thread; the listener is
				// read at that moment, not when the download began.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						OnDownloadStateChange l = mOnDownloadStateChange;
						if (l != null) {
							l.loadFinished(seed);
						}
						if (seed.isOpen()) {
							openFile(app, seed);
						}
					}
				});
			}
		}
	}

	private static int getPercent(FileSeed seed) {
		long size = seed.getFileSize();
		// Integer percent: 512000 of 2048000 bytes gives 25, and a size of 0 gives 0.
		return size > 0 ? (int) (seed.getLoadedSize() * 100 / size) : 0;
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void updateNotification(Context app, FileSeed seed, int id, int percent) {
		Notification.Builder builder = new Notification.Builder(app)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(seed.getFileName())
				.setContentText("正在下载 " + percent + "%")
				.setProgress(100, percent, seed.getFileSize() <= 0)
				.setOngoing(true);
		Class<?> cls = mManagerAct;
		// Without a screen set by setManagerAct, the notification carries no tap action.
		if (cls != null) {
			Intent intent = new Intent(app, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			builder.setContentIntent(PendingIntent.getActivity(app, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT
							| PendingIntent.FLAG_IMMUTABLE));
		}
		NotificationManager nm = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, builder.build());
	}
}
