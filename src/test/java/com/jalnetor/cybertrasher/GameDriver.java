package com.jalnetor.cybertrasher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnetor.cybertrasher.view.BaseGame;
import com.jalnetor.cybertrasher.view.GameScreen;
import com.jalnetor.cybertrasher.view.InitialScreen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import gl.StandInGL;

/**
 * Plays the host's part for AndroidLauncher under Robolectric: the device (GLES 2.0, a 1920x1080
 * surface, a browser for links, Wi-Fi, a clock that moves 16 ms a frame), the GL thread (one
 * onDrawFrame a frame, the main looper idled between frames) and the user's hands (taps, keys,
 * clicks), and prints what the screen shows.
 */
public class GameDriver {
    public static final int WIDTH = 1920;
    public static final int HEIGHT = 1080;

    public ActivityController<AndroidLauncher> controller;
    public AndroidLauncher activity;
    public AndroidGraphics graphics;
    private final PrintStream out;
    private Intent lastLink;

    public GameDriver(PrintStream out) {
        this.out = out;
        // Longer than any run, so that the looping music never reaches its end.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("http");
        links.addDataScheme("https");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, links);
        network("wifi");
        launch();
    }

    /** Starts AndroidLauncher on this device and gives it the surface. */
    private void launch() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        Object gl = StandInGL.create();
        graphics.setGL20((com.badlogic.gdx.graphics.GL20) gl);
        graphics.onSurfaceChanged((javax.microedition.khronos.opengles.GL10) gl, WIDTH, HEIGHT);
        idle();
    }

    public BaseGame game() {
        return (BaseGame) activity.getApplicationListener();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            graphics.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Ends the app as Android does and starts it again; files and preferences stay. */
    public void restart() {
        finish();
        ShadowDialog.reset();
        ShadowToast.reset();
        launch();
    }

    /** Puts the device on Wi-Fi, on slow mobile data (EDGE) or offline ("none"). */
    public void network(String kind) {
        ConnectivityManager manager = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        switch (kind) {
            case "wifi": shadowOf(manager).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_WIFI, 0)); break;
            case "mobile": shadowOf(manager).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE)); break;
            case "none": shadowOf(manager).setActiveNetworkInfo(null); break;
            default: throw new IllegalArgumentException("unknown network " + kind);
        }
    }

    private static NetworkInfo connected(int type, int subType) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true, NetworkInfo.State.CONNECTED);
    }

    /** Draws frames until the game shows a screen of the given class, at most maxFrames. */
    public boolean framesUntil(Class<?> screenClass, int maxFrames) {
        for (int i = 0; i < maxFrames; i++) {
            if (screenClass.isInstance(game().getScreen())) return true;
            frames(1);
        }
        return screenClass.isInstance(game().getScreen());
    }

    /** Writes the game's save file (bin/desc.json, Base64 JSON) for the next start. */
    public static void writeSave(String json) throws IOException {
        Path save = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir().toPath().resolve("bin/desc.json");
        Files.createDirectories(save.getParent());
        Files.writeString(save, Base64Coder.encodeString(json));
    }

    /** A driver that prints nothing, started into level 000 (startGame). */
    public static GameDriver started() {
        GameDriver driver = new GameDriver(new PrintStream(OutputStream.nullOutputStream()));
        driver.startGame();
        return driver;
    }

    /** Whether a visible text button or label shows exactly that text. */
    public boolean isShown(String text) {
        return shownActors().stream().anyMatch(shown -> shown[1].equals("'" + text + "'"));
    }

    /** From the start: the main menu's Start game, then frames until the player stands in level 000. */
    public void startGame() {
        framesUntil(InitialScreen.class, 600);
        frames(2);
        tap("Start game");
        framesUntil(GameScreen.class, 10);
        frames(120);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        ((AndroidInput) Gdx.input).onTouch(graphics.getView(), event);
        event.recycle();
    }

    public void key(String name) {
        int code = Input.Keys.valueOf(name);
        if (code < 0) throw new IllegalArgumentException("unknown key " + name);
        ((AndroidInput) Gdx.input).onKey(graphics.getView(), code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        frames(1);
        ((AndroidInput) Gdx.input).onKey(graphics.getView(), code, new KeyEvent(KeyEvent.ACTION_UP, code));
        frames(1);
    }

    /**
     * Clicks the Android view with that id name, or the view showing that text, in the dialogs
     * showing (the latest first), then in the activity; a text that holds links follows them.
     */
    public void click(String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View found = null;
        List<Dialog> dialogs = shownDialogs();
        for (int i = dialogs.size() - 1; i >= 0 && found == null; i--) found = find(dialogs.get(i).getWindow().getDecorView(), id, name);
        if (found == null) found = find(activity.getWindow().getDecorView(), id, name);
        if (found == null) throw new IllegalArgumentException("no view " + name);
        CharSequence text = found instanceof TextView ? ((TextView) found).getText() : null;
        ClickableSpan[] links = text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : new ClickableSpan[0];
        if (links.length > 0) {
            for (ClickableSpan link : links) link.onClick(found);
        } else {
            found.performClick();
        }
        idle();
        frames(1);
    }

    private List<Dialog> shownDialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) showing.add(dialog);
        return showing;
    }

    private View find(View view, int id, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if ((id != 0 && view.getId() == id)
                || (view instanceof TextView && text.contentEquals(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void run(List<String> script) {
        for (String line : script) {
            String[] words = line.trim().split("\\s+");
            switch (words[0].toLowerCase(Locale.ROOT)) {
                case "frames": frames(Integer.parseInt(words[1])); break;
                case "tap": tap(Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
                case "key": key(line.trim().substring(4).trim()); break;
                case "click": click(line.trim().substring(6).trim()); break;
                case "show": show(); break;
                case "network": network(words[1].toLowerCase(Locale.ROOT)); break;
                case "restart": restart(); break;
                case "": break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
        }
    }

    /**
     * Prints the screen, its visible text and image buttons, select box, list items and sliders,
     * the activity's Android views, the Android dialogs, toast and last link, and a finishing app.
     */
    public void show() {
        out.println("screen: " + (game().getScreen() == null ? "none" : game().getScreen().getClass().getSimpleName()));
        for (String[] shown : shownActors()) {
            out.println(shown[0] + " " + shown[1] + " " + String.format(Locale.ROOT, "[%s,%s %sx%s]", shown[2], shown[3], shown[4], shown[5]));
        }
        String views = texts(activity.getWindow().getDecorView());
        if (!views.isEmpty()) out.println("android views:" + views);
        for (Dialog dialog : shownDialogs()) out.println("android dialog:" + texts(dialog.getWindow().getDecorView()));
        if (ShadowToast.getTextOfLatestToast() != null) out.println("toast: " + ShadowToast.getTextOfLatestToast());
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) lastLink = started;
        if (lastLink != null) out.println("link: " + lastLink.getDataString());
        if (activity.isFinishing()) out.println("app: finishing");
    }

    /** Taps the middle of the first visible actor that show lists by that text or drawable name. */
    public void tap(String name) {
        for (String[] shown : shownActors()) {
            if (shown[1].equals("'" + name + "'") || shown[1].equals(name)) {
                tap(Float.parseFloat(shown[2]) + Float.parseFloat(shown[4]) / 2, Float.parseFloat(shown[3]) + Float.parseFloat(shown[5]) / 2);
                return;
            }
        }
        throw new IllegalArgumentException("nothing shown as " + name);
    }

    /** Each visible actor (or list item) that shows text, a value or an image button: kind, 'text', value or drawable name, x, y, width, height on screen. */
    public List<String[]> shownActors() {
        List<String[]> shown = new ArrayList<>();
        if (game().gameAssetManager != null && game().gameAssetManager.disposableResources != null) {
            collect(game().gameAssetManager.disposableResources.uiStage, shown);
            collect(game().gameAssetManager.disposableResources.mainStage, shown);
        }
        return shown;
    }

    private void collect(Stage stage, List<String[]> shown) {
        if (stage == null) return;
        for (Actor actor : stage.getActors()) collect(stage, actor, shown);
    }

    private void collect(Stage stage, Actor actor, List<String[]> shown) {
        if (!actor.isVisible()) return;
        if (actor instanceof TextButton) {
            shown.add(entry(stage, actor, "button", "'" + ((TextButton) actor).getText() + "'"));
            return;
        }
        if (actor instanceof SelectBox) {
            shown.add(entry(stage, actor, "select box", "'" + ((SelectBox<?>) actor).getSelected() + "'"));
        } else if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.List) {
            com.badlogic.gdx.scenes.scene2d.ui.List<?> list = (com.badlogic.gdx.scenes.scene2d.ui.List<?>) actor;
            Drawable background = list.getStyle().background;
            float top = list.getHeight() - (background == null ? 0 : background.getTopHeight());
            for (int i = 0; i < list.getItems().size; i++) {
                float bottom = top - (i + 1) * list.getItemHeight();
                shown.add(entry(stage, actor, "list item", "'" + list.getItems().get(i) + "'", 0, bottom, list.getWidth(), list.getItemHeight()));
            }
        } else if (actor instanceof Slider) {
            shown.add(entry(stage, actor, "slider", String.format(Locale.ROOT, "%.2f", ((Slider) actor).getValue())));
        } else if (actor instanceof Label) {
            shown.add(entry(stage, actor, "label", "'" + ((Label) actor).getText() + "'"));
        } else if (actor instanceof Button) {
            Drawable drawable = actor instanceof ImageButton ? ((ImageButton) actor).getStyle().imageUp : null;
            shown.add(entry(stage, actor, "image button", drawableName(drawable != null ? drawable : ((Button) actor).getStyle().up)));
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collect(stage, child, shown);
        }
    }

    private String drawableName(Drawable drawable) {
        String name = drawable == null ? null : game().getSkin().find(drawable);
        if (name == null && drawable instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) drawable).getRegion() instanceof TextureAtlas.AtlasRegion) {
            name = ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) drawable).getRegion()).name;
        }
        return String.valueOf(name);
    }

    private String[] entry(Stage stage, Actor actor, String kind, String name) {
        return entry(stage, actor, kind, name, 0, 0, actor.getWidth(), actor.getHeight());
    }

    /** The entry for the rectangle x, y, width, height in the actor's own coordinates. */
    private String[] entry(Stage stage, Actor actor, String kind, String name, float x, float y, float width, float height) {
        Vector2 topLeft = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y + height)));
        Vector2 bottomRight = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x + width, y)));
        return new String[]{kind, name, String.format(Locale.ROOT, "%.0f", topLeft.x), String.format(Locale.ROOT, "%.0f", topLeft.y),
                String.format(Locale.ROOT, "%.0f", bottomRight.x - topLeft.x), String.format(Locale.ROOT, "%.0f", bottomRight.y - topLeft.y)};
    }

    /** The non-empty texts of the visible views in that tree, each as " 'text'". */
    private String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collectTexts(view, texts);
        return texts.toString();
    }

    private void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" '").append(((TextView) view).getText()).append('\'');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Ends the app as Android would, drawing frames on a second thread meanwhile, since the
     * backend's pause and destroy wait for a frame; the last frame, which disposes the game, ends
     * before this returns.
     */
    public void finish() {
        AtomicBoolean ended = new AtomicBoolean();
        Thread glThread = new Thread(() -> {
            while (!ended.get()) {
                graphics.onDrawFrame(null);
                LockSupport.parkNanos(5_000_000);
            }
        });
        glThread.start();
        try {
            controller.pause().stop().destroy();
        } finally {
            ended.set(true);
            try {
                glThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
