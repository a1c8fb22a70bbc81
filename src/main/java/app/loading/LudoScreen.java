/*
 * Runs one Ludo match on libGDX stages: show loads six dice frames and calls buildBoard, which
 * lays out the board, HUD, player indicators, dice and one Column per player, then starts the
 * first turn. nextTurn picks the next player whose Column is not complete; a human taps the dice
 * while a computer player rolls at once. rollDice shows an animation, picks a value, then either
 * moves a piece on its own or enables touch so the player can choose. choosePiece fills the shared
 * canMove, hitsTarget, canRelease and progress arrays that rollDice then reads, so it must run
 * before those arrays are checked. Turn state such as currentPlayer, moveCount and playerCount
 * lives in fields statically imported from app.ludo.LudoScreen, and the menu and result overlays
 * are Groups that slide in and are removed again.
 */
package app.loading;

import static app.ludo.LudoScreen.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import com.badlogic.gdx.utils.Align;

import game.board.Column;
import game.board.DiceAnimator;
import game.board.ParticleActor;
import game.board.Piece2;
import game.board.UiFactory;

import tween.Easing;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

/**
 * Serves as both the Screen and the first input processor; keyDown returns false, so key events
 * still reach the stage behind it in the multiplexer.
 */
public class LudoScreen extends InputAdapter implements Screen {

	/**
	 * Margin on each side of the board, set in buildBoard to 1% of designWidth.
	 */
	public static float  boardMargin;
    /**
     * Y coordinate of the board's top edge, set in buildBoard; the board image and the name labels
     * are placed downward from it.
     */
    public static float  boardTop;
    /**
     * Width of one of the 15 board cells; the dice offsets, indicator sizes and name label
     * positions all scale from it.
     */
    public static float  cellSize;
    /**
     * When above zero, showMenu adds a Finish button; this class only resets it to zero, in
     * cleanup and showResult.
     */
    public static byte finishedPlayers;
    public static LudoScreen instance;
    /**
     * Non-null while the result overlay exists; nextTurn does nothing while it is set, and
     * showResult builds the overlay only when it is null.
     */
    Group winGroup;
    /**
     * Non-null while the menu overlay exists; keyDown and showMenu both check it so that only one
     * menu is built at a time.
     */
    Group menuGroup;
    /**
     * Static dice face, named "diceanim" in buildBoard so that the piece layer's touch listener
     * can recognise a tap on it.
     */
    public Image dice;
    public DiceAnimator diceAnimator;
    public Column[] columns;
    public Label[] nameLabels;
    public Label infoLabel;
    /**
     * Six frames loaded in show; they must exist before buildBoard, which passes them to the
     * DiceAnimator.
     */
    TextureRegion[] diceFrames;
    /**
     * One image per player; nextTurn makes the current player's image flash and moves the dice
     * next to it.
     */
    private Image[] turnIndicators;
    private Image[] faces;
    /**
     * Set by pause and cleared by resume; while it is true render still draws but skips act, so
     * every timed Action stands still.
     */
    boolean paused;
    /**
     * True while a menu or result dialog is open or opening; keyDown and the board's "setting" tap
     * open the menu only while it is false.
     */
    boolean dialogOpen;
    /**
     * Number of pieces that can leave home on this roll, counted by choosePiece and read by
     * rollDice.
     */
    byte releasableCount;
    /**
     * Indexed by piece slot 0 to 3 of the current Column; choosePiece resets and refills them on
     * each call and rollDice reads them afterward.
     */
    boolean[] canMove=new boolean[4],hitsTarget=new boolean[4];
    boolean[] canRelease=new boolean[4];
    /**
     * Step count of each movable piece; choosePiece uses it to pick the most advanced piece, and
     * it stays 0 for slots that cannot move.
     */
    int[] progress=new int[4];

	public Stage stage;
	public AssetManager loader;
	/**
	 * boardLayer and pieceLayer live on the stage, with pieces added after the board so they draw
	 * on top of it.
	 */
	public Group boardLayer, pieceLayer;
	/**
	 * Added to uiStage rather than stage, so render draws it first, behind everything else.
	 */
	private Group backgroundLayer;
	public Group hudLayer;

	/**
	 * Adds the layers in draw order (board, pieces, HUD) but builds no content; show does that.
	 */
	public LudoScreen(Stage s, AssetManager loader) {
		stage = s;
		this.loader = loader;
        // instance always points to the most recently constructed screen.
        instance = this;

        boardLayer = new Group();
		stage.addActor(boardLayer);
		pieceLayer = new Group();
		// Pieces stay untouchable until nextTurn starts a human turn.
		pieceLayer.setTouchable(Touchable.disabled);
		stage.addActor(pieceLayer);
		backgroundLayer = new Group();
		uiStage.addActor(backgroundLayer);
		hudLayer = new Group();
		s.addActor(hudLayer);
	}

    // Players with an index below this count are controlled by touch.
    public static boolean isHuman(int player) {
        // For example, with humanCount 1 only player 0 is human and players 1 and up are played by
        // the computer.
        return player < humanCount;
    }

	@Override
	public void resume() {
		paused = false;
	}

	@Override
	public void pause() {
		// render reads this flag, so pausing freezes the dice timers and slide animations without
		// clearing the screen.
		paused = true;
	}

	@Override
	public void show() {
        // Calls setBusy(false, true) on the shared game object, if there is one, before the board
        // is built.
        if(app.ludo.LudoScreen.instance.game!=null)app.ludo.LudoScreen.instance.game.setBusy(false, true);
        // Loads spr0.png to spr5.png through the asset loader; buildBoard below needs these frames
        // for the DiceAnimator.
        diceFrames =new TextureRegion[6];
        for(int i =0;i<6;i++){
            diceFrames[i] =new TextureRegion( UiFactory.loadTexture(basePath + "spr" + i+".png", loader));
        }
		buildBoard();
        // This screen comes first so keyDown sees Back and Escape; it returns false, so the stage
        // still gets every event, touches included.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
        // Makes the Android back key reach keyDown instead of leaving the app.
        Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void resize(int w, int h) {
		stage.getViewport().update(w, h);
        // Pins the camera to (360, 640) after each viewport update and applies it, so the world
        // position does not move with the window size.
        stage.getCamera().position.x = 360.0F;
        stage.getCamera().position.y = 640.0F;
        stage.getCamera().update();
	}

    public void dispose() {
        // Each group is checked for null because winGroup and menuGroup exist only while an
        // overlay is open, and the others can be cleared already.
        if (boardLayer != null) {
            boardLayer.clear();
            boardLayer.remove();
        }
        if (winGroup != null) {
            winGroup.clear();
            winGroup.remove();
        }
        if (menuGroup != null) {
            menuGroup.clear();
            menuGroup.remove();
        }
        if (pieceLayer != null) {
            pieceLayer.clear();
            pieceLayer.remove();
        }
        if (backgroundLayer != null) {
            backgroundLayer.clear();
            backgroundLayer.remove();
        }
        if (hudLayer != null) {
            hudLayer.clear();
            hudLayer.remove();
        }
    }

	@Override
	public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Stage.act() with no argument uses the frame delta capped at 1/30 s, so a long frame
        // cannot skip the 0.4 s and 0.51 s dice timings.
        if (!paused) {
            uiStage.act();
            stage.act();
        }
        // uiStage is drawn first so the background it holds stays behind the board and the HUD.
        uiStage.draw();
        stage.draw();
	}

