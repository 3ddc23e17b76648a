// Stand-in for the app's API server, on this machine's loopback: serves the cloud info and the
// server list from the data files beside it, each body encrypted with AppCrypto's scheme under a
// key of its own. Run alone with `java -cp target/classes apiserver.ApiServer [port]`, or start it
// in-process.
package apiserver;

import com.appcrypto.AppCrypto;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

public class ApiServer {
    private static final String DATA_DIR = "stubs/apiserver";
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("API server on " + server.getAddress());
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        serve("/api/cloud/info", "cloud_info.json");
        serve("/api/server/list", "server_list.json");
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(String path, String file) {
        server.createContext(path, exchange -> {
            byte[] body;
            try {
                String key = UUID.randomUUID().toString();
                String data = encrypt(new String(Files.readAllBytes(Paths.get(DATA_DIR, file)), StandardCharsets.UTF_8), key);
                body = ("{\"code\":0,\"data\":\"" + data + "\",\"key\":\"" + key + "\"}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
            } catch (Exception e) {
                body = e.toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, body.length);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public static String encrypt(String text, String key) throws Exception {
        byte[] nonce = new byte[12];
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, AppCrypto.secretKey(key), new GCMParameterSpec(128, nonce));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[nonce.length + sealed.length];
        System.arraycopy(nonce, 0, all, 0, nonce.length);
        System.arraycopy(sealed, 0, all, nonce.length, sealed.length);
        return Base64.getEncoder().encodeToString(all);
    }
}
