/*
 * Builds a four-step setup menu on a shared stage: a row of human counts, a row of robot counts, a
 * row of start colors and a start button. The later rows start at alpha 0.15 with touch disabled,
 * and the SelectionTouchListener attached to uiGroup unlocks them one at a time as choices are
 * made. The backdrop sits on LudoScreen.uiStage, which render() draws underneath the main stage.
 * The back key and the back button both fade out and switch to MainMenuScreen on the same stage
 * and assets, and hide() then removes both groups.
 */
package app.loading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ludo.GameApp;
import app.ludo.LudoScreen;
import game.board.UiFactory;

/**
 * Also acts as the first input processor, so keyDown sees back and escape before the stage does.
 */
public class PlayerSelectScreen extends InputAdapter implements Screen {
    /**
     * While true, render() skips act(), which freezes actions, but it still draws.
     */
    boolean paused;
    public AssetManager assets;
    public Stage stage;
    /**
     * Holds every menu actor; SelectionTouchListener hit-tests inside it and reads it through the
     * screen reference.
     */
    Group uiGroup;
    private Group backdropGroup;
    /**
     * Set by the first back key press, so repeats during the fade queue no second transition. hide()
     * clears it.
     */
    boolean leaving;

    /**
     * Both groups join their stages here, before show() fills them; the constructor is the only
     * place they are created.
     */
    public PlayerSelectScreen(Stage stage, AssetManager assets) {
        this.stage = stage;
        this.assets = assets;
        uiGroup = new Group();
        stage.addActor(uiGroup);
        // Backdrop lives on the background stage, which is drawn before this screen's stage
        backdropGroup = new Group();
        LudoScreen.uiStage.addActor(backdropGroup);
    }

    @Override
    public void hide() {
        // onExit runs first, then leaving is cleared, then dispose() detaches both groups and sets
        // them to null.
        onExit();
        this.leaving = false;
        dispose();
    }

    public void onExit() {


    }

