// Stand-in for the zxingscanner library (com.mylhyl, not served): the camera scanner view. There is no
// camera: the frame it scans is the image file the run names with ScannerView.setFrameImage(path). While
// the view is resumed and has a listener, it decodes that image once with zxing core and hands the Result,
// its ParsedResult and the frame to the listener on the main thread; an image without a code gives nothing.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class ScannerView extends FrameLayout {
    private static String frameImage;
    private ScannerOptions options;
    private OnScannerCompletionListener listener;
    private boolean resumed;
    private boolean light;

    public ScannerView(Context context) { super(context); }

    public ScannerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public ScannerView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /** Names the image file that stands in for the camera picture (null: nothing in view). */
    public static void setFrameImage(String path) { frameImage = path; }

    public void setScannerOptions(ScannerOptions options) { this.options = options; }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
        scan();
    }

    public void onResume() {
        resumed = true;
        scan();
    }

    public void onPause() { resumed = false; }

    public void toggleLight(boolean on) { light = on; }

    public boolean getToggleLightStatus() { return light; }

    private void scan() {
        String path = frameImage;
        if (resumed && listener != null && path != null) {
            new Handler(Looper.getMainLooper()).post(() -> decode(path));
        }
    }

    private void decode(String path) {
        Bitmap frame;
        try (InputStream in = new FileInputStream(path)) { // (decodeFile's close needs java.io opened to Robolectric)
            frame = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        if (!resumed || listener == null || frame == null) return;
        int w = frame.getWidth(), h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (options != null && options.scanMode != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(options.scanMode));
        }
        Result result;
        try {
            result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (ReaderException e) {
            return;
        }
        listener.onScannerCompletion(result, ResultParser.parseResult(result), frame);
    }
}
