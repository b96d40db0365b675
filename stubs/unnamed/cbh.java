// A stand-in for the crash reporter's exception logger (cbh), not the real library: it only logs.
package unnamed;

import android.util.Log;

public final class cbh {
    private cbh() {
    }

    public static void a(Throwable e) {
        Log.e("cbh", String.valueOf(e), e);
    }
}
