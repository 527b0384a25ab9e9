/*
 * Stand-in for the HPRT printer SDK (HPRTPrinterHelper, ZPL), written for this project; not the
 * vendor's code. There is no printer link here: PortOpen checks the port string and opens the
 * port when the phone's Bluetooth adapter knows a printer (device class IMAGING) at that address,
 * as a printer in range answers; any other address gets a non-zero error, as no answer would.
 */
package HPRTAndroidSDK.ZPL;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class HPRTPrinterHelper {

    /** The port string is not "Bluetooth,&lt;MAC&gt;". */
    private static final int ERROR_BAD_PORT = -2;
    /** The port string is valid but no printer answers at that address. */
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
     * Opens a port given as "Bluetooth,&lt;MAC&gt;": 0 when a printer answers at that address,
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
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return ERROR_NO_DEVICE;
        }
        BluetoothDevice device = adapter.getRemoteDevice(parts[1].trim().toUpperCase());
        BluetoothClass type = device.getBluetoothClass();
        boolean printer = type != null && type.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING;
        return printer ? 0 : ERROR_NO_DEVICE;
    }
}
