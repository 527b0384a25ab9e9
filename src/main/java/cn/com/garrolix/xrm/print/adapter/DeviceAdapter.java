/*
 * Binds each Bluetooth device in a list to a row that shows its name, an icon picked from its
 * device class, and a text label for its pairing state. The constructor registers the item_device
 * view for child clicks, so taps on it go to the adapter's child click listener and not its item
 * click listener. convert reads the name and bond state fresh from the device every time a row is
 * bound, so changeBondDevice only has to redraw the rows to show new pairing states.
 */
package cn.com.garrolix.xrm.print.adapter;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.widget.ImageView;

import cn.com.garrolix.xrm.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {
    /**
     * layoutResId must name a row layout holding tv_name, iv_device_type, tv_bond_state and
     * item_device, because the constructor and convert look up those ids.
     */
    public DeviceAdapter(int layoutResId, List<BluetoothDevice> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.item_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, BluetoothDevice item) {
        // A device with a null name gets a fixed placeholder label, so the text view is never left
        // empty.
        if (item.getName() == null) {
            helper.setText(R.id.tv_name, "无名");
        } else {
            helper.setText(R.id.tv_name, item.getName());
        }
        ImageView imageView = helper.getView(R.id.iv_device_type);
        // Only the major device class is passed on. getDeviceType compares it against the
        // constants it lists and uses the generic Bluetooth icon when none match.
        getDeviceType(item.getBluetoothClass().getMajorDeviceClass(), imageView);

        // Only the three bond states listed set the label. Any other value leaves the text that
        // the recycled row view held before.
        switch (item.getBondState()) {
            case BluetoothDevice.BOND_BONDED:
                helper.setText(R.id.tv_bond_state, "已配对");
                break;
            case BluetoothDevice.BOND_BONDING:
                helper.setText(R.id.tv_bond_state, "正在配对...");
                break;
            case BluetoothDevice.BOND_NONE:
                helper.setText(R.id.tv_bond_state, "未配对");
                break;
        }
    }

    /**
     * Refreshes all rows, not one position, so every device's bond state label is read again.
     */
    public void changeBondDevice() {
        notifyDataSetChanged();
    }

    /**
     * Sets the icon on the given view and returns nothing. Several codes share one icon through
     * fall-through cases.
     */
    private void getDeviceType(int deviceCode, ImageView imageView) {
        switch (deviceCode) {
            case BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO:
                imageView.setImageResource(R.drawable.icon_car);
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE:
            case BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES:
            case BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET:
            case BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED:
                imageView.setImageResource(R.drawable.icon_headset);
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_MICROPHONE:
                imageView.setImageResource(R.drawable.icon_microphone);
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER:
                imageView.setImageResource(R.drawable.icon_loudspeaker);
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO:
                imageView.setImageResource(R.drawable.icon_printer);
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_SET_TOP_BOX:
                imageView.setImageResource(R.drawable.icon_top_box);
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_CAMCORDER:
            case BluetoothClass.Device.AUDIO_VIDEO_VCR:
                imageView.setImageResource(R.drawable.icon_vcr);
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_MONITOR:
                imageView.setImageResource(R.drawable.icon_wearable_devices);
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER:
                imageView.setImageResource(R.drawable.icon_tv);
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CONFERENCING:
                imageView.setImageResource(R.drawable.icon_meeting);
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_GAMING_TOY:
                imageView.setImageResource(R.drawable.icon_game);
                break;
            case BluetoothClass.Device.COMPUTER_UNCATEGORIZED:
                imageView.setImageResource(R.drawable.icon_computer);
                break;
            case BluetoothClass.Device.PHONE_UNCATEGORIZED:
                imageView.setImageResource(R.drawable.icon_phone);
                break;
            case BluetoothClass.Device.HEALTH_UNCATEGORIZED:
                imageView.setImageResource(R.drawable.icon_health);
                break;
            // Any code not listed above ends up here, including computer and phone subclasses
            // other than the uncategorized ones.
            default:
                imageView.setImageResource(R.drawable.icon_bluetooth);
                break;
        }
    }

}
