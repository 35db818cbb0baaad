// Stand-in for the ads SDK
package com.google.android.gms.ads.formats;

/** i() headline, g() call to action, j() icon, p() star rating, e() advertiser; the last three may be null. */
public abstract class UnifiedNativeAd {
	public abstract String i();

	public abstract String g();

	public abstract NativeAd.Image j();

	public abstract Double p();

	public abstract String e();
}
