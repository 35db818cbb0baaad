// Stand-in for the ads SDK
package com.google.android.gms.ads.formats;

public interface NativeAd {
	abstract class Image {
		public abstract android.graphics.drawable.Drawable a();
	}
}
