/*
 * DATA_EXSTORAGE_PATH stays null until init runs; init joins the external storage root, a
 * separator and folder as given.
 */
package solrano.base.config;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the app on external storage.
 */
public class BasePath {
	/** The app's own folder on external storage, ending with a separator. */
	public static String DATA_EXSTORAGE_PATH;

	public static void init(String folder) {
		DATA_EXSTORAGE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + folder;
	}
}