    @Override
    public void resume() {
        paused = false;

    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void show() {
        // LudoScreen.instance.game can be null, and the call is skipped in that case.
        GameApp g = LudoScreen.instance.game;
        if (g != null) g.setBusy(false, true);
        // backdrop
        float scX = LudoScreen.designWidth;
        float scY = LudoScreen.designHeight;
        UiFactory.addImage(backdropGroup, LudoScreen.basePath + LudoScreen.backgroundPath, 0, 0, LudoScreen.designWidth,
                LudoScreen.designHeight, 1, 1, true, Touchable.disabled, assets).setColor(Color.LIGHT_GRAY);
        //header bar
        UiFactory.addImage(uiGroup, LudoScreen.basePath + "bar1.png", scX * 0.25f, scY * 0.92f, scX * 0.5f, scX * 0.1f, 1, 1, true, Touchable.disabled,
                assets).setColor(Color.LIGHT_GRAY);
        // menu title text

        String titleText = LudoScreen.gameMode == 0 ? "LUDO GAME" : "SNAKES & LADDERS";
        // gameMode 0 shows the Ludo title. StartGameRunnable uses the same test to pick the
        // game screen, so the two must change together.
        UiFactory.addLabel(uiGroup, titleText, LudoScreen.fontSmall,
                Color.WHITE, scX * 0.475f, scY * 0.96f, scX * 0.05f, 1, true, Touchable.disabled);
        //back btn
        Image b = UiFactory.addImage(uiGroup, LudoScreen.basePath + LudoScreen.buttonPath, scX * 0.02f, scY * 0.92f,
                scX * 0.16f, scX * 0.1f, 1, true, Touchable.enabled, "back", assets);
        Actor l = UiFactory.addTextContainer(uiGroup, "Back", LudoScreen.fontMedium,
                Color.WHITE, b.getX() + b.getWidth() * 0.34f, b.getY() + b.getHeight() * 0.85f, scX * 0.05f, true,
                Touchable.disabled, false, 2, "");

        // Storing the label container as the user object lets the touch listener run the press
        // scale on the label together with the button.
        b.setUserObject(l);


        //player count label
        Label la = UiFactory.addLabel(uiGroup, "Select Your Player".toUpperCase(),
                LudoScreen.fontRegular,
                Color.WHITE, scX * 0.47f, scY * .85f, scX * 0.05f, 1, true, Touchable.disabled);
        // Row of human counts named u1 to u4 and labelled 1P to 4P. x = 0.045W + i * 0.25W, so
        // with design width W the image at i = 3 starts at 0.795W and ends at 0.945W.
        Image[] panel = new Image[4];
        byte index = 0;
        for (int i = 0; i < panel.length; i++, index++) {
            panel[i] = UiFactory.addImage(uiGroup, LudoScreen.basePath + "pbox.png",
                    scX * 0.045f + i * (scX * 0.25f), scY * 0.72f, scX * 0.15f, scX * 0.15f
                    , 1, true, Touchable.enabled, "u" + (index + 1), assets);
            panel[i].setUserObject(UiFactory.addTextContainer
                    (uiGroup, (i + 1) + "P", LudoScreen.fontRegular,
                            Color.WHITE, panel[i].getX() + panel[i].getWidth() * 0.36f,
                            (panel[i].getY() + panel[i].getHeight() * 0.675f),
                            scX * 0.05f, true, Touchable.disabled, false, 2, ""));
        }

        // This label and the robot row below start dimmed and stay locked until a player count is
        // chosen.
        Label l0 = UiFactory.addLabel(uiGroup, (" Select   Robot    Player ").toUpperCase(),
                LudoScreen.fontRegular,
                Color.WHITE, scX * 0.47f, scY * .64f, scX * 0.05f, 1, true, Touchable.disabled);
        l0.addAction(Actions.alpha(0.15f));

        // Robot images are named s0 to s3 and labelled 0P to 3P, so the index equals the robot
        // count; each label Container is stored as its image's user object.
        Image[] active = new Image[4];
        for (int i = 0; i < active.length; i++) {
            active[i] = UiFactory.addImage(uiGroup, LudoScreen.basePath + "pbox.png",
                    scX * 0.045f + i * (scX * 0.25f), scY * 0.51f, scX * 0.15f, scX * 0.15f
                    , 1, true, Touchable.enabled, "s" + i, assets);
            Actor w = UiFactory.addTextContainer
                    (uiGroup, i + "P", LudoScreen.fontRegular,
                            Color.WHITE, active[i].getX() + active[i].getWidth() * 0.36f,
                            (active[i].getY() + active[i].getHeight() * 0.675f),
                            scX * 0.05f, true, Touchable.disabled, false, 2, "");
            active[i].setUserObject(w);
            active[i].addAction(Actions.alpha(0.15f));
            w.addAction(Actions.alpha(0.15f));
            active[i].setTouchable(Touchable.disabled);
        }

        Label l00 = UiFactory.addLabel(uiGroup, (" Select   Start   Color ").toUpperCase(),
                LudoScreen.fontRegular,
                Color.WHITE, scX * 0.47f, scY * .44f, scX * 0.05f, 1, true, Touchable.disabled);
        l00.addAction(Actions.alpha(0.15f));

        // Each circle is tinted with playerColors[i] and named color + i; the name's digit becomes
        // selectedToken.
        Image[] colors = new Image[4];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = UiFactory.addTintedImage(uiGroup, LudoScreen.basePath + "circlec.png", LudoScreen.playerColors[i],
                    scX * 0.045f + i * (scX * 0.25f), scY * 0.31f, scX * 0.15f, scX * 0.15f
                    , 1, true, Touchable.enabled, "color" + i, assets);
            colors[i].setTouchable(Touchable.disabled);
            colors[i].addAction(Actions.alpha(0.15f));
        }

        //start
        Image m = UiFactory.addImage(uiGroup, LudoScreen.basePath + LudoScreen.buttonPath,
                scX * 0.35f, scY * 0.155f, scX * 0.3f, scX * 0.15f, 1, true, Touchable.disabled, "play", assets);
        Actor kn = UiFactory.addTextContainer(uiGroup, "START", LudoScreen.fontLarge,
                Color.WHITE, m.getX() +
                        m.getWidth() * 0.41f,
                m.getY() + m.getHeight() * 0.825f,
                scX * 0.05f, m.isVisible(), Touchable.disabled, false, 2, "");
        m.setUserObject(kn);
        m.addAction(Actions.alpha(0.15f));
        kn.addAction(Actions.alpha(0.15f));
        // The arguments go in the constructor's order: colors, color label, start button, robot
        // row, robot label, player row, player label.
        uiGroup.addListener(new SelectionTouchListener
                (this, colors, l00, m, active, l0, panel, la));
        // Moves uiGroup to the origin over half a second.
        uiGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.5f, Interpolation.linear), Actions.run(new Runnable() {

            @Override
            public void run() {

            }
        })));
        // This screen comes first in the multiplexer; keyDown returns false, so key events still
        // reach the stage afterwards.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
        // Catching the back key keeps it as an input event instead of letting the system handle
        // it.
        Gdx.input.setCatchBackKey(true);

    }


    @Override
    public void resize(int width, int height) {
        // Runs on every resize. The camera fields are set to 360 and 640 after the viewport update
        // and before update(), each time.
        stage.getViewport().update(width, height);
        stage.getCamera().position.x = 360.0F;
        stage.getCamera().position.y = 640.0F;
        stage.getCamera().update();
    }

    /**
     * The null checks make a second call do nothing.
     */
    public void dispose() {
        if (uiGroup != null) {
            uiGroup.clear();
            uiGroup.remove();
            uiGroup = null;
        }
        if (backdropGroup != null) {
            backdropGroup.clear();
            backdropGroup.remove();
            backdropGroup = null;
        }
    }

    /**
     * Clears to black each frame. uiStage is acted and drawn before the main stage, so the
     * backdrop stays beneath the menu.
     */
    @Override
    public void render(float dt) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (!paused) {
            LudoScreen.uiStage.act();
            stage.act();

        }
        LudoScreen.uiStage.draw();
        stage.draw();

    }

    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {

            // The first press sets leaving; later presses are ignored until hide() clears it.
            if (!leaving) {
                leaving = true;
                // The backdrop stage fades alongside the main stage, and only the main stage's
                // sequence switches screens.
                LudoScreen.uiStage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.fadeIn(0.35f)));
                stage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        // Runs at the fade's midpoint and passes on the same stage and assets to
                        // the menu screen.
                        LudoScreen.instance.setScreen(new MainMenuScreen(stage, assets));
                    }
                }), Actions.fadeIn(0.35f)));

            }


        }
        return false;
    }


}
