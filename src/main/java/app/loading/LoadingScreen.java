package app.loading;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ludo.LudoScreen;

import game.board.ProgressBar;
import game.board.UiFactory;

import x0.i_2;
import x0.l_2;
import x0.m_2;
import x0.r_2;

import y0.d_2;

public class LoadingScreen extends l_2 implements r_2 {
	
	public Label percentLabel;
	float progress;
	boolean paused;
	private boolean transitioning;
	private Group rootGroup;

	private d_2 assets;

	private Stage stage;
	private ProgressBar progressBar;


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
	private m_2 inputHandler;
	/**
	 * path is added in front of each name exactly as given, so it must already end with any
	 * separator it needs.
	 */
	public static void queueTextures(String path, String[] paths, d_2 assets) {
		for (int i = 0; i < paths.length; i++) {
			assets.V(path + paths[i], f1.l_2.class);
		}
	}

	public LoadingScreen( d_2 assets, Stage stage) {
		this.stage = stage;
		this.assets = assets;
		this.rootGroup = new Group();
		this.stage.addActor(rootGroup);	
		this.overlayGroup = new Group();
		LudoScreen.uiStage.addActor(overlayGroup);
		inputHandler = new m_2();
		
		inputHandler.a(stage);
		inputHandler.a(this);

	}

	@Override
	public void E() {
	
		 dispose();
	}

	@Override
	public void a() {

		paused = false;
	}

	@Override
	public void b() {

		paused = true;
	}

	@Override
	public void c() {
		i_2.d.i(inputHandler);
		i_2.d.c(true);
		assets.V(LudoScreen.basePath+LudoScreen.backgroundPath, f1.l_2.class);
		assets.V(LudoScreen.basePath+"bar1.png", f1.l_2.class);
		assets.V(LudoScreen.basePath+"bar2.png", f1.l_2.class);
		
		// the background and bar textures are needed right away, so load them before anything else
		assets.E();
		assets.d0();
		
		
		UiFactory.addImage(overlayGroup,LudoScreen.basePath+LudoScreen.backgroundPath,0.f, 0, LudoScreen.designWidth, LudoScreen.designHeight, 1f, 1, true, Touchable.disabled, assets);
		
		UiFactory.addImage(rootGroup,LudoScreen.basePath+"bar1.png",LudoScreen.designWidth*0.1f, LudoScreen.designHeight*0.3f, LudoScreen.designWidth*0.8f,
		LudoScreen.designWidth*0.12f,1, 1, true,Touchable.disabled, assets);
		progressBar = new ProgressBar(rootGroup,UiFactory.getTexture(LudoScreen.basePath+"bar2.png",assets),
				0.11f*LudoScreen.designWidth, LudoScreen.designHeight*0.3f+0.01f*LudoScreen.designWidth, LudoScreen.designWidth*0.78f, LudoScreen.designWidth*0.1f);
		percentLabel = UiFactory.addLabel(rootGroup, "0 %",LudoScreen.fontLarge,Color.WHITE,LudoScreen.designWidth*0.5f,LudoScreen.designHeight*0.37f,LudoScreen.designWidth*0.02f, LudoScreen.designWidth*0.02f, true,Touchable.disabled, false,2);
		queueTextures(LudoScreen.basePath, imageNames, assets);
		
	}

	@Override
	public void d(int width, int height) {
		stage.getViewport().p(width, height);
		stage.getCamera().a.c  = 360.0F;
		stage.getCamera().a.d  = 640.0F;
		stage.getCamera().c();
	}

	@Override
	public void i(float delta) {
		i_2.g.d(0, 0, 0, 1);
		// clear the color buffer
		i_2.g.b0(16384);
		// While paused the frame is still drawn, but neither stage acts and assets.d0() is not
		// called.
		if (!paused) {
			LudoScreen.uiStage.act();
			stage.act();
			assets.d0();
		}
		// uiStage is drawn before stage, so the background in overlayGroup stays behind the bar
		// and the label.
		LudoScreen.uiStage.draw();
		stage.draw();
		progress = assets.O();

		// percentLabel and progressBar are only created in c(), so these null checks stop i() from
		// failing if it runs earlier.
		if (percentLabel != null) {
			// The cast drops the fraction, so a progress of 0.257 shows as "25 %".
			percentLabel.setText((int) (assets.O() * 100) + " %");
		}
		if (progressBar != null) {
			// The bar width follows progress. At 0.5 it is half of the bar's own width.
			progressBar.setBarSize(progress * progressBar.getWidth(), progressBar.getY());
		}
		// The transitioning flag makes sure the fade-out and screen switch start only once.
		// Without it, every frame at full progress would add another action sequence.
		if (assets.O() == 1f && !transitioning) {
			transitioning = true;
            rootGroup.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
				@Override
				public void run() {
					// The stage is handed on to MainMenuScreen, so the loading actors are cleared
					// from it first.
					rootGroup.clear();
					LudoScreen.instance.c(new MainMenuScreen(stage, assets));
				}
			}), Actions.fadeIn(0.5f)));
		}

	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Returning true marks every key as handled while this screen is shown.
		return true;
	}

  	public void dispose() {
		if (rootGroup != null) {
			rootGroup.clear();
			rootGroup.remove();			
		}
		
	  }

	
	

}
