// A stand-in for the app's chat server, written for this project: starts Debian's prosody as a
// plain process, configured by stubs/xmpp/prosody.cfg.lua, on the backend's loopback address.
//
// XmppServer.ensureStarted() (the run command's AppRunner and the chat tests) writes the
// configuration to target/xmpp/prosody.cfg.lua, a fresh data folder target/xmpp/data with one
// account per enabled seed account (same name and password, domain "chat.serviceName" of
// seed.json), starts `prosody --config target/xmpp/prosody.cfg.lua -F` and waits until it takes
// connections. A server already listening there is used as it is. It stops with the JVM. The app
// learns where it is from GET api/chat/config (ChatRoutes). Its log: target/xmpp/prosody.log.
package cn.com.garrolix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * ensureStarted is synchronized, so callers running at once start prosody only once, and it
 * returns early if the chat port accepts a connection within 500 ms. Otherwise it deletes the old
 * data folder deepest paths first and writes one account file per enabled account, with the
 * domain's dots as %2e and the password's quotes and backslashes escaped. It then fills the
 * template's @…@ placeholders and polls every 100 ms for up to 15 seconds, failing if prosody
 * exits first.
 */
public final class XmppServer {

    private XmppServer() {
    }

    /** Starts the server once; returns when it takes connections. */
    public static synchronized void ensureStarted() {
        String bind = System.getProperty("backend.bind", "127.0.0.1");
        Path home = Paths.get(System.getProperty("backend.home", "stubs/server")).toAbsolutePath();
        try {
            JsonObject seed;
            try (Reader r = Files.newBufferedReader(home.resolve("seed.json"), StandardCharsets.UTF_8)) {
                seed = JsonParser.parseReader(r).getAsJsonObject();
            }
            JsonObject chat = seed.getAsJsonObject("chat");
            int port = chat.get("port").getAsInt();
            String domain = chat.get("serviceName").getAsString();
            if (listening(bind, port)) return;

            Path dir = Paths.get("target", "xmpp").toAbsolutePath();
            Path data = dir.resolve("data");
            if (Files.exists(data)) {
                try (Stream<Path> s = Files.walk(data)) {
                    s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
            Path accounts = data.resolve(domain.replace(".", "%2e")).resolve("accounts");
            Files.createDirectories(accounts);
            for (JsonElement t : seed.getAsJsonArray("tenants")) {
                for (JsonElement e : t.getAsJsonObject().getAsJsonArray("accounts")) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.has("enabled") && !a.get("enabled").getAsBoolean()) continue;
                    String pw = a.get("password").getAsString().replace("\\", "\\\\").replace("\"", "\\\"");
                    Files.write(accounts.resolve(a.get("account").getAsString().toLowerCase() + ".dat"),
                            ("return {\n\t[\"password\"] = \"" + pw + "\";\n};\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            Path modules = home.resolveSibling("xmpp");
            String cfg = new String(Files.readAllBytes(modules.resolve("prosody.cfg.lua")), StandardCharsets.UTF_8)
                    .replace("@HOME@", dir.toString()).replace("@MODULES@", modules.toString())
                    .replace("@BIND@", bind).replace("@PORT@", String.valueOf(port)).replace("@DOMAIN@", domain);
            Path cfgFile = dir.resolve("prosody.cfg.lua");
            Files.write(cfgFile, cfg.getBytes(StandardCharsets.UTF_8));

            Process p = new ProcessBuilder("prosody", "--config", cfgFile.toString(), "-F")
                    .redirectErrorStream(true).redirectOutput(dir.resolve("prosody.out").toFile()).start();
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            long end = System.currentTimeMillis() + 15_000;
            while (!listening(bind, port)) {
                if (!p.isAlive() || System.currentTimeMillis() > end) {
                    p.destroy();
                    throw new IllegalStateException("prosody did not start on " + bind + ":" + port + ", see " + dir);
                }
                Thread.sleep(100);
            }
            System.out.println("[xmpp] prosody on " + bind + ":" + port + ", domain " + domain + ", config " + cfgFile);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start prosody (apt-get install prosody): " + e, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while prosody starts", e);
        }
    }

    private static boolean listening(String host, int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(host, port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
