package com.dallavan.core;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.*;

/** The native ads loaded so far: none, as no ad service runs here. */
public class NativeAdManager {
	private static final NativeAdManager INSTANCE = new NativeAdManager();
	private final List<UnifiedNativeAd> nativeAds = new ArrayList<>();

	public static NativeAdManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns the list itself, so whatever one caller adds or clears, every caller sees.
	 */
	public List<UnifiedNativeAd> getNativeAds() {
		return this.nativeAds;
	}
}
