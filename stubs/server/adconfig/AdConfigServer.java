/*
 * Stand-in for the ad-configuration server, an ad service that is not rebuilt: it answers
 * GET /applications/<id> with the JSON stored as <folder>/<id>.json (404 when there is none),
 * over HTTPS on 127.0.0.1:443. Its key is the self-signed certificate for both host names that
 * the build makes, the same PKCS12 file that the test JVM trusts (javax.net.ssl.trustStore).
 */
package adconfig;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AdConfigServer {

    public static HttpsServer start(Path folder) throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("javax.net.ssl.trustStore")))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/applications/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/applications/".length());
            Path config = folder.resolve(id + ".json");
            if (Files.isRegularFile(config)) {
                byte[] body = Files.readAllBytes(config);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
