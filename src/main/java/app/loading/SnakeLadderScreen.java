/*
 * Runs one snakes-and-ladders game on a scene2d stage, which show fills with the board, player
 * panels, pieces and dice. A turn goes from nextTurn to rollDice to movePiece, whose last action
 * runs MoveFinished. From there a piece finishes, or takes a ladder or snake whose callback
 * re-lays out the cell. Each branch hands control back to nextTurn or to showWinScreen. The
 * helpers share state through fields: checkLadder and checkSnake leave their targets in
 * ladderTarget and snakeTarget, and positionForCell leaves coordinates in piecePosition. The game
 * ends in showWinScreen, reached when all but one piece finish or from the Finish button of the
 * end-game popup.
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
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.ArrayList;

import app.ludo.GameApp;
import app.ludo.LudoScreen;

import tween.Easing;

import game.board.DiceAnimator;
import game.board.ParticleActor;
import game.board.Piece;
import game.board.UiFactory;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * Snakes-and-ladders board for two to four players, humans first and robots after. A player index
 * below LudoScreen.humanCount counts as human (see canAct). Cells run 0..99, and reaching cell 99
 * finishes a piece.
 */
public class SnakeLadderScreen extends InputAdapter implements Screen {

    /**
     * Holds the board, piece, menu and popup groups; render draws it after LudoScreen.uiStage, so
     * its actors lie on top of the background.
     */
    public Stage stage;

    /**
     * Static, so one animator is shared by every instance; each call to show replaces it with a
     * new one placed in pieceGroup.
     */
    public static DiceAnimator diceAnimation;
    public AssetManager assets;
    /**
     * boardGroup holds the player panels and turn markers. pieceGroup holds the pieces, labels,
     * board image and dice, and its listener handles taps on the dice.
     */
    Group boardGroup, pieceGroup;
    Group endGroup;
    Group pauseGroup;
    /**
     * Board geometry in stage units, set in show: (boardLeft, boardTop) is the lower-left corner
     * of cell 0, and cellSize is one tenth of the board width.
     */
    float cellSize, boardLeft, boardTop;

    /**
     * One piece per player, indexed by player number; clearBoard nulls the slots, and stackPieces
     * and showWinScreen skip null slots.
     */
    private Piece[] pieces;
    private Image diceImage;
    /**
     * Six dice frames, loaded in show from spr0.png to spr5.png and handed to DiceAnimator.
     */
    TextureRegion[] frames;
    /**
     * Output of positionForCell, with x in [0] and y in [1]; each call overwrites it, so callers
     * copy or use it before the next call.
     */
    float[] piecePosition = new float[2];

    /**
     * Scratch list reused by stackPieces and emptied at the start of each call.
     */
    private ArrayList<Piece> cellPieces = new ArrayList<>();

    /**
     * cellImages are the per-player panels, indexed by player: the current one blinks and the dice
     * is placed on it. turnMarkers hold the avatar icons above each panel.
     */
    private Image[] cellImages, turnMarkers;

    /**
     * Written by checkLadder and checkSnake only when they return true, and read by the callbacks;
     * a value means something only right after a true result.
     */
    private int ladderTarget, snakeTarget;
    /**
     * dieValue is the last roll, 1 to 6, and currentPlayer is the index whose turn it is.
     * finishedPieces counts pieces that reached cell 99 and also gives the next finishRank.
     */
    private byte dieValue, currentPlayer, finishedPieces;
    /**
     * paused stops both stages from acting in render. busy makes keyDown ignore the back key while
     * a popup, result panel or screen change is in progress.
     */
    boolean paused;
    boolean busy;

    /**
     * backgroundGroup lives on LudoScreen.uiStage, which is drawn before stage; menuGroup holds
     * the Back button.
     */
    private Group backgroundGroup;
    Group menuGroup;


    /**
     * Creates only the empty groups; show builds their content. The addActor order sets drawing
     * order on the stage: board panels first, pieces above them, and the menu above both.
     */
    public SnakeLadderScreen(Stage stage, AssetManager assets) {
        this.stage = stage;
        this.assets = assets;

        boardGroup = new Group();
        stage.addActor(boardGroup);
        pieceGroup = new Group();
        stage.addActor(pieceGroup);

        backgroundGroup = new Group();
        LudoScreen.uiStage.addActor(backgroundGroup);
        menuGroup = new Group();
        stage.addActor(menuGroup);
    }

    /**
     * Static accessors that give MoveFinished and the two callbacks in this package access to
     * private state; finishedPieces is the only field with a setter.
     */
    static byte getDieValue(SnakeLadderScreen screen) {
        return screen.dieValue;
    }

    static byte getFinishedPieces(SnakeLadderScreen screen) {
        return screen.finishedPieces;
    }

    static Piece[] getPieces(SnakeLadderScreen screen) {
        return screen.pieces;
    }

    static Image[] getCellImages(SnakeLadderScreen screen) {
        return screen.cellImages;
    }

    static int getLadderTarget(SnakeLadderScreen screen) {
        return screen.ladderTarget;
    }

    static int getSnakeTarget(SnakeLadderScreen screen) {
        return screen.snakeTarget;
    }

    static byte getCurrentPlayer(SnakeLadderScreen screen) {
        return screen.currentPlayer;
    }

    static void setFinishedPieces(SnakeLadderScreen screen, byte value) {
        screen.finishedPieces = value;
    }

    /**
     * clearBoard runs before dispose so each piece is detached on its own before its group is
     * cleared. busy is reset so a later keyDown is not blocked.
     */
    @Override
    public void hide() {
        clearBoard();

        busy = false;
        dispose();
    }

