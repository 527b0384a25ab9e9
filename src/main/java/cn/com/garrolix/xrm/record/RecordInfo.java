/*
 * A plain serializable record. encodeAudio fills only audioBase64 before Gson writes it out for
 * the page.
 */
package cn.com.garrolix.xrm.record;

import java.io.Serializable;

public class RecordInfo implements Serializable {
    public String data;

    public String audioServerId;
    public String audioBase64;
    public long audioDuration;
}
