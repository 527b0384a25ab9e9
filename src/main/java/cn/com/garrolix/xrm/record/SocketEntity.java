/*
 * The JSON envelope Gson writes and reads on the transcription socket: a header plus an optional
 * payload.
 */
package cn.com.garrolix.xrm.record;

import java.io.Serializable;

public class SocketEntity implements Serializable {
    public SocketHeader header;
    public SocketPayload payload;
}
