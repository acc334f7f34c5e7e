package com.ralrilio.user.module.pub.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 扫描二维码: zxing-android-embedded's capture screen. It returns the scanned text to the activity
 * that started it, where IntentIntegrator.parseActivityResult reads it.
 */
public class ScanQRCodeActivity extends CaptureActivity {
}
