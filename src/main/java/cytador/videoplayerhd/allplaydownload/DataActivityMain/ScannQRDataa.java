/*
 * Runs a camera QR scanner screen and, once a code is decoded, swaps the live preview for a result
 * panel with copy, share, open-link or web-search actions. onCreate wires the reader view and the
 * flash toggle. onResume starts the camera, hides the panel and asks for camera permission, and
 * onPause stops the camera and hides the panel. onQRCodeRead stops the camera, fills the panel and
 * rebinds the buttons to the decoded text. The permission callback re-runs onResume on a grant or
 * closes the screen on a denial.
 */
package cytador.videoplayerhd.allplaydownload.DataActivityMain;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import cytador.videoplayerhd.allplaydownload.R;

/**
 * Acts as its own decode listener, so the reader view hands each decoded text and its corner
 * points to onQRCodeRead.
 */
public class ScannQRDataa extends Activity implements QRCodeReaderView.OnQRCodeReadListener {
    public QRCodeReaderView qrCodeReaderView;
    FrameLayout layoutQrResult;
    TextView tvQrResult, tvGoToSite, tvFindWeb, tvCopy;
    ImageView ivClose, ivPhotoFinder;
    ImageButton btnFlash, btnShareQR;
    /**
     * Torch state for the flash button: 0 means off and 1 means on, and no other value is ever
     * written.
     */
    int flashlight = 0;
    /**
     * The only permission this screen checks; it is requested with code 1, which
     * onRequestPermissionsResult looks for.
     */
    String mPermission = Manifest.permission.CAMERA;

    public void onStart() {
        super.onStart();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);
        qrCodeReaderView = findViewById(R.id.menuQrCodeAct);
        qrCodeReaderView.setOnQRCodeReadListener(this);
        qrCodeReaderView.setQRDecodingEnabled(true);
        // Autofocus retriggers every 2000 ms, and the torch starts off to match flashlight = 0.
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setTorchEnabled(false);
        qrCodeReaderView.setFrontCamera();
        qrCodeReaderView.setBackCamera();
        // The camera is started here and again in onResume, which always runs after onCreate.
        qrCodeReaderView.startCamera();

        layoutQrResult = findViewById(R.id.layoutQrResult);
        tvQrResult = findViewById(R.id.tvQrResult);
        tvGoToSite = findViewById(R.id.tvGoToSite);
        tvFindWeb = findViewById(R.id.tvFindWeb);
        tvCopy = findViewById(R.id.tvCopy);
        ivClose = findViewById(R.id.ivClose);
        ivPhotoFinder = findViewById(R.id.ivPhotoFinder);
        btnFlash = findViewById(R.id.btnFlash);
        btnShareQR = findViewById(R.id.btnShareUrl);

