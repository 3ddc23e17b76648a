/*
 * A server's host and port as read by Gson; pinged is transient, so Gson neither reads nor writes
 * it, and PingManager.ping sets it.
 */
package cloud.freevpn.common.core.bean;

public class VPNServer {
    private String host;
    private int port;
    private transient boolean pinged;

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public boolean isPinged() {
        return pinged;
    }

    public void setPinged(boolean pinged) {
        this.pinged = pinged;
    }
}
