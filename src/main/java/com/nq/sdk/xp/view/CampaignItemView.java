/*
 * Builds a campaign list row entirely in code, as a vertical layout with a nine-patch background.
 * The layout holds a 64dp RelativeLayout row and, below it, a description line. Inside the row, a
 * 44dp icon (id 1) sits on the left, a download container (id 2) sits on the right, and a 150dp
 * text column is pinned between them by RIGHT_OF and LEFT_OF rules that use those ids. A 32dp hot
 * badge sits at the top-left over the icon. CampaignAdapter fills these children through the
 * getters for each row.
 */
package com.nq.sdk.xp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.util.StringResources;

public class CampaignItemView extends LinearLayout
{
	private RelativeLayout rowLayout;
	private ImageView iconView;
	private ImageView hotIconView;
	private Button downloadButton;
	private TextView subtitleView;
	private TextView titleView;
	private TextView descriptionView;
	private LinearLayout textLayout;
	private RelativeLayout downloadContainer;
	/**
	 * Cast to Activity for the caption string lookup, so the row must be built with an Activity
	 * context.
	 */
	private Context context;
	/**
	 * Used only for its current width when the row layout is created.
	 */
	private ViewGroup parent;

	public CampaignItemView( Context paramContext, ViewGroup paramViewGroup )
	{
		super( paramContext );
		this.context = paramContext;
		this.parent = paramViewGroup;
		setOrientation( LinearLayout.VERTICAL );
		setGravity( Gravity.CENTER_VERTICAL );
		// The asset must decode to a bitmap, since a null result fails at getNinePatchChunk; the
		// stream can be closed right away because decodeStream has already read it.
		InputStream assetStream = SdkHelper.openAssetStream( "bg9.png" );
		Bitmap bitmap = BitmapFactory.decodeStream( assetStream );
		SdkHelper.closeQuietly( assetStream );
		setBackgroundDrawable( new NinePatchDrawable( getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), "" ) );
		ImageView localImageView1 = new ImageView( this.context );
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams( SdkHelper.dipToPx( this.context, 44.0F ), SdkHelper.dipToPx(this.context, 44.0F ) );
		localLayoutParams1.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
		// -1 is RelativeLayout.TRUE; id 1 is what the text column's RIGHT_OF rule anchors to.
		localLayoutParams1.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
		localLayoutParams1.setMargins( SdkHelper.dipToPx( this.context, 12.0F ), 0,SdkHelper.dipToPx( this.context, 8.0F ), 0 );
		localImageView1.setLayoutParams( localLayoutParams1 );
		localImageView1.setId( 1 );
		this.iconView = localImageView1;

		// Also assigns downloadButton as a side effect.
		this.downloadContainer = createDownloadContainer();

