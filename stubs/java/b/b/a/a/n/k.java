// Stand-in for the chart library
package b.b.a.a.n;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class k {
	public static float a(float dp) { return dp * android.content.res.Resources.getSystem().getDisplayMetrics().density; }
	public static void a(Canvas canvas, Drawable drawable, int x, int y, int width, int height) {
		drawable.setBounds(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
		drawable.draw(canvas);
	}
}
