/*
 * Shows transfer options as transfer_result_item rows. Each row shows the first-leg lines joined
 * by "，", an arrow image, the second-leg lines, and the average stop count over all combinations.
 * Every line name is a link that opens LineResultAct. The row text is cleared and rebuilt on each
 * getView call, so recycled views never mix content.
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
import com.lx.transitQuery.object.TransferShowResult;
import com.lx.transitQuery.util.URLSpanTextView;

import java.util.List;

public class TransferAdapter extends BaseAdapter {
	private List<TransferShowResult> mTransferShows;
	private Context mContext;
	private URLSpanTextView mLine;
	private TextView mCount;

	public TransferAdapter(Context context, List<TransferShowResult> mTransferShows) {
		super();
		this.mContext = context;
		this.mTransferShows = mTransferShows;
	}

	@Override
	public int getCount() {
		return mTransferShows.size();
	}

	@Override
	public Object getItem(int position) {
		return mTransferShows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.transfer_result_item, null);
		}
		// The sum is reset per row because it is a local that only covers this position's counts.
		int sum = 0;
		mCount = (TextView) convertView.findViewById(R.id.count_tv);
		mLine = (URLSpanTextView) convertView.findViewById(R.id.line_tv);
		mLine.setText("");
		// The "，" argument separates the line names, so for example two first-leg lines appear as
		// "1路，2路".
		mLine.addText(mTransferShows.get(position).getFirstLine(), null, "，");
		mLine.addText(" ");
		mLine.addImage(R.drawable.arrow);
		mLine.addText(" ");
		mLine.addText(mTransferShows.get(position).getSecondLine(), null, "，");
		// This adds up the stop counts of every line combination for this row.
		for (int j = 0; j < mTransferShows.get(position).getAllCount().size(); j++) {
			int num = mTransferShows.get(position).getAllCount().get(j);
			sum += num;
		}
		// The result is an integer average. For example, counts [4, 7] give 11 / 2 = 5 and show
		// "(约5站)". getAllCount must be non-empty, or the division by zero throws.
		mCount.setText("(约" + sum / mTransferShows.get(position).getAllCount().size() + "站)");
		mLine.setUrlClickable(new URLSpanTextView.UrlClickable() {
			@Override
			public void onUrlClickable(String text, String url) {
				// Same as the direct list: the clicked line opens LineResultAct with its text as
				// the "line" extra.
				Intent lineIntent = new Intent(mContext, LineResultAct.class);
				lineIntent.setAction("transfer");
				lineIntent.putExtra("line", text);
				mContext.startActivity(lineIntent);
			}
		});
		return convertView;
	}
}
