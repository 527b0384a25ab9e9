/*
 * The audio settings sent with StartTranscription, for example format "PCM" with a sample rate of
 * 16000.
 */
package cn.com.garrolix.xrm.record;

import java.io.Serializable;

public class SocketPayload implements Serializable {
    public SocketPayload(String format, int sample_rate) {
        this.format = format;
        this.sample_rate = sample_rate;
    }

    public String format;
    public int sample_rate;
}
