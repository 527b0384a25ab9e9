// A stand-in for the app's server, written for this project, doing real work on its own state:
// this file answers two paths of the sign-in screen's extras: the upload of the app's packed logs
// (five taps on the logo) and, for an operator, the publishing of new privacy terms.
package cn.com.garrolix.backend;

import cn.com.garrolix.backend.Http.Req;
import cn.com.garrolix.backend.Http.Resp;
import cn.com.garrolix.backend.State.Tenant;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SignInExtraRoutes {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** The file the last log upload was stored in (any tenant), or null. */
    static volatile String lastLog;

    private SignInExtraRoutes() {
    }

    /** The answer for one of these paths, else null. */
    static Resp route(State state, Req r, Tenant t, String lower) throws IOException {
        if (lower.equals("/api/log/upload")) return r.method.equals("POST") ? upload(r, t) : Http.status(405, "Use POST.");
        if (lower.equals("/legal/publish")) return r.method.equals("POST") ? publish(state, r, t) : Http.status(405, "Use POST.");
        return null;
    }

    /**
     * POST legal/publish[?version=] — new terms of this tenant from now on: the version given, or the
     * next number; getsystemsetting's PrivacyTimestamp becomes the server's time.
     */
    private static Resp publish(State state, Req r, Tenant t) {
        String version = r.param("version");
        long now = state.now();
        synchronized (state) {
            if (version == null || version.trim().isEmpty()) {
                version = t.privacyVersion.matches("\\d+") ? String.valueOf(Long.parseLong(t.privacyVersion) + 1) : t.privacyVersion + ".1";
            }
            t.privacyVersion = version.trim();
            t.privacyTimestamp = now;
        }
        System.out.println("[backend] new privacy terms of " + t.code + ": version " + version.trim() + " of " + Instant.ofEpochMilli(now));
        return Http.ok(Http.obj("PrivacyVersionCode", version.trim(), "PrivacyTimestamp", now));
    }

    /** POST api/log/upload (multipart, part "file") -> E Data: the stored file's name under target/backend/logs/{tenant}/. */
    private static Resp upload(Req r, Tenant t) throws IOException {
        String ct = r.header("Content-Type");
        Matcher bm = BOUNDARY.matcher(ct == null ? "" : ct);
        if (!bm.find()) return Http.fail(Routes.E_BAD_REQUEST, "Send the log file as multipart/form-data.");
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = r.body;
        for (int at = indexOf(b, delim, 0); at >= 0; ) {
            int next = indexOf(b, delim, at + delim.length);
            int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(b, at, head - at, StandardCharsets.UTF_8);
            Matcher fm = FILENAME.matcher(headers);
            if (headers.contains("name=\"file\"") && fm.find()) {
                String name = Instant.now().toEpochMilli() + "-" + fm.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                Path dir = Paths.get(System.getProperty("backend.smslog", "target/backend/sms.log")).toAbsolutePath()
                        .getParent().resolve("logs").resolve(t.code);
                Files.createDirectories(dir);
                Path file = dir.resolve(name);
                Files.write(file, Arrays.copyOfRange(b, head + 4, next - 2));
                lastLog = file.toString();
                System.out.println("[backend] log upload stored in " + file + " (" + (next - 2 - head - 4) + " bytes)");
                return Http.ok(name);
            }
            at = next;
        }
        return Http.fail(Routes.E_BAD_REQUEST, "No file part \"file\" in the upload.");
    }

    private static int indexOf(byte[] b, byte[] x, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) {
                if (b[i + j] != x[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
