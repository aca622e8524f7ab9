/*
 * Binds parallel arrays to rows: mInfos sets the row count, and the other arrays are read at the
 * row's position. mIcons must not be empty; with 2 icons, row 3 gets icon 1 because 3 % 2 is 1.
 */
package solrano.coustom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.base.R;

/**
 * Rows of an icon and a text, with an optional second text and icon. With fewer icons than rows
 * the icons repeat, so a single icon serves every row.
 */
public class ItemHintMoreAdapter extends BaseAdapter {
	private Context mContext;
	private int[] mIcons;
	private String[] mInfos;
	private String[] mInfobs;
	private int[] mIconbs;

	public ItemHintMoreAdapter(Context context, int[] icons, String[] infos, String[] infobs, int[] iconbs) {
		mContext = context;
		mIcons = icons;
		mInfos = infos;
		mInfobs = infobs;
		mIconbs = iconbs;
	}

	@Override
	public int getCount() {
		return mInfos.length;
	}

	@Override
	public Object getItem(int position) {
		return mInfos[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is rebound in full, visibility included, so no value carries over from
		// the row that used the view before.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hint_more, null);
		}
		((ImageView) convertView.findViewById(R.id.item_hint_more_icon)).setImageResource(mIcons[position % mIcons.length]);
		((TextView) convertView.findViewById(R.id.item_hint_more_info)).setText(mInfos[position]);
		TextView infob = (TextView) convertView.findViewById(R.id.item_hint_more_infob);
		infob.setVisibility(mInfobs == null ? View.GONE : View.VISIBLE);
		// Unlike mIcons, mInfobs and mIconbs are indexed directly, so each needs an entry for
		// every row.
		if (mInfobs != null) {
			infob.setText(mInfobs[position]);
		}
		ImageView iconb = (ImageView) convertView.findViewById(R.id.item_hint_more_iconb);
		iconb.setVisibility(mIconbs == null ? View.GONE : View.VISIBLE);
		if (mIconbs != null) {
			iconb.setImageResource(mIconbs[position]);
		}
		return convertView;
	}
}
