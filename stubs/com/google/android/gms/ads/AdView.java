// Stand-in for the ads SDK's banner view (the SDK is not served): no ad content, only its
// plain empty strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import c.b.b.a.a.d;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner: there is none to show here. */
    public void a(d request) {
    }
}
