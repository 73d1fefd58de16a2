/*
 * Handles the USB permission result. When permission is granted, it opens the device, picks the
 * first OUT endpoint of interface 0, writes each packet in a fixed list with a bulk transfer and
 * shows an ok or failed toast per packet. Handling is serialised on the receiver instance, and the
 * interface is released and the connection closed after the writes.
 */
package usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

import com.huihongcloud.xboxcontrollerhelper.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class UsbPermissionReceiver extends BroadcastReceiver
{
    public final MainActivity activity;
    
    public UsbPermissionReceiver(final MainActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Other actions return at once.
        if (!"com.huihongcloud.xboxcontrollerhelper.USB_PERMISSION".equals(intent.getAction())) {
            return;
        }
        synchronized (this) {
            // These keys are the values of UsbManager.EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED; a
            // missing permission extra counts as denied.
            final UsbDevice usbDevice = intent.getParcelableExtra("device");
            final boolean granted = intent.getBooleanExtra("permission", false);
            // A denial or a missing device ends handling silently, with no toast.
            if (granted && usbDevice != null) {
                // openDevice returns null on failure; the endpoint search still runs, but all
                // writes are skipped.
                final UsbDeviceConnection openDevice = ((UsbManager)this.activity.getSystemService("usb")).openDevice(usbDevice);
                final UsbInterface usbInterface = usbDevice.getInterface(0);
                // Pick the first OUT endpoint of the first interface
                UsbEndpoint usbEndpoint = null;
                for (int i = 0; i < usbInterface.getEndpointCount(); ++i) {
                    final UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        // A second OUT endpoint stops the loop and the first is kept; for
                        // endpoints IN, OUT, OUT the one at index 1 is used.
                        if (usbEndpoint != null) {
                            break;
                        }
                        usbEndpoint = endpoint;
                    }
                }
                // Packets written to the controller
                final ArrayList<byte[]> list = new ArrayList<byte[]>();
                list.add(new byte[] { 5, 32, 0, 1, 4 });
                if (openDevice != null) {
                    try {
                        final Iterator<byte[]> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            final byte[] next = iterator.next();
                            // Claimed again for each packet; passing true detaches any kernel
                            // driver bound to the interface.
                            openDevice.claimInterface(usbDevice.getInterface(0), true);
                            // bulkTransfer returns the number of bytes sent or a negative value,
                            // so only a full write within 3000 ms shows ok.
                            if (openDevice.bulkTransfer(usbEndpoint, next, next.length, 3000) == next.length) {
                                Toast.makeText(this.activity.getApplicationContext(), "ok", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(this.activity.getApplicationContext(), "failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    finally {
                        // Release and close happen once, after all packets are written or a
                        // write throws.
                        openDevice.releaseInterface(usbDevice.getInterface(0));
                        openDevice.close();
                    }
                }
            }
        }
    }
}
