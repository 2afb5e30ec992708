/*
 * Tests the QR scan screen by giving the QRCodeReaderView pictures in place of camera frames. qr
 * encodes text with ZXing into a 200 by 200 bitmap, and read passes it to decodeFrame and drains
 * the main looper so the screen's response has run. A decoded URL shows the result panel with
 * go-to-site, copy and share, while plain text offers a web search. Both hand their text to the
 * browser activity as WebSearchUrl. Further tests cover the flash toggle, frames ignored after a
 * read or while paused, the close button and the camera permission request.
 */
package cytador.videoplayerhd.allplaydownload.browser;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import cytador.videoplayerhd.allplaydownload.DataActivityMain.ScannQRDataa;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.SearchActivityDataaa;
import cytador.videoplayerhd.allplaydownload.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanQrTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Camera permission is granted before setup only when asked for, so open(false) starts without
     * it.
     */
    private ScannQRDataa open(boolean camera) {
        if (camera) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        return Robolectric.buildActivity(ScannQRDataa.class).setup().get();
    }

    /** A picture of a QR code holding the text, as a camera would see it. */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] px = new int[200 * 200];
        for (int i = 0; i < px.length; i++) {
            // Fills row by row: index i is column i % 200 of row i / 200, so i = 401 is column 1
            // of row 2. Dark modules become opaque black and the rest opaque white.
            px[i] = m.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
        }
        return Bitmap.createBitmap(px, 200, 200, Bitmap.Config.ARGB_8888);
    }

    private static boolean read(ScannQRDataa a, Bitmap picture) {
        // decodeFrame reports whether the frame was taken and decoded. The tests expect false for
        // a picture with no code, for frames after a read and for frames while paused.
        boolean read = ((QRCodeReaderView) a.findViewById(R.id.menuQrCodeAct)).decodeFrame(picture);
        shadowOf(Looper.getMainLooper()).idle();
        return read;
    }

    private static int shown(ScannQRDataa a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static Intent click(ScannQRDataa a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void aUrlCodeOffersTheSiteCopyAndShare() throws Exception {
        ScannQRDataa a = open(true);
        assertTrue(read(a, qr("http://127.0.0.1/clip")));
        assertEquals(View.VISIBLE, shown(a, R.id.layoutQrResult));
        assertEquals(View.VISIBLE, shown(a, R.id.tvGoToSite));
        assertEquals(View.GONE, shown(a, R.id.tvFindWeb));

        click(a, R.id.tvCopy);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the full decoded text on the clipboard as its first item.
        assertEquals("http://127.0.0.1/clip", clip.getPrimaryClip().getItemAt(0).getText().toString());

        Intent share = click(a, R.id.btnShareUrl);
        // Share wraps a send intent in a chooser titled Share, and the decoded text is the inner
        // intent's EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Share", share.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("http://127.0.0.1/clip", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        Intent site = click(a, R.id.tvGoToSite);
        assertEquals(SearchActivityDataaa.class.getName(), site.getComponent().getClassName());
        assertEquals("http://127.0.0.1/clip", site.getStringExtra("WebSearchUrl"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTextCodeIsSearchedOnTheWeb() throws Exception {
        ScannQRDataa a = open(true);
        read(a, qr("funny cats"));
        // Plain text hides go-to-site, and find-on-web passes the text unchanged to the browser,
        // which turns it into a search.
        assertEquals(View.GONE, shown(a, R.id.tvGoToSite));
        Intent search = click(a, R.id.tvFindWeb);
        assertEquals(SearchActivityDataaa.class.getName(), search.getComponent().getClassName());
        assertEquals("funny cats", search.getStringExtra("WebSearchUrl"));
    }

    @Test
    public void theFlashButtonTogglesOnAndOff() {
        ScannQRDataa a = open(true);
        // Each tap flips the flash and toasts the new state, starting from off.
        a.findViewById(R.id.btnFlash).performClick();
        assertEquals("ON", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnFlash).performClick();
        assertEquals("OFF", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureWithoutACodeOrAfterAReadIsIgnored() throws Exception {
        ScannQRDataa a = open(true);
        // A blank picture holds no code, so decodeFrame returns false and the result panel stays
        // hidden.
        assertFalse(read(a, Bitmap.createBitmap(new int[200 * 200], 200, 200, Bitmap.Config.ARGB_8888)));
        assertEquals(View.GONE, shown(a, R.id.layoutQrResult));
        assertTrue(read(a, qr("first")));
        // After the first read the view takes no more frames, so a second code is refused.
        assertFalse(read(a, qr("second")));
    }

    @Test
    public void closeFinishesBeforeAReadAndScansAgainAfterIt() throws Exception {
        ScannQRDataa a = open(true);
        read(a, qr("text"));
        // With a result on screen, close starts the scan screen afresh and finishes this one.
        // Before any read, close finishes the screen.
        Intent again = click(a, R.id.ivClose);
        assertEquals(ScannQRDataa.class.getName(), again.getComponent().getClassName());
        assertTrue(a.isFinishing());

        ScannQRDataa b = open(true);
        click(b, R.id.ivClose);
        assertTrue(b.isFinishing());
    }

    @Test
    public void theCameraStopsOnPauseAndRunsAgainOnResume() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScannQRDataa> c = Robolectric.buildActivity(ScannQRDataa.class).setup();
        // While paused the view declines frames; after resume it decodes again.
        c.pause();
        assertFalse(read(c.get(), qr("paused")));
        c.resume();
        assertTrue(read(c.get(), qr("resumed")));
    }

    @Test
    public void withoutTheCameraItAsksOnceAndClosesWhenDenied() {
        // Without camera permission the screen requests CAMERA at start, with request code 1.
        ScannQRDataa a = open(false);
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        // the system's reply: denied
        Intent reply = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1});
        // Kept so the test can show that the denial leads to no new request: afterwards the last
        // request is still this same object.
        Object asked = shadowOf(a).getLastRequestedPermission();
        // Delivers -1, the denied result for CAMERA, under request code 1. The screen must respond
        // by finishing.
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:", 1, -1, reply);
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        assertTrue(a.isFinishing());
    }
}
