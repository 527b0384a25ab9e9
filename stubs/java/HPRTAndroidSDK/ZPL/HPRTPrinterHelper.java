/*
 * Stand-in for the HPRT printer SDK (HPRTPrinterHelper, ZPL), written for this project; not the
 * vendor's code. There is no printer and no printer link here: PortOpen checks the port string
 * and always answers with a non-zero error.
 */
package HPRTAndroidSDK.ZPL;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class HPRTPrinterHelper {

    /** The port string is not "Bluetooth,&lt;MAC&gt;". */
    private static final int ERROR_BAD_PORT = -2;
    /** The port string is valid but no printer can be reached. */
    private static final int ERROR_NO_DEVICE = -1;

    private static final Pattern MAC = Pattern.compile("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");

    private static HPRTPrinterHelper sInstance;

    private final Context context;

    private HPRTPrinterHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The helper of this process. */
    public static synchronized HPRTPrinterHelper getHPRT(Context context) {
        if (sInstance == null) {
            sInstance = new HPRTPrinterHelper(context);
        }
        return sInstance;
    }

    /**
     * Opens a port given as "Bluetooth,&lt;MAC&gt;"; 0 would mean opened. Always an error here:
     * {@value #ERROR_BAD_PORT} for a malformed port, {@value #ERROR_NO_DEVICE} otherwise.
     */
    public int PortOpen(String port) {
        if (TextUtils.isEmpty(port)) {
            return ERROR_BAD_PORT;
        }
        String[] parts = port.split(",", 2);
        if (parts.length != 2 || !"Bluetooth".equalsIgnoreCase(parts[0].trim())
                || !MAC.matcher(parts[1].trim()).matches()) {
            return ERROR_BAD_PORT;
        }
        return ERROR_NO_DEVICE;
    }
}
