/*
 * The message header sent on the transcription socket. Each construction draws a new random UUID
 * as message_id and fixes namespace to "SpeechTranscriber". Status stays 0 until it is set or
 * parsed.
 */
package cn.com.garrolix.xrm.record;

import java.io.Serializable;
import java.util.UUID;

public class SocketHeader implements Serializable {
    public SocketHeader(String taskId, String text) {
        this.task_id = taskId;
        this.message_id = UUID.randomUUID().toString();
        this.namespace = "SpeechTranscriber";
        this.name = text;
    }

    public String task_id;
    public String message_id;
    public String namespace;
    public String name;
    public int status;
}
