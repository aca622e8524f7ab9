/*
 * Binds saved favourites (Collect records) to collect_item rows, each showing a type label and a
 * link text built on a URLSpanTextView. getView rebuilds both views from scratch on every call. It
 * works through the fields mTextView, mTypeTextView, mCollect, mType, mName and mEndName, which it
 * overwrites each time, so their values only hold during the current call. Type 1 (station) and
 * type 2 (route) show one link. Type 3 (transfer) and type 4 (direct) show a start link, " 至 " and
 * an end link.
 */
package com.lx.transitQuery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.transitQuery.R;
import com.lx.transitQuery.object.Collect;
import com.lx.transitQuery.util.URLSpanTextView;

import java.util.List;

public class CollectAdapter extends BaseAdapter {
	private Context mContext;
	private List<Collect> mList;
	private Collect mCollect;
	private URLSpanTextView mTextView;
	private TextView mTypeTextView;
	private int mType;
	private String mName;
	private String mEndName;

	public CollectAdapter(Context mContext, List<Collect> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.collect_item, null);
		}
		mTextView = (URLSpanTextView) convertView.findViewById(R.id.collect_tv);
		mTypeTextView = (TextView) convertView.findViewById(R.id.type_tv);
		// Turning off clicks and focus on the link view leaves row taps to the list itself rather
		// than to this child view.
		mTextView.setClickable(false);
		mTextView.setFocusable(false);
		mTextView.setFocusableInTouchMode(false);
		// The position indexes mList directly, so rows follow the list's order.
		mCollect = mList.get(position);
		mType = mCollect.getType();
		mName = mCollect.getName();
		mEndName = mCollect.getEndStation();
		// Only type codes 1 to 4 are handled. Any other value leaves both views holding whatever a
		// recycled convertView last showed.
		if (mType == 1) {
			mTypeTextView.setText("站点：  ");
			// Cleared first because addLinkText appends, and convertView may be recycled from another
			// row.
			mTextView.setText("");
			mTextView.addLinkText(mName);
		} else if (mType == 2) {
			mTypeTextView.setText("路线：  ");
			mTextView.setText("");
			mTextView.addLinkText(mName);
		} else if (mType == 3) {
			mTypeTextView.setText("换乘：  ");
			mTextView.setText("");
			mTextView.addLinkText(mName);
			// For example, the name "A" with end station "B" reads "A 至 B", and each name is its
			// own link.
			mTextView.addText(" 至 ");
			mTextView.addLinkText(mEndName);
			mTextView.addText("");
		} else if (mType == 4) {
			mTypeTextView.setText("直达：  ");
			mTextView.setText("");
			mTextView.addLinkText(mName);
			mTextView.addText(" 至 ");
			mTextView.addLinkText(mEndName);
			mTextView.addText("");
		}
		// The colour is set for every row, so a recycled view never keeps another colour.
		mTypeTextView.setTextColor(Color.BLACK);
		return convertView;
	}
}
