/*
 * On a click, asks the system for USB permission for every attached device; each answer comes back
 * as a package-scoped broadcast carrying the action that UsbPermissionReceiver checks.
 */
package usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;

import com.huihongcloud.xboxcontrollerhelper.MainActivity;

public final class UsbPermissionClickListener implements View.OnClickListener
{
    public final MainActivity activity;
    
    public UsbPermissionClickListener(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final Context context = this.activity;
        final UsbManager usbManager = (UsbManager)context.getSystemService("usb");
        // With no devices attached, nothing is requested.
        for (final UsbDevice next : usbManager.getDeviceList().values()) {
            final Intent intent = new Intent("com.huihongcloud.xboxcontrollerhelper.USB_PERMISSION");
            // The explicit package keeps the broadcast inside this app, matching the not-exported
            // receiver registration.
            intent.setPackage(context.getPackageName());
            // Mutable, so the system can attach the permission result
            final PendingIntent broadcast = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_MUTABLE);
            // The system answers asynchronously, adding device and permission extras to the
            // broadcast.
            usbManager.requestPermission(next, broadcast);
        }
    }
}
