/*
 * Returns colour resource ids, not colour values; a caller resolves them through Resources before
 * use.
 */
package cloud.freevpn.common.init;

import com.pririrel.vpnmaster.free.unblock.vpn.R;

/**
 * The colours of the server list's rows.
 */
public class ThemeConfig {
    public static int getRippleColorRes() {
        return R.color.ripple_color;
    }

    public static int getTitleColorRes() {
        return R.color.server_title_color;
    }

    public static int getIntroColorRes() {
        return R.color.server_intro_color;
    }
}
