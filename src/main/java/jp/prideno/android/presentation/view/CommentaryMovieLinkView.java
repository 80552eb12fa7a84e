/*
 * Compound row of a play icon and a movie caption, inflated from a layout. The caption comes from
 * a styled attribute or setMovieText, and one click listener serves both the icon and the caption.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.prideno.android.R;
import jp.prideno.android.StyleableAttrIds;

public class CommentaryMovieLinkView extends LinearLayout {

	private ImageView playImageView;
	private TextView movieTextView;

	public CommentaryMovieLinkView(Context context) {
		super(context);
		// Passing null skips reading styled attributes.
		init(null);
	}

	public CommentaryMovieLinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	
	private void init(AttributeSet attrs) {
		LayoutInflater.from(getContext()).inflate(R.layout.view_commentary_movie, this);
		playImageView = (ImageView) findViewById(R.id.play_image_view);
		movieTextView = (TextView) findViewById(R.id.movie_text_view);
    if (attrs != null) {
    	TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.commentaryMovieLinkView);
    	// Index 0 of commentaryMovieLinkView holds the caption; without it the layout's own text
    	// stays.
    	if (a.hasValue(0)) {
    		setMovieText(a.getString(0));
    	}
    	a.recycle();
    }
	}

	public void setMovieText(String text) {
		movieTextView.setText(text);
	}

	public void setOnClickPlayMovie(OnClickListener listener) {
		// A null listener is ignored, so listeners set earlier stay in place.
		if (listener != null) {
			playImageView.setOnClickListener(listener);
			movieTextView.setOnClickListener(listener);
		}
	}
	
}
