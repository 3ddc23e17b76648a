/*
 * Immutable holder of one ServiceStates value.
 */
package cloud.freevpn.core.bean;

public class CoreServiceState {
    private final int state;

    public CoreServiceState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
