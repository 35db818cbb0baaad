/*
 * setPoints takes one max/min pair per day plus the screen width, derives the column width and
 * overall extremes, precomputes icon offsets, then redraws and calls the ready listener. onDraw
 * joins each day's values to the previous day's with a segment and labels them.
 */
package com.dallavan.weather.ui.views.chart;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.View;

import com.weatherteam.hourlyweather.forecast.R;

import java.util.*;

/** A column per day across the screen: the max line over the min line. */
public class DailyChart extends View {
	public interface OnChartReadyListener {
		void onDailyChartReady();
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Read at construction, so text size and stroke are dp scaled to pixels.
	 */
	private final float density = getResources().getDisplayMetrics().density;
	private final List<Integer> iconCoords = new ArrayList<>();
	private List<DailyChartPoint> points = new ArrayList<>();
	private OnChartReadyListener listener;
	private int distance;
	private int max;
	private int min;

	public DailyChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.paint.setTextAlign(Paint.Align.CENTER);
		this.paint.setTextSize(12 * this.density);
		this.paint.setStrokeWidth(2 * this.density);
	}

	public void setOnChartReadyListener(OnChartReadyListener listener) {
		this.listener = listener;
	}

	public void setPoints(List<DailyChartPoint> points, int screenWidth) {
		this.points = points;
		// Columns are equal: 1080 px over 7 days gives 154 px, and an empty list divides by 1.
		this.distance = screenWidth / Math.max(points.size(), 1);
		this.max = Integer.MIN_VALUE;
		this.min = Integer.MAX_VALUE;
		for (DailyChartPoint point : points) {
			this.max = Math.max(this.max, point.max);
			this.min = Math.min(this.min, point.min);
		}
		this.iconCoords.clear();
		for (DailyChartPoint point : points) {
			// Each icon sits 48 dp above its max point; at density 1, a day at the overall max
			// gets 104 - 48 = 56.
			this.iconCoords.add((int) (y(point.max) - 48 * this.density));
		}
		invalidate();
		// Runs synchronously, so the getters already hold the new values.
		this.listener.onDailyChartReady();
	}

	public int getDistance2Cols() {
		return this.distance;
	}

	public List<Integer> getListIconCoords() {
		return this.iconCoords;
	}

	/** The lines take 104..196 dp, under the strip's texts and icons. */
	private float y(int degrees) {
		// Max maps to 104 dp and min to 196 dp: with max 29 and min 13, 21 degrees gives 104 + 8 *
		// 92 / 16 = 150.
		return this.density * (104 + (this.max - degrees) * 92f / Math.max(this.max - this.min, 1));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < this.points.size(); i++) {
			DailyChartPoint point = this.points.get(i);
			// Day 0 is its own previous, so its segment shrinks to a single point.
			DailyChartPoint previous = this.points.get(Math.max(i - 1, 0));
			float x = this.distance * (i + 0.5f);
			this.paint.setColor(Color.WHITE);
			draw(canvas, x, point.max, previous.max, -8);
			this.paint.setColor(Color.CYAN);
			draw(canvas, x, point.min, previous.min, 18);
		}
	}

	private void draw(Canvas canvas, float x, int degrees, int previous, int labelOffset) {
		canvas.drawLine(Math.max(x - this.distance, this.distance / 2f), y(previous), x, y(degrees), this.paint);
		canvas.drawText(degrees + getContext().getString(R.string._do), x, y(degrees) + labelOffset * this.density, this.paint);
	}
}
