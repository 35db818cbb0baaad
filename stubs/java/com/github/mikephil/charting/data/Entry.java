// Stand-in for the chart library
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {
	public final float x;
	public final float y;

	public Entry(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float c() { return this.y; }
	public Drawable b() { return null; }
}
