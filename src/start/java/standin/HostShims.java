// What the test host (Robolectric on a plain JVM) needs so that the app runs there as on a device.
package standin;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

public class HostShims {

    /**
     * Retrofit tells Android from a plain JVM by java.vm.name and on a JVM calls back on OkHttp's
     * threads; on a device it calls back on the main thread. Called before the application is
     * created, this makes Retrofit take its Android platform (OkHttp keeps its JVM one).
     */
    public static void retrofitOnMainThread() {
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return condition.getAsBoolean();
            }
            Thread.sleep(20);
        }
    }
}
