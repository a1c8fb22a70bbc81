/*
 * Builds and runs the game-select menu. The background goes on the shared LudoScreen.uiStage, and
 * the given stage holds a menu of named image buttons plus two pop-up layers: an exit dialog and a
 * face picker. Each layer has one touch listener that hit-tests pointer 0, pulses the named actor
 * with a scale action and acts on its name in a Runnable at the end of that pulse. While an action
 * runs, the menu group's touchable flag is off and inputLocked is set; each branch's final
 * Runnable, or the dialog, picker or text-input callback it opens, turns them back on. show must
 * run before showFaceSelector, and hide tears down every group.
 */
package app.loading;

import static app.ludo.LudoScreen.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import app.ludo.GameApp;
import app.ludo.LudoScreen;
import game.board.ParticleActor;
import game.board.UiFactory;
import tween.Easing;

/**
 * Main Menu screen for selecting from several types of games such as standard Ludo
 * and Snake and ladder cross-over Ludo version
 * 
 */
public class MainMenuScreen extends InputAdapter implements Screen {

	/**
	 * Static so the nested listeners and the accessors at the end reach it through getMenuGroup;
	 * each constructor call replaces it, so only the newest screen's menu is reachable this way.
	 */
	private static Group menuGroup;
	private Group backgroundGroup;
	/**
	 * Three emitters made in show; dispose and the exit dialog's "yes" path both remove and
	 * dispose them.
	 */
	private ParticleActor[] particles;
	Group overlayGroup;
	/**
	 * Each stays null while its pop-up is closed. showExitDialog and showFaceSelector build one
	 * only when the field is null, and the close paths clear, remove and null it, so neither
	 * pop-up can be opened twice at once.
	 */
	Group exitDialogGroup, faceSelectGroup;
	public AssetManager assets;
	private Image faceImage;
	public Stage stage;

	/**
	 * Only creates the two root groups; show fills them. The background group sits on uiStage,
	 * which render draws before stage, so it lies behind the menu.
	 */
	public MainMenuScreen(Stage stage,AssetManager assets) {
 		this.stage = stage;
		this.assets=assets;
		menuGroup = new Group();
		this.stage.addActor(menuGroup);
		backgroundGroup = new Group();
		LudoScreen.uiStage.addActor(backgroundGroup);

 	}
	
	private TextInputListener nameInput;

	public void onStart() {
	}

	/**
	 * Unlocks input and releases every group through dispose; onStart is empty, so it adds
	 * nothing.
	 */
	@Override
	public void hide() {
		onStart();
		inputLocked = false;
		dispose();
	}

	/**
	 * inputLocked marks a menu action in progress and is read only by keyDown, which ignores Back
	 * and Escape while it is set. paused stops render from advancing actions but not from drawing.
	 */
	boolean inputLocked,paused;
	