		ImageView localImageView2 = new ImageView( this.context );
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams( SdkHelper.dipToPx( this.context, 32.0F ),SdkHelper.dipToPx( this.context, 32.0F ) );
		localLayoutParams2.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
		// Aligned to the parent's top-left corner; since it is added after the icon,
		// RelativeLayout draws it on top of the icon.
		localLayoutParams2.addRule( RelativeLayout.ALIGN_PARENT_TOP, -1 );
		localImageView2.setLayoutParams( localLayoutParams2 );
		localImageView2.setBackgroundDrawable( SdkHelper.loadDrawable( "icon_hot.png" ) );
		this.hotIconView = localImageView2;
		TextView localTextView1 = new TextView( this.context );
		localTextView1.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14.0F );
		localTextView1.setTextColor( -12829636 );
		localTextView1.setSingleLine( true );
		this.titleView = localTextView1;

		TextView localTextView2 = new TextView( this.context );
		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams( -2, -2 );
		localLayoutParams3.setMargins( 0, SdkHelper.dipToPx( this.context, 6.0F ), 0, 0 );
		localTextView2.setLayoutParams( localLayoutParams3 );
		localTextView2.setTextSize( TypedValue.COMPLEX_UNIT_SP, 12.0F );
		localTextView2.setTextColor( -4473925 );
		localTextView2.setSingleLine( true );
		// Hidden by default; CampaignAdapter shows it only when the campaign has a subtitle.
		localTextView2.setVisibility( View.GONE );
		this.subtitleView = localTextView2;

		// Fixed 150dp width, which CampaignAdapter also reads as the ellipsize limit (minus 20px),
		// so changing it changes where text is cut.
		RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams( SdkHelper.dipToPx( this.context, 150.0F ), -2 );

		// Ids 1 and 2 must match the icon and the download container; if either id changes, these
		// rules lose their anchors.
		localLayoutParams4.addRule( RelativeLayout.RIGHT_OF, 1 );
		localLayoutParams4.addRule( RelativeLayout.LEFT_OF, 2 );
		localLayoutParams4.addRule( RelativeLayout.CENTER_VERTICAL,-1 );
		localLayoutParams4.setMargins( SdkHelper.dipToPx( this.context, 13.0F ), 0,SdkHelper.dipToPx( this.context, 13.0F ), 0 );
		LinearLayout localLinearLayout1 = new LinearLayout( this.context, null );
		localLinearLayout1.setOrientation( LinearLayout.VERTICAL );
		localLinearLayout1.setLayoutParams( localLayoutParams4 );
		this.textLayout = localLinearLayout1;
		this.textLayout.addView( this.titleView );
		this.textLayout.addView( this.subtitleView );
		// parent.getWidth() is 0 if the parent has not been laid out yet.
		this.rowLayout = createRowLayout();
		this.rowLayout.addView( this.iconView );
		this.rowLayout.addView( this.downloadContainer );
		this.rowLayout.addView( this.hotIconView );
		this.rowLayout.addView( this.textLayout );
		this.descriptionView = createDescriptionView();
		addView( this.rowLayout );
		addView( this.descriptionView );
	}

	/**
	 * The row height is fixed at 64dp; the width copies the parent's width at creation time.
	 */
	public RelativeLayout createRowLayout()
	{
		RelativeLayout localRelativeLayout = new RelativeLayout( this.context );
		localRelativeLayout.setLayoutParams( new AbsListView.LayoutParams( this.parent.getWidth(), SdkHelper.dipToPx( this.context, 64.0F )) );
		return localRelativeLayout;
	}

	/**
	 * Full-width description below the row, with 12dp left, right and bottom margins and no top
	 * margin.
	 */
	public TextView createDescriptionView()
	{
		TextView localTextView = new TextView( this.context );
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams( -1, -2 );
		localLayoutParams.setMargins( SdkHelper.dipToPx( this.context, 12.0F ),0, SdkHelper.dipToPx( this.context, 12.0F ), SdkHelper.dipToPx( this.context, 12.0F ) );
		localTextView.setLayoutParams( localLayoutParams );
		localTextView.setTextColor( -6710887 );
		localTextView.setTextSize( TypedValue.COMPLEX_UNIT_SP, 12.0F );
		return localTextView;
	}

	/**
	 * Builds the right-aligned container (id 2), holding a 24dp download button (id 3) and a small
	 * caption (id 4) below it. The container and button are not focusable, so in a ListView the
	 * row itself can still take clicks and focus.
	 */
	public RelativeLayout createDownloadContainer()
	{
		RelativeLayout localRelativeLayout = new RelativeLayout( this.context );
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams( -2, -2 );
		localLayoutParams.alignWithParent = true;
		localLayoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
		localLayoutParams.addRule( RelativeLayout.CENTER_VERTICAL,-1 );
		localRelativeLayout.setLayoutParams( localLayoutParams );
		localRelativeLayout.setPadding( 0, 0, SdkHelper.dipToPx( this.context, 16.0F ), 0 );
		localRelativeLayout.setId( 2 );
		localRelativeLayout.setGravity( Gravity.LEFT | Gravity.CLIP_HORIZONTAL );
		localRelativeLayout.setFocusable( false );
		Button localButton = new Button( this.context );
		localButton.setLayoutParams( new RelativeLayout.LayoutParams(SdkHelper.dipToPx( this.context, 24.0F ), SdkHelper.dipToPx( this.context, 24.0F ) ) );

		localButton.setId( 3 );
		localButton.setPadding( 0, 0, 0, SdkHelper.dipToPx( this.context, 0.0F ) );
		new DownloadButtonBackground( this, this.context );
		// Shows one image in the normal state and the other when pressed or focused.
		localButton.setBackgroundDrawable( DownloadButtonBackground.createStateDrawable("btn_download_default.png","btn_download_click.png"));
		localButton.setTextColor( -1 );
		localButton.setTextSize( TypedValue.COMPLEX_UNIT_SP, 16.0F );
		localButton.setClickable( true );
		localButton.setFocusable( false );
		this.downloadButton = localButton;
		TextView localTextView = new TextView( this.context );
		localTextView.setId( 4 );
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams( -2, -2 );
		localLayoutParams1.setMargins( 0, SdkHelper.dipToPx( this.context , 6f ), 0, 0 );
		// Relies on the button's id 3 being set before this rule is added.
		localLayoutParams1.addRule( RelativeLayout.BELOW, localButton.getId() );
		localTextView.setLayoutParams( localLayoutParams1 );
		localTextView.setTextSize( TypedValue.COMPLEX_UNIT_SP, 10.0F );
		// Casts the context to Activity; building a row from any other context throws
		// ClassCastException here.
		localTextView.setText( StringResources.getString( (Activity) this.context, "sdk_set_free" ) );
		localTextView.setTextColor( -9920712 );
		localRelativeLayout.addView( localButton );
		localRelativeLayout.addView( localTextView );
		return localRelativeLayout;
	}

	/**
	 * The getters return the child views built in the constructor, which CampaignAdapter fills for
	 * each row.
	 */
	public final Button getDownloadButton()
	{
		return this.downloadButton;
	}

	public final ImageView getIconView()
	{
		return this.iconView;
	}

	public final ImageView getHotIconView()
	{
		return this.hotIconView;
	}

	public final LinearLayout getTextLayout()
	{
		return this.textLayout;
	}

	public final TextView getDescriptionView()
	{
		return this.descriptionView;
	}

	public final TextView getTitleView()
	{
		return this.titleView;
	}

	public final TextView getSubtitleView() {
		return this.subtitleView;
	}

}
