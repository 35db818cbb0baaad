// Stand-in for the chart library
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import b.b.a.a.c.a_2;
import b.b.a.a.m.j;
import b.b.a.a.n.*;

import com.github.mikephil.charting.data.LineData;

/** Draws its data through its renderer; it has no axes, gestures, grid or markers. */
public class LineChart extends View implements b.b.a.a.i.a.g {
	public static class Part {
		public void a(boolean enabled) { }
	}

	private final a_2 animator = new a_2();
	private final l viewPort = new l();
	private final i transformer = new i(this.viewPort);
	private j renderer = new j(this, this.animator, this.viewPort);
	private LineData data;

	public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setData(LineData data) { this.data = data; }
	public LineData getLineData() { return this.data; }
	public i a(int axis) { return this.transformer; }
	/**
	 * Each of these returns a fresh Part whose a ignores its argument, so settings made through
	 * them are lost; the library returns the chart's own description and axis objects.
	 */
	public Part getDescription() { return new Part(); }
	public Part getXAxis() { return new Part(); }
	public Part getAxisLeft() { return new Part(); }
	public Part getAxisRight() { return new Part(); }
	public void setRenderer(j renderer) { this.renderer = renderer; }
	public a_2 getAnimator() { return this.animator; }
	public l getViewPortHandler() { return this.viewPort; }
	public void setDragEnabled(boolean enabled) { }
	public void setScaleEnabled(boolean enabled) { }
	public void setPinchZoom(boolean enabled) { }
	public void setTouchEnabled(boolean enabled) { }
	public void setDrawGridBackground(boolean enabled) { }
	public void setDragDecelerationEnabled(boolean enabled) { }
	public void setDrawMarkers(boolean enabled) { }

	@Override
	protected void onDraw(Canvas canvas) {
		this.viewPort.content.set(k.a(16), k.a(24), getWidth() - k.a(16), getHeight() - k.a(8));
		if (this.data != null) {
			this.renderer.b(canvas);
			this.renderer.c(canvas);
		}
	}
}
