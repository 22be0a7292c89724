// Stand-in for the app's own copy of the ConvenientBanner widget, with the same API.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;

public class ConvenientBanner3<T> extends ConvenientBanner<T> {

    public ConvenientBanner3(Context context) {
        super(context);
    }

    public ConvenientBanner3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
