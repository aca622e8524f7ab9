/*
 * Each subclass describes one reply. get fetches url?params synchronously and passes every start
 * tag to startTag, which a subclass overrides to read its own tags, calling super to read result.
 * Result is replaced on each call. Any failure sets IsError, and the listener is called with this
 * object either way.
 */
package solrano.base.bll;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import solrano.base.utils.OnFinishedListener;

/**
 * Requests url?params and walks the XML reply, calling startTag at each start tag.
 */
public abstract class BllObject {
	public CResult Result = new CResult();
	private XmlPullParser mParser;

	public void get(Context context, String url, String params, OnFinishedListener listener) {
		Result = new CResult();
		HttpURLConnection conn = null;
		try {
			// params is appended as given, so it must already be encoded; an empty params still
			// leaves a trailing "?".
			conn = (HttpURLConnection) new URL(url + "?" + params).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			mParser = Xml.newPullParser();
			mParser.setInput(in, "utf-8");
			for (int type = mParser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = mParser.next()) {
				if (type == XmlPullParser.START_TAG) {
					startTag();
				}
			}
		} catch (Exception e) {
			Result.IsError = true;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (listener != null) {
			listener.finish(this);
		}
	}

	/**
	 * Reads the current tag; the base reads the result code.
	 */
	public void startTag() throws Exception {
		if (isName("result")) {
			// Text that is not a number throws NumberFormatException, which get catches and
			// records as IsError.
			Result.Result = getTextInt();
		}
	}

	public boolean isName(String name) {
		return name.equalsIgnoreCase(mParser.getName());
	}

	public String getText() throws Exception {
		return mParser.nextText();
	}

	public int getTextInt() throws Exception {
		return Integer.parseInt(getText().trim());
	}

	public abstract int getSize();
}
