/*
 * One shared instance keeps one LiveData per host, created on first ask, so a row can observe a
 * host before or after it is pinged. ping marks the server, then on a pooled thread times a TCP
 * connect with a 3000 ms limit and posts a PingResult to that host's LiveData. Results are keyed
 * by host alone, so two servers with one host and different ports share a LiveData and the later
 * post wins.
 */
package cloud.freevpn.core.ping;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cloud.freevpn.common.core.bean.VPNServer;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pings a server by opening a TCP connection to its host and port, and posts the result to that
 * host's LiveData.
 */
public class PingManager {
    private static final int TIMEOUT_MS = 3000;
    private static PingManager instance;

    private final Map<String, MutableLiveData<PingResult>> results = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized PingManager getInstance() {
        if (instance == null) {
            instance = new PingManager();
        }
        return instance;
    }

    /**
     * synchronized so two first asks for one host can't create two LiveData objects.
     */
    public synchronized LiveData<PingResult> getPingResult(VPNServer server) {
        MutableLiveData<PingResult> result = results.get(server.getHost());
        if (result == null) {
            result = new MutableLiveData<>();
            results.put(server.getHost(), result);
        }
        return result;
    }

    public void ping(final VPNServer server) {
        server.setPinged(true);
        // The cast holds because getPingResult only stores MutableLiveData.
        final MutableLiveData<PingResult> result = (MutableLiveData<PingResult>) getPingResult(server);
        executor.execute(() -> {
            // Timing starts before connect, so a failed attempt still gets a delay, about 3000 ms
            // for a timeout.
            long start = System.nanoTime();
            boolean reachable;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(server.getHost(), server.getPort()), TIMEOUT_MS);
                reachable = true;
            } catch (Exception e) {
                reachable = false;
            }
            // postValue works off the main thread; if two results post before the main thread
            // runs, observers see only the later. 45,000,000 ns elapsed gives a delay of 45 ms.
            result.postValue(new PingResult(server, reachable, (System.nanoTime() - start) / 1_000_000));
        });
    }
}
