/*
 * Fetches and stores the attachment of one received message, then records its final status and
 * hands the message on. When the body is a FileMessageBody, download fetches it over HTTP into a
 * ".part" file next to the local path, decrypts it first with the sender's key when isEncrypted is
 * set, and renames it into place. Any exception from that fetch turns the status into FAIL, and
 * any other body keeps SUCCESS. The status is then written to the chat database, by update or else
 * by a fresh save, and the message is broadcast through RTChatManager.
 */
package cn.com.garrolix.chat;

import android.content.ContentValues;

import cn.com.garrolix.utils.RTLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the attachment of a received message to its local path (decrypting it when the
 * sender marked it encrypted), stores the final status and broadcasts the message.
 */
class ReceiveMessageThread implements Runnable {
    private static final String TAG = "receiver";

    /**
     * Both values are milliseconds: 15 s to open the connection and 60 s of silence allowed
     * between reads.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 60 * 1000;

    private final RTMessage message;
    private final boolean isEncrypted;

    ReceiveMessageThread(RTMessage message, boolean isEncrypted) {
        this.message = message;
        this.isEncrypted = isEncrypted;
    }

    @Override
    public void run() {
        // A body that is not a file, such as text, needs no fetch and keeps SUCCESS.
        RTMessage.Status status = RTMessage.Status.SUCCESS;
        if (message.body instanceof FileMessageBody) {
            FileMessageBody file = (FileMessageBody) message.body;
            try {
                download(file);
            } catch (Exception e) {
                RTLog.e(TAG, "fetching " + file.remoteUrl + " failed", e);
                status = RTMessage.Status.FAIL;
            }
        }
        // The status is set on the message before it is stored, so that a fallback saveMessage
        // writes it too and the broadcast carries the final value.
        message.status = status;

        RTChatDB db = RTChatDB.getInstance();
        // With no database instance nothing is stored, but the message is still broadcast below.
        if (db != null) {
            ContentValues cv = new ContentValues();
            cv.put(RTChatDB.COL_STATUS, status.ordinal());
            // the listener may not have stored the message yet
            if (!db.updateMessage(message.msgId, cv)) {
                db.saveMessage(message);
            }
        }
        // A broadcast error is logged and swallowed, so it never escapes run.
        try {
            RTChatManager.getInstance().broadcastMessage(message);
        } catch (Exception e) {
            RTLog.e(TAG, "broadcast failed", e);
        }
    }

    private void download(FileMessageBody file) throws IOException {
        // Without a local path there is nowhere to write, so the message ends as FAIL.
        if (file.localUrl == null) {
            throw new IOException("no local path");
        }
        // A relative remoteUrl becomes a full URL on the storage server, and a full http or https
        // URL is kept as sent.
        String url = absoluteUrl(file.remoteUrl);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        // The prefix that the check below compares against is the storage base with a trailing
        // "/", so only URLs on that base get the header.
        String token = RTChatManager.getInstance().getAccessToken();
        // the token goes only to the chat storage server, not to a host that the sender names
        if (token != null && url.startsWith(absoluteUrl("/"))) {
            conn.setRequestProperty("Authorization", "Basic " + token);
        }
        File target = new File(file.localUrl);
        File parent = target.getParentFile();
        // Missing parent directories are created first, because FileOutputStream cannot create
        // them.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The body is written to "<localUrl>.part" and renamed only when complete, so a failed
        // fetch never leaves a partial file at localUrl.
        File part = new File(file.localUrl + ".part");
        try {
            int code = conn.getResponseCode();
            // Integer division keeps the hundreds digit only, so any 2xx passes; for example 404 /
            // 100 = 4 throws, and the message ends as FAIL.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                // The encrypted path buffers the whole response in memory because decrypt takes a
                // byte array; the plain path streams straight to disk.
                if (isEncrypted) {
                    byte[] plain = RTChatManager.getInstance().getEncryptProvider()
                            .decrypt(readAll(in), message.getFrom());
                    writeFile(part, plain);
                } else {
                    copyToFile(in, part);
                }
            } finally {
                in.close();
            }
            // The old file is removed first because File.renameTo is not guaranteed to replace an
            // existing target.
            if (target.exists()) {
                target.delete();
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot move to " + target);
            }
        } finally {
            // After a successful rename the ".part" file no longer exists, so this delete only
            // cleans up after a failure.
            conn.disconnect();
            part.delete();
        }
    }

    // server-relative paths are resolved against the chat storage server
    private static String absoluteUrl(String remoteUrl) {
        // A full URL is returned unchanged; only relative paths are resolved against the storage
        // server.
        if (remoteUrl.startsWith("http://") || remoteUrl.startsWith("https://")) {
            return remoteUrl;
        }
        RTChatConfig config = RTChatConfig.getInstance();
        String base = config.getStorageUrl();
        if (!base.contains("://")) {
            base = (config.getIsHttps() ? "https://" : "http://") + base;
        }
        // A slash is added only when remoteUrl lacks a leading one, so "/files/a.jpg" and
        // "files/a.jpg" resolve to the same URL.
        return base + (remoteUrl.startsWith("/") ? "" : "/") + remoteUrl;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 only at the end of the stream, and n can be smaller than the buffer, so
        // only n bytes are copied each time.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The caller owns and closes the input; this closes only the file, and does so even when a
     * read or write fails.
     */
    private static void copyToFile(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
        }
    }

    private static void writeFile(File file, byte[] data) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
