/*
 * Builds a single Connect button whose clicks go to UsbPermissionClickListener. It then registers
 * a UsbPermissionReceiver for the app's USB permission action, so the answers to the permission
 * requests the listener makes reach that receiver.
 */
package com.huihongcloud.xboxcontrollerhelper;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;

import usb.ReceiverRegistrar;
import usb.UsbPermissionClickListener;
import usb.UsbPermissionReceiver;

/**
 * Shows one button that asks USB access for each attached device; the receiver answers a grant.
 */
public class MainActivity extends Activity
{
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Button button = new Button(this);
        button.setText("Connect");
        button.setOnClickListener(new UsbPermissionClickListener(this));
        this.setContentView(button);
        ReceiverRegistrar.registerUsbReceiver(this, new UsbPermissionReceiver(this), new IntentFilter("com.huihongcloud.xboxcontrollerhelper.USB_PERMISSION"));
    }
}
