/*
 * MainActivity implements this and hands itself to ServerSelectorAdapter.setListener.
 */
package cloud.freevpn.compat.vpn;

import cloud.freevpn.common.core.bean.ServerGroup;

public interface OnServerSelectListener {
    void onServerSelected(ServerGroup group);
}
