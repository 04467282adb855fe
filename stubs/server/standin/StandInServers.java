// Stand-in servers for the hosts the app talks to (not those services), serving a data folder:
// - HTTP :80  www.company-list.example /?IMEI=<id> -> <data>/company-list/<id>.xml, or, for an id
//             with no file, one OnDemandProfit whose CompanyName is the app's msg_no_company_found
//             config.example /download/app_configuration.json -> <data>/app_configuration.json
// - HTTPS :443 (https://www.google.com/) -> 200, key store = the JVM's javax.net.ssl.trustStore
// - FTP :21   Apache FtpServer, user FTP_USERNAME / FTP_PASSWORD, home <data>, read only
// Everything listens on 127.0.0.1; the app's JVM maps the hosts there (jdk.net.hosts.file).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.ftplet.UserManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public class StandInServers {

    public static final String FTP_USERNAME = "FTP_USERNAME";
    public static final String FTP_PASSWORD = "FTP_PASSWORD";

    private final File dataDir;
    private final String noCompanyFoundText;
    private HttpServer http;
    private HttpsServer https;
    private FtpServer ftp;

    /**
     * @param dataDir            the folder served (see the top of this file for its layout)
     * @param noCompanyFoundText the app's R.string.msg_no_company_found
     */
    public StandInServers(File dataDir, String noCompanyFoundText) {
        this.dataDir = dataDir.getAbsoluteFile();
        this.noCompanyFoundText = noCompanyFoundText;
    }

    public void start() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();

        http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        http.createContext("/", this::serveHttp);
        http.start();

        https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", exchange -> send(exchange, 200, "text/html; charset=utf-8",
                "<html><body>OK</body></html>".getBytes(StandardCharsets.UTF_8)));
        https.start();

        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName(FTP_USERNAME);
        user.setPassword(FTP_PASSWORD);
        user.setHomeDirectory(dataDir.getPath());
        users.save(user);
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(loopback.getHostAddress());
        listener.setPort(21);
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(users);
        ftp = factory.createServer();
        ftp.start();
    }

    public void stop() {
        if (ftp != null) {
            ftp.stop();
        }
        if (https != null) {
            https.stop(0);
        }
        if (http != null) {
            http.stop(0);
        }
    }

    private void serveHttp(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        if (host.equalsIgnoreCase("www.company-list.example") && path.equals("/")) {
            String id = queryParameter(exchange.getRequestURI().getRawQuery(), "IMEI");
            File dir = new File(dataDir, "company-list");
            File file = new File(dir, id + ".xml");
            if (!id.isEmpty() && dir.equals(file.getParentFile()) && file.isFile()) {
                send(exchange, 200, "text/xml; charset=utf-8", Files.readAllBytes(file.toPath()));
            } else {
                String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<DocumentElement>\n  <OnDemandProfit>\n"
                        + "    <CompanyName>" + escapeXml(noCompanyFoundText) + "</CompanyName>\n"
                        + "  </OnDemandProfit>\n</DocumentElement>\n";
                send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
            }
        } else if (host.equalsIgnoreCase("config.example") && path.equals("/download/app_configuration.json")) {
            File file = new File(dataDir, "app_configuration.json");
            if (file.isFile()) {
                send(exchange, 200, "application/json; charset=utf-8", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String queryParameter(String rawQuery, String name) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                if (URLDecoder.decode(key, StandardCharsets.UTF_8).equals(name)) {
                    return equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static String escapeXml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    /** The key store is the trust store the app's JVM is given, so the two always match. */
    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // The server's key pair is taken from the trust store file given to the JVM, unlike the
        // real HTTPS host, which presents a certificate for its own name issued by a public
        // certificate authority.
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/standin.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** The msg_no_company_found text of the app's strings.xml (Android's \' and \" unescaped). */
    static String noCompanyFoundText(File stringsXml) throws Exception {
        NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stringsXml)
                .getElementsByTagName("string");
        for (int i = 0; i < strings.getLength(); i++) {
            Element string = (Element) strings.item(i);
            if (string.getAttribute("name").equals("msg_no_company_found")) {
                return string.getTextContent().trim().replaceAll("\\\\(['\"])", "$1");
            }
        }
        throw new IllegalArgumentException("No msg_no_company_found in " + stringsXml);
    }

    /** Arguments: the data folder, and the app's strings.xml (default src/main/res/values/strings.xml). */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("Usage: StandInServers <data folder> [<app res/values/strings.xml>]");
            System.exit(2);
        }
        File strings = new File(args.length > 1 ? args[1] : "src/main/res/values/strings.xml");
        StandInServers servers = new StandInServers(new File(args[0]), noCompanyFoundText(strings));
        servers.start();
        Runtime.getRuntime().addShutdownHook(new Thread(servers::stop));
        System.out.println("Stand-in servers on 127.0.0.1 (HTTP 80, HTTPS 443, FTP 21) serving " + servers.dataDir);
    }
}