    /**
     * Starts a turn. With false the same player goes again, as after a six. With true the index
     * advances and wraps to 0 at selectedIndex, and finished players are skipped by recursing with
     * true. Example with three players and player 2 to move: true makes it 3, which wraps to 0,
     * and if piece 0 has finished the recursion moves on to 1. Once endGroup exists the game is
     * over and the call does nothing.
     */
    public void nextTurn(boolean changeTurn) {
        if (endGroup != null) return;
        if (changeTurn) currentPlayer++;

        if (currentPlayer >= LudoScreen.selectedIndex) currentPlayer = (0);
        if (currentPlayer < pieces.length && pieces[currentPlayer].finished) {
            nextTurn(true);//pass turn
            return;
        }
        // Both touch targets stay disabled until the delayed action below decides who may act, so
        // a tap during the delay cannot start a roll.
        diceImage.setTouchable(Touchable.disabled);
        pieceGroup.setTouchable(Touchable.disabled);
        int z;
        // Stops the previous player's blink and sets every panel back to white before the new
        // player's panel starts blinking.
        for (z = (0); z < cellImages.length; z++) {
            cellImages[z].clearActions();
            cellImages[z].setColor(Color.WHITE);
        }
        // Humans wait 0.05 s and robots 0.35 s; apart from the delay both branches take the same
        // steps, and the runnables read currentPlayer when they fire.
        if (currentPlayer < LudoScreen.humanCount) {
            // human turn: the dice is offered after a short delay
            diceImage.addAction(sequence(delay(0.05f), run(new Runnable() {
                @Override
                public void run() {
                    // The dice goes onto the current player's panel, 0.2 cell right and 0.25 cell
                    // up from its corner, and the animator is moved to the same spot.
                    diceImage.setPosition(cellImages[currentPlayer].getX() + cellSize * 0.2f, cellImages[currentPlayer].getY() + cellSize * 0.25f);
                    diceAnimation.placeAt(diceImage.getX(), diceImage.getY());
                    diceImage.setVisible(true);
                    diceAnimation.setVisible(true);

                    // Blinks the panel without end, dark gray for 0.1 s and then white for 0.1 s;
                    // the next nextTurn or showWinScreen clears it.
                    cellImages[currentPlayer].addAction(forever(sequence(Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            cellImages[currentPlayer].setColor(Color.DARK_GRAY);
                        }
                    }), delay(0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            cellImages[currentPlayer].setColor(Color.WHITE);
                        }
                    }), delay(0.1f))));

                    // robots roll at once, humans wait for a touch on the dice
                    if (!canAct(currentPlayer)) {
                        pieceGroup.setTouchable(Touchable.disabled);
                        rollDice();
                    } else {
                        if (canAct(currentPlayer)) {
                            // A human gets both the dice and pieceGroup enabled; the pieceGroup
                            // listener reacts only to the actor named animation.
                            diceImage.setTouchable(Touchable.enabled);
                            pieceGroup.setTouchable(Touchable.enabled);
                        }
                    }
                }
            })));

        } else {
            // robot turn: wait a little longer before rolling
            diceImage.addAction(sequence(delay(0.35f), Actions.run(new Runnable() {
                @Override
                public void run() {

                    // Same placement and blink as in the human branch.
                    diceImage.setPosition(cellImages[currentPlayer].getX() + cellSize * 0.2f, cellImages[currentPlayer].getY() + cellSize * 0.25f);
                    diceAnimation.placeAt(diceImage.getX(), diceImage.getY());
                    diceImage.setVisible(true);
                    diceAnimation.setVisible(true);
                    cellImages[currentPlayer].addAction(forever(sequence(Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            cellImages[currentPlayer].setColor(Color.DARK_GRAY);
                        }
                    }), delay(0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            cellImages[currentPlayer].setColor(Color.WHITE);
                        }
                    }), delay(0.1f))));
                    // robots roll at once, humans wait for a touch on the dice
                    if (!canAct(currentPlayer)) {
                        // In this branch currentPlayer is at least humanCount, so canAct is false
                        // and the roll starts without waiting for a touch.
                        pieceGroup.setTouchable(Touchable.disabled);
                        rollDice();

                    } else {
                        if (canAct(currentPlayer)) {
                            diceImage.setTouchable(Touchable.enabled);
                            pieceGroup.setTouchable(Touchable.enabled);
                        }
                    }
                }
            })));
        }
    }

    /**
     * Lays out the pieces that share me's cell. With includeMe true, me is included first,
     * as after it lands. With false it is left out, so the pieces it leaves behind are spread
     * again. Pieces off the board (cell < 0), finished pieces and null slots are never counted.
     */
    public void stackPieces(Piece me, boolean includeMe) {
        cellPieces.clear();
        if (includeMe)
            cellPieces.add(me);
        if (me != null) {
            for (int z = (0); z < pieces.length; z++) {
                Piece myCurrent = pieces[z];
                if (myCurrent == null) continue;
                if (me == myCurrent) continue;
                if (myCurrent.cell < 0 || myCurrent.finished) continue;
                if (myCurrent.cell == me.cell)
                    cellPieces.add(myCurrent);
            }
        }
        // A lone piece returns to full scale on its cell's corner, which also undoes an earlier
        // shrink when a partner moves away.
        if (cellPieces.size() == 1) {
            Piece piece = cellPieces.get(cellPieces.size() - 1);
            piece.baseScale = 1;
            piece.setScale(1);
            positionForCell(piece.cell);
            piece.setPosition(piecePosition[0], piecePosition[1]);
        } else if (cellPieces.size() > 1) {
            // With several pieces, all shrink to 0.6 and the first sits on the cell corner. The
            // others form a 2x2 grid: the second is 0.425 cell right, the third 0.35 cell up, and
            // the fourth both. Example with cellSize 68: the offsets are (28.9, 0), (0, 23.8) and
            // (28.9, 23.8). Positions exist only for list indices 1 to 3, so any further piece is
            // shrunk but keeps its previous position.
            int scale = 0;
            Piece first = cellPieces.get(0);
            positionForCell(first.cell);
            first.baseScale = 0.6f;
            first.setScale(0.6f);
            first.setPosition(piecePosition[0], piecePosition[1]);

            for (scale = 1; scale < cellPieces.size(); scale++) {
                Piece piece = cellPieces.get(scale);
                piece.baseScale = 0.6f;
                piece.setScale(0.6f);
                if (scale == (1))
                    piece.setPosition(first.getX() + (cellSize * 0.425f), first.getY());
                else if (scale == (2))
                    piece.setPosition(first.getX() + (cellSize * 0.000f), first.getY() + (cellSize * 0.35f));
                else if (scale == (3))
                    piece.setPosition(first.getX() + (cellSize * 0.425f), first.getY() + (cellSize * 0.35f));
            }
        }
    }

    /**
     * Detaches every piece and nulls its slot, then empties pieceGroup and resets finishedPieces.
     * It reads pieces, so it needs show to have run first.
     */
    public void clearBoard() {
        for (int i = (0); i < pieces.length; i++) {
            if (pieces[i] != null) {
                pieces[i].clear();
                pieces[i].remove();
                pieces[i] = null;
            }
        }
        if (pieceGroup != null)
            pieceGroup.clear();
        finishedPieces = (0);
    }

    /**
     * Plays one roll: it hides the dice image and restarts the animator. After 0.6 s it picks the
     * value, shows its face and moves the current piece, or passes the turn if the move would go
     * past cell 99.
     */
    public void rollDice() {

        if (!LudoScreen.soundOn)
            LudoScreen.diceSound.play();
        diceImage.setVisible(false);
        diceAnimation.reset();
        diceImage.addAction(sequence(delay(0.6f), run(new Runnable() {
            @Override
            public void run() {
                // nextInt(6) gives 0 to 5, so the value is 1 to 6.
                dieValue = ((byte) (1 + LudoScreen.random.nextInt(6)));
                if (dieValue < 1 || dieValue > 6) dieValue = (1);
                if (!canAct(currentPlayer) && dieValue == 6) {// a robot that rolls a six rolls once more
                    dieValue = ((byte) (1 + LudoScreen.random.nextInt(6)));
                }
                // A third six in a row is not allowed. If this player's two previous rolls were
                // both 6, a new 6 is redrawn from nextInt(5), giving 1 to 5.
                if (dieValue == 6 && (pieces[currentPlayer].lastRolls[0] == 6
                        && pieces[currentPlayer].lastRolls[1] == 6)) {
                    System.out.println(" there is 3 times 6 ");
                    dieValue = (byte) (1 + LudoScreen.random.nextInt(5));
                }
                // Shifts the roll history: the older entry drops off and the new value becomes the
                // latest, so after two rolls lastRolls holds this player's last two values.
                pieces[currentPlayer].lastRolls[0] = (pieces[currentPlayer].lastRolls[1]);
                pieces[currentPlayer].lastRolls[1] = (dieValue);


                diceImage.setVisible(true);
                if (dieValue > 0 && dieValue <= 6) {
                    // The face image is picked by value from basePath, from 1.png to 6.png.
                    diceImage.setDrawable(new SpriteDrawable(new Sprite(UiFactory.loadTexture(LudoScreen.basePath + dieValue + ".png"))));
                }
                // Stops any leftover action on the piece before a new move is queued on it.
                pieces[currentPlayer].clearActions();

                // A move is made only if it ends at cell 99 or lower. Example: at cell 96 a roll
                // of 3 lands on 99 and finishes, while a roll of 4 would reach 100, so the turn
                // passes with no move, even on a six.
                if (canAct(currentPlayer) && (pieces[currentPlayer].cell + dieValue < 100)) {
                    //piece position is at less than 100
                    movePiece(pieces[currentPlayer], (dieValue));
                    // pieceGroup becomes touchable again at once for a human, but the dice image
                    // stays disabled until the next nextTurn enables it.
                    pieceGroup.setTouchable(Touchable.enabled);
                } else if (!canAct(currentPlayer) && (pieces[currentPlayer].cell + dieValue < 100)) {
                    //robot or other player piece position is at less than 100
                    System.out.println(" system movement automatic not waiting ");
                    movePiece(pieces[currentPlayer], (dieValue));

                } else {
                    nextTurn(true);
                }
            }
        })));
    }

    /**
     * Maps a cell to its lower-left corner in serpentine order: rows of ten run up the board, even
     * rows left to right and odd rows right to left. Example: cell 13 is in row 1, which is odd,
     * so x = boardLeft + 9 cells - 3 cells = boardLeft + 6 cells and y = boardTop + 1 cell. Cell
     * 99 is in row 9 at x = boardLeft.
     */
    public void positionForCell(int z) {
        float[] pos = piecePosition;
        int row = z / 10;
        pos[0] = (row % 2 == 0) ? boardLeft + (z % 10) * cellSize : boardLeft + ((10 - 1) * cellSize - (z % 10) * cellSize);
        pos[1] = boardTop + row * cellSize;
    }

    /**
     * Looks a cell up in the fixed ladder table and stores the top cell in ladderTarget on a hit.
     * No ladder top is itself a ladder or snake start, so the callbacks do not check again after a
     * climb; any change to either table has to keep that true.
     */
    public boolean checkLadder(int z) {

        if (z == 3) {
            ladderTarget = (24);
            return true;
        }
        if (z == 12) {
            ladderTarget = (45);
            return true;
        }
        if (z == 32) {
            ladderTarget = (48);
            return true;
        }
        if (z == 41) {
            ladderTarget = (62);
            return true;
        }
        if (z == 49) {
            ladderTarget = (68);
            return true;
        }
        if (z == 61) {
            ladderTarget = (80);
            return true;
        }
        if (z == 73) {
            ladderTarget = (91);
            return true;
        }
        return false;
    }

    /**
     * Looks a cell up in the fixed snake table and stores the tail cell in snakeTarget on a hit.
     * No tail is a start cell in either table, and no cell appears in both tables. Cell 98 sends a
     * piece to 40, one step short of the finish.
     */
    public boolean checkSnake(int z) {

        if (z == 26) {
            snakeTarget = (4);
            return true;
        }
        if (z == 39) {
            snakeTarget = (2);
            return true;
        }
        if (z == 42) {
            snakeTarget = (17);
            return true;
        }
        if (z == 53) {
            snakeTarget = (30);
            return true;
        }
        if (z == 65) {
            snakeTarget = (44);
            return true;
        }
        if (z == 75) {
            snakeTarget = (57);
            return true;
        }
        if (z == 88) {
            snakeTarget = (52);
            return true;
        }
        if (z == 98) {
            snakeTarget = (40);
            return true;
        }
        return false;
    }

    /**
     * Players 0 to humanCount - 1 are human. Example: with humanCount 1 and four players, player 0
     * is human and players 1 to 3 are robots.
     */
    public boolean canAct(byte player) {
        return player < LudoScreen.humanCount;
    }

    /**
     * Walks the piece one cell at a time, steps times in all. Each step increments cell and tweens
     * to the new cell over 0.4 s, with 0.3 s between steps, so consecutive tweens overlap.
     * MoveFinished runs after the last step.
     */
    public void movePiece(final Piece piece, int steps) {

        // Re-lays out the pieces left on the starting cell; includeMe false leaves the mover out,
        // so a single one left behind returns to full size.
        stackPieces(pieces[currentPlayer], false);
        piece.clearActions();
        // Removing and re-adding the piece puts it last among pieceGroup's children, so it draws
        // above the board image, which show adds after the pieces.
        piece.remove();
        pieceGroup.addActor(piece);
        // The piece moves at full size; stackPieces shrinks it again on landing if the cell is
        // shared.
        if (!piece.finished) {
            piece.setScale(1);
        }
        piece.addAction(sequence(repeat(steps, sequence(run(new Runnable() {
            @Override
            public void run() {
                piece.cell++;
                if (!LudoScreen.soundOn) LudoScreen.stepSound.play();
                moveToCell(piece);
            }
        }), delay(0.3f))), run(new MoveFinished(this, piece))));
    }

    /**
     * Ends the game: it blocks input, slides a result panel up from below, records the winner in
     * the totals and offers Home and Replay. The endGroup check makes repeat calls do nothing, and
     * the same field stops nextTurn from starting new turns.
     */
    public void showWinScreen() {
        if (endGroup != null) return;
        busy = true;
        finishedPieces = (0);
        boardGroup.setTouchable(Touchable.disabled);
        pieceGroup.setTouchable(Touchable.disabled);
        menuGroup.setTouchable(Touchable.disabled);

        if (!LudoScreen.soundOn) LudoScreen.wonSound.play();

        endGroup = new Group();
        // endGroup starts designHeight times speedFactor below the screen; the action added at the
        // end slides it to 0 over 0.45 s.
        endGroup.setPosition(0, -(LudoScreen.designHeight * LudoScreen.speedFactor));
        stage.addActor(endGroup);
        // Stops the blinking panel and sets every panel back to white and fully opaque.
        for (int z = (0); z < cellImages.length; z++) {
            cellImages[z].clearActions();
            cellImages[z].setColor(Color.WHITE);
            cellImages[z].addAction(fadeIn(0f));
        }
        // The dark backdrop spans twice the scaled design size in both directions and is made
        // visible once the slide ends.
        final Image darkImage = UiFactory.addImage(endGroup, LudoScreen.basePath + "dark.png", -(LudoScreen.designWidth * LudoScreen.speedFactor), -(LudoScreen.designHeight * LudoScreen.speedFactor), (LudoScreen.designWidth * LudoScreen.speedFactor) * (2), (LudoScreen.designHeight * LudoScreen.speedFactor) * 2, 1f, false, Touchable.disabled, null, assets);
        UiFactory.addTintedImage(endGroup, LudoScreen.basePath + "dialogbox.png", Color.WHITE, LudoScreen.designWidth * 0.1f, LudoScreen.designHeight * 0.4f, LudoScreen.designWidth * 0.8f, LudoScreen.designWidth * 0.6f, 1f, true, Touchable.disabled, null, assets);
        UiFactory.addTintedImage(endGroup, LudoScreen.basePath + "ribbon.png", Color.WHITE, LudoScreen.designWidth * 0.025f, LudoScreen.designHeight * 0.64f, LudoScreen.designWidth * 0.945f, LudoScreen.designWidth * 0.2f, 1f, true, Touchable.disabled, null, assets);

        // the player who finished first is the winner
        int playerIndex = (-1);
        String playerName = "";
        // Takes the lowest-index non-null piece whose finishRank is 0; MoveFinished gives rank 0
        // to the first piece to finish. If the loop runs to the end, playerIndex becomes -1 below,
        // and no win is recorded or shown, though the game total still grows.
        for (playerIndex = (0); playerIndex < LudoScreen.selectedIndex; playerIndex++) {
            if (pieces[playerIndex] == null || pieces[playerIndex].finishRank != 0) continue;
            playerName = pieces[playerIndex].ownerName;
            break;
        }
        if (playerIndex >= LudoScreen.selectedIndex) playerIndex = (-1);
        LudoScreen.snakeGamesTotal++;//every finished game is counted
        // Names are compared ignoring case: the player's own name first, then the fixed labels.
        // robot and robot 1 share one counter, and any other name goes to snakeWinsR3.
        if (playerIndex >= (0)) {
            if (playerName.equalsIgnoreCase(LudoScreen.playerName)) LudoScreen.snakeWinsYou++;
            else if ("player 1".equalsIgnoreCase(playerName)) LudoScreen.snakeWinsP1++;
            else if ("player 2".equalsIgnoreCase(playerName)) LudoScreen.snakeWinsP2++;
            else if ("player 3".equalsIgnoreCase(playerName)) LudoScreen.snakeWinsP3++;
            else if ("robot".equalsIgnoreCase(playerName)) LudoScreen.snakeWinsRr1++;
            else if ("robot 1".equalsIgnoreCase(playerName)) LudoScreen.snakeWinsRr1++;
            else if ("robot 2".equalsIgnoreCase(playerName)) LudoScreen.snakeWinsR2++;
            else LudoScreen.snakeWinsR3++;
            // Saves the updated counters before the labels are built.
            LudoScreen.instance.saveSettings();
            UiFactory.addLabel(endGroup, (playerName + " WIN").toUpperCase(), LudoScreen.fontMedium, Color.WHITE, LudoScreen.designWidth * 0.47f, LudoScreen.designHeight * 0.725f, LudoScreen.designWidth * 0.05f, 1, true, Touchable.disabled);
            UiFactory.addLabel(endGroup, "Total Game played".toUpperCase(), LudoScreen.fontTiny, Color.WHITE, LudoScreen.designWidth * 0.35f, LudoScreen.designHeight * 0.62f, LudoScreen.designWidth * 0.05f, 1, true, Touchable.disabled);
            UiFactory.addLabel(endGroup, "" + LudoScreen.snakeGamesTotal, LudoScreen.fontTiny, Color.WHITE, LudoScreen.designWidth * 0.725f, LudoScreen.designHeight * 0.62f, LudoScreen.designWidth * 0.05f, 1, true, Touchable.disabled);

            UiFactory.addLabel(endGroup, (playerName + " win").toUpperCase(), LudoScreen.fontTiny, Color.WHITE, LudoScreen.designWidth * 0.35f, LudoScreen.designHeight * 0.55f, LudoScreen.designWidth * 0.05f, 1, true, Touchable.disabled);
            // Picks the counter with the same chain as the increment above, so the shown total
            // includes this win; the two chains must stay in step.
            UiFactory.addLabel(endGroup, "" + (playerName.equalsIgnoreCase(LudoScreen.playerName) ? LudoScreen.snakeWinsYou : "player 1".equalsIgnoreCase(playerName) ? LudoScreen.snakeWinsP1
                    : "player 2".equalsIgnoreCase(playerName) ? LudoScreen.snakeWinsP2
                    : "player 3".equalsIgnoreCase(playerName) ? LudoScreen.snakeWinsP3
                    : "robot".equalsIgnoreCase(playerName) ? LudoScreen.snakeWinsRr1
                    : "robot 1".equalsIgnoreCase(playerName) ? LudoScreen.snakeWinsRr1
                    : "robot 2".equalsIgnoreCase(playerName) ? LudoScreen.snakeWinsR2 : LudoScreen.snakeWinsR3), LudoScreen.fontTiny, Color.WHITE, LudoScreen.designWidth * 0.725f, LudoScreen.designHeight * 0.55f, LudoScreen.designWidth * 0.05f, 1, true, Touchable.disabled);

        }

        // Button labels; their lowercase forms become the actor names that the listener compares.
        String[] actionTexts = new String[]{"Home", "Replay",};

        for (byte x = (0); x < 2; x++) {
            // The buttons sit at 10% and 69% of the design width, each with its text container
            // stored as its user object so the label scales with it when pressed.
            Image root = UiFactory.addImage(endGroup, LudoScreen.basePath + LudoScreen.buttonPath, LudoScreen.designWidth * 0.10f + x * (LudoScreen.designWidth * 0.59f), LudoScreen.designHeight * 0.37f, LudoScreen.designWidth * 0.22f, LudoScreen.designWidth * 0.12f, 1f, true, Touchable.enabled, actionTexts[x].toLowerCase(), assets);
            root.setUserObject(UiFactory.addTextContainer(endGroup, actionTexts[x], LudoScreen.fontMedium, Color.WHITE, root.getX() + root.getWidth() * 0.39f, root.getY() + root.getHeight() * 0.825f, LudoScreen.designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));
        }


        final ParticleActor particles = UiFactory.addParticles(endGroup, "particle/starfall", "particle/", LudoScreen.designWidth * 0.5f, LudoScreen.designHeight * 0.45f, 2f, false);

        endGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer counts. hit returns the topmost touchable actor, and
                // actors without a name, such as the backdrop and dialog images, are ignored.
                if (pointer == 0) {
                    final Actor actor = endGroup.hit(x, y, true);
                    if (actor != null) {//check if actor exists
                        if (actor.getName() == null) return false;
                        // Disabling endGroup at once stops a second tap from starting another
                        // transition during the 0.2 s press animation.
                        endGroup.setTouchable(Touchable.disabled);
                        final Container cont = (Container) actor.getUserObject();
                        if (cont != null)
                            cont.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f), scaleTo(1f, 1f, 0.1f)));
                        actor.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                            @Override
                            public void run() {
                                if (particles != null) particles.dispose();
                                // Replay fades the stage out over 0.25 s and tears down the result
                                // panel and the board. It then sets a fresh SnakeLadderScreen on
                                // the same stage and assets before fading back in.
                                if (actor.getName().equalsIgnoreCase("replay")) {
                                    LudoScreen.uiStage.addAction(sequence(fadeOut(0.25f), fadeIn(0.25f)));

                                    stage.addAction(sequence(fadeOut(0.25f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (endGroup != null) {
                                                endGroup.clear();
                                                endGroup.remove();
                                                endGroup = null;
                                            }

                                            clearBoard();
                                            busy = false;
                                            LudoScreen.instance.setScreen(new SnakeLadderScreen(stage, assets));
                                        }
                                    }), fadeIn(0.25f)));
                                } else {
                                    // Any other name, home included, leads to the main menu; an
                                    // actor named rate first opens the store page of the game app,
                                    // if there is one.
                                    if ("rate".equals(actor.getName())) {
                                        GameApp app = LudoScreen.instance.game;
                                        if (app != null) {
                                            Gdx.net.openURI(app.getStoreUrl());
                                        }
                                    }
                                    LudoScreen.uiStage.addAction(sequence(fadeOut(0.25f), fadeIn(0.25f)));
                                    stage.addAction(sequence(fadeOut(0.25f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            clearBoard();
                                            if (endGroup != null) {
                                                endGroup.clear();
                                                endGroup.remove();
                                                endGroup = null;
                                            }

                                            LudoScreen.instance.setScreen(new MainMenuScreen(stage, assets));
                                            busy = false;
                                        }
                                    }), fadeIn(0.25f)));
                                }
                            }
                        })));

                        return false;
                    }
                }
                return false;
            }
        });
        // After the slide the dark backdrop is shown, and the game app, if present, is told the
        // game is over.
        endGroup.addAction(sequence(moveTo(0, 0, 0.45f, Easing.slide), run(new Runnable() {
            @Override
            public void run() {
                darkImage.setVisible(true);

                GameApp app = LudoScreen.instance.game;
                if (app != null) {
                    app.onGameOver();
                }
            }
        })));
    }

    /**
     * pause and resume only toggle paused, which render uses to stop both stages from acting while
     * still drawing them.
     */
    @Override
    public void resume() {
        paused = false;
    }

    /**
     * Tweens the piece to its cell's corner over 0.4 s; the zero offset leaves y unchanged.
     */
    public void moveToCell(Piece piece) {
        positionForCell(piece.cell);
        float[] pos = piecePosition;
        piece.addAction(moveTo(pos[0], pos[1] + (cellSize * 0.0f), .4f, Easing.step));
    }

    @Override
    public void pause() {
        paused = true;
    }

    /**
     * Shows the end-round popup sliding in from the left over 0.35 s. It has Yes (named home), No
     * (named back), a sound toggle and, once a piece has finished, a Finish button. It does
     * nothing while a popup or the result panel exists. The touch listener is added only after the
     * slide ends, so taps during the slide are not handled.
     */
    public void showEndGamePopup() {
        if (pauseGroup != null || endGroup != null) return;
        busy = true;
        pauseGroup = new Group();
        stage.addActor(pauseGroup);
        pauseGroup.setPosition(-(LudoScreen.designWidth * LudoScreen.speedFactor), 0);
        // This backdrop is touchable and covers the screen, so taps land in pauseGroup and not on
        // the board; its null name makes the listener ignore them.
        final Image darkImage = UiFactory.addImage(pauseGroup, LudoScreen.basePath + "dark.png", -(LudoScreen.designWidth * LudoScreen.speedFactor), -(LudoScreen.designHeight * LudoScreen.speedFactor), (LudoScreen.designWidth * LudoScreen.speedFactor) * (2), (LudoScreen.designHeight * LudoScreen.speedFactor) * 2, 1f, false, Touchable.enabled, null, assets);
        UiFactory.addTintedImage(pauseGroup, LudoScreen.basePath + "dialogbox.png", Color.WHITE, LudoScreen.designWidth * 0.1f, LudoScreen.designHeight * 0.4f, LudoScreen.designWidth * 0.8f, LudoScreen.designWidth * 0.6f, 1f, true, Touchable.disabled, null, assets);
        UiFactory.addLabel(pauseGroup, "End Game".toUpperCase(), LudoScreen.fontMedium, Color.WHITE, LudoScreen.designWidth * 0.477f, LudoScreen.designHeight * 0.72f, LudoScreen.designWidth * 0.05f, 1, true, Touchable.disabled);

        UiFactory.addLabel(pauseGroup, "End Current Round !!", LudoScreen.fontLarge, Color.WHITE, LudoScreen.designWidth * 0.47f, LudoScreen.designHeight * 0.64f, LudoScreen.designWidth * 0.05f, 1, true, Touchable.disabled);

        final Image image = UiFactory.addImage(pauseGroup, LudoScreen.basePath + LudoScreen.buttonPath, LudoScreen.designWidth * 0.13f, LudoScreen.designHeight * 0.50f, LudoScreen.designWidth * 0.17f, LudoScreen.designWidth * 0.11f, 1f, true, Touchable.enabled, "home", assets);
        Actor root = image;
        root.setUserObject(UiFactory.addTextContainer(pauseGroup, "Yes", LudoScreen.fontMedium, Color.WHITE, image.getX() + image.getWidth() * 0.355f, image.getY() + image.getHeight() * 0.80f, 0.05f * LudoScreen.designWidth, true, Touchable.disabled, false, 2, ""));

        Image imageSnd = UiFactory.addImage(pauseGroup, LudoScreen.basePath + LudoScreen.buttonPath, LudoScreen.designWidth * 0.7f, LudoScreen.designHeight * 0.50f, LudoScreen.designWidth * 0.17f, LudoScreen.designWidth * 0.11f, 1f, true, Touchable.enabled, "back", assets);
        root = imageSnd;
        root.setUserObject(UiFactory.addTextContainer(pauseGroup, "No", LudoScreen.fontMedium, Color.WHITE, imageSnd.getX() + imageSnd.getWidth() * 0.365f, imageSnd.getY() + imageSnd.getHeight() * 0.80f, 0.05f * LudoScreen.designWidth, true, Touchable.disabled, false, 2, ""));

        // Image and name follow the sound state: while soundOn is true the toggle shows soff and
        // is named soff, and a press flips the name, flag and image together.
        Image imageSound = UiFactory.addImage(pauseGroup, LudoScreen.basePath + (LudoScreen.soundOn ? "soff" : "son") + ".png", LudoScreen.designWidth * 0.435f, LudoScreen.designHeight * 0.50f, LudoScreen.designWidth * 0.13f, LudoScreen.designWidth * 0.11f, 1f, true, Touchable.enabled, LudoScreen.soundOn ? "soff" : "son", assets);
        // Finish is offered only when at least one piece has finished; it reuses the imageSound
        // variable, while the toggle stays in the group.
        if (finishedPieces > (0)) {

            imageSound = UiFactory.addImage(pauseGroup, LudoScreen.basePath + LudoScreen.buttonPath, LudoScreen.designWidth * 0.40f, LudoScreen.designHeight * 0.410f, LudoScreen.designWidth * 0.20f, LudoScreen.designWidth * 0.12f, 1f, true, Touchable.enabled, "finish", assets);
            root = imageSound;
            root.setUserObject(UiFactory.addTextContainer(pauseGroup, "Finish", LudoScreen.fontMedium, Color.WHITE, imageSound.getX() + imageSound.getWidth() * 0.38f, imageSound.getY() + imageSound.getHeight() * 0.80f, 0.05f * LudoScreen.designWidth, true, Touchable.disabled, false, 2, ""));
        }

        pauseGroup.addAction(sequence(moveTo(0, 0, 0.35f, Easing.slide), run(new Runnable() {
            @Override
            public void run() {

                darkImage.setVisible(true);
                pauseGroup.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        if (pointer == 0) {
                            final Actor actor = pauseGroup.hit(x, y, true);
                            if (actor != null) {//check if actor exists
                                if (actor.getName() == null) return false;
                                final Container cont = (Container) actor.getUserObject();
                                if (cont != null)
                                    cont.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f), scaleTo(1f, 1f, 0.1f)));
                                actor.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f), scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Yes drops the popup at once, fades the stage, and
                                        // switches to the main menu in the middle of the fade.
                                        if ("home".equalsIgnoreCase(actor.getName())) {
                                            if (pauseGroup != null) {
                                                pauseGroup.clear();
                                                pauseGroup.remove();
                                                pauseGroup = null;
                                            }
                                            System.out.println(" back has been pressed ");
                                            stage.addAction(sequence(fadeOut(0.25f), Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LudoScreen.instance.setScreen(new MainMenuScreen(stage, assets));
                                                    busy = false;
                                                }
                                            }), fadeIn(0.25f)));
                                        } else if ("soff".equals(actor.getName())) {
                                            actor.setName("son");
                                            LudoScreen.soundOn = false;
                                            ((Image) actor).setDrawable(new SpriteDrawable(new Sprite(UiFactory.loadTexture(LudoScreen.basePath + "son.png"))));
                                            pauseGroup.setTouchable(Touchable.enabled);

                                        } else if ("son".equals(actor.getName())) {
                                            actor.setName("soff");
                                            LudoScreen.soundOn = true;
                                            ((Image) actor).setDrawable(new SpriteDrawable(new Sprite(UiFactory.loadTexture(LudoScreen.basePath + "soff.png"))));
                                            pauseGroup.setTouchable(Touchable.enabled);

                                        } else if ("back".equals(actor.getName())) {
                                            // No slides the popup out to the right, then removes
                                            // it and restores input. menuGroup goes back to
                                            // childrenOnly, since the menu listener disabled it.
                                            darkImage.setVisible(false);
                                            pauseGroup.addAction(sequence(moveTo(LudoScreen.designWidth * LudoScreen.speedFactor, 0, 0.351f, Easing.slide), Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (pauseGroup != null) {
                                                        pauseGroup.clear();
                                                        pauseGroup.remove();
                                                        pauseGroup = null;
                                                    }
                                                    busy = false;
                                                    boardGroup.setTouchable(Touchable.enabled);
                                                    menuGroup.setTouchable(Touchable.childrenOnly);
                                                }
                                            })));
                                        } else if ("finish".equals(actor.getName())) {
                                            // Finish slides the popup out and then ends the game
                                            // at once with the current ranks.
                                            darkImage.setVisible(false);
                                            boardGroup.setTouchable(Touchable.disabled);

                                            pauseGroup.addAction(sequence(moveTo(LudoScreen.designWidth, 0, 0.351f, Easing.slide), Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (pauseGroup != null) {
                                                        pauseGroup.clear();
                                                        pauseGroup.remove();
                                                        pauseGroup = null;
                                                    }
                                                    showWinScreen();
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

    /**
     * Builds the whole screen and starts the first turn; hide and clearBoard read pieces, so they
     * depend on this having run.
     */
    @Override
    public void show() {

        GameApp app = LudoScreen.instance.game;
        if (app != null) {
            app.setBusy(false, true);
        }

        // Example: for a design width of 720, boardLeft is 18 and cellSize is (720 - 36) / 10 =
        // 68.4, so ten cells fill the square board image added below.
        boardLeft = LudoScreen.designWidth * 0.025f;
        cellSize = (LudoScreen.designWidth - boardLeft * 2) / (10);
        boardTop = LudoScreen.designHeight * 0.45f;

        //main background image
        UiFactory.addImage(backgroundGroup, LudoScreen.basePath + LudoScreen.backgroundPath, 0, 0, LudoScreen.designWidth, LudoScreen.designHeight, 1, 1, true, Touchable.disabled, assets);


        // The Back button is named back; its press animation opens the end-game popup.
        Image root = UiFactory.addImage(menuGroup, LudoScreen.basePath + LudoScreen.buttonPath, LudoScreen.designWidth * 0.83f, LudoScreen.designHeight * 0.38f, LudoScreen.designWidth * 0.16f, LudoScreen.designWidth * 0.1f, 1f, true, Touchable.enabled, "back", assets);
        root.setUserObject(UiFactory.addTextContainer(menuGroup, "Back", LudoScreen.fontMedium, Color.WHITE, root.getX() + root.getWidth() * 0.34f, root.getY() + root.getHeight() * 0.85f, LudoScreen.designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));

        menuGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    final Actor actor = menuGroup.hit(x, y, true);
                    if (actor != null) {//check if actor exists
                        if (actor.getName() == null) return false;
                        // busy stops keyDown from opening a second popup, and disabling menuGroup
                        // stops repeat presses until the popup's No button restores it.
                        busy = true;
                        menuGroup.setTouchable(Touchable.disabled);
                        if (!LudoScreen.soundOn)
                            LudoScreen.touchSound.play();
                        final Container cont = (Container) actor.getUserObject();
                        if (cont != null)
                            cont.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f), scaleTo(1f, 1f, 0.1f)));
                        actor.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                            @Override
                            public void run() {
                                showEndGamePopup();
                            }
                        })));

                        return false;
                    }
                }
                return false;
            }
        });

        // The first player is a random human: nextInt(humanCount) gives 0..humanCount-1, and
        // humanCount must be at least 1 or nextInt throws.
        dieValue = ((byte) (1 + LudoScreen.random.nextInt(6)));
        currentPlayer = (byte) LudoScreen.random.nextInt(LudoScreen.humanCount);
        // All three arrays are sized to the player count, and every later lookup by player index
        // goes through them.
        pieces = new Piece[LudoScreen.selectedIndex];
        turnMarkers = new Image[pieces.length];
        cellImages = new Image[pieces.length];

        float iconSize = cellSize * 0.5f;
        float imageSize2 = cellSize * 2.4f;
        //icons
        if (LudoScreen.selectedIndex == (2)) {
            // Panels are 2.4 cells square, in one row at 20% of the design height; only their x
            // offsets differ between the 2, 3 and 4 player layouts.
            cellImages[0] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerTypes[0] + ".png", boardLeft + cellSize * 1, LudoScreen.designHeight * 0.2f, imageSize2, imageSize2, 1, 1, true, Touchable.disabled, assets);
            cellImages[1] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerTypes[1] + ".png", boardLeft + cellSize * 6.6f, LudoScreen.designHeight * 0.2f, imageSize2, imageSize2, 1, 1, true, Touchable.disabled, assets);

            // Each marker sits 0.95 cell right of its panel's corner and 0.95 panel height above
            // it.
            turnMarkers[0] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerAvatars[0] + ".png", cellImages[0].getX() + (cellSize * 0.95f), cellImages[0].getY() + (imageSize2 * 0.95f), iconSize, iconSize, 1, 1, true, Touchable.disabled, assets);
            turnMarkers[1] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerAvatars[1] + ".png", cellImages[1].getX() + (cellSize * 0.95f), cellImages[1].getY() + (imageSize2 * 0.95f), iconSize, iconSize, 1, 1, true, Touchable.disabled, assets);

        } else if (LudoScreen.selectedIndex == (3)) {
            cellImages[0] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerTypes[0] + ".png", boardLeft, LudoScreen.designHeight * 0.2f, imageSize2, imageSize2, 1, 1, true, Touchable.disabled, assets);
            cellImages[1] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerTypes[1] + ".png", boardLeft + cellSize * 3.8f, LudoScreen.designHeight * 0.2f, imageSize2, imageSize2, 1, 1, true, Touchable.disabled, assets);
            cellImages[2] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerTypes[2] + ".png", boardLeft + cellSize * 7.6f, LudoScreen.designHeight * 0.2f, imageSize2, imageSize2, 1, 1, true, Touchable.disabled, assets);

            turnMarkers[0] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerAvatars[0] + ".png", cellImages[0].getX() + (cellSize * 0.95f), cellImages[0].getY() + (imageSize2 * 0.95f), iconSize, iconSize, 1, 1, true, Touchable.disabled, assets);
            turnMarkers[1] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerAvatars[1] + ".png", cellImages[1].getX() + (cellSize * 0.95f), cellImages[1].getY() + (imageSize2 * 0.95f), iconSize, iconSize, 1, 1, true, Touchable.disabled, assets);
            turnMarkers[2] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerAvatars[2] + ".png", cellImages[2].getX() + (cellSize * 0.95f), cellImages[2].getY() + (imageSize2 * 0.95f), iconSize, iconSize, 1, 1, true, Touchable.disabled, assets);
        } else {
            // Any count other than 2 or 3 takes this four-panel layout.
            cellImages[0] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerTypes[0] + ".png", boardLeft, LudoScreen.designHeight * 0.2f, imageSize2, imageSize2, 1, 1, true, Touchable.disabled, assets);
            cellImages[1] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerTypes[1] + ".png", boardLeft + cellSize * 2.5f, LudoScreen.designHeight * 0.2f, imageSize2, imageSize2, 1, 1, true, Touchable.disabled, assets);
            cellImages[2] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerTypes[2] + ".png", boardLeft + cellSize * 5.0f, LudoScreen.designHeight * 0.2f, imageSize2, imageSize2, 1, 1, true, Touchable.disabled, assets);
            cellImages[3] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerTypes[3] + ".png", boardLeft + cellSize * 7.5f, LudoScreen.designHeight * 0.2f, imageSize2, imageSize2, 1, 1, true, Touchable.disabled, assets);

            turnMarkers[0] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerAvatars[0] + ".png", cellImages[0].getX() + (cellSize * 0.95f), cellImages[0].getY() + (imageSize2 * 0.95f), iconSize, iconSize, 1, 1, true, Touchable.disabled, assets);

            turnMarkers[1] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerAvatars[1] + ".png", cellImages[1].getX() + (cellSize * 0.95f), cellImages[1].getY() + (imageSize2 * 0.95f), iconSize, iconSize, 1, 1, true, Touchable.disabled, assets);
            turnMarkers[2] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerAvatars[2] + ".png", cellImages[2].getX() + (cellSize * 0.95f), cellImages[2].getY() + (imageSize2 * 0.95f), iconSize, iconSize, 1, 1, true, Touchable.disabled, assets);
            turnMarkers[3] = UiFactory.addImage(boardGroup, LudoScreen.basePath + LudoScreen.playerAvatars[3] + ".png", cellImages[3].getX() + (cellSize * 0.95f), cellImages[3].getY() + (imageSize2 * 0.95f), iconSize, iconSize, 1, 1, true, Touchable.disabled, assets);
        }

        //pieces here
        float px;
        // Pieces start in a row below the board, 1.1 cells apart. The flag x < humanCount marks the
        // human ones, as canAct does.
        for (int x = (0); x < LudoScreen.selectedIndex; x++) {
            // Each piece gets its avatar texture and avatarPaths[x]; the same string is written
            // below as the label on that player's panel.
            pieces[x] = new Piece(pieceGroup, (UiFactory.loadTexture(LudoScreen.basePath + LudoScreen.playerAvatars[x] + ".png", assets)), LudoScreen.avatarPaths[x], x < LudoScreen.humanCount, (byte) x, LudoScreen.designWidth * 0.25f + x * (cellSize * 1.1f), (LudoScreen.designHeight * 0.395f), cellSize, cellSize, 1, true, Touchable.disabled);
            UiFactory.addLabel(pieceGroup, LudoScreen.avatarPaths[x], LudoScreen.fontTiny, Color.WHITE, cellImages[x].getX() + (LudoScreen.designWidth * 0.07f), cellImages[x].getY(), cellSize, cellSize, true, Touchable.disabled, false, 2);
        }

        // The board image goes into pieceGroup after the pieces, so it comes after them in drawing
        // order until movePiece re-adds a piece at the end.
        UiFactory.addImage(pieceGroup, LudoScreen.basePath + "snakeladderbg.jpg", boardLeft, boardTop, (LudoScreen.designWidth) - boardLeft * 2, (LudoScreen.designWidth) - boardLeft * 2, 1, 1, true, Touchable.disabled, assets);

        frames = new TextureRegion[(6)];
        for (int index = (0); index < frames.length; index++) {
            frames[index] = new TextureRegion(UiFactory.loadTexture(LudoScreen.basePath + "spr" + (index + (0)) + ".png", assets));
        }

        //diceImage
        px = LudoScreen.designWidth * 0.5f - cellSize;
        // The dice starts on the face of the random dieValue drawn above, and the name animation
        // is what the pieceGroup listener looks for.
        diceImage = UiFactory.addImage(pieceGroup, LudoScreen.basePath + dieValue + ".png", px, LudoScreen.designHeight * 0.11f, cellSize * 2, cellSize * 2, 1, 1, true, Touchable.disabled, assets);
        diceImage.setName("animation");
        diceAnimation = new DiceAnimator(pieceGroup, frames, 0.1f, Animation.PlayMode.NORMAL, px, LudoScreen.designHeight * 0.11f, cellSize * 2, cellSize * 2);
        // false keeps the random first player. The listener below is added afterwards, which works
        // because the dice stays untouchable until the delayed action fires.
        nextTurn(false);

        // A tap on the dice disables both touch targets before rolling, so a second tap cannot
        // roll twice.
        pieceGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == (0)) {
                    Actor actor = pieceGroup.hit(x, y, true);
                    if (actor != null) {//check if actor exists
                        if (actor.getName() == null) return false;
                        if (actor.getName().equals("animation")) {
                            System.out.println(" touch on animation ");
                            diceImage.setTouchable(Touchable.disabled);
                            pieceGroup.setTouchable(Touchable.disabled);
                            rollDice();
                        }
                        return false;
                    }
                }
                return false;
            }
        });
        // Key events reach keyDown through the InputMultiplexer; catching the back key lets keyDown
        // handle it.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Updates the viewport, then fixes the camera centre at (360, 640) and applies it.
     */
    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height);
        stage.getCamera().position.x = 360.0f;
        stage.getCamera().position.y = 640.0f;
        stage.getCamera().update();
    }

    /**
     * Clears and detaches each group that exists and is called from hide; the fields still point
     * at the detached groups afterwards.
     */
    public void dispose() {
        if (boardGroup != null) {
            boardGroup.clear();
            boardGroup.remove();
        }
        if (pieceGroup != null) {
            pieceGroup.clear();
            pieceGroup.remove();
        }
        if (endGroup != null) {
            endGroup.clear();
            endGroup.remove();
        }
        if (pauseGroup != null) {
            pauseGroup.clear();
            pauseGroup.remove();
        }
        if (backgroundGroup != null) {
            backgroundGroup.clear();
            backgroundGroup.remove();
        }
        if (menuGroup != null) {
            menuGroup.clear();
            menuGroup.remove();
        }
    }

    /**
     * Clears to black. The stages act only when not paused but are always drawn, uiStage first so
     * its background lies under stage.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        // colour buffer bit
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (!paused) {
            LudoScreen.uiStage.act();
            stage.act();
        }
        LudoScreen.uiStage.draw();
        stage.draw();
    }

    /**
     * Back and Escape open the end-game popup unless busy is set or a popup is already open. The
     * method always returns false, so the key also reaches the stage through the multiplexer.
     */
    @Override
    public boolean keyDown(int keycode) {

        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            if (busy) {// ignored while busy
                return false;
            }
            if (pauseGroup == null) {
                busy = true;
                showEndGamePopup();
            }
        }

        return false;
    }
}
