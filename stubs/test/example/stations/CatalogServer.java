// Stand-in for the catalog server at stations.example: the catalogs in stubs/catalog, read at each
// request, served by two proxies on this machine that the JVM's settings point the app's own URLs
// at, one for https (a CONNECT tunnel to a certificate for stations.example) and one for http.
package example.stations;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class CatalogServer extends Dispatcher {

    /** The folder that the catalogs are read from. */
    public static File folder = new File("stubs/catalog");
    private static boolean started = false;

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("stations.example").build();
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
        MockWebServer https = new MockWebServer();
        https.setDispatcher(new CatalogServer());
        https.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        https.start();
        MockWebServer http = new MockWebServer();
        http.setDispatcher(new CatalogServer());
        http.start();
        System.setProperty("https.proxyHost", https.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(https.getPort()));
        System.setProperty("http.proxyHost", http.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
        started = true;
    }

    /** A tunnel's CONNECT is answered by upgrading the connection to TLS. */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String[] line = request.getRequestLine().split(" ");
        if (line[0].equals("CONNECT")) {
            return peek();
        }
        // A proxied http request names the whole URL, a tunnelled one only its path.
        String path = URI.create(line[1]).getPath();
        String name = path.equals("/androapps/tvdanradioindonesia/list.xml") ? "list.xml"
                : path.equals("/tvdanradioindonesia/radiolist.xml") ? "radiolist.xml" : null;
        try {
            return new MockResponse().setBody(new String(Files.readAllBytes(new File(folder, name).toPath()), "UTF-8"));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(404);
        }
    }
}
