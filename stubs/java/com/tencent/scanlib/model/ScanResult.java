/*
 * Stand-in for the Tencent scan library (ScanResult), written for this project; not the vendor's
 * code. One decoded code: its text, the name of its symbology and the charset of the text.
 */
package com.tencent.scanlib.model;

import java.io.Serializable;

public class ScanResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String data;
    private final String typeName;
    private final String charset;

    public ScanResult(String data, String typeName, String charset) {
        this.data = data;
        this.typeName = typeName;
        this.charset = charset;
    }

    /** The decoded text. */
    public String getData() {
        return data;
    }

    /** Name of the code type, e.g. QR_CODE. */
    public String getTypeName() {
        return typeName;
    }

    /** Charset of the decoded text. */
    public String getCharset() {
        return charset;
    }
}
