// Stand-in for the chart library
package b.b.a.a.n;

import b.b.a.a.i.b.*;


/** Maps a set's values to pixels: their range fills the view port. */
public class i {
	private final l viewPort;

	public i(l viewPort) { this.viewPort = viewPort; }

	/**
	 * Scales each set by its own value range, unlike the library, which uses the shared axis
	 * range.
	 */
	public float[] a(e set, float phaseX, float phaseY, int from, int to) {
		float minX = Float.MAX_VALUE, maxX = -minX, minY = minX, maxY = maxX;
		for (int n = 0; n < set.getEntryCount(); n++) {
			minX = Math.min(minX, set.c(n).x);
			maxX = Math.max(maxX, set.c(n).x);
			minY = Math.min(minY, set.c(n).y);
			maxY = Math.max(maxY, set.c(n).y);
		}
		float[] points = new float[Math.max(0, (int) ((to - from) * phaseX) + 1) * 2];
		for (int n = 0; n < points.length; n += 2) {
			com.github.mikephil.charting.data.Entry entry = set.c(from + n / 2);
			points[n] = this.viewPort.content.left + (entry.x - minX) / Math.max(maxX - minX, 1) * this.viewPort.content.width();
			points[n + 1] = this.viewPort.content.bottom - (entry.y - minY) / Math.max(maxY - minY, 1) * this.viewPort.content.height() * phaseY;
		}
		return points;
	}
}
