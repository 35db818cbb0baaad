// Stand-in for the ads SDK
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
	private View headlineView, callToActionView, iconView, starRatingView, advertiserView;
	private UnifiedNativeAd nativeAd;

	public UnifiedNativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setHeadlineView(View view) { this.headlineView = view; }
	public View getHeadlineView() { return this.headlineView; }
	public void setCallToActionView(View view) { this.callToActionView = view; }
	public View getCallToActionView() { return this.callToActionView; }
	public void setIconView(View view) { this.iconView = view; }
	public View getIconView() { return this.iconView; }
	public void setStarRatingView(View view) { this.starRatingView = view; }
	public View getStarRatingView() { return this.starRatingView; }
	public void setAdvertiserView(View view) { this.advertiserView = view; }
	public View getAdvertiserView() { return this.advertiserView; }
	/**
	 * Only stores the ad; the SDK's view also registers the ad with itself for impression and
	 * click tracking.
	 */
	public void setNativeAd(UnifiedNativeAd nativeAd) { this.nativeAd = nativeAd; }
}
