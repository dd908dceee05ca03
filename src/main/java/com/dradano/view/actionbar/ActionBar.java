/*
 * Custom title bar view that inflates its own layout, caches its child views and offers chainable
 * setters for title, subtitle, background, back controls, icon and menu. Taps on the back
 * container and on the grey back layout both go to one shared BackClickListener, which reports to
 * the optional OnActionListener. Hiding a back control swaps in a do-nothing listener. The
 * backVisible flag remembers the back container's state, so only a real change fades it in or
 * hides it.
 */
package com.dradano.view.actionbar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.utils.NewsUtils;

public class ActionBar extends LinearLayout {

	/**
	 * Both listeners are created once per bar, so toggling the back controls swaps between the
	 * same two objects.
	 */
	private final OnClickListener backClickListener = new BackClickListener(this);

	private final OnClickListener noOpClickListener = new NoOpClickListener(this);

	private TextView titleView;

	private TextView subTitleView;
	
	/**
	 * Package-private so BackClickListener can read it; it is null until setOnActionListener
	 * supplies one.
	 */
	OnActionListener actionListener;
	
	private View backImageContainer;
	
	private ImageView backImageView;
	
	private View greyBackLayout;
	
	/**
	 * Starts false; setBackButtonVisible compares against it, so a repeated request with the same
	 * value changes nothing.
	 */
	private boolean backVisible;
	
	private View iconView;
	
	private PopupWindow popupWindow;
	
	private View menuView;

	public ActionBar(Context context) {
		super(context);
		initView();
	}

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Both constructors run this. The layout is attached to this bar, so the lookups below find
	 * its children, and every setter relies on these fields being filled here.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.action_bar, this, true);
		backImageContainer = findViewById(R.id.action_bar_back_image);
		backImageView = (ImageView) findViewById(R.id.back_image);
		greyBackLayout = findViewById(R.id.grey_action_bar_back_image_layout);
		iconView = findViewById(R.id.action_bar_icon);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		subTitleView = (TextView) findViewById(R.id.action_bar_sub_title);
		titleView.setTypeface(APDApplication.boldCondensedTypeface);
		subTitleView.setTypeface(APDApplication.lightTypeface);
		menuView = findViewById(R.id.action_bar_menu);
		menuView.setOnClickListener(new MenuClickListener(this));
	}
	
	public ActionBar setOnActionListener(OnActionListener onActionListener) {
		this.actionListener = onActionListener;
		return this;
	}
	
	public ActionBar show() {
		this.setVisibility(VISIBLE);
		return this;
	}
	
	public ActionBar hide() {
		this.setVisibility(GONE);
		return this;
	}
	
	public void showSubTitle(){
		subTitleView.setVisibility(VISIBLE);
	}
	
	
	/**
	 * INVISIBLE keeps the subtitle's space in the layout, unlike hide(), which makes the whole bar
	 * GONE.
	 */
	public void hideSubTitle(){
		subTitleView.setVisibility(INVISIBLE);
	}

	public ActionBar setBackgroundResId(int backgroundResId) {
		setBackgroundResource(backgroundResId);
		return this;
	}

	public ActionBar setBackgroundColorValue(String backgroundColor) {
		setBackgroundColor(NewsUtils.parseColorSafe(backgroundColor));
		return this;
	}

	/**
	 * Acts only on a change of state. Calling with true twice fades the container in once, from
	 * transparent to opaque over 600 ms; hiding happens at once with no animation.
	 */
	public ActionBar setBackButtonVisible(boolean backButtonVisible) {
		if (backButtonVisible) {
			if (!this.backVisible) {
				backImageContainer.setVisibility(VISIBLE);
				backImageContainer.setOnClickListener(backClickListener);
				this.backVisible = true;
				AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);  
				alphaAnimation.setDuration(600);
				backImageContainer.startAnimation(alphaAnimation);
			}
		} else {
			if (this.backVisible) {
				backImageContainer.setVisibility(GONE);
				backImageContainer.setOnClickListener(noOpClickListener);
				this.backVisible = false;
			}
		}
		return this;
	}
	
	/**
	 * Hides the default back image and draws the given drawable as the grey layout's background
	 * instead; the grey layout's visibility is left to setGreyBackVisible.
	 */
	public void setBackIcon(int backImageResId) {
		backImageView.setVisibility(GONE);
		Drawable bg = getContext().getResources().getDrawable(backImageResId);
		greyBackLayout.setBackgroundDrawable(bg);
	}
	
	public ActionBar setGreyBackVisible(boolean visible) {
		if (visible) {
			greyBackLayout.setVisibility(VISIBLE);
			greyBackLayout.setOnClickListener(backClickListener);
		} else {
			greyBackLayout.setVisibility(GONE);
			greyBackLayout.setOnClickListener(noOpClickListener);
		}
		return this;
	}
	
	public ActionBar setIconVisible(boolean visible) {
		iconView.setVisibility(visible ? VISIBLE : GONE);
		return this;
	}

	/**
	 * The text is always replaced. A null typeface, an empty or null color string, or a size of 0
	 * keeps the current value, so setSubTitle(id, null, "", 0) changes only the text.
	 */
	public ActionBar setSubTitle(int subTitleId, Typeface typeface, String textColor,
			int textSize) {
		subTitleView.setText(subTitleId);
		if (typeface != null) {
			subTitleView.setTypeface(typeface);
		}
		if (!TextUtils.isEmpty(textColor)) {
			subTitleView.setTextColor(NewsUtils.parseColorSafe(textColor));
		}
		if (textSize != 0) {
			subTitleView.setTextSize(textSize);
		}
		return this;
	}

	public ActionBar setSubTitle(String subTitle, Typeface typeface,
			String textColor, int textSize) {
		subTitleView.setText(subTitle);
		if (typeface != null) {
			subTitleView.setTypeface(typeface);
		}
		if (!TextUtils.isEmpty(textColor)) {
			subTitleView.setTextColor(NewsUtils.parseColorSafe(textColor));
		}
		if (textSize != 0) {
			subTitleView.setTextSize(textSize);
		}
		return this;
	}

	/**
	 * Follows the subtitle setters' rules; the size goes to TextView.setTextSize, which reads it
	 * in scaled pixels.
	 */
	public ActionBar setTitle(int titleId, Typeface typeface, String textColor,
			int textSize) {
		titleView.setText(titleId);
		if (typeface != null) {
			titleView.setTypeface(typeface);
		}
		if (!TextUtils.isEmpty(textColor)) {
			titleView.setTextColor(NewsUtils.parseColorSafe(textColor));
		}
		if (textSize != 0) {
			titleView.setTextSize(textSize);
		}
		return this;
	}

	public ActionBar setTitle(String title, Typeface typeface,
			String textColor, int textSize) {
		titleView.setText(title);
		if (typeface != null) {
			titleView.setTypeface(typeface);
		}
		if (!TextUtils.isEmpty(textColor)) {
			titleView.setTextColor(NewsUtils.parseColorSafe(textColor));
		}
		if (textSize != 0) {
			titleView.setTextSize(textSize);
		}
		return this;
	}
	
	/**
	 * Does nothing when no popup exists or it is not showing.
	 */
	public void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	public void showMenu() {
		menuView.setVisibility(VISIBLE);
	}
	
	public void hideMenu() {
		menuView.setVisibility(GONE);
	}
	
	/**
	 * Callback for back taps; BackClickListener calls it with the tapped view.
	 */
	public static interface OnActionListener {

		boolean onActionClick(View view);

	}
}
