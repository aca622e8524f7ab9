package com.solrano.download.object;

/**
 * 下载状态回调
 */
public interface OnDownloadStateChange {
	/**
	 * 下载完成时在主线程调用
	 * 
	 * @param fileSeed
	 *            已完成的下载
	 * @return 是否已处理
	 */
	boolean loadFinished(FileSeed fileSeed);
}
