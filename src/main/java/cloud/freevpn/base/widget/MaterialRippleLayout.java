/*
 * Adds no behaviour to the library's ripple layout: each constructor hands its arguments to the
 * matching superclass one, so it inflates from XML with attributes or a default style just as the
 * library class does.
 */
package cloud.freevpn.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The served ripple layout; its setOnClickListener puts the listener on the child view, so a click
 * reaches the listener with that child.
 */
public class MaterialRippleLayout extends com.balysv.materialripple.MaterialRippleLayout {
    public MaterialRippleLayout(Context context) {
        super(context);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
