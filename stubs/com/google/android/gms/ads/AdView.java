// Stand-in for the ads SDK's banner view: no ad network is reached, so every load reports no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    /** The code a listener gets when no ad could be served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private b_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request; with no ad network here, none loads. */
    public void a(d_2 request) {
        if (listener != null) {
            listener.a(ERROR_CODE_NO_FILL);
        }
    }
}