        // Before any scan, closing only finishes the activity; onQRCodeRead later replaces this
        // listener with one that restarts the scanner.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScannQRDataa.this.finish();
            }
        });
        btnFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the state and the torch together: a first tap goes 0 to 1 (torch
                // on), and a second goes 1 to 0 (torch off).
                if (flashlight == 0) {
                    flashlight = 1;
                    qrCodeReaderView.setTorchEnabled(true);
                    Toast.makeText(ScannQRDataa.this, "ON", Toast.LENGTH_SHORT).show();
                } else if (flashlight == 1) {
                    flashlight = 0;
                    qrCodeReaderView.setTorchEnabled(false);
                    Toast.makeText(ScannQRDataa.this, "OFF", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            default:
                return;
            case 1:
                // Request code 1 matches the one sent by getPermission.
                // An empty result (request cancelled) or a denial drops out of
                // the switch and closes the scanner; any other request code returns without asking.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Calling onResume directly restarts the camera and resets the panel;
                    // getPermission then sees the grant and asks nothing more.
                    onResume();
                    return;
                }
        }
        // Permission denied: the scanner cannot work, so it closes instead of asking again
        finish();
    }

    public void onQRCodeRead(final String qrText, PointF[] points) {
        qrCodeReaderView.setQRDecodingEnabled(true);
        // The preview stops while the result panel is shown; only onResume starts it again.
        qrCodeReaderView.stopCamera();
        layoutQrResult.setVisibility(View.VISIBLE);
        tvGoToSite.setVisibility(View.GONE);
        ivPhotoFinder.setVisibility(View.GONE);
        btnFlash.setVisibility(View.GONE);
        btnShareQR.setVisibility(View.VISIBLE);
        tvQrResult.setText(qrText);
        // The close button now relaunches this activity with its own intent, so the user lands on
        // a fresh scanner; this binding stays until the activity is recreated.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restart this activity to scan again
                Intent intent = ScannQRDataa.this.getIntent();
                ScannQRDataa.this.finish();
                // The no-animation flag makes the finish-and-relaunch look like the same screen
                // resetting.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                ScannQRDataa.this.startActivity(intent);
            }
        });
        btnShareQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // qrText is final and captured, so every listener bound here acts on the text from
                // this decode.
                ShareURL.sendMessage(qrText, view);
            }
        });
        this.qrCodeReaderView.setAutofocusInterval(2000L);
        this.qrCodeReaderView.forceAutoFocus();
        this.qrCodeReaderView.setFrontCamera();
        this.qrCodeReaderView.setBackCamera();
        if (qrText.startsWith("http://") || qrText.startsWith("https://")) {
            tvGoToSite.setVisibility(View.VISIBLE);
            tvCopy.setVisibility(View.VISIBLE);
            tvFindWeb.setVisibility(View.GONE);
        } else {
            tvGoToSite.setVisibility(View.GONE);
            tvCopy.setVisibility(View.VISIBLE);
            tvFindWeb.setVisibility(View.VISIBLE);
        }
        tvGoToSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link and search buttons do the same thing: each passes the raw text as
                // WebSearchUrl to SearchActivityDataaa and closes the scanner; only which one is
                // visible differs.
                Intent intent = new Intent(view.getContext(), SearchActivityDataaa.class);
                intent.putExtra("WebSearchUrl", qrText);
                startActivity(intent);
                ScannQRDataa.this.finish();
            }
        });
        tvFindWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), SearchActivityDataaa.class);
                intent.putExtra("WebSearchUrl", qrText);
                startActivity(intent);
                ScannQRDataa.this.finish();
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copying leaves the panel open, so the other actions stay available.
                ClipboardManager clipboardManager = (ClipboardManager) ScannQRDataa.this.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("label", qrText));
                Toast.makeText(ScannQRDataa.this, "Copied", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onResume() {
        // Runs after onCreate and on each return to the foreground. It resets to the scanning
        // view, so a result panel shown before pausing is dropped.
        super.onResume();
        qrCodeReaderView.startCamera();
        layoutQrResult.setVisibility(View.GONE);
        ivPhotoFinder.setVisibility(View.VISIBLE);
        btnShareQR.setVisibility(View.GONE);
        // A grant reaches onRequestPermissionsResult, which calls this method again.
        getPermission();
    }

    public void onPause() {
        super.onPause();
        // Frees the camera while the activity is in the background and hides the panel, so the
        // screen comes back in scanning mode.
        qrCodeReaderView.stopCamera();
        layoutQrResult.setVisibility(View.GONE);
        ivPhotoFinder.setVisibility(View.VISIBLE);
        btnShareQR.setVisibility(View.GONE);
    }

    public static class ShareURL {
        /**
         * Opens the system share chooser, titled by R.string.share, with the text as plain
         * EXTRA_TEXT, and launches it from the view's context.
         */
        public static void sendMessage(String url, View view) {
            String titleShare = view.getResources().getString(R.string.share);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            view.getContext().startActivity(Intent.createChooser(intent, titleShare));
        }
    }


    private void getPermission() {
        // Below Android 6.0 (API 23) the camera permission is granted at install, so nothing is
        // asked. From 6.0 on, it is requested only when it is not held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(mPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{mPermission}, 1);
            }
        }
    }
}
