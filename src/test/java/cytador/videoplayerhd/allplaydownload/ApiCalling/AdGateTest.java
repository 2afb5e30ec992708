/*
 * Checks the interstitial loaders icFullAd and icFullAdFacebook, each obtained through
 * getInstance(), given an empty ad unit id. Each must call its callback exactly once, and only
 * after the main looper runs. The dialog shown last must be closed by then. Each callback is
 * counted in its own AtomicInteger.
 */
package cytador.videoplayerhd.allplaydownload.ApiCalling;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The interstitial gates go on exactly once, after the SDK reports no fill, and close their dialog. */
@RunWith(RobolectricTestRunner.class)
public class AdGateTest {

    @Test
    public void bothGatesCallBackOnceWhenNoAdFills() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger admob = new AtomicInteger();
        AtomicInteger facebook = new AtomicInteger();
        icFullAd.getInstance().loadintertialads(activity, "", admob::incrementAndGet);
        icFullAdFacebook.getInstance().loadintertialads(activity, "", facebook::incrementAndGet);
        // The sum is zero, so neither callback ran during the load call itself; both run from work
        // posted to the main looper.
        assertEquals(0, admob.get() + facebook.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, admob.get());
        assertEquals(1, facebook.get());
        // This reads the most recently shown dialog, which must exist here, since the call would
        // fail on a null.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
