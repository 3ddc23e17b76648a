/*
 * Text view that shows a check mark in the accent colour, centred; only the XML constructor
 * exists, and its text replaces any text set in the layout, since setText runs after super has
 * applied the attributes.
 */
package cloud.freevpn.compat.vpn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.pririrel.vpnmaster.free.unblock.vpn.R;

/**
 * Shows a check mark.
 */
public class CheckMarkView extends AppCompatTextView {
    public CheckMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.colorAccent));
        setText("\u2713");
    }
}
