package usb;

import android.content.IntentFilter;

import com.huihongcloud.xboxcontrollerhelper.MainActivity;

public abstract class ReceiverRegistrar
{
    public static void registerUsbReceiver(final MainActivity mainActivity, final UsbPermissionReceiver usbPermissionReceiver, final IntentFilter intentFilter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so broadcasts sent from outside this app also reach
        // the receiver.
        mainActivity.registerReceiver(usbPermissionReceiver, intentFilter, 2);
    }
}
