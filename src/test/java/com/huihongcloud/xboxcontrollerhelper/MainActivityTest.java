/*
 * Drives MainActivity under Robolectric through the whole USB flow. A click asks permission
 * through a broadcast PendingIntent, answer replies to it as the system would, and the receiver
 * then sends a packet and shows a toast. A shadow of UsbDeviceConnection records the bulk transfer
 * in static fields rather than touching hardware. madeIntent returns null when no request was
 * made, which is how the tests tell whether one happened.
 */
package com.huihongcloud.xboxcontrollerhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import usb.UsbPermissionReceiver;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.RecordingConnection.class)
public class MainActivityTest
{
    /**
     * This must match the action MainActivity registers its receiver for, because madeIntent looks
     * the PendingIntent up by it.
     */
    static final String ACTION = "com.huihongcloud.xboxcontrollerhelper.USB_PERMISSION";
    
    /** Records what bulkTransfer got; shortBy makes it report fewer bytes than asked. */
    @Implements(UsbDeviceConnection.class)
    public static class RecordingConnection extends ShadowUsbDeviceConnection
    {
        /**
         * These are static because Robolectric creates the shadow instances itself, and tests read
         * them after the receiver has run.
         */
        static UsbEndpoint endpoint;
        static byte[] sent;
        static int shortBy;
        
        @Implementation
        @Override
        protected int bulkTransfer(final UsbEndpoint endpoint, final byte[] buffer, final int length, final int timeout) {
            RecordingConnection.endpoint = endpoint;
            RecordingConnection.sent = buffer.clone();
            // A positive shortBy reports fewer bytes than asked, for example 5 - 1 = 4 for the
            // five-byte packet, which the receiver reports as failed.
            return length - shortBy;
        }
    }
    
    MainActivity activity;
    Button button;
    UsbManager usbManager;
    
    @Before
    public void start() {
        // The static fields outlive each test, so they are cleared first; a leftover shortBy of 1
        // would make the next grant fail.
        RecordingConnection.endpoint = null;
        RecordingConnection.sent = null;
        RecordingConnection.shortBy = 0;
        this.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setContentView(button) makes the button the only child of the content frame.
        this.button = (Button)((ViewGroup)this.activity.findViewById(android.R.id.content)).getChildAt(0);
        this.usbManager = (UsbManager)this.activity.getSystemService(Context.USB_SERVICE);
    }
    
    static UsbDevice device(final String name) {
        final UsbInterface usbInterface = new UsbInterface(0, 0, "controller", 255, 71, 208);
        // Bit 7 of the address gives the direction: 0x81 is IN and 0x02 is OUT, the endpoint the
        // grant test expects the packet on.
        usbInterface.setEndpoints(new UsbEndpoint[] { new UsbEndpoint(0x81, 3, 64, 4), new UsbEndpoint(0x02, 3, 64, 4) });
        final UsbConfiguration configuration = new UsbConfiguration(1, "config", 0, 250);
        configuration.setInterfaces(new UsbInterface[] { usbInterface });
        return new UsbDevice.Builder(name, 0x045e, 0x02ea, 255, 71, 208, "maker", "controller", "1.0", new UsbConfiguration[] { configuration }, "serial", false, false, false, false, false).build(new IUsbSerialReader.Default());
    }
    
    PendingIntent madeIntent() {
        final Intent intent = new Intent(ACTION).setPackage(this.activity.getPackageName());
        // FLAG_NO_CREATE only looks up: it returns the PendingIntent an earlier getBroadcast made
        // for an equal intent with request code 0, or null.
        return PendingIntent.getBroadcast(this.activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
    }
    
    UsbDevice attachAndClick() {
        final UsbDevice device = device("/dev/bus/usb/001/002");
        // Passing false adds the device without permission, so any grant reaches the receiver only
        // through answer.
        shadowOf(this.usbManager).addOrUpdateUsbDevice(device, false);
        this.button.performClick();
        return device;
    }
    
    void answer(final PendingIntent pendingIntent, final UsbDevice device, final boolean granted) throws Exception {
        final Intent result = new Intent().putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted);
        // The fill-in intent adds the device and grant extras; idle then runs the queued onReceive
        // on the main looper.
        pendingIntent.send(this.activity, 0, result);
        shadowOf(Looper.getMainLooper()).idle();
    }
    
    @Test
    public void startsWithAButtonThatAsksNothingWithoutDevices() {
        assertEquals("Connect", this.button.getText().toString());
        final ShadowApplication.Wrapper registered = shadowOf(this.activity.getApplication()).getRegisteredReceivers().get(0);
        assertTrue(registered.broadcastReceiver instanceof UsbPermissionReceiver);
        // The flags are masked so that other bits don't matter; the receiver must be registered
        // not exported.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, registered.flags & (Context.RECEIVER_EXPORTED | Context.RECEIVER_NOT_EXPORTED));
        this.button.performClick();
        assertNull(madeIntent());
    }
    
    @Test
    public void clickAsksPermissionWithAMutableBroadcast() {
        shadowOf(this.usbManager).addOrUpdateUsbDevice(device("/dev/bus/usb/001/002"), false);
        shadowOf(this.usbManager).addOrUpdateUsbDevice(device("/dev/bus/usb/001/003"), false);
        this.button.performClick();
        final PendingIntent pendingIntent = madeIntent();
        assertNotNull(pendingIntent);
        assertTrue(shadowOf(pendingIntent).isBroadcast());
        assertEquals(ACTION, shadowOf(pendingIntent).getSavedIntent().getAction());
        assertEquals("com.huihongcloud.xboxcontrollerhelper", shadowOf(pendingIntent).getSavedIntent().getPackage());
        // It must be mutable so that the extras answer fills in reach the receiver.
        assertEquals(PendingIntent.FLAG_MUTABLE, shadowOf(pendingIntent).getFlags() & PendingIntent.FLAG_MUTABLE);
    }
    
    @Test
    public void grantSendsThePacketToTheOutEndpointAndToastsTheResult() throws Exception {
        final UsbDevice device = attachAndClick();
        answer(madeIntent(), device, true);
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
        assertEquals(0x02, RecordingConnection.endpoint.getAddress());
        assertArrayEquals(new byte[] { 5, 32, 0, 1, 4 }, RecordingConnection.sent);
        // Reporting 4 of 5 bytes makes the same grant end in a failed toast.
        RecordingConnection.shortBy = 1;
        answer(madeIntent(), device, true);
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
    }
    
    @Test
    public void denialSendsNothing() throws Exception {
        final UsbDevice device = attachAndClick();
        answer(madeIntent(), device, false);
        assertNull(RecordingConnection.sent);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
