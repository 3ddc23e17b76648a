/*
 * Service state numbers; isActive is true for CONNECTING and CONNECTED, false for IDLE and any
 * other number.
 */
package cloud.freevpn.core.constants;

public class ServiceStates {
    public static final int IDLE = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    public static boolean isActive(int state) {
        return state == CONNECTING || state == CONNECTED;
    }
}
