/*
 * Process-wide settings kept in static fields, set at startup and read from anywhere. Until set,
 * each holds its default of null, 0 or false.
 */
package solrano.base.config;

/**
 * App-wide settings made at startup.
 */
public class BaseGlobal {
	private static String sKeyWord;
	private static int sCustomOrientation;
	private static boolean sAutoLoadMore;
	private static boolean sDebug;
	private static String sDownloadFileSavePath;

	public static void setKeyWord(String keyWord) {
		sKeyWord = keyWord;
	}

	public static void setCustomOrientation(int orientation) {
		sCustomOrientation = orientation;
	}

	public static void setAutoLoadMore(boolean autoLoadMore) {
		sAutoLoadMore = autoLoadMore;
	}

	public static void setDebug(boolean debug) {
		sDebug = debug;
	}

	/**
	 * Null until setDownloadFileSavePath is called.
	 */
	public static String getDownloadFileSavePath() {
		return sDownloadFileSavePath;
	}

	public static void setDownloadFileSavePath(String path) {
		sDownloadFileSavePath = path;
	}
}
