package com.selnotor.lungpassport.testing;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The stand-in API server (stubs/server) for tests. {@code Server.start()} (call it in @BeforeClass)
 * runs it once per test JVM (a system property marks it, as each Robolectric sandbox loads its own copy
 * of this class), in its own JVM on 127.0.0.1:443 with the keystore in -Dlp.tlsDir,
 * waits for its READY line and echoes its log; it stops with the test JVM. The app reaches it by
 * its usual URLs through surefire's hosts-file and trust-store settings. While another test JVM's
 * server holds the port, it waits (up to 10 minutes). {@code Server.lastSent(to)} returns the last SMS code
 * or password-reset link the server "sent" to a phone number or e-mail address (null if none).
 */
public final class Server {
    private Server() {
    }

    public static synchronized void start() {
        if (System.getProperty("lp.server") != null) {
            return;
        }
        try {
            String classes = path("server/StandInServer.class"), gson = path("com/google/gson/Gson.class");
            long deadline = System.currentTimeMillis() + 600_000;
            while (true) {
                Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                        classes + File.pathSeparator + gson, "server.StandInServer",
                        System.getProperty("lp.tlsDir", "target/tls"), "--exit-with-parent").redirectErrorStream(true).start();
                BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                StringBuilder early = new StringBuilder();
                String line;
                while ((line = out.readLine()) != null && !line.equals("READY")) {
                    early.append(line).append('\n');
                }
                if (line != null) {
                    Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
                    Thread log = new Thread(() -> out.lines().forEach(l -> System.out.println("[server] " + l)));
                    log.setDaemon(true);
                    log.start();
                    System.setProperty("lp.server", "started");
                    return;
                }
                if (!early.toString().contains("BindException") || System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("stand-in server did not start:\n" + early);
                }
                System.out.println("[server] port 443 is in use by another test run, waiting");
                Thread.sleep(3000);
            }
        } catch (IOException | URISyntaxException | InterruptedException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public static String lastSent(String to) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://mobile.breathapp.example/api/_test/last-code?to="
                    + URLEncoder.encode(to, "UTF-8")).openConnection();
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String path(String name) throws URISyntaxException {
        String s = Server.class.getClassLoader().getResource(name).toString().replace(name, "");
        return new File(new URI(s.startsWith("jar:") ? s.substring(4, s.length() - 2) : s)).getPath();
    }
}
