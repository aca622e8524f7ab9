/*
 * Makes sure the shipped city database exists as a file, copying the raw resource byte for byte on
 * first use, then opens that file read-only. Each instance remembers only the last database it
 * opened, and closeDatabase closes that one.
 */
package com.lx.transitQuery.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lx.transitQuery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import solrano.base.config.BasePath;

/**
 * Copies the shipped city list (raw cnbuscity) once to the app's folder and opens it there.
 */
public class CopyDBManager {
	public static final String DB_NAME = "cnbuscity.db";
	private Context mContext;
	private SQLiteDatabase mDatabase;

	public CopyDBManager(Context context) {
		mContext = context;
	}

	public SQLiteDatabase openDatabase() {
		File file = new File(BasePath.DATA_EXSTORAGE_PATH + DB_NAME);
		// Copies only when the file is missing, so an existing copy is kept as it is.
		if (!file.exists()) {
			copy(file);
		}
		mDatabase = SQLiteDatabase.openDatabase(file.getPath(), null,
				SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		return mDatabase;
	}

	private void copy(File file) {
		file.getParentFile().mkdirs();
		try {
			InputStream in = mContext.getResources().openRawResource(R.raw.cnbuscity);
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			// Removing the partial file makes the next openDatabase copy again instead of opening
			// a truncated database.
			file.delete();
			throw new RuntimeException(e);
		}
	}

	public void closeDatabase() {
		if (mDatabase != null) {
			mDatabase.close();
		}
	}
}