    @Override
    public boolean keyDown(int key) {
        // Both the Android back key and Escape open the menu, but only when no dialog is open and
        // no menu exists yet.
        if (key == Input.Keys.BACK || key == Input.Keys.ESCAPE) {
            if (!dialogOpen) {
                if (menuGroup == null) {
                    dialogOpen = true;
                    showMenu();
                }
            }
        }
        // The key is never consumed, so the stage also receives it.
        return false;
    }

    @Override
    public void hide() {
        // cleanup runs first to detach pieces, dice and labels and null their references; dispose
        // then clears and removes the layer groups themselves.
        cleanup();
        dialogOpen=false;
        dispose();

    }

    public void highlightPiece( Piece2 p) {
        // Adds an endless pulse, scaling to 1.1 over 0.2 s and back to 1.0 over 0.2 s, so each
        // cycle lasts 0.4 s; this method never removes it.
        p.image.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.2F), Actions.scaleTo(1.0F, 1.0F, 0.2F))));
        p.markSelectable();
    }

    public void nextTurn(final boolean advance) {
        // Once the result overlay exists, turns stop, so a late call from a finishing move cannot
        // start another turn.
        if (winGroup == null) {
            // advance is false only for the first turn, so the player chosen at random in
            // buildBoard keeps the turn.
            if (advance) {
                currentPlayer++;
            }
            // Wraps around; for example, with playerCount 4, player 3 advancing becomes 4 and is
            // reset to 0.
            if (currentPlayer >= playerCount) {
                currentPlayer = 0;
            }

            // A player whose Column is complete is skipped by recursing with advance true, which
            // moves on to the next player.
            if (columns[currentPlayer].complete) {
                nextTurn(true);
            } else{
                int i;
                // clearActions stops the previous player's flashing, and the instant fadeIn
                // restores full alpha, so each indicator starts plain white.
                for (i = 0; i < turnIndicators.length; ++i) {
                    turnIndicators[i].clearActions();
                    turnIndicators[i].setColor(Color.WHITE);
                    turnIndicators[i].addAction(Actions.fadeIn(0.0F));
                }
                Image pulse = turnIndicators[currentPlayer];
                // Alternates grey and white every 0.1 s, a 0.2 s cycle, until the next call or
                // showResult clears the actions.
                pulse.addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        pulse.setColor(Color.GRAY);
                    }
                }), Actions.delay(0.1F),Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        pulse.setColor(Color.WHITE);
                    }
                }) , Actions.delay(0.1F))));
                // The dice sits at a fixed offset inside the current player's indicator, 0.21 and
                // 0.24 of a cell from its corner, and the animator is moved to the same point.
                dice.setPosition(turnIndicators[currentPlayer].getX() + cellSize * 0.21F, turnIndicators[currentPlayer].getY() + cellSize * 0.24F);
                diceAnimator.placeAt(dice.getX(), dice.getY());
                // A human turn only enables the piece layer and the dice and then waits for the
                // tap listener from buildBoard; a computer turn rolls right away.
                if (isHuman(currentPlayer)) {
                    System.out.println("   user turn  "+currentPlayer);
                    pieceLayer.setTouchable(Touchable.enabled);
                    dice.setTouchable(Touchable.enabled);
                } else {
                    dice.setTouchable(Touchable.disabled);
                    System.out.println("system  so animating ludo  current turn "+currentPlayer);
                    rollDice();
                }
            }
        }
    }

    // Prefers a capturing move, then leaving home on a six, then the most advanced piece.
    public Piece2 choosePiece( Column col) {
        int i;
        // All four arrays and releasableCount are shared fields, so they are reset here; otherwise
        // flags from an earlier roll or another player would remain.
        for (i = 0; i < canMove.length; ++i) {
            canMove[i] = false;
        }

        for (i = 0; i < hitsTarget.length; ++i) {
            hitsTarget[i] = false;
        }

        for (i = 0; i < canRelease.length; ++i) {
            canRelease[i] = false;
        }

        for (i = 0; i < progress.length; ++i) {
            progress[i] = 0;
        }

        releasableCount = 0;

        Piece2 piece;
        for (i = 0; i < col.pieces.length; ++i) {
            piece = col.pieces[i];
            // A piece on the track may move only if the roll keeps it short of trackLength; for
            // example, with step 50, a 6 is allowed only if trackLength is above 56.
            if (piece != null && piece.active && !piece.finished) {
                int steps = piece.step;
                if (moveCount + steps < trackLength) {
                    canMove[i] = true;
                    progress[i] = steps;
                    hitsTarget[i] = col.hasTargetAt(piece, moveCount);
                }
            }

            // Every piece still at home is releasable on a roll of 6, so with three pieces home a
            // 6 gives releasableCount 3.
            if (!col.pieces[i].active && moveCount == 6) {
                ++releasableCount;
                canRelease[i] = true;
            }
        }

        // Highlights each movable or releasable piece, which is how a human player sees the
        // options; this happens even when a piece is then chosen automatically.
        for (i = 0; i < col.pieces.length; ++i) {
            if (canMove[i] || canRelease[i]) {
                piece = col.pieces[i];
                if (!piece.finished) {
                    highlightPiece(piece);
                }
            }
        }

        // Slots are tried in order 0 to 3, so when two pieces both have hitsTarget set, the lower
        // slot wins.
        if (hitsTarget[0]) {
            return col.pieces[0];
        } else if (hitsTarget[1]) {
            return col.pieces[1];
        } else if (hitsTarget[2]) {
            return col.pieces[2];
        } else if (hitsTarget[3]) {
            return col.pieces[3];
        } else if (canRelease[0]) {
            return col.pieces[0];
        } else if (canRelease[1]) {
            return col.pieces[1];
        } else if (canRelease[2]) {
            return col.pieces[2];
        } else if (canRelease[3]) {
            return col.pieces[3];
        } else {
            // Picks the movable piece with the highest progress, with ties going to the lower
            // slot; for example, progress {10, 25, 25, 0} with slots 1 and 2 movable returns slot
            // 1.
            if (canMove[0] && progress[0] >= progress[1] && progress[0] >= progress[2] && progress[0] >= progress[3]) {
                piece = columns[currentPlayer].pieces[0];
            } else if (canMove[1] && progress[1] >= progress[0] && progress[1] >= progress[2] && progress[1] >= progress[3]) {
                piece = columns[currentPlayer].pieces[1];
            } else if (canMove[2] && progress[2] >= progress[1] && progress[2] >= progress[0] && progress[2] >= progress[3]) {
                piece = columns[currentPlayer].pieces[2];
            } else if (canMove[3] && progress[3] >= progress[0] && progress[3] >= progress[1] && progress[3] >= progress[2]) {
                piece = columns[currentPlayer].pieces[3];
            } else {
                // Reached only when nothing can move or leave home; callers pass the turn on a
                // null result.
                return null;
            }

            // The chosen piece gets another call to highlightPiece, on top of the one from the
            // loop above.
            highlightPiece(piece);
            return piece;
        }
    }

    public void cleanup() {
        int i;
        // Each piece image is removed from its parent and both the image and its slot are nulled,
        // so the Columns no longer hold actors from this screen.
        if (columns != null) {
            for (i = 0; i < columns.length; ++i) {
                for (int slot = 0; slot < 4; ++slot) {
                    Piece2 piece = columns[i].pieces[slot];
                    if (piece != null) {
                        piece.image.remove();
                        columns[i].pieces[slot].image = null;
                        columns[i].pieces[slot] = null;
                    }
                }
            }
        }

        // The animator, info label and dice are removed and nulled, so code that checks them for
        // null treats them as gone.
        if (diceAnimator != null) {
            diceAnimator.clear();
            diceAnimator.remove();
            diceAnimator = null;
        }

        if (infoLabel != null) {
            infoLabel.clear();
            infoLabel.remove();
            infoLabel = null;
        }

        if (dice != null) {
            dice.clear();
            dice.remove();
            dice = null;
        }

        if(nameLabels!=null) {
            for (i = 0; i < nameLabels.length; ++i) {
                if (nameLabels[i] != null) {
                    nameLabels[i].remove();
                    nameLabels[i] = null;
                }
            }
        }

        // Clears children and listeners, which include the touch listener buildBoard attached to
        // this layer.
        if (boardLayer != null) {
            boardLayer.clear();
            boardLayer.clearListeners();
        }
        // Resets the shared static count, so a new screen does not show the Finish button from an
        // earlier match.
        finishedPlayers=0;
    }

    public void rollDice() {
        // The static face is hidden while the animator plays; the value step makes it visible
        // again 0.4 s later.
        if (diceAnimator != null) {
            diceAnimator.reset();
        }
        dice.setVisible(false);
        if(!soundOn)diceSound.play();
        if (dice != null) {
            // Two timed steps: after 0.4 s the value is picked and shown, and 0.51 s after that
            // the move is resolved, so the player sees the face before anything moves.
            dice.addAction(Actions.sequence(Actions.delay(0.4F), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // With pieces out and the last two rolls both sixes, the roll is 1 to 5, so a
                    // third six in a row cannot occur.
                    if (columns[currentPlayer].activeCount != 0 && columns[currentPlayer].lastRolls[0] == 6 && columns[currentPlayer].lastRolls[1] == 6) {
                        moveCount = random.nextInt(5) + 1;
                    } else {
                        moveCount = random.nextInt(6) + 1;
                    }
                    dice.setVisible(true);
                    // Guard that keeps moveCount in 1 to 6 before it is used for the face image
                    // and the move rules.
                    if (moveCount < 1 || moveCount > 6) {
                        moveCount = 1;
                    }

                    // Force a six while no piece is out and the last two rolls missed one.
                    if (columns[currentPlayer].activeCount == 0 && columns[currentPlayer].lastRolls[0] < 6 && columns[currentPlayer].lastRolls[1] < 6 && moveCount < 6) {
                        moveCount = 6;
                    }
                    // Computer players sometimes roll a six again.
                    if (moveCount == 6 && gameMode == 0 && random.nextInt(2) == 1) {
                        if (columns[currentPlayer].activeCount > 0 && !isHuman(currentPlayer)) {
                            moveCount = random.nextInt(6) + 1;
                        }
                    }
                    // Swaps the static face to the image for the value, for example 4.png for a
                    // roll of 4.
                    if (moveCount > 0 && moveCount <= 6) {
                        dice.setDrawable(new SpriteDrawable(new Sprite( UiFactory.loadTexture(basePath + moveCount + ".png"))));
                    }
                }
            }), Actions.delay(0.51F), Actions.run(new Runnable() {
                // Runs after both delays; it records the roll and then either moves a piece,
                // enables touch or passes the turn.
                @Override
                public void run() {
                    // Shifts the roll history so that lastRolls[0] holds the previous roll and
                    // lastRolls[1] holds this one. The checks on the next roll read these two
                    // values.
                    columns[currentPlayer].lastRolls[0] = columns[currentPlayer].lastRolls[1];
                    columns[currentPlayer].lastRolls[1] = moveCount;
                    // Human turns try to skip needless taps by moving automatically whenever the
                    // choice is forced.
                    if (isHuman(currentPlayer)) {
                        // With exactly one piece out and no six, no piece can leave home, so the
                        // single choice is made automatically and touch stays off.
                        if (columns[currentPlayer].activeCount == 1 && moveCount != 6) {
                            columns[currentPlayer].setPiecesTouchable(Touchable.disabled);
                            final Piece2 chosen = choosePiece(columns[currentPlayer]);
                            if (chosen != null) {
                                chosen.move();
                            } else {
                                nextTurn(true);
                            }
                        } else if (choosePiece(columns[currentPlayer]) != null) {
                            // The branches below handle rolls where no piece can leave home.
                            if (!canRelease[0] && !canRelease[1] && !canRelease[2] && !canRelease[3]) {
                                if (!canMove[0] && !canMove[1] && !canMove[2] && !canMove[3]) {
                                    if (canMove[0] && !canMove[1] && !canMove[2] && !canMove[3]) {
                                        columns[currentPlayer].pieces[0].move();
                                    } else if (canMove[1] && !canMove[0] && !canMove[2] && !canMove[3]) {
                                        columns[currentPlayer].pieces[1].move();
                                    } else if (canMove[2] && !canMove[0] && !canMove[1] && !canMove[3]) {
                                        columns[currentPlayer].pieces[2].move();
                                    } else if (canMove[3] && !canMove[0] && !canMove[1] && !canMove[2]) {
                                        columns[currentPlayer].pieces[3].move();
                                    } else {
                                        pieceLayer.setTouchable(Touchable.enabled);
                                        columns[currentPlayer].setPiecesTouchable(Touchable.enabled);
                                    }
                                } else {
                                    // firstSteps starts at -1 as a marker for no movable piece
                                    // seen yet.
                                    byte differentCount = 0;
                                    byte firstSteps = -1;
                                    byte sameCount = 0;
                                    Piece2 samePiece = null;

                                    // Pieces standing together on the same square move as one.
                                    for (int index = 0; index < columns[currentPlayer].pieces.length; ++index) {
                                        Piece2 p = columns[currentPlayer].pieces[index];
                                        if (canMove[index] && p.active && !p.finished && firstSteps == -1) {
                                            firstSteps = (byte) p.step;
                                        }
                                        if (canMove[index] && p.active && !p.finished && p.step == firstSteps) {
                                            ++sameCount;
                                            samePiece = p;
                                        } else if (canMove[index] && p.active && !p.finished && p.step != firstSteps) {
                                            ++differentCount;
                                        }
                                    }
                                    // When two or more movable pieces share one step and none
                                    // differs, the last of them is moved; for example, slots 0 and
                                    // 2 both at step 12 move slot 2.
                                    if (sameCount > 1 && differentCount == 0 && samePiece != null) {
                                        samePiece.move();
                                    } else if (canMove[0] && !canMove[1] && !canMove[2] && !canMove[3]) {
                                        columns[currentPlayer].pieces[0].move();
                                    } else if (canMove[1] && !canMove[0] && !canMove[2] && !canMove[3]) {
                                        columns[currentPlayer].pieces[1].move();
                                    } else if (canMove[2] && !canMove[0] && !canMove[1] && !canMove[3]) {
                                        columns[currentPlayer].pieces[2].move();
                                    } else if (canMove[3] && !canMove[0] && !canMove[1] && !canMove[2]) {
                                        columns[currentPlayer].pieces[3].move();
                                    } else {
                                        // Several different choices exist, so the player's pieces
                                        // become touchable and the player picks one.
                                        pieceLayer.setTouchable(Touchable.enabled);
                                        columns[currentPlayer].setPiecesTouchable(Touchable.enabled);
                                    }
                                }
                            } else {
                                // Reached when at least one piece can leave home, so the player
                                // can choose between releasing and moving.
                                boolean anyMove = false;
                                for (int index = 0; index < canMove.length; ++index) {
                                    if (canMove[index]) {
                                        anyMove = true;
                                        break;
                                    }
                                }
                                boolean anyHit = false;
                                for (int index = 0; index < hitsTarget.length; ++index) {
                                    if (hitsTarget[index]) {
                                        anyHit = true;
                                        break;
                                    }
                                }
                                // Only a single home piece with no other move and no hit is
                                // released automatically; any other mix waits for a tap.
                                if (releasableCount == 1 && !anyMove && !anyHit) {
                                    int releasable = -1;

                                    int index;
                                    for (index = 0; index < canRelease.length; ++index) {
                                        if (canRelease[index]) {
                                            releasable = index;
                                            break;
                                        }
                                    }
                                    if (releasable > -1) {
                                        columns[currentPlayer].pieces[releasable].move();
                                    }
                                } else {
                                    // Touch is enabled so the player can choose among the
                                    // highlighted pieces.
                                    pieceLayer.setTouchable(Touchable.enabled);
                                    columns[currentPlayer].setPiecesTouchable(Touchable.enabled);
                                }
                            }
                        } else {
                            // choosePiece found nothing to move or release, so the roll is lost
                            // and the next player's turn starts.
                            nextTurn(true);
                        }
                    } else if (!isHuman(currentPlayer)) {
                        // Computer players always take choosePiece's pick, moved after a 0.5 s
                        // pause on the board layer; this method does not call nextTurn after a
                        // move.
                        final Piece2 chosen = choosePiece(columns[currentPlayer]);
                        if (chosen != null) {
                            // The pause runs as an action on boardLayer, so it stands still while
                            // the screen is paused.
                            boardLayer.addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    chosen.move();
                                }
                            })));
                        } else {
                            nextTurn(true);
                        }
                    }
                }
            })));
        }

    }

    public void showMenu() {

	    // Builds the menu only once; tapping again while it exists does nothing.
	    if (menuGroup == null) {
            dialogOpen = true;
                    menuGroup = new Group();
                    stage.addActor(menuGroup);
                    // The group starts one scaled screen width to the left and slides in to x = 0
                    // in the final action below.
                    menuGroup.setPosition(-designWidth * speedFactor, 0.0F);
                    // The shade spans twice the scaled design size from a negative origin, so it
                    // covers the whole view as the group moves; it is shown once the slide ends.
                    final Image shade = UiFactory.addImage(menuGroup, basePath + "dark.png", -designWidth * speedFactor, -designHeight * speedFactor, speedFactor * 2.0F * designWidth, speedFactor * 2.0F * designHeight, 1.0F, false, Touchable.enabled, null, loader);

                    UiFactory.addTintedImage(menuGroup, basePath + "dialogbox.png", Color.WHITE, designWidth * 0.1F, designHeight * 0.4F, designWidth * 0.8F, designWidth * 0.6F, 1.0F, true, Touchable.disabled, null, loader);
                    UiFactory.addLabel(menuGroup, "End Game".toUpperCase(), fontMedium, Color.WHITE, designWidth * 0.477F, designHeight * 0.72F, designWidth * 0.05F, Align.center, true, Touchable.disabled);
                    UiFactory.addLabel(menuGroup, "End Current Round !!", fontLarge, Color.WHITE, designWidth * 0.47F, designHeight * 0.64F, designWidth * 0.05F, Align.center, true, Touchable.disabled);
                    // Each button's name ("home", "back", "son"/"soff", "finish") is what the
                    // touch listener matches, and its user object is the text container that
                    // scales with it.
                    Actor button = UiFactory.addImage(menuGroup, basePath + buttonPath, designWidth * 0.13F, designHeight * 0.5F, designWidth * 0.17F, designWidth * 0.11F, 1.0F, true, Touchable.enabled, "home", loader);
                    button.setUserObject(UiFactory.addTextContainer(menuGroup, "Yes", fontMedium, Color.WHITE, button.getX() + button.getWidth() * 0.355F, button.getY() + button.getHeight() * 0.8F, designWidth * 0.05F, true, Touchable.disabled, false, 2, ""));
                    button = UiFactory.addImage(menuGroup, basePath + buttonPath, designWidth * 0.7F, designHeight * 0.5F, designWidth * 0.17F, designWidth * 0.11F, 1.0F, true, Touchable.enabled, "back", loader);
                    button.setUserObject(UiFactory.addTextContainer(menuGroup, "No", fontMedium, Color.WHITE, button.getX() + button.getWidth() * 0.365F, button.getY() + button.getHeight() * 0.8F, designWidth * 0.05F, true, Touchable.disabled, false, 2, ""));
                    // The icon and the name follow soundOn: "soff" when it is true and "son" when
                    // it is false; the listener swaps both on each tap.
                    UiFactory.addImage(menuGroup, basePath + (soundOn ? "soff" : "son") + ".png", designWidth * 0.435F, designHeight * 0.5F, designWidth * 0.13F, designWidth * 0.11F, 1.0F, true, Touchable.enabled, soundOn ? "soff" : "son", loader);
		// Finish is offered only once finishedPlayers is above zero, which this class never raises
		// itself.
		if(finishedPlayers>0) {
            button= UiFactory.addImage(menuGroup, basePath + buttonPath, designWidth * 0.4F, designHeight * 0.41F, designWidth * 0.2F, designWidth * 0.12F, 1.0F, true, Touchable.enabled, "finish", loader);
            button.setUserObject(UiFactory.addTextContainer(menuGroup, "Finish", fontMedium, Color.WHITE, button.getX() + button.getWidth() * 0.38F, button.getY() + button.getHeight() * 0.8F, designWidth * 0.05F, true, Touchable.disabled, false, 2, ""));
        }
                    // The listener is added only after the 0.35 s slide, so taps during the slide
                    // are ignored.
                    menuGroup.addAction(Actions.sequence(Actions.moveTo(0.0F, 0.0F, 0.35F, Easing.slide), Actions.run(new Runnable() {
                        public void run() {
                            shade.setVisible(true);
                            menuGroup.addListener(new InputListener() {
                                public boolean touchDown(InputEvent event, float x1, float y, int pointer, int button) {
                                    // Only the first pointer counts, so a second finger cannot
                                    // trigger a button.
                                    if (pointer == 0) {
                                        // hit uses the listener's local coordinates and returns
                                        // the topmost touchable child; unnamed actors such as the
                                        // shade are ignored by the name check.
                                        Actor hit = menuGroup.hit(x1, y, true);
                                        if (hit != null && hit.getName() != null) {
                                            // The cast requires every user object on this menu to
                                            // be a Container or null.
                                            final Actor cont = (Container) hit.getUserObject();
                                            if (cont != null) {
                                                cont.addAction(Actions.sequence(Actions.scaleTo(0.95F, 0.95F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F)));
                                            }
                                            hit.addAction(Actions.sequence(Actions.scaleTo(0.95F, 0.95F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F), Actions.run(new Runnable() {
                                                public void run() {
                                                    // The choice runs only after the 0.2 s press
                                                    // animation, so the button visibly scales first.
                                                    if ("home".equalsIgnoreCase(hit.getName())) {
                                                        if (menuGroup != null) {
                                                            menuGroup.clear();
                                                            menuGroup.remove();
                                                            menuGroup = null;
                                                        }
                                                        // The menu is removed before the fade, and the
                                                        // screen switch happens while the stage is faded
                                                        // out.
                                                        stage.addAction(Actions.sequence(Actions.fadeOut(0.25F), Actions.run(new Runnable() {
                                                            public void run() {
                                                                app.ludo.LudoScreen.instance.setScreen(new MainMenuScreen( stage, loader));
                                                                dialogOpen = false;
                                                            }
                                                        }), Actions.fadeIn(0.25F)));
                                                    } else if ("soff".equals(hit.getName())) {
                                                        // Toggles the name and soundOn together, so the next
                                                        // tap on the same icon flips it back.
                                                        hit.setName("son");
                                                        soundOn = false;
                                                        ((Image) hit).setDrawable(new SpriteDrawable(new Sprite( UiFactory.loadTexture(basePath + "son.png"))));
                                                        menuGroup.setTouchable(Touchable.enabled);
                                                    } else if ("son".equals(hit.getName())) {
                                                        hit.setName("soff");
                                                        soundOn = true;
                                                        ((Image) hit).setDrawable(new SpriteDrawable(new Sprite( UiFactory.loadTexture(basePath + "soff.png"))));
                                                        menuGroup.setTouchable(Touchable.enabled);
                                                    } else if ("back".equals(hit.getName())) {
                                                        // The back button slides the menu out to the right,
                                                        // removes it, clears dialogOpen and touch is enabled
                                                        // again on the board and on the HUD's children.
                                                        shade.setVisible(false);
                                                        menuGroup.addAction(Actions.sequence(Actions.moveTo(designWidth * speedFactor, 0.0F, 0.351F, Easing.slide), Actions.run(new Runnable() {
                                                            public void run() {
                                                                if (menuGroup != null) {
                                                                    menuGroup.clear();
                                                                    menuGroup.remove();
                                                                    menuGroup = null;
                                                                }
                                                                dialogOpen = false;
                                                                // Re-enables the layers that the board and HUD
                                                                // listeners disabled when the menu was opened.
                                                                boardLayer.setTouchable(Touchable.enabled);
                                                                hudLayer.setTouchable(Touchable.childrenOnly);
                                                            }
                                                        })));
                                                    }else if ("finish".equals(hit.getName())) {
                                                        // Board input is turned off before the slide, and
                                                        // showResult runs once the menu is gone.
                                                        shade.setVisible(false);
                                                        boardLayer.setTouchable(Touchable.disabled);
                                                        // Slides to designWidth rather than designWidth
                                                        // times speedFactor as the back button does.
                                                        menuGroup.addAction(Actions.sequence(Actions.moveTo(designWidth , 0.0F, 0.351F, Easing.slide), Actions.run(new Runnable() {
                                                            public void run() {
                                                                if (menuGroup != null) {
                                                                    menuGroup.clear();
                                                                    menuGroup.remove();
                                                                    menuGroup = null;
                                                                }
                                                                showResult();
                                                            }
                                                        })));
                                                    }
                                                }
                                            })));
                                        }
                                    }
                                    return false;
                                }
                            });
                        }
                    })));
        }
    }

    public void buildBoard() {
        // The board is a 15 by 15 grid of cells.
        gridColumns = 15;
        gridRows = 15;
        boardMargin = 0.01F * designWidth;
        // For example, with a designWidth of 720, the margin is 7.2 and cellSize is (720 - 14.4) /
        // 15 = 47.04.
        cellSize = (designWidth - boardMargin * 2) / gridColumns;
        // Places the square board centred in the spare height, then raised by 2% of designHeight;
        // with 720 by 1280 this gives 1280 - 280 + 25.6 = 1025.6.
        boardTop = designHeight - (designHeight - designWidth) / 2.0F +designHeight*0.02f;
        pieceLayer.setTouchable(Touchable.disabled);
        // The background fills the whole design area on uiStage.
        UiFactory.addImage(backgroundLayer, basePath + backgroundPath, 0.0f, 0.0f, designWidth, designHeight, 1.0f, 1.0f, true, Touchable.disabled, loader);
        // Named "back" so the HUD listener reacts to it; its text container is stored as the user
        // object.
        final Actor backButton = UiFactory.addImage(hudLayer, basePath + buttonPath, designWidth * 0.02f, designHeight * 0.92f, designWidth * 0.16f, designWidth * 0.1f, 1.0f, true, Touchable.enabled, "back", loader);
        backButton.setUserObject(UiFactory.addTextContainer(hudLayer, "Back", fontMedium, Color.WHITE, backButton.getX() + backButton.getWidth() * 0.34f, backButton.getY() + backButton.getHeight() * 0.85f, designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));

        // Any named HUD actor opens the menu after its press animation; the HUD is disabled until
        // the menu's back button sets it to childrenOnly again.
        hudLayer.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    Actor hit = hudLayer.hit(x, y, true);
                    if (hit != null && hit.getName() != null) {
                        // dialogOpen is set straight away so that keyDown or a board tap cannot
                        // open a second menu during the 0.2 s animation.
                        dialogOpen = true;
                        hudLayer.setTouchable(Touchable.disabled);
                        if(!soundOn)touchSound.play();
                        final Actor cont = (Container) hit.getUserObject();
                        if ( cont != null) {
                            cont.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
                        }
                        hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new Runnable() {
                            public void run() {
                                showMenu();
                            }
                        })));
                    }
                }
                return false;
            }
        });
        // The board image sits below boardTop with a side of designWidth minus two margins,
        // rotated by selectedIndex quarter turns.
        UiFactory.addImage(boardLayer, basePath + "board.png", boardMargin, boardTop - (designWidth - boardMargin), designWidth - boardMargin * 2, designWidth - 2 * boardMargin, 1.0f, 1.0f, true, Touchable.enabled, loader).setRotation(selectedIndex * 90);
        columns = new Column[playerCount];
        turnIndicators = new Image[playerCount];
        faces = new Image[playerCount];
        // Avatar faces are 2.2 cells wide, a bit smaller than the 2.6-cell indicators.
        float sz = cellSize * 2.2F;
        // With two players, slots 0 and 1 go to opposite corners (lower left and upper right);
        // with three or four they run lower left, upper left, upper right, lower right.
        if (playerCount == 2) {
            turnIndicators[0] =  UiFactory.addImage(boardLayer, basePath + playerTypes[0] + ".png", designWidth * 0.23f, designHeight * 0.15f, cellSize * 2.6f, cellSize * 2.6f, 1.0f, 1.0f, true, Touchable.disabled, loader);
            turnIndicators[1] =  UiFactory.addImage(boardLayer, basePath + playerTypes[1] + ".png", designWidth * 0.6f, designHeight * 0.793f, cellSize * 2.6f, cellSize * 2.6f, 1.0f, 1.0f, true, Touchable.disabled, loader);
        } else if (playerCount >= 3) {
            turnIndicators[0] =  UiFactory.addImage(boardLayer, basePath + playerTypes[0] + ".png", designWidth * 0.23f, designHeight * 0.15f, cellSize * 2.6f, cellSize * 2.6f, 1.0f, 1.0f, true, Touchable.disabled, loader);
            turnIndicators[1] =  UiFactory.addImage(boardLayer, basePath + playerTypes[1] + ".png", designWidth * 0.23f, designHeight * 0.793f, cellSize * 2.6f, cellSize * 2.6f, 1.0f, 1.0f, true, Touchable.disabled, loader);
            turnIndicators[2] =  UiFactory.addImage(boardLayer, basePath + playerTypes[2] + ".png", designWidth * 0.6f, designHeight * 0.793f, cellSize * 2.6f, cellSize * 2.6f, 1.0f, 1.0f, true, Touchable.disabled, loader);
            if (playerCount > 3) {
                turnIndicators[3] =  UiFactory.addImage(boardLayer, basePath + playerTypes[3] + ".png", designWidth * 0.6f, designHeight * 0.15f, cellSize * 2.6f, cellSize * 2.6f, 1.0f, 1.0f, true, Touchable.disabled, loader);
            }
        }

        // Faces follow the same corner order as the indicators, placed at the outer edges of the
        // screen.
        if (playerCount == 2) {
            faces[0] =  UiFactory.addTintedImage(boardLayer, basePath + faceIds[0] + ".png", Color.WHITE, designWidth * 0.02f, designHeight * 0.16f, sz, sz, 1.0f, 1.0f, true, Touchable.disabled, loader);
            faces[1] =  UiFactory.addTintedImage(boardLayer, basePath + faceIds[1] + ".png", Color.WHITE, designWidth * 0.84f, designHeight * 0.803f, sz, sz, 1.0f, 1.0f, true, Touchable.disabled, loader);
        } else if (playerCount >= 3) {
            faces[0] =  UiFactory.addTintedImage(boardLayer, basePath + faceIds[0] + ".png", Color.WHITE, designWidth * 0.02f, designHeight * 0.16f, sz, sz, 1.0f, 1.0f, true, Touchable.disabled, loader);
            faces[1] =  UiFactory.addTintedImage(boardLayer, basePath + faceIds[1] + ".png", Color.WHITE, designWidth * 0.02f, designHeight * 0.803f, sz, sz, 1.0f, 1.0f, true, Touchable.disabled, loader);
            faces[2] =  UiFactory.addTintedImage(boardLayer, basePath + faceIds[2] + ".png", Color.WHITE, designWidth * 0.84f, designHeight * 0.803f, sz, sz, 1.0f, 1.0f, true, Touchable.disabled, loader);
            if (playerCount > 3) {
                faces[3] =  UiFactory.addTintedImage(boardLayer, basePath + faceIds[3] + ".png", Color.WHITE, designWidth *0.84f, designHeight * 0.16f, sz, sz, 1.0f, 1.0f, true, Touchable.disabled, loader);
            }
        }

        // Labels take their text from avatarPaths in upper case; the loop below copies the text
        // into each Column's name, which showResult uses for the winner.
        nameLabels = new Label[playerCount];
        if (playerCount == 2) {
            nameLabels[0] =  UiFactory.addLabel(boardLayer, avatarPaths[0].toUpperCase(), fontCaption, Color.WHITE, cellSize * 2.75F, boardTop - cellSize * 14.2F, cellSize, cellSize, true, Touchable.disabled, false, 2);
            nameLabels[1] =  UiFactory.addLabel(boardLayer, avatarPaths[1].toUpperCase(), fontCaption, Color.WHITE, cellSize * 11.75F, boardTop - cellSize * 0.4F, cellSize, cellSize, true, Touchable.disabled, false, 2);
        } else {
            nameLabels[0] =  UiFactory.addLabel(boardLayer, avatarPaths[0].toUpperCase(), fontCaption, Color.WHITE, cellSize * 2.75F, boardTop - cellSize * 14.2F, cellSize, cellSize, true, Touchable.disabled, false, 2);
            nameLabels[1] =  UiFactory.addLabel(boardLayer, avatarPaths[1].toUpperCase(), fontCaption, Color.WHITE, cellSize * 2.75F, boardTop- cellSize * 0.4F, cellSize, cellSize, true, Touchable.disabled, false, 2);
            nameLabels[2] =  UiFactory.addLabel(boardLayer, avatarPaths[2].toUpperCase(), fontCaption, Color.WHITE, cellSize * 11.75F, boardTop - cellSize * 0.4F, cellSize, cellSize, true, Touchable.disabled, false, 2);
            if (playerCount == 4) {
                nameLabels[3] =  UiFactory.addLabel(boardLayer, avatarPaths[3].toUpperCase(), fontCaption, Color.WHITE, cellSize * 11.75F, boardTop - cellSize * 14.2F, cellSize, cellSize, true, Touchable.disabled, false, 2);
            }
        }
        // The dice starts with a random face at the bottom centre; nextTurn moves it next to the
        // current player's indicator.
        dice =  UiFactory.addImage(pieceLayer, basePath + (random.nextInt(6) + 1) + ".png", designWidth * 0.5f-  cellSize, designHeight* 0.1f, cellSize * 2.2F, cellSize * 2.2F, 1.0F, 1.0F, true, Touchable.disabled, loader);
        // The animator covers the same rectangle as the static dice, and its frames come from
        // show.
        diceAnimator = new DiceAnimator(pieceLayer, diceFrames, 0.1F, Animation.PlayMode.NORMAL, designWidth * 0.5F - cellSize, designHeight * 0.1F, cellSize * 2.2F, cellSize * 2.2F);
        dice.setName("diceanim");

        // The last Column argument is 0 and 2 for two players, and 0 to 3 otherwise.
        if (playerCount == 2) {
            columns[0] = new Column(0, pieceLayer, basePath + playerAvatars[0], loader, 0);
            columns[1] = new Column(1, pieceLayer, basePath + playerAvatars[1], loader, 2);
        } else if (playerCount>2){
            columns[0] = new Column(0, pieceLayer, basePath + playerAvatars[0], loader, 0);
            columns[1] = new Column(1, pieceLayer, basePath + playerAvatars[1], loader, 1);
            columns[2] = new Column(2, pieceLayer, basePath + playerAvatars[2], loader, 2);
            if (playerCount == 4) {
                columns[3] = new Column(3, pieceLayer, basePath + playerAvatars[3], loader, 3);
            }
        }

        // Copies each label's text into the matching Column, checking for null in case a slot has
        // no label.
        for(byte i=0;i<playerCount;i++){
            if(nameLabels!=null&&nameLabels[i]!=null) {
                columns[i].name =  nameLabels[i].getText().toString();
            }
        }
        System.out.println(" total is "+playerCount+" mu and ms "+humanCount+"  "+robotCount);
        // The first player is drawn from the human range [0, humanCount). Random.nextInt throws an
        // exception when humanCount is not positive.
        currentPlayer = random.nextInt(humanCount);

        // advance is false, so the random first player keeps the turn; since that player is human,
        // this enables the dice and waits for a tap.
        nextTurn(false);

        // Only an actor named "setting" does anything, and only while no dialog is open, but any
        // named hit first disables the whole board layer.
        boardLayer.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    final Actor hit = boardLayer.hit(x, y, true);
                    if (hit != null && hit.getName() != null) {
                        // Disabling the layer blocks repeated taps; the menu's back button turns
                        // it on again.
                        boardLayer.setTouchable(Touchable.disabled);
                        if(!soundOn)touchSound.play();
                        final Actor cont = (Container) hit.getUserObject();
                        if ( cont != null) {
                            cont.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
                        }
                        hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new Runnable() {
                            public void run() {
                                if(hit.getName().equals("setting")) {
                                    if (!dialogOpen) {
                                        showMenu();
                                    }
                                }
                            }
                        })));
                    }
                }
                return false;
            }
        });
        // A tap on the dice rolls only on a human turn; the dice and the piece layer are disabled
        // first so a second tap cannot roll twice.
        pieceLayer.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    Actor hit = pieceLayer.hit(x, y, true);
                    if (hit != null && hit.getName() != null) {
                        if(hit.getName().equals("diceanim")) {
                            if (isHuman(currentPlayer)) {
                                dice.setTouchable(Touchable.disabled);
                                pieceLayer.setTouchable(Touchable.disabled);
                                rollDice();
                            }
                        }
                    }
                }
                return false;
            }
        });

    }

    public void showResult() {
        // Runs only once per screen; later calls while the overlay exists are ignored.
        if (winGroup == null) {
            dialogOpen = true;
            finishedPlayers = 0;
            // Both input layers are turned off so nothing behind the overlay responds.
            boardLayer.setTouchable(Touchable.disabled);
            hudLayer.setTouchable(Touchable.disabled);
            if(!soundOn)wonSound.play();
            winGroup = new Group();
            // Starts one scaled screen height below and slides up to y = 0 over 0.45 s in the
            // final action.
            winGroup.setPosition(0.0F, -designHeight * speedFactor);
            stage.addActor(winGroup);

            int index;
            // Stops the current player's flashing by clearing every indicator's actions and
            // restoring white at full alpha.
            for (index = 0; index < turnIndicators.length; ++index) {
                turnIndicators[index].clearActions();
                turnIndicators[index].setColor(Color.WHITE);
                turnIndicators[index].addAction(Actions.fadeIn(0.0F));
            }

            // The shade is hidden until the slide ends, then set visible so it covers the board.
            final Actor shade = UiFactory.addImage(winGroup, basePath + "dark.png", -designWidth * speedFactor, -designHeight * speedFactor, speedFactor * 2.0F * designWidth, speedFactor * 2.0F * designHeight, 1.0F, false, Touchable.disabled, null, loader);
            UiFactory.addTintedImage(winGroup, basePath + "dialogbox.png", Color.WHITE, designWidth * 0.1F, designHeight * 0.4F, designWidth * 0.8F, designWidth * 0.6F, 1.0F, true, Touchable.disabled, null, loader);
            UiFactory.addTintedImage(winGroup, basePath + "ribbon.png", Color.WHITE, designWidth * 0.025F, designHeight * 0.64F, designWidth * 0.945F, designWidth * 0.2F, 1.0F, true, Touchable.disabled, null, loader);

            String playerName = "";
	        index = -1;

            // The first Column in player order with rank 1 is the winner; if none has it, index
            // stays -1.
            for (byte player = 0; player < playerCount; ++player) {
                Column column = columns[player];
                if (column != null && column.rank == 1) {
                    playerName = column.name;
                    index = player;
                    break;
                }
            }
            // The game count goes up even when no winner is found, but the win labels and the save
            // are skipped in that case.
            ludoGamesTotal++;
            if (index >= 0) {
                int wins;
                // Names are compared without case because the column's name is upper-cased. "robot"
                // and "robot 1" both add to ludoWinsRr1, and any other name counts as ludoWinsR3.
                if (playerName.equalsIgnoreCase(app.ludo.LudoScreen.playerName)) {
                    wins = ++ludoWinsYou;
                } else if ("player 1".equalsIgnoreCase(playerName)) {
                	wins = ++ludoWinsP1;
                } else if ("player 2".equalsIgnoreCase(playerName)) {
                	wins = ++ludoWinsP2;
                } else if ("player 3".equalsIgnoreCase(playerName)) {
                	wins = ++ludoWinsP3;
                } else if ("robot".equalsIgnoreCase(playerName)) {
                	wins = ++ludoWinsRr1;
                } else  if ("robot 1".equalsIgnoreCase(playerName)) {
                	wins = ++ludoWinsRr1;
                } else  if ("robot 2".equalsIgnoreCase(playerName)) {
                	wins = ++ludoWinsR2;
                } else{
                	wins = ++ludoWinsR3;
                }
                // saveSettings is called on the shared instance once a win counter has changed.
                app.ludo.LudoScreen.instance.saveSettings();
                UiFactory.addLabel(winGroup, (playerName + " WIN").toUpperCase(), fontMedium, Color.WHITE, designWidth * 0.47F, designHeight * 0.725F, designWidth * 0.05F, Align.center, true, Touchable.disabled);
                UiFactory.addLabel(winGroup,"Total Game played".toUpperCase(), fontTiny, Color.WHITE, designWidth * 0.35F, designHeight * 0.62F, designWidth * 0.05F, Align.center, true, Touchable.disabled);
                UiFactory.addLabel(winGroup, "" + ludoGamesTotal,  fontTiny, Color.WHITE, designWidth * 0.725F, designHeight * 0.62F, designWidth * 0.05F, Align.center, true, Touchable.disabled);
                UiFactory.addLabel(winGroup, (playerName+" win").toUpperCase(), fontTiny, Color.WHITE, designWidth * 0.35F, designHeight * 0.55F, designWidth * 0.05F, Align.center, true, Touchable.disabled);
                UiFactory.addLabel(winGroup, "" + wins,  fontTiny, Color.WHITE, designWidth * 0.725F, designHeight * 0.55F, designWidth * 0.05F, Align.center, true, Touchable.disabled);
            }


            // Button names are the lower-case words "home" and "replay", which the listener
            // compares.
            String[] actions = new String[]{"Home", "Replay"};

            for ( byte id = 0; id < 2; ++id) {
                // Buttons are placed at x = 0.1 and 0.69 of designWidth, one per id.
                Actor button =  UiFactory.addImage(winGroup, basePath + buttonPath, designWidth * 0.1F + (0.59F * designWidth) * id, designHeight * 0.37F, designWidth * 0.22F, designWidth * 0.12F, 1.0F, true, Touchable.enabled, actions[id].toLowerCase(), loader);
                button.setUserObject(UiFactory.addTextContainer(winGroup, actions[id], fontMedium, Color.WHITE, button.getX() + button.getWidth() * 0.39F, button.getY() + button.getHeight() * 0.825F, designWidth * 0.05F, true, Touchable.disabled, false, 2, ""));
            }

            // The particle effect is disposed when either button is pressed.
            final ParticleActor particles = UiFactory.addParticles(winGroup, "particle/starfall", "particle/", designWidth * 0.5F, designHeight * 0.45F, 2.0F, false);
            winGroup.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer == 0) {
                        final Actor hit = winGroup.hit(x, y, true);
                        if (hit != null && hit.getName() != null) {
                            // The overlay is disabled on the first named hit so a second tap
                            // cannot start another fade or screen switch.
                            winGroup.setTouchable(Touchable.disabled);
                            final Actor cont = (Container) hit.getUserObject();
                            if ( cont != null) {
                                cont.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
                            }
                            hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new Runnable() {
                                public void run() {
                                    if (particles != null) {
                                        particles.dispose();
                                    }
                                    // Replay fades both stages, removes the overlay, runs cleanup
                                    // and installs a new LudoScreen on the same stage and loader
                                    // while the stage is faded out.
                                    if(hit.getName().equalsIgnoreCase("replay")) {
                                        uiStage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.fadeIn(0.25f)));
                                        stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (winGroup != null) {
                                                    winGroup.clear();
                                                    winGroup.remove();
                                                    winGroup = null;
                                                }
                                                cleanup();
                                                dialogOpen = false;
                                                app.ludo.LudoScreen.instance.setScreen(new LudoScreen( stage, loader));
                                            }
                                        }), Actions.fadeIn(0.25f)));
                                    }else{
                                        if("rate".equals(hit.getName())){
                                            if(app.ludo.LudoScreen.instance.game!=null) {
                                                Gdx.net.openURI(app.ludo.LudoScreen.instance.game.getStoreUrl());
                                            }
                                        }
                                        uiStage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.fadeIn(0.25f)));
                                        // Every name other than "replay" leads to the main menu,
                                        // again switching screens while the stage is faded out.
                                        stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                cleanup();
                                                if (winGroup != null) {
                                                    winGroup.clear();
                                                    winGroup.remove();
                                                    winGroup = null;
                                                }
                                                app.ludo.LudoScreen.instance.setScreen(new MainMenuScreen( stage, loader));
                                                dialogOpen = false;
                                            }
                                        }), Actions.fadeIn(0.25f)));
                                    }
                                }
                            })));
                        }
                    }
                    return false;
                }
            });
            // After the slide, the shade becomes visible and onGameOver is called on the shared
            // game object if one exists.
            winGroup.addAction(Actions.sequence(Actions.moveTo(0.0F, 0.0F, 0.45F, Easing.slide), Actions.run(new Runnable() {
                public void run() {
                    shade.setVisible(true);
                    if(app.ludo.LudoScreen.instance.game!=null) {
                        app.ludo.LudoScreen.instance.game.onGameOver();
                    }
                }
            })));
        }
    }

}
