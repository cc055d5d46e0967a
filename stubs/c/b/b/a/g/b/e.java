// Stand-in for the Play services Handler subclass, under the name its callers use.
package c.b.b.a.g.b;

import android.os.Handler;
import android.os.Looper;

public class e extends Handler {

    public e(Looper looper) {
        super(looper);
    }
}
