/*
 * Immutable outcome of one ping: the server, whether its TCP connect succeeded and the elapsed
 * milliseconds. The delay is set for failed connects too, so check isReachable before showing it.
 */
package cloud.freevpn.core.ping;

import cloud.freevpn.common.core.bean.VPNServer;

public class PingResult {
    private final VPNServer server;
    private final boolean reachable;
    private final long delay;

    public PingResult(VPNServer server, boolean reachable, long delay) {
        this.server = server;
        this.reachable = reachable;
        this.delay = delay;
    }

    public VPNServer getServer() {
        return server;
    }

    public boolean isReachable() {
        return reachable;
    }

    public long getDelay() {
        return delay;
    }
}
