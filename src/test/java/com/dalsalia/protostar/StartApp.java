package com.dalsalia.protostar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalia.protostar.common.activity.SplashActivity;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.PrefUtils;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import stubserver.StubServer;

/**
 * The README's start command, not part of the test run: the stand-in servers come up, the
 * launcher's intent starts the app and the host runs it until the home screen has settled, once
 * on a clean install (a guest) and once more for a member who logged in before. Each
 * screen reached is printed as the texts it shows (its dialogs' among them) and written to
 * target/screens/NN-Name.png as a phone shows it.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final File SCREENS = new File("target/screens");
    private static int shots;

    /** Before the application is created: MyApp.onCreate already calls the servers. */
    @BeforeClass
    public static void serverUp() {
        StubServer.start();
    }

    @Test
    public void start() {
        SCREENS.mkdirs();
        AppHost host = new AppHost();
        host.onLeave = this::show;
        show(host.launch(SplashActivity.class, HomeActivity.class));
        System.out.println("== the app sent " + StubServer.start().requests().size()
                + " requests to the stand-in servers");
    }

    /** A second start, by a member logged in before: the member's Hall tab with its tiles. */
    @Test
    public void startAsAMember() {
        AppHost host = new AppHost();
        host.onLeave = this::show;
        Runs.login(1001, false);
        PrefUtils.setIsUserLogin(host.app, "0");
        show(host.launch(SplashActivity.class, HomeActivity.class));
    }

    private void show(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Set<String> texts = new LinkedHashSet<>();
        collect(decor, texts);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && ownedBy(dialog.getContext(), activity)) {
                View window = dialog.getWindow().getDecorView();
                collect(window, texts);
                canvas.drawColor(Color.argb(128, 0, 0, 0));
                canvas.save();
                canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        File png = new File(SCREENS, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("== screen " + activity.getClass().getName() + " (" + png + ")");
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static boolean ownedBy(Context context, Activity activity) {
        while (context instanceof ContextWrapper && context != activity) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    /** The texts of the views a person sees (shown, within the screen), in layout order. */
    private static void collect(View view, Set<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
