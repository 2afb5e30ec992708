// Stand-in for the QRCodeReaderView library (not served by Maven Central): only the members the app calls.
// There is no camera: decodeFrame takes a picture, decodes a QR code in it with zxing core and reports it.
package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.RGBLuminanceSource;

import java.util.Collections;

/**
 * Unlike the library, which drives the device camera itself, startCamera and stopCamera only set
 * the flag that decodeFrame checks. The torch and autofocus settings are stored and never read,
 * and setFrontCamera, setBackCamera and forceAutoFocus do nothing.
 */
public class QRCodeReaderView extends View {

    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);
    }

    private OnQRCodeReadListener listener;
    private boolean decodingEnabled;
    private boolean running;
    private boolean torch;
    private long autofocusInterval;

    public QRCodeReaderView(Context context) {
        super(context);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    public void setQRDecodingEnabled(boolean enabled) {
        decodingEnabled = enabled;
    }

    public void setAutofocusInterval(long ms) {
        autofocusInterval = ms;
    }

    public void setTorchEnabled(boolean enabled) {
        torch = enabled;
    }

    public void setFrontCamera() {
    }

    public void setBackCamera() {
    }

    public void forceAutoFocus() {
    }

    public void startCamera() {
        running = true;
    }

    public void stopCamera() {
        running = false;
    }

    /** A camera frame: when decoding runs and it holds a QR code, the listener gets it on the main thread. */
    public boolean decodeFrame(Bitmap frame) {
        if (!decodingEnabled || !running || listener == null) {
            return false;
        }
        int w = frame.getWidth(), h = frame.getHeight();
        int[] argb = new int[w * h];
        frame.getPixels(argb, 0, w, 0, 0, w, h);
        final Result result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, argb))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (ReaderException e) {
            return false;
        }
        ResultPoint[] rp = result.getResultPoints();
        final PointF[] points = new PointF[rp.length];
        for (int i = 0; i < rp.length; i++) {
            points[i] = new PointF(rp[i].getX(), rp[i].getY());
        }
        final OnQRCodeReadListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onQRCodeRead(result.getText(), points);
            }
        });
        return true;
    }
}
