/*
 * Process-wide setup that runs before any activity: it installs MultiDex only on devices older
 * than Lollipop, configures and starts Fresco with downsampling and 16-bit bitmaps, then launches
 * StartupTask on a background thread.
 */
package vr.development.spring.wallpapers.hd;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.util.HashSet;

import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.DownsampleMode;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import callbacks.StartupTask;

public class MyApplication extends Application {
    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // multidex installation
        Log.i("MultiDex", "Installing application");
        // From Lollipop on, the runtime loads multiple dex files itself, so the library install is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
            return;
        }
        try {
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = getApplicationInfo();
            } catch (RuntimeException e) {
                Log.w("MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e);
                applicationInfo = null;
            }
            // Without ApplicationInfo, as on a test context, installation is skipped instead of
            // failing.
            if (applicationInfo == null) {
                Log.i("MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                return;
            }
            MultiDex.install(this);
        } catch (Exception e) {
            Log.e("MultiDex", "MultiDex installation failure", e);
            // Any other install error is rethrown, stopping the process at startup rather than
            // running with classes missing.
            throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
        }
        Log.i("MultiDex", "install done");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        //  -----------  imageloader  ----------------
        {
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this);
            builder.setDownsampleMode(DownsampleMode.ALWAYS);
            // RGB_565 stores 2 bytes per pixel with no alpha channel, half the memory of
            // ARGB_8888.
            builder.setBitmapsConfig(Bitmap.Config.RGB_565);
            ImagePipelineConfig config = builder.build();
            try {
                // An initialization failure is only printed; StartupTask is then started on a new
                // thread either way.
                Fresco.initialize(this, config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // background startup work
        new Thread(new StartupTask(1, this)).start();
        //  --------  end   ----------------
    }

}
