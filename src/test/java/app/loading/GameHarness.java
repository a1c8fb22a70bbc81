package app.loading;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.ludo.GameApp;

/**
 * Runs the real game headless: libGDX's headless backend, a GL20 that reports every shader
 * compiled and linked, a fixed 1/30 s frame on a 720x1280 screen, and the game's own
 * app.ludo.LudoScreen driven frame by frame.
 */
class GameHarness {
    static app.ludo.LudoScreen game;
    static LoadingScreen loading;
    static final List<String> openedUris = new ArrayList<>();
    static int gameOvers;

    static final GameApp APP = new GameApp() {
        public void setBusy(boolean busy, boolean show) {
        }

        public String getStoreUrl() {
            return "store-address";
        }

        public void onGameOver() {
            gameOvers++;
        }
    };

    /** Starts the backend once, then a fresh game with fresh preferences, up to the main menu. */
    static void startToMenu() {
        if (Gdx.app == null) {
            System.setProperty("user.home", new File("target/test-home").getAbsolutePath());
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.updatesPerSecond = -1;
            config.preferencesDirectory = "prefs";
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
            Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
                if (args != null) for (Object arg : args) if (arg instanceof IntBuffer) ((IntBuffer) arg).put(0, 1);
                Class<?> type = method.getReturnType();
                return type == int.class ? 1 : type == boolean.class ? true : type == String.class ? "" : null;
            });
            Gdx.graphics = new MockGraphics() {
                public float getDeltaTime() {
                    return 1 / 30f;
                }

                public int getWidth() {
                    return 720;
                }

                public int getHeight() {
                    return 1280;
                }
            };
            Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class[]{Net.class}, (proxy, method, args) -> {
                if (method.getName().equals("openURI")) openedUris.add((String) args[0]);
                return method.getReturnType() == boolean.class ? true : null;
            });
        }
        Gdx.app.getPreferences("ludosupreme").clear();
        Gdx.app.getPreferences("ludosupreme").flush();
        openedUris.clear();
        gameOvers = 0;
        game = new app.ludo.LudoScreen(APP);
        game.create();
        game.resize(720, 1280);
        loading = (LoadingScreen) game.getScreen();
        // the textures are decoded on the asset manager's own thread, so the frames give it time
        for (int i = 0; i < 5000 && !(game.getScreen() instanceof MainMenuScreen); i++) {
            frames(1);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        frames(30);
        if (!(game.getScreen() instanceof MainMenuScreen)) throw new AssertionError("no main menu: " + game.getScreen());
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) game.render();
    }

    static Screen screen() {
        return game.getScreen();
    }

    static Stage stage() {
        Screen s = screen();
        if (s instanceof MainMenuScreen) return ((MainMenuScreen) s).stage;
        if (s instanceof PlayerSelectScreen) return ((PlayerSelectScreen) s).stage;
        if (s instanceof SnakeLadderScreen) return ((SnakeLadderScreen) s).stage;
        return ((LudoScreen) s).stage;
    }

    /** A tap at design coordinates (y up), through the stage as the input would send it. */
    static void tap(float x, float y) {
        stage().touchDown((int) x, (int) (1280 - y), 0, 0);
        stage().touchUp((int) x, (int) (1280 - y), 0, 0);
        frames(15);
    }

    /** A tap on the centre of an actor. */
    static void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(p.x, p.y);
    }

    /** The first actor with this name on the current stage. */
    static Actor named(String name) {
        Actor a = stage().getRoot().findActor(name);
        if (a == null) throw new AssertionError("no actor " + name);
        return a;
    }

    /** Every roll from now on is the highest the caller allows: a six where a six can come. */
    static void alwaysHighest() {
        app.ludo.LudoScreen.random = new java.util.Random() {
            public int nextInt(int bound) {
                return bound - 1;
            }
        };
    }

    /** From the menu: a game icon, then the humans, robots and colour, then START. */
    static void startGame(String icon, int humans, int robots, int color) {
        tap(named(icon));
        frames(30);
        tap(named("u" + humans));
        if (humans < 4) tap(named("s" + robots));
        tap(named("color" + color));
        tap(named("play"));
        frames(30);
    }
}
