// Stand-in for the chart library
package b.b.a.a.m;

import android.graphics.*;

import b.b.a.a.i.a.g;
import b.b.a.a.i.b.*;
import b.b.a.a.n.*;

import com.github.mikephil.charting.data.*;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** The line renderer: b(Canvas) draws lines and circles; c(Canvas), values, is a subclass's. */
public class j {
	/** The range a..b of entries to draw. */
	public static class Bounds {
		public int a;
		public int b;

		/**
		 * Ignores the chart and leaves a as it is, so the range always runs to the last entry; the
		 * library's bounds follow the visible x range and the animation phase.
		 */
		public void a(g chart, f set) { this.b = set.getEntryCount() - 1; }
	}

	protected g i;
	protected Bounds g_3 = new Bounds();
	protected b.b.a.a.c.a_2 b_4;
	protected l a_5;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public j(g chart, b.b.a.a.c.a_2 animator, l viewPort) {
		this.i = chart;
		this.b_4 = animator;
		this.a_5 = viewPort;
	}

	public void b(Canvas canvas) {
		for (f set : this.i.getLineData().f()) {
			LineDataSet style = (LineDataSet) set;
			float[] points = this.i.a(set.u()).a(set, this.b_4.a(), this.b_4.b(), 0, set.getEntryCount() - 1);
			Path line = new Path();
			for (int n = 0; n < points.length; n += 2) {
				if (n == 0) { line.moveTo(points[0], points[1]); }
				line.lineTo(points[n], points[n + 1]);
			}
			this.paint.setColor(style.lineColor);
			this.paint.setStyle(Paint.Style.STROKE);
			this.paint.setStrokeWidth(k.a(style.lineWidth));
			canvas.drawPath(line, this.paint);
			this.paint.setStyle(Paint.Style.FILL);
			if (style.drawFilled && points.length > 0) {
				line.lineTo(points[points.length - 2], this.a_5.content.bottom);
				line.lineTo(points[0], this.a_5.content.bottom);
				canvas.drawPath(line, this.paint);
			}
			for (int n = 0; n < points.length && set.a0(); n += 2) {
				this.paint.setColor(style.circleColor);
				canvas.drawCircle(points[n], points[n + 1], k.a(set.Y()), this.paint);
				this.paint.setColor(style.holeColor);
				canvas.drawCircle(points[n], points[n + 1], style.drawCircleHole ? k.a(style.holeRadius) : 0, this.paint);
			}
		}
	}

	/**
	 * Draws no values here, unlike the library's line renderer.
	 */
	public void c(Canvas canvas) { }
	protected boolean a(g chart) { return chart.getLineData() != null; }
	protected boolean b(e set) { return set.getEntryCount() > 0 && (set.t() || set.e()); }

	protected void a(e set) {
		this.paint.setTextSize(k.a(((LineDataSet) set).valueTextSize));
		this.paint.setTextAlign(Paint.Align.CENTER);
	}

	public void a(Canvas canvas, ValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
		this.paint.setColor(color);
		canvas.drawText(formatter.getFormattedValue(value), x, y, this.paint);
	}
}
