/*
 * Every method locks the same instance, so changes to the list never interleave, and getList hands
 * out a copy to iterate without the lock.
 */
package com.solrano.download.object;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录：内存中的下载列表
 */
public class RecodeInfo {
	private final List<FileSeed> mSeeds = new ArrayList<FileSeed>();

	/**
	 * @param url
	 * @return 该地址的下载，没有则为null
	 */
	public synchronized FileSeed isExisted(String url) {
		for (FileSeed seed : mSeeds) {
			if (seed.getUrl().equals(url)) {
				return seed;
			}
		}
		return null;
	}

	public synchronized void add(FileSeed seed) {
		// FileSeed has no equals of its own, so this skips only the very same object. Two seeds
		// with one URL both stay, and isExisted returns the earlier one.
		if (!mSeeds.contains(seed)) {
			mSeeds.add(seed);
		}
	}

	public synchronized void remove(FileSeed seed) {
		mSeeds.remove(seed);
	}

	/**
	 * @return 所有下载的副本，按加入顺序
	 */
	public synchronized List<FileSeed> getList() {
		return new ArrayList<FileSeed>(mSeeds);
	}
}
