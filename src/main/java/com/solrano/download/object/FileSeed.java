/*
 * A download entry shared between the screen and a download thread. begin starts a run and returns
 * a generation number, which the thread passes to change and isCurrent. cancel, or another begin,
 * raises that number, so an older thread's change returns false and leaves the state alone. State
 * and sizes are volatile, so a read on another thread sees the latest write.
 */
package com.solrano.download.object;

/**
 * 一个下载任务
 */
public class FileSeed {
	/** 下载中 */
	public static final int STATE_LOADING = 2;
	/** 等待中 */
	public static final int STATE_WAITING = 4;
	/** 已完成 */
	public static final int STATE_FINISHED = 8;
	/** 已暂停 */
	public static final int STATE_STOPPED = 16;
	/** 下载失败 */
	public static final int STATE_FAILED = 32;

	private String mUrl;
	private String mFileName;
	private Object mTag;
	/**
	 * isState compares with ==, so it matches exactly one value; change and cancel can store any
	 * int, not only the constants.
	 */
	private volatile int mState = STATE_WAITING;
	private volatile long mFileSize;
	private volatile long mLoadedSize;
	private volatile boolean mOpen;
	/**
	 * 每次开始或停止都加一，旧的下载线程据此退出
	 */
	private int mGeneration;

	public FileSeed(String url, String fileName) {
		this.mUrl = url;
		this.mFileName = fileName;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getFileName() {
		return mFileName;
	}

	public void setTag(Object tag) {
		this.mTag = tag;
	}

	public boolean isState(int state) {
		return mState == state;
	}

	public long getFileSize() {
		return mFileSize;
	}

	public long getLoadedSize() {
		return mLoadedSize;
	}

	/**
	 * @param open
	 *            下载完成后是否打开文件
	 */
	public void setOpen(boolean open) {
		this.mOpen = open;
	}

	public boolean isOpen() {
		return mOpen;
	}

	void setFileSize(long size) {
		this.mFileSize = size;
	}

	void setLoadedSize(long size) {
		this.mLoadedSize = size;
	}

	/**
	 * 开始一次新的下载，返回它的编号
	 */
	synchronized int begin() {
		mGeneration++;
		mState = STATE_WAITING;
		return mGeneration;
	}

	/**
	 * 取消当前的下载线程并设为给定状态
	 */
	synchronized void cancel(int state) {
		mGeneration++;
		mState = state;
	}

	synchronized boolean isCurrent(int generation) {
		return generation == mGeneration;
	}

	/**
	 * 仅当下载线程仍是当前的才改变状态
	 */
	synchronized boolean change(int generation, int state) {
		// Example: begin returns 3 and cancel(STATE_STOPPED) raises it to 4, so a later change(3,
		// STATE_FINISHED) returns false and the state stays stopped.
		if (generation != mGeneration) {
			return false;
		}
		mState = state;
		return true;
	}
}
