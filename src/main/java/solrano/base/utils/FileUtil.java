/*
 * Takes file extensions from names: "a.tar.gz" gives "gz" and "name." gives "".
 */
package solrano.base.utils;

public class FileUtil {
	/**
	 * The text after the last ".": "abc.db" gives "db", a name without a dot gives "".
	 */
	public static String getSuffix(String fileName) {
		int dot = fileName.lastIndexOf(".");
		return dot < 0 ? "" : fileName.substring(dot + 1);
	}
}
