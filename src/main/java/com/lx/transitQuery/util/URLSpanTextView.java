/*
 * A TextView that grows its content by appending pieces to whatever it already shows: plain text,
 * colored clickable link runs, and inline images. Each append copies the current text into a
 * SpannableStringBuilder, adds one piece and sets the result back, so pieces appear in call order.
 * A tap on a link run goes through the inner span to the listener stored with setUrlClickable,
 * which receives that run's text and url. init installs LinkMovementMethod so that the spans
 * receive those taps.
 */
package com.lx.transitQuery.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class URLSpanTextView extends TextView {
	/**
	 * This color is read when a link is appended, so changing it affects only link runs added
	 * afterwards.
	 */
	public int linkColor = 0xff22ac38;
	public URLSpanTextView(Context context) {
		super(context);
		init();
	}

	public URLSpanTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	
	/**
	 * May stay null; the span's click handler checks for null, so taps made before a listener is
	 * set are ignored.
	 */
	public UrlClickable mUrlClickable;
	
	public UrlClickable getUrlClickable() {
		return mUrlClickable;
	}

	public void setUrlClickable(UrlClickable mUrlClickable) {
		this.mUrlClickable = mUrlClickable;
	}



	/**
	 * Without LinkMovementMethod, touches are not dispatched to ClickableSpan and the link runs
	 * would not respond to taps.
	 */
	private void init() {	
		setMovementMethod(LinkMovementMethod.getInstance());
        setFocusableInTouchMode(false);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true); 
        setFocusable(false);
	}
	
	/**
	 * setTextColor sets the default color of the whole view, so earlier unspanned text also turns
	 * black, including separators colored by the list overload; link runs keep their own color
	 * span.
	 */
	public void addText(String text)
	{
		SpannableStringBuilder s = new SpannableStringBuilder(getText());
		s.append(text);
		setText(s);
		setTextColor(Color.BLACK);
	}
	
	/**
	 * Both spans cover the whole run and are EXCLUSIVE_EXCLUSIVE, so text appended next does not
	 * extend the link. The url passed to the span is null.
	 */
	public void addLinkText(String text)
	{
		SpannableStringBuilder s = new SpannableStringBuilder(getText());	
		BaseURLSpan myURLSpan = new BaseURLSpan(text,null);
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(myURLSpan,0,text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
       //部分文字改变颜色
		spannableString.setSpan(new ForegroundColorSpan(linkColor), 0, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.append(spannableString);
		setText(s);
	}
	/**
	 * Each item becomes its own link with the shared url, and division goes only between items:
	 * ["A","B","C"] with "," gives "A,B,C" with three separate links. The separators carry no span
	 * but take linkColor through setTextColor. An empty list still resets the text and the color.
	 */
	public void addText(List<String> text,String url,String division)
	{
		SpannableStringBuilder s = new SpannableStringBuilder(getText());		
       for(int i= 0;i<text.size();i++)
       {
		BaseURLSpan myURLSpan = new BaseURLSpan(text.get(i),url);
		SpannableString spannableString = new SpannableString(text.get(i));
		spannableString.setSpan(myURLSpan,0,text.get(i).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
       //部分文字改变颜色
		spannableString.setSpan(new ForegroundColorSpan(linkColor), 0, text.get(i).length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.append(spannableString);
		if(i!=text.size()-1)
		{
			s.append(division);
		}
       }	
    	setText(s);
    	setTextColor(linkColor);
	}
	
	public void addImage(int imageId)
	{
		// These placeholder characters are covered by the image span, so the drawable is drawn in
		// their place.
		SpannableString ss = new SpannableString("pic");
        Drawable d = getResources().getDrawable(imageId);
        // The bounds must be set before use; the intrinsic size draws the image at its natural
        // dimensions.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder s = new SpannableStringBuilder(getText());				
		s.append(ss);
		setText(s);
	}
	
	 /**
	  * A negative id returns null, 0 returns an empty string, and any other id returns a single
	  * space covered by an ImageSpan for that resource; callers must handle the null case.
	  */
	 public static SpannableString decodeDrawable(Context context,int id){
	        if(id < 0){
	            return null;
	        }else if(id == 0){
	        	return new SpannableString("");
	        }else{
	            SpannableString sp = new SpannableString(" ");
	            sp.setSpan(new ImageSpan(context, id), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	            return sp;
	        }
	    }
	
	/**
	 * Inner, non-static class that reads mUrlClickable at click time, so a listener set after
	 * links were appended still receives their clicks.
	 */
	private class BaseURLSpan extends ClickableSpan {
		private String mText;
		private String mUrl;

		public BaseURLSpan(String text, String url) {
			super();
			this.mText = text;
			this.mUrl = url;
		}
/**
 * 点击事件
 */
		@Override
		public void onClick(View widget) {
			if (null != mUrlClickable)
				mUrlClickable.onUrlClickable(mText, mUrl);
		}

	}
	public interface UrlClickable {
		/**
		 * 
		 * @param text
		 *            相应点击的文字
		 * @param url
		 *            相应点击文字的点击后的uri
		 */
		public void onUrlClickable(String text, String url);
	}

}
