/*
 * An app bar view that inflates its own layout into itself and exposes the back image and title
 * views. Callers configure them directly, for example by setting the title text. Every constructor
 * runs init, so both fields are filled whichever constructor the framework or code uses.
 */
package com.cyrivio.calculator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrivio.calculator.R;

public class CustomAppBar extends ConstraintLayout {

	private ImageView leftImage;
	private TextView tvTitle;

	public CustomAppBar(Context context) {
		super(context);
		init(null);
	}

	public CustomAppBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public CustomAppBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(AttributeSet set) {
		// Passing this as the root attaches the layout's views under this ConstraintLayout. This
		// must happen before the findViewById calls below.
		LayoutInflater.from(getContext()).inflate(R.layout.layout_app_bar, this);
		// If the layout lacks either id, the lookup returns null and so does the matching getter.
		leftImage = findViewById(R.id.iv_back);
		tvTitle = findViewById(R.id.tv_title);
	}

	public TextView getTvTitle() {
		return tvTitle;
	}

	public ImageView getLeftImage() {
		return leftImage;
	}
}
