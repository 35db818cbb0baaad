// Stand-in for the chart library
package b.b.a.a.i.b;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** A data set: t() draws values, e() draws icons, e(i) value colour, w() icons offset, u() its axis. */
public interface e {
	int getEntryCount();

	Entry c(int index);

	boolean t();

	ValueFormatter l();

	int e(int index);

	boolean e();

	b.b.a.a.n.g w();

	int u();
}
