/*
 * Same stream and gzip format as GZIPOutputStream; only the level of def, the Deflater the parent
 * class creates and writes through, is changed. This trades more CPU for a smaller archive.
 */
package cn.com.garrolix.corelib.log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

/**
 * GZIPOutputStream that compresses at the best level instead of the default one.
 */
public class GZIPOutputStreamHighLevel extends GZIPOutputStream {

    /**
     * @param syncFlush true so flush() pushes all written data out as complete gzip blocks.
     */
    public GZIPOutputStreamHighLevel(OutputStream out, boolean syncFlush) throws IOException {
        super(out, syncFlush);
        // The header is already written, but no data yet, so the new level applies to all of it.
        def.setLevel(Deflater.BEST_COMPRESSION);
    }
}
