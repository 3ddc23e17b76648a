package cloud.freevpn.common.network;

/**
 * Gets an API answer on the main thread: whether it arrived, its code, the body parsed, and the
 * body as served (encrypted) with its key.
 */
public interface RequestListener<T> {
    /**
     * Called once per request by ApiClient; CoreManager's lambda passes all five arguments on to
     * its own caller.
     */
    void onResult(boolean success, int requestCode, T result, String json, String payload);
}
