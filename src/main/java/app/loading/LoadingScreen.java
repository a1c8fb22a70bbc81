/*
 * Loads the game's textures into a shared AssetManager while showing a background, a bar frame, a
 * filling progress bar and a percentage label, then fades out and switches to the main menu.
 * show() blocks until the three textures it draws with are loaded, builds the UI, then queues the
 * image list. render() advances loading a step per frame and mirrors the progress in the bar and
 * label. Input goes to the stage first and then to this class, which consumes every key.
 */
package app.loading;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ludo.LudoScreen;

import game.board.ProgressBar;
import game.board.UiFactory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public class LoadingScreen extends InputAdapter implements Screen {
	
	public Label percentLabel;
	float progress;
	boolean paused;
	/**
	 * Set once when loading reaches 100 %, so the fade-and-switch sequence is queued only on that
	 * frame and not on every later one.
	 */
	private boolean transitioning;
	/**
	 * Holds the bar frame, the progress bar and the label on this screen's stage; the background
	 * goes in overlayGroup on the shared uiStage instead.
	 */
	private Group rootGroup;

	private AssetManager assets;

	private Stage stage;
	private ProgressBar progressBar;


	/**
	 * Each name is prefixed with LudoScreen.basePath by queueTextures and loaded as a Texture.
	 */
	public static String[] imageNames = {
	"dark.png",
	"dialogbox.png",
	"t2.png",
	"facebar.png",
	"pbox.png",
	"ribbon.png",
	"circlec.png",
	"button.png",
	"game0.png",
	"game1.png",
	"rate.png",
	"son.png",
	"soff.png",
	"box0.png",
	"box1.png",
	"box2.png",
	"box3.png",
	"snakeladderbg.jpg",
	"board.png",
	"cir0.png",
	"cir1.png",
	"cir2.png",
	"cir3.png",
	"1.png",
	"2.png",
	"3.png",
	"4.png",
	"5.png",
	"6.png",
	"spr0.png",
	"spr1.png",
	"spr2.png",
	"spr3.png",
	"spr4.png",
	"spr5.png",
	"f0.png",
	"f1.png",
	"f2.png",
	"f3.png",
	"f4.png",
	"f5.png",
	"facebox.png",
	"one.png",
	"two.png",
	"three.png",
	"back.png",
	"circle.png",
	
	};


	private Group overlayGroup;
	private InputMultiplexer inputHandler;
	/**
	 * Only queues the loads; nothing is read until update() or finishLoading() runs on the
	 * manager.
	 */
	public static void queueTextures(String path, String[] paths, AssetManager assets) {
		for (int i = 0; i < paths.length; i++) {
			assets.load(path + paths[i], Texture.class);
		}
	}

	public LoadingScreen( AssetManager assets, Stage stage) {
		this.stage = stage;
		this.assets = assets;
		this.rootGroup = new Group();
		this.stage.addActor(rootGroup);	
		this.overlayGroup = new Group();
		// The shared uiStage is drawn before this screen's stage in render(), so the background
		// sits behind the bar.
		LudoScreen.uiStage.addActor(overlayGroup);
		inputHandler = new InputMultiplexer();
		
		inputHandler.addProcessor(stage);
		// The stage gets events first, so UI actors can handle touches before this class's keyDown
		// swallows keys.
		inputHandler.addProcessor(this);

	}

	@Override
	public void hide() {
	
		 dispose();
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
		Gdx.input.setInputProcessor(inputHandler);
		// Together with keyDown returning true, this keeps the Android back key from leaving the
		// app during loading.
		Gdx.input.setCatchBackKey(true);
		assets.load(LudoScreen.basePath+LudoScreen.backgroundPath, Texture.class);
		assets.load(LudoScreen.basePath+"bar1.png", Texture.class);
		assets.load(LudoScreen.basePath+"bar2.png", Texture.class);
		
		// the background and bar textures are needed right away, so load them before anything else
		assets.finishLoading();
		assets.update();
		
		
		UiFactory.addImage(overlayGroup,LudoScreen.basePath+LudoScreen.backgroundPath,0.f, 0, LudoScreen.designWidth, LudoScreen.designHeight, 1f, 1, true, Touchable.disabled, assets);
		
		UiFactory.addImage(rootGroup,LudoScreen.basePath+"bar1.png",LudoScreen.designWidth*0.1f, LudoScreen.designHeight*0.3f, LudoScreen.designWidth*0.8f,
		LudoScreen.designWidth*0.12f,1, 1, true,Touchable.disabled, assets);
		progressBar = new ProgressBar(rootGroup,UiFactory.loadTexture(LudoScreen.basePath+"bar2.png",assets),
				0.11f*LudoScreen.designWidth, LudoScreen.designHeight*0.3f+0.01f*LudoScreen.designWidth, LudoScreen.designWidth*0.78f, LudoScreen.designWidth*0.1f);
		percentLabel = UiFactory.addLabel(rootGroup, "0 %",LudoScreen.fontLarge,Color.WHITE,LudoScreen.designWidth*0.5f,LudoScreen.designHeight*0.37f,LudoScreen.designWidth*0.02f, LudoScreen.designWidth*0.02f, true,Touchable.disabled, false,2);
		// These are queued after finishLoading(), so they load over later frames through the
		// update() call in render().
		queueTextures(LudoScreen.basePath, imageNames, assets);
		
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
		// The viewport update can move the camera, so it is re-centred on this fixed point
		// afterwards.
		stage.getCamera().position.x  = 360.0F;
		stage.getCamera().position.y  = 640.0F;
		stage.getCamera().update();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		// clear the color buffer
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// While paused the frame is still drawn, but neither stage acts and assets.update() is not
		// called.
		if (!paused) {
			LudoScreen.uiStage.act();
			stage.act();
			assets.update();
		}
		LudoScreen.uiStage.draw();
		stage.draw();
		progress = assets.getProgress();

		// percentLabel and progressBar are only created in show(), so these null checks stop render() from
		// failing if it runs earlier.
		if (percentLabel != null) {
			// The cast truncates, so 0.999 shows as 99 % and 100 % appears only when loading is
			// complete.
			percentLabel.setText((int) (assets.getProgress() * 100) + " %");
		}
		if (progressBar != null) {
			// Only the width scales: progress 0.5 on a 400-wide bar gives a 200-wide fill at full
			// height.
			progressBar.setBarSize(progress * progressBar.getWidth(), progressBar.getHeight());
		}
		if (assets.getProgress() == 1f && !transitioning) {
			transitioning = true;
            // Fades the group out over 0.5 s, switches screens, then fades the now-empty group
            // back in.
            rootGroup.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
				@Override
				public void run() {
					rootGroup.clear();
					LudoScreen.instance.setScreen(new MainMenuScreen(stage, assets));
				}
			}), Actions.fadeIn(0.5f)));
		}

	}
	
	@Override
	public boolean keyDown(int keycode) {
		return true;
	}

  	/**
  	 * Removes only rootGroup; overlayGroup stays on the shared uiStage.
  	 */
  	public void dispose() {
		if (rootGroup != null) {
			rootGroup.clear();
			rootGroup.remove();			
		}
		
	  }

	
	

}
