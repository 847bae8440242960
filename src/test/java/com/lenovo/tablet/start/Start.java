package com.lenovo.tablet.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.external.media.MediaStoreProvider;
import com.lenovo.tablet.autoclean.service.TabletAutoCleanService;
import com.lenovo.tablet.masterservice.TabletMasterService;
import com.lenovo.tablet.testing.ShadowProcessMemory;
import com.lenovo.tablet.testing.ShadowVolumeStorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start. Robolectric is the app's host here: it creates the manifest's Application;
 * this does the rest of the host's part and no more. It hands the bound services' binders to
 * bindService and registers the MediaStore stand-in (the shadows answer for other processes' memory
 * and the storage volumes), starts the manifest's launcher activity, runs the main looper, prints
 * the texts on screen and saves a screenshot to target/start.png. It makes no device data: the
 * processes, apps and files are the ones the host has.
 * Not part of the test suite (the name matches no surefire pattern); run it with
 * {@code mvn -o -q test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {ShadowProcessMemory.class, ShadowVolumeStorageManager.class})
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // The device's system master service, another app there: its stand-in, bound by explicit component.
        Intent master = new Intent().setComponent(new ComponentName("com.lenovo.tablet.masterservice",
                TabletMasterService.class.getName()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(master, master.getComponent(),
                Robolectric.buildService(TabletMasterService.class, master).create().get().onBind(master));
        Intent autoClean = new Intent(app, TabletAutoCleanService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(autoClean, autoClean.getComponent(),
                Robolectric.buildService(TabletAutoCleanService.class, autoClean).create().get().onBind(autoClean));
        // MediaStore, another app's provider on a device.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + app.getClass().getName() + " and " + activity.getClass().getName() + "; on screen:");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