	/**
	 * Opens the face picker over the menu: a dim backdrop, a preview in faceImage's place, a bar
	 * and six thumbnails named f0 to f5. Thumbnail x steps by .15 of designWidth from .07, so f5
	 * starts at .82 and, being .12 wide, ends at .94. Menu touches stay off until a face is
	 * picked.
	 */
	public void showFaceSelector() {
		if (faceSelectGroup == null) {
			faceSelectGroup = new Group();
			stage.addActor(faceSelectGroup);
			inputLocked = true;
			menuGroup.setTouchable(Touchable.disabled); 
			faceSelectGroup.setSize(designWidth, designHeight);
			faceSelectGroup.setPosition(0, 0);
			faceSelectGroup.setVisible(false);
			// Twice the design size, offset by minus one design size, each times speedFactor, so
			// it covers the view with margin; it starts hidden and is shown in the Runnable below.
			Image darkImage = UiFactory.addImage(faceSelectGroup, basePath + "dark.png", -designWidth
					* speedFactor, -designHeight * speedFactor, designWidth * 2 * speedFactor, designHeight * 2
					* speedFactor, 1, false, Touchable.disabled, null, assets);
			// The preview copies faceImage's bounds, so show must have run first or faceImage
			// is still null here.
			UiFactory.addTintedImage(faceSelectGroup, basePath + faceIds[0] + ".png", Color.WHITE,
					faceImage.getX(), faceImage.getY(), faceImage.getWidth(),
					faceImage.getHeight(), 1, true, Touchable.disabled, null, assets);

			UiFactory.addTintedImage(faceSelectGroup, basePath + "facebar.png", Color.WHITE,
					designWidth * .02f, designHeight * .8f, designWidth * .96f, designWidth * .25f, 1, true,
					Touchable.disabled, null, assets);

			for (byte i = 0; i < 6; i++) {
				UiFactory.addTintedImage(faceSelectGroup, basePath + "f" + i + ".png",
						Color.WHITE, designWidth * .07f + i * (designWidth * .15f), designHeight
								* .818f, designWidth * .12f, designWidth * .12f, 1, true,
						Touchable.enabled, "f" + i, assets);
			}

			// The zero-length scaleTo only delays the Runnable to the next stage act, so the
			// group, backdrop and listener appear from the stage update rather than inside this
			// call.
			faceSelectGroup.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0), Actions.run(new Runnable() {
				public void run() {
					darkImage.setVisible(true);
					faceSelectGroup.setVisible(true);
					// select faces
					faceSelectGroup.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, final float x, final float y,
								final int pointer, final int button) {
							// Only the first pointer counts, and only named actors react, so taps
							// on the unnamed backdrop, bar or preview do nothing.
							if (pointer == 0) {
								final Actor target = faceSelectGroup.hit(x, y, true);
								if (target != null && target.getName() != null) {
									// Picker touch is cut at once so a second tap cannot start
									// another selection during the .2 second pulse.
									faceSelectGroup.setTouchable(Touchable.disabled);
									if (!soundOn)
										touchSound.play();
									target.addAction(Actions.sequence(
											Actions.scaleTo(.975f, .975f, .1f),
											Actions.scaleTo(1, 1, .1f),
											Actions.run(new Runnable() {

												@Override
												public void run() {
													// The thumbnail's name goes to setFaces, then
													// faceImage is reloaded from faceIds[0]; the avatar
													// shows the pick only as far as setFaces changes
													// faceIds.
													instance.setFaces(target.getName());
													faceImage.setDrawable(new SpriteDrawable(
															new Sprite(
																	UiFactory
																			.loadTexture(
																					basePath
																							+ faceIds[0]
																							+ ".png",
																					assets))));
													faceSelectGroup
															.addAction(Actions.sequence(
																	
																	Actions.run(new Runnable() {

																		@Override
																		public void run() {
																			// Removing the picker and nulling the field lets
																			// showFaceSelector build a fresh one next time; the
																			// menu then takes touches again.
																			faceSelectGroup
																					.setVisible(false);
																			if (faceSelectGroup != null) {
																				faceSelectGroup.clear();
																				faceSelectGroup
																						.remove();
																				faceSelectGroup = null;
																			}
																			inputLocked = false;
																			MainMenuScreen.getMenuGroup()
																					.setTouchable(Touchable.enabled);
																		}
																	})));
												}
											})));
								}
							}
							// Returning false leaves the event unhandled, so this listener gets no
							// touchUp or drag for the touch.
							return false;
						}
					});
				}
			})));
		}
	}

	/**
	 * Slides an exit dialog up from one scaled screen height below into place over .45 seconds. It
	 * has Yes, Rate and Not buttons, named by their lowercased text, each holding its label
	 * Container as user object. Neither the menu nor the dialog takes touches until the slide
	 * ends.
	 */
	public void showExitDialog() {
		if (exitDialogGroup == null) {
			exitDialogGroup = new Group();
			stage.addActor(exitDialogGroup);
			menuGroup.setTouchable(Touchable.disabled);
			exitDialogGroup.setTouchable(Touchable.disabled);
			// The start is one scaled design height below the view; the closing action moves it to
			// 0.
			exitDialogGroup.setPosition(0, -designHeight * speedFactor);

			final Image darkOverlay=UiFactory.addImage(exitDialogGroup, basePath + "dark.png", -designWidth
					* speedFactor, -designHeight * speedFactor, designWidth * 2 * speedFactor, designHeight * 2
					* speedFactor, 1, false, Touchable.disabled, null, assets);
			UiFactory.addTintedImage(exitDialogGroup, basePath + "dialogbox.png", Color.WHITE,
					designWidth * .1f, designHeight * .432f, designWidth * .8f, designWidth * .55f, 1,
					true, Touchable.disabled, null, assets);
			UiFactory.addLabel(exitDialogGroup, "Exit Game".toUpperCase(), fontMedium, Color.WHITE,
					designWidth * .475f, designHeight * .723f, designWidth * .05f, 1, true,
					Touchable.disabled);

			UiFactory.addLabel(exitDialogGroup, "Confirm Exit !!", fontLarge, Color.WHITE,
					designWidth * .48f, designHeight * .63f, designWidth * .05f, 1, true,
					Touchable.disabled);

			String[] menuItems = { "Yes", "Rate", "Not" };
			Actor button;
			Container container;
			// Button x is .127 plus i times .275 of designWidth, giving .127, .402 and .677 for
			// Yes, Rate and Not, each .2 wide.
			for (byte i = 0; i < 3; i++) {
				button = UiFactory.addImage(exitDialogGroup, basePath + buttonPath, designWidth
						* .127f + i * (designWidth * .275f), designHeight * .465f, designWidth
						* .2f, designWidth * .11f, 1, true, Touchable.enabled, menuItems[i].toLowerCase(), assets);
				
				container = UiFactory.addTextContainer(exitDialogGroup, menuItems[i], fontMedium,
						Color.WHITE,
						button.getX() + button.getWidth() * .37f,
						button.getY() + button.getHeight() * .8f, designWidth * .05f, true,
						Touchable.disabled, false, 2, "");
				// The touch handler reads this Container back to pulse the label together with its
				// button.
				button.setUserObject(container);
			}

			// handle touches on the dialog buttons
			exitDialogGroup.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, final float x, final float y,
						final int pointer, final int button) {
					if (pointer == 0) {
						final Actor target = exitDialogGroup.hit(x, y, true);
						if (target != null && target.getName() != null) {
							// Dialog touch is cut at once so one button per tap is acted on; it is
							// re-enabled after the pulse.
							exitDialogGroup.setTouchable(Touchable.disabled);
							if (!soundOn)
								touchSound.play();

							Container buttonLabel = (Container) target.getUserObject();
							if (buttonLabel != null) {
								buttonLabel.addAction(Actions.sequence(
										Actions.scaleTo(.95f, .95f, .1f),
										Actions.scaleTo(1, 1, .1f)));
							}
							target.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .1f),
									Actions.scaleTo(1, 1, .1f), Actions.run(new Runnable() {

										@Override
										public void run() {
											// Yes removes the particles, fades both stages out
											// over .25 seconds and exits the app once stage's fade
											// ends.
											if ("yes".equals(target.getName())) {
												if (particles != null) {
													for (byte i = 0; i < particles.length; i++) {
														particles[i].remove();
														particles[i].dispose();
													}
												}
												LudoScreen.uiStage.addAction(Actions
														.sequence(Actions.fadeOut(0.25f)));

												stage.addAction(Actions
														.sequence(Actions.fadeOut(0.25f),
																Actions.run(new Runnable() {

																	@Override
																	public void run() {

																		inputLocked = false;
																		Gdx.app.exit();
																	}
																})));

											} else {
												// Rate and Not both hide the backdrop and slide the
												// dialog up out of view; Rate also opens the store
												// URL when a GameApp is present.
												darkOverlay.setVisible(false);
												if ("rate".equals(target.getName())) {
													GameApp game = instance.game;
													if (game != null)
														Gdx.net.openURI(game.getStoreUrl());
												}
												exitDialogGroup
														.addAction(Actions
																.sequence(
																		Actions.moveTo(0, designHeight
																				* speedFactor, .45f,
																				Easing.smooth),
																		Actions.run(new Runnable() {

																			@Override
																			public void run() {
																				if (exitDialogGroup != null) {
																					exitDialogGroup
																							.clear();
																					exitDialogGroup
																							.remove();
																					exitDialogGroup = null;
																				}
																				// childrenOnly lets the menu's children take hits
																				// again while the group itself does not.
																				MainMenuScreen.getMenuGroup()
																						.setTouchable(Touchable.childrenOnly);
																				inputLocked = false;
																			}
																		})));
											}
											// Runs right after the branch, before the slide-out
											// Runnable nulls the field, so the field still refers
											// to this dialog here.
											exitDialogGroup.setTouchable(Touchable.enabled);
										}
									})));
						}
					}
					return false;
				}
			});
			
			// Only after the slide-in does the dialog take touches and show its backdrop, so taps
			// during the motion are ignored.
			exitDialogGroup.addAction(Actions.sequence(
					Actions.moveTo(0, 0, .45f, Easing.smooth), Actions.run(new Runnable() {
						public void run() {
							exitDialogGroup.setTouchable(Touchable.childrenOnly);
							darkOverlay.setVisible(true);
						}
					})));

		}
	}

	
	/**
	 * Clearing paused lets render advance both stages' actions again.
	 */
	@Override
	public void resume() {		
		paused=false;
	}

	@Override
	public void pause() {
		paused=true;
	}

	/**
	 * Builds the whole menu each time the screen is shown and routes key and touch input to it.
	 */
	@Override
	public void show() {
		
		// The Ludo grid size is reset each time the menu is built.
		gridRows=0;
		gridColumns=0;
		// Any attached GameApp has its busy state cleared before the menu becomes usable.
		if(instance.game!=null)
			instance.game.setBusy(false,true);
		
		// add background image 
		UiFactory.addImage(backgroundGroup, basePath + backgroundPath, 0, 0,
				designWidth, designHeight, 1, 1, true, Touchable.disabled, assets);

		// The emitters sit on the centre line at .05, .375 and .70 of designHeight, since each
		// step adds .325.
		particles = new ParticleActor[3];
		
		for (byte i = 0; i < 3; i++) {
			particles[i] = UiFactory.addParticles(menuGroup, "particle/main.p", "particle/",
					designWidth * .5f, designHeight * .05f + i * (designHeight * .325f), 2.9f, true);
		}
		
		// add title image
		UiFactory.addImage(menuGroup, basePath + "t2.png", designWidth * .05f,
				designHeight * .75f, designWidth * .9f, designWidth * .26f, 1, 1, true, Touchable.disabled, assets);

		// big ludo icon
		final Image ludoImage =UiFactory.addImage(menuGroup, basePath + "game0.png", designWidth * .2875f, designHeight
				* .44f, designWidth * .425f, designWidth * .425f, 1, true, Touchable.enabled, "ludobig", assets);
		// ludoImage and snakeSmall trade roles. The large one, at .2875 and .44 and .425 wide, is
		// named ludobig or snakebig and opens its game. The small one, at .425 and .3 and .15
		// wide, is named snakesmall or ludosmall and swaps the two when tapped.
		final Image snakeSmall=UiFactory.addImage(menuGroup, basePath + "game1.png", designWidth * .425f, designHeight * .3f,
				designWidth * .15f, designWidth * .15f, 1, true, Touchable.enabled, "snakesmall", assets);

		// avatar
		UiFactory.addImage(menuGroup, basePath + "facebox.png", designWidth * 0, designHeight * .9f,
				designWidth * .42f, designWidth * .17f, 1, true, Touchable.enabled, "pname", assets);	 
		faceImage = UiFactory.addImage(menuGroup, basePath + faceIds[0] + ".png", designWidth * .04f,
				designHeight * .919f, designWidth * .1f, designWidth * .1f, 1, true,
				Touchable.enabled, "face", assets);

		// sound
		UiFactory.addImage(menuGroup, basePath + (soundOn ? "soff" : "son") + ".png",
				designWidth * .075f, designHeight * .3f, designWidth * .15f, designWidth * .15f, 1,
				true, Touchable.enabled, soundOn ? "soff" : "son", assets);

		// rating
		UiFactory.addImage(menuGroup, basePath + "rate.png", designWidth * .775f, designHeight
				* .3f, designWidth * .15f, designWidth * .15f, 1, true, Touchable.enabled, "rate", assets);

		// exit button
		Actor exitImage = UiFactory.addImage(menuGroup, basePath + buttonPath, designWidth
				* .42f, designHeight * .2f, designWidth * .16f, designWidth * .1f, 1, true,
				Touchable.enabled, "exit", assets);

		// The label Container rides on the exit button as its user object so the touch handler can
		// pulse it with the button.
		Container buttonLabel = UiFactory.addTextContainer(menuGroup, "Exit", fontMedium,
				Color.WHITE, exitImage.getX() + exitImage.getWidth() * .34f, exitImage
						.getY() + exitImage.getHeight() * .85f, designWidth * .05f, true,
				Touchable.disabled, false, 2, "");

		exitImage.setUserObject(buttonLabel);
		
		final Label nameLabel = UiFactory.addLabel(menuGroup, playerName, fontTiny,
				Color.WHITE, designWidth * .26f, designHeight * .96f, designWidth * .025f, 1, true,
				Touchable.disabled);

		
		// get text input
		nameInput = new TextInputListener() {
			// Working copy only; input resets it on every call.
			String text = "";

			@Override
			public void input(String str) {
				text = "";
				// Names are cut to 12 characters, and empty input or "null" in any case is
				// ignored. Otherwise the first letter is upper-cased, so "alexander the great"
				// becomes "Alexander th", which is shown, stored and saved.
				if (str.length() > 12) {
					str = String.copyValueOf(str.toCharArray(), 0, 12);
				}
				if (str.length() > 0 && !"null".equalsIgnoreCase(str)) {
					text = str.substring(0, 1);
					str = text.toUpperCase() + str.substring(1, str.length());
					text = str;
					nameLabel.setText(text);
					playerName = text;
					instance.saveSettings();
				}
				System.out.println(" setting player name at " + playerName);
				// Whether or not the name was accepted, the menu is unlocked, since the text-input
				// result ends the pname action.
				inputLocked = false;
				getMenuGroup().setTouchable(Touchable.enabled);
			}

			@Override
			public void canceled() {
				// Cancel unlocks the same way and leaves playerName as it was.
				inputLocked = false;
				getMenuGroup().setTouchable(Touchable.enabled);
			}
		};
 
		// handle touches on the menu buttons
		menuGroup.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, final float x, final float y,
					final int pointer, final int button) {
				// Every named menu touch locks input and disables the menu before the pulse, so
				// only one action runs at a time.
				if (pointer == 0) {
					final Actor target = getMenuGroup().hit(x, y, true);
					if (target != null && target.getName() != null) {
						inputLocked = true;
						getMenuGroup().setTouchable(Touchable.disabled);
						System.out.println(" touch on " + target);
						Container buttonLabel = (Container)target.getUserObject();
						if (buttonLabel != null) {
							buttonLabel.addAction(Actions.sequence(Actions.scaleTo(.99f, .99f, .1f),
									Actions.scaleTo(1, 1, .1f)));
						}
						if (!LudoScreen.soundOn)
							LudoScreen.touchSound.play();

						target.addAction(Actions.sequence(Actions.scaleTo(.99f, .99f, .1f),
								Actions.scaleTo(1, 1, .1f), Actions.run(new Runnable() {

									@Override
									public void run() {

										if (instance.game != null)
											instance.game.setBusy(false, true);

										// Sound toggle: swap the name and icon, set soundOn to
										// match and unlock at once.
										if ("soff".equals(target.getName())) {
											target.setName("son");
											soundOn = false;
											((Image) target).setDrawable(new SpriteDrawable(
													new Sprite(UiFactory
															.loadTexture(basePath + "son.png"))));
											inputLocked = false;
											getMenuGroup().setTouchable(Touchable.enabled);
										} else if ("son".equals(target.getName())) {
											target.setName("soff");
											soundOn = true;

											((Image) target).setDrawable(new SpriteDrawable(
													new Sprite(UiFactory
															.loadTexture(basePath + "soff.png"))));
											inputLocked = false;
											getMenuGroup().setTouchable(Touchable.enabled);
										} else if ("rate".equals(target.getName())) {
											// The store is opened only when both a GameApp and its
											// URL exist.
											GameApp game = instance.game;
											if (game != null && game.getStoreUrl() != null)
												Gdx.net.openURI(instance.game.getStoreUrl());

											getMenuGroup().setTouchable(Touchable.enabled);
											inputLocked = false;
										} else if ("exit".equalsIgnoreCase(target.getName())) {
											// The menu stays locked here; the dialog's Rate or Not
											// path re-enables it.
											showExitDialog();
										} else if ("ludobig".equalsIgnoreCase(target.getName())) {
											// gameMode 0 with playerCount cleared. The stage fades
											// out, the screen becomes a PlayerSelectScreen on the
											// same stage and assets, and the fade back in then
											// acts on that shared stage.
											gameMode = 0;
											playerCount = 0;
											stage.addAction(Actions.sequence(
													Actions.fadeOut(0.25f), Actions.run(new Runnable() {

														@Override
														public void run() {
															instance.setScreen(new PlayerSelectScreen(
																	stage, assets));
														}
													}), Actions.fadeIn(0.25f)));
										} else if ("snakebig".equalsIgnoreCase(target.getName())) {
											// gameMode 1, then the same fade and switch to
											// PlayerSelectScreen.
											gameMode = 1;
											stage.addAction(Actions.sequence(
													Actions.fadeOut(0.25f), Actions.run(new Runnable() {

														@Override
														public void run() {
															instance.setScreen(new PlayerSelectScreen(
																	stage,assets));
														}
													}), Actions.fadeIn(0.25f)));
										} else if ("snakesmall".equalsIgnoreCase(target.getName())) {
											// The small icon squashes to zero width in .25
											// seconds, then swaps name, size, origin and position
											// with ludoImage and unfolds again. The origin is
											// reset to the new centre so the unfold scales about
											// it; only snakeSmall animates while ludoImage jumps.
											snakeSmall.addAction(Actions.sequence(
													Actions.scaleTo(0, 1, .25f, Easing.smooth),
													Actions.run(new Runnable() {

														@Override
														public void run() {
															snakeSmall.setName("snakebig");
															snakeSmall.setSize(designWidth * .425f,
																	designWidth * .425f);
															snakeSmall.setOrigin(
																	snakeSmall.getWidth() / 2f,
																	snakeSmall.getHeight() / 2f);
															snakeSmall.setPosition(designWidth * .2875f,
																	designHeight * .44f);

															ludoImage.setName("ludosmall");
															ludoImage.setSize(designWidth * .15f,
																	designWidth * .15f);
															ludoImage.setOrigin(ludoImage.getWidth() / 2f,
																	ludoImage.getHeight() / 2f);
															ludoImage.setPosition(designWidth * .425f,
																	designHeight * .3f);
														}
													}), Actions.scaleTo(1, 1, .25f,
													Easing.decelerate), Actions
													.run(new Runnable() {

														@Override
														public void run() {
															getMenuGroup().setTouchable(
																	Touchable.childrenOnly);
															inputLocked = false;
														}
													})));

										} else if ("ludosmall".equalsIgnoreCase(target.getName())) {
											// Mirror of the snakesmall branch, restoring ludoImage
											// as the large button.
											ludoImage.addAction(Actions.sequence(
													Actions.scaleTo(0, 1, .25f, Easing.smooth),
													Actions.run(new Runnable() {

														@Override
														public void run() {
															ludoImage.setName("ludobig");
															ludoImage.setSize(designWidth * .425f,
																	designWidth * .425f);
															ludoImage.setOrigin(ludoImage.getWidth() / 2f,
																	ludoImage.getHeight() / 2f);
															ludoImage.setPosition(designWidth * .2875f,
																	designHeight * .44f);

															snakeSmall.setName("snakesmall");
															snakeSmall.setSize(designWidth * .15f,
																	designWidth * .15f);
															snakeSmall.setOrigin(
																	snakeSmall.getWidth() / 2f,
																	snakeSmall.getHeight() / 2f);
															snakeSmall.setPosition(designWidth * .425f,
																	designHeight * .3f);
														}
													}), Actions.scaleTo(1, 1, .25f,
													Easing.decelerate), Actions
													.run(new Runnable() {

														@Override
														public void run() {
															getMenuGroup().setTouchable(
																	Touchable.childrenOnly);
															inputLocked = false;
														}
													})));
										} else if ("pname".equalsIgnoreCase(target.getName())) {
											// The unlock happens in nameInput's input or
											// canceled.
											Gdx.input.getTextInput(nameInput, 
													"Enter Player Name", "", playerName);
										} else if ("face".equalsIgnoreCase(target.getName())) {
											// The picker re-enables the menu once a face is
											// chosen.
											showFaceSelector();
										}
									}
								})));
					}
				}
				return false;
			}
		});
	
		// add key input handler for the menu
		Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
		// With this screen ahead of stage in the multiplexer, keyDown sees keys first; catching
		// Back keeps the system from handling it so keyDown can open the exit dialog.
		Gdx.input.setCatchBackKey(true);
	}
	
	/**
	 * The viewport is updated without centring, and the camera is then placed at the fixed point
	 * (360, 640).
	 */
	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
		stage.getCamera().position.x = 360.0F;
		stage.getCamera().position.y = 640.0F;
		stage.getCamera().update();
	}

	
	/**
	 * Clears and detaches every group this screen owns. The pop-up and background fields are
	 * nulled, while the static menuGroup keeps its now-empty reference and the particles array
	 * keeps its disposed emitters.
	 */
	public void dispose() {
	 	if (menuGroup != null) {
			menuGroup.clear();
			menuGroup.remove();
		}
	 	if (exitDialogGroup != null) {
			exitDialogGroup.clear();
			exitDialogGroup.remove();
			exitDialogGroup = null;
		}
	 	if (overlayGroup != null) {
			overlayGroup.clear();
			overlayGroup.remove();
			overlayGroup = null;
		}
	 	if (faceSelectGroup != null) {
	 		faceSelectGroup.clear();
	 		faceSelectGroup.remove();
	 		faceSelectGroup = null;
		}
	 	
		if (backgroundGroup != null) {
	 		backgroundGroup.clear();
	 		backgroundGroup.remove();
	 		backgroundGroup = null;
	 	}
		if (particles != null) {
			for (byte i = 0; i < particles.length; i++) {
				if (particles[i] != null) {
					particles[i].remove();
					particles[i].dispose();
				}
			}
		}
 	}

	
	/**
	 * Clears to opaque black and advances both stages only when not paused. It always draws, with
	 * uiStage first so the background lies under the menu.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
		// clear the colour buffer
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	
		if(!paused){
			LudoScreen.uiStage.act();
			stage.act();
		}	
	  
		LudoScreen.uiStage.draw();
		stage.draw();
	}

	
	/**
	 * Back and Escape open the exit dialog unless an action already holds inputLocked; the lock
	 * set here clears when the dialog closes through Rate or Not. Returning false lets the stage
	 * get the key too.
	 */
	@Override
	public boolean keyDown(int keycode) {
		// back key or escape
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
			if (!inputLocked) {
				inputLocked = true;
				System.out.println(" back has been pressed ");
				if (overlayGroup == null)
					showExitDialog();
			}
		}
		return false;
	}

	
	/**
	 * Package-visible accessors: getMenuGroup returns the static group, and the others read one
	 * screen's fields.
	 */
	static Group getMenuGroup() {
		return menuGroup;
	}
	static Image getFaceImage(MainMenuScreen screen) {
		return screen.faceImage;
	}

	static ParticleActor[] getParticles(MainMenuScreen screen) {
		return screen.particles;
	}

	static TextInputListener getNameInput(MainMenuScreen screen) {
		return screen.nameInput;
	}
}
