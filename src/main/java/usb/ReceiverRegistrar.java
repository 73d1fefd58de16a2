package usb;

import android.content.Context;
import android.content.IntentFilter;

import com.huihongcloud.xboxcontrollerhelper.MainActivity;

public abstract class ReceiverRegistrar
{
    public static void registerUsbReceiver(final MainActivity mainActivity, final UsbPermissionReceiver usbPermissionReceiver, final IntentFilter intentFilter) {
        // Only this app's own broadcasts, such as the PendingIntent the system sends back with the
        // permission result, reach the receiver.
        mainActivity.registerReceiver(usbPermissionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }
}
