/*
 * Shows direct routes as direct_result_item rows. Each row has the route's line as a link and its
 * approximate stop count. The list passed to the constructor is the only data source, and
 * positions index it directly. Tapping the line link opens LineResultAct for that line.
 */
package com.lx.transitQuery.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.transitQuery.LineResultAct;
import com.lx.transitQuery.R;
import com.lx.transitQuery.object.DirectRoute;
import com.lx.transitQuery.util.URLSpanTextView;

import java.util.ArrayList;
import java.util.List;

public class DirectAdapter extends BaseAdapter {
	private Context mContext;
	private List<DirectRoute> mDirectRoutes;
	private URLSpanTextView line;
	private TextView count;
	private String mDirectLine[];
	private int mDirectCount[];
	private List<String> lines;

	public DirectAdapter(Context context, List<DirectRoute> mDirectRoutes) {
		super();
		this.mContext = context;
		this.mDirectRoutes = mDirectRoutes;
		this.mDirectLine = new String[mDirectRoutes.size()];
		this.mDirectCount = new int[mDirectRoutes.size()];
	}

	@Override
	public int getCount() {
		return mDirectRoutes.size();
	}

	@Override
	public Object getItem(int position) {
		return mDirectRoutes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.direct_result_item, null);
		}
		count = (TextView) convertView.findViewById(R.id.count_tv);
		// A new one-element list is built on each call because this addText overload takes a list
		// of lines.
		lines = new ArrayList<String>();
		lines.add(mDirectRoutes.get(position).getLine());
		line = (URLSpanTextView) convertView.findViewById(R.id.line_tv);
		// For example, a route with a count of 5 shows " (直达:约5站)".
		count.setText(" (直达:约" + mDirectRoutes.get(position).getCount() + "站)");
		// The view is cleared before appending, since a recycled row would otherwise keep its old
		// link.
		line.setText("");
		line.addText(lines, null, null);
		//标签
		line.setTag(position + "");
		// A new listener is attached on every bind, so a recycled view always opens the line of
		// its current row.
		line.setUrlClickable(new URLSpanTextView.UrlClickable() {
			@Override
			public void onUrlClickable(String text, String url) {
				// Clicking the line link opens LineResultAct with action "transfer" and the
				// clicked text as the "line" extra.
				Intent lineIntent = new Intent(mContext, LineResultAct.class);
				lineIntent.setAction("transfer");
				lineIntent.putExtra("line", text);
				mContext.startActivity(lineIntent);
			}
		});
		return convertView;
	}
}
