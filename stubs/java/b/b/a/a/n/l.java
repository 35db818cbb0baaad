// Stand-in for the chart library
package b.b.a.a.n;

public class l {
	public final android.graphics.RectF content = new android.graphics.RectF();

	public boolean b(float x) { return x >= this.content.left - 1 && c(x); }
	public boolean c(float x) { return x <= this.content.right + 1; }
	public boolean f(float y) { return y >= this.content.top - 1 && y <= this.content.bottom + 1; }
}
