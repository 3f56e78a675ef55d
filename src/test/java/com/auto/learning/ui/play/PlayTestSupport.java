/*
 * Gives the play tests a fresh app for each test and a fake audio device. startApp rebuilds the
 * player singletons through their SingletonHolder fields, clears the shared played list and
 * installs device as Robolectric's media info provider. From then on, every source a MediaPlayer
 * is given is recorded and read to work out its duration. The remaining helpers act on the main
 * looper. await idles it until a condition holds. layout measures the decor view at a fixed 1080
 * by 8000 pixels, so lists make their rows before views, texts or picture loading are checked.
 * startApp must run before each test, because played and the provider are static.
 */
package com.auto.learning.ui.play;

import static com.auto.learning.StartApp.visibleTexts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.auto.learning.AutoApplication;
import com.auto.learning.StartApp;
import com.auto.learning.download.DownloadDispatcher;
import com.auto.learning.player.AudioPlayer;
import com.auto.learning.player.Notifier;
import com.auto.learning.player.QuitTimer;
import com.bumptech.glide.request.Request;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** What the play tests share: the device (Robolectric's MediaPlayer), the stub server, waiting. */
public final class PlayTestSupport {
    /** The sources the device was asked to play, in order. */
    static final List<String> played = new ArrayList<>();

    private PlayTestSupport() {
    }

    /** MediaPlayer's playback params are native: this device keeps the speed it is given. */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Starts at speed 1, so reading the params before any set gives normal speed rather than
         * null.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            // Only stored: in this shadow nothing reads the value back except getPlaybackParams.
            this.params = params;
        }
    }

    /**
     * A fresh start of the program for each test: Robolectric keeps the app's singletons between tests, so the
     * player's own ones are made again for this test's application. The device reads the audio it is given (from
     * the stub server or a file) and plays it for the length its WAV header gives.
     */
    public static void startApp() throws Exception {
        StartApp.fresh();
        // Drops the activities recorded by earlier tests in this JVM.
        AutoApplication.activities.clear();
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> type : new Class<?>[]{Notifier.class, QuitTimer.class, AudioPlayer.class, DownloadDispatcher.class}) {
            // Each listed type must have a nested SingletonHolder class with a static field named
            // instance, or reflection throws and the test fails here.
            Field instance = Class.forName(type.getName() + "$SingletonHolder").getDeclaredField("instance");
            instance.setAccessible(true);
            Object current = instance.get(null);
            // one made for this application (the first use in this JVM) is kept: its receivers are registered once
            if (type == Notifier.class || type == AudioPlayer.class) {
                Field context = type.getDeclaredField("mContext");
                context.setAccessible(true);
                // A Notifier or AudioPlayer that belongs to an earlier test's application falls
                // through and is replaced like the others.
                if (context.get(current) == app) continue;
            }
            // setAccessible lets a non-public no-argument constructor be used; every type needs
            // one.
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            instance.set(null, constructor.newInstance());
        }
        // Cleared so that a test sees only the sources its own players were given.
        played.clear();
        // Every data source given to a shadowed MediaPlayer now goes through device.
        ShadowMediaPlayer.setMediaInfoProvider(PlayTestSupport::device);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Reports a connected Wi-Fi network to any code that asks ConnectivityManager.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Reads the private dataSource string of Robolectric's DataSource by reflection. A source
     * starting with "http" is opened as a URL, and anything else as a file path. The duration
     * comes from a canonical WAV layout: the byte rate sits at offset 28 and the data follows a
     * 44-byte header. Example: a 44,144-byte file with byte rate 16,000 gives (44144 - 44) * 1000
     * / 16000 = 2756 ms. The 0 is the preparation delay, so prepare completes at once.
     */
    private static ShadowMediaPlayer.MediaInfo device(DataSource dataSource) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            String source = (String) f.get(dataSource);
            // Recorded before reading, so a source that fails to read still shows up in played.
            played.add(source);
            byte[] wav;
            try (InputStream in = source.startsWith("http") ? new URL(source).openStream() : new FileInputStream(source)) {
                wav = in.readAllBytes();
            }
            // Little-endian, as WAV headers are. A file shorter than 32 bytes makes wrap throw
            // IndexOutOfBoundsException.
            int byteRate = ByteBuffer.wrap(wav, 28, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            // 1000L keeps the product in long, so a large file can't overflow int before the
            // division.
            return new ShadowMediaPlayer.MediaInfo((int) ((wav.length - 44) * 1000L / byteRate), 0);
        } catch (Exception e) {
            // Any failure, including a missing file, a short header or a byte rate of 0, stops the
            // test and names the source.
            throw new IllegalStateException("the device can't read " + dataSource, e);
        }
    }

    /** Runs the main looper until cond holds (network answers arrive from other threads). */
    static void await(String what, BooleanSupplier cond) throws InterruptedException {
        // Gives up after 20 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling first lets callbacks that network threads posted run before the condition is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // The pause lets background threads deliver their results between rounds.
            Thread.sleep(10);
        }
    }

    /** Lays the screen out (lists make their rows) and finds a view in it. */
    static View view(Activity activity, int id) {
        return layout(activity.getWindow().getDecorView()).findViewById(id);
    }

    static View layout(View root) {
        // Measure must come before layout. The tall 8000-pixel frame lets a list make rows for
        // more of its items.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        return root;
    }

    /**
     * No picture of the screen is still loading: the Glide request an ImageView holds as its tag has ended (one
     * whose view has no size yet waits for it and loads nothing).
     */
    static boolean picturesIn(Activity activity) {
        return picturesIn(layout(activity.getWindow().getDecorView()));
    }

    private static boolean picturesIn(View v) {
        // Only a running request on a view that already has a size counts as still loading.
        if (v.getTag() instanceof Request && ((Request) v.getTag()).isRunning() && v.getWidth() > 0 && v.getHeight() > 0) {
            return false;
        }
        // The ViewGroup test sits in the loop condition, so a plain view adds no children. The
        // walk is depth-first and stops at the first picture still loading.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (!picturesIn(((ViewGroup) v).getChildAt(i))) return false;
        }
        return true;
    }

    /** The texts the screen shows, laid out. */
    static List<String> texts(Activity activity) {
        return visibleTexts(layout(activity.getWindow().getDecorView()));
    }
}
