// A stand-in for the live transcription service that RecordService streams to, written for this
// project. It speaks the service's messages over a WebSocket (Java-WebSocket) at
// ws://asr.example:8765/ (-Dtranscription.port; the backend's address): it recognises no speech,
// it answers from the audio it receives.
//
// Messages: JSON {header {task_id, message_id, namespace "SpeechTranscriber", name, status,
// status_text}, payload {...}}.
//  in  StartTranscription, payload {format "PCM", sample_rate 16000}, task_id required
//      -> TranscriptionStarted, status 20000000.
//  in  binary frames: 16-bit little-endian mono PCM at 16 kHz. For each full second received
//      -> SentenceEnd, payload {index, begin_time, time (ms), result: "(silence)" or
//      "(sound, <level> dBFS)"}.
//  in  StopTranscription -> SentenceEnd for the rest, then TranscriptionCompleted; the server closes.
// Errors (then the server closes the socket): 40000000 not a message of the service, 40000001
// audio or stop before StartTranscription, 40000002 no task_id, 40000003 not 16 kHz PCM,
// 40000004 unknown message name.
package cn.com.garrolix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Keeps one Task per connection as the socket's attachment, holding its task_id, whether
 * StartTranscription succeeded, the sentence count, the total audio bytes and a one-second buffer.
 * Binary frames are copied into that buffer in slices, so one frame may finish one second and
 * begin the next. Each full buffer, and any remainder on StopTranscription, becomes one
 * SentenceEnd. Its level is the RMS of the samples in dBFS, and anything below -50 counts as
 * silence. Times come from the total bytes, so the second full buffer gives begin_time 1000 and
 * time 2000. Every failure sends TaskFailed with its error status and then closes the socket.
 */
final class TranscriptionServer extends WebSocketServer {

    static final int OK = 20000000;
    static final int E_MESSAGE = 40000000;
    static final int E_NOT_STARTED = 40000001;
    static final int E_NO_TASK = 40000002;
    static final int E_FORMAT = 40000003;
    static final int E_NAME = 40000004;

    private static final int SECOND = 32000; // bytes of one second of 16 kHz 16-bit mono audio

    /** One connection's task. */
    private static final class Task {
        String id;
        boolean started;
        int index;
        long received;
        final ByteBuffer second = ByteBuffer.allocate(SECOND).order(ByteOrder.LITTLE_ENDIAN);
    }

    private final boolean quiet = Boolean.getBoolean("backend.quiet");

    TranscriptionServer(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Task());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Task task = conn.getAttachment();
        JsonObject header = null;
        JsonObject payload = null;
        try {
            JsonObject o = JsonParser.parseString(message).getAsJsonObject();
            if (o.get("header") != null && o.get("header").isJsonObject()) header = o.getAsJsonObject("header");
            if (o.get("payload") != null && o.get("payload").isJsonObject()) payload = o.getAsJsonObject("payload");
        } catch (RuntimeException e) {
            // not JSON
        }
        String name = header == null ? null : str(header, "name");
        if (name == null) {
            fail(conn, task, E_MESSAGE, "Not a message of the service.");
        } else if (name.equals("StartTranscription")) {
            String id = str(header, "task_id");
            if (id == null || id.isEmpty()) {
                fail(conn, task, E_NO_TASK, "task_id is required.");
            } else if (payload == null || !"PCM".equalsIgnoreCase(str(payload, "format"))
                    || !"16000".equals(str(payload, "sample_rate"))) {
                task.id = id;
                fail(conn, task, E_FORMAT, "Only 16 kHz 16-bit PCM is accepted.");
            } else {
                task.id = id;
                task.started = true;
                log("task " + id + " started");
                send(conn, task, "TranscriptionStarted", OK, "Success.", null);
            }
        } else if (name.equals("StopTranscription")) {
            if (!task.started) {
                fail(conn, task, E_NOT_STARTED, "StartTranscription must come first.");
                return;
            }
            if (task.second.position() > 0) sentence(conn, task);
            send(conn, task, "TranscriptionCompleted", OK, "Success.", null);
            conn.close(1000, "completed");
        } else {
            fail(conn, task, E_NAME, "Unknown message " + name + ".");
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer audio) {
        Task task = conn.getAttachment();
        if (!task.started) {
            fail(conn, task, E_NOT_STARTED, "StartTranscription must come first.");
            return;
        }
        while (audio.hasRemaining()) {
            int n = Math.min(audio.remaining(), task.second.remaining());
            ByteBuffer part = audio.slice();
            part.limit(n);
            task.second.put(part);
            audio.position(audio.position() + n);
            task.received += n;
            if (!task.second.hasRemaining()) sentence(conn, task);
        }
    }

    /** The audio of the current second, described. */
    private void sentence(WebSocket conn, Task task) {
        int bytes = task.second.position();
        task.second.flip();
        double sum = 0;
        int samples = bytes / 2;
        for (int i = 0; i < samples; i++) {
            double s = task.second.getShort() / 32768.0;
            sum += s * s;
        }
        task.second.clear();
        double db = samples == 0 ? -120 : 10 * Math.log10(Math.max(sum / samples, 1e-12));
        String result = db < -50 ? "(silence)" : "(sound, " + Math.round(db) + " dBFS)";
        long end = task.received * 1000 / SECOND;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("index", ++task.index);
        p.put("begin_time", end - bytes * 1000L / SECOND);
        p.put("time", end);
        p.put("result", result);
        log("task " + task.id + " sentence " + task.index + ": " + result);
        send(conn, task, "SentenceEnd", OK, "Success.", p);
    }

    private void fail(WebSocket conn, Task task, int status, String text) {
        log("task " + task.id + " error " + status + ": " + text);
        send(conn, task, "TaskFailed", status, text, null);
        conn.close(1000, text);
    }

    private static void send(WebSocket conn, Task task, String name, int status, String text, Object payload) {
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("task_id", task.id);
        header.put("message_id", UUID.randomUUID().toString());
        header.put("namespace", "SpeechTranscriber");
        header.put("name", name);
        header.put("status", status);
        header.put("status_text", text);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("header", header);
        m.put("payload", payload);
        if (conn.isOpen()) conn.send(Http.GSON.toJson(m));
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private void log(String s) {
        if (!quiet) System.out.println("[asr] " + s);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        log("error: " + ex);
    }

    @Override
    public void onStart() {
    }
}
