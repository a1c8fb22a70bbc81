/*
 * Plays the real Ludo board headless through GameHarness: a whole game through to its result
 * dialog, the in-game menu, the robot's choice of piece, exact finishing and the limit on sixes.
 * Each test starts from the menu with fresh preferences and opens a game of one human against one
 * robot. It then either taps its way through, or sets pieces directly with place() and the static
 * moveCount before calling choosePiece, move or rollDice, then runs frames so the animations
 * finish.
 */
package app.loading;

import static app.loading.GameHarness.*;
import static app.ludo.LudoScreen.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import game.board.BoardTile;
import game.board.Column;
import game.board.Piece2;

class LudoGameTest {

    /** Plays the human's turns: taps the dice, or the first highlighted piece when asked to pick. */
    static void playUntilResult(LudoScreen board, int maxFrames) {
        // The loop ends as soon as a result dialog exists, or after maxFrames frames of 1/30 s.
        for (int i = 0; i < maxFrames && board.winGroup == null; i++) {
            frames(1);
            // Frames where it is a robot's turn, or where the board takes no touches, are only
            // run, not tapped.
            if (!LudoScreen.isHuman(currentPlayer) || board.dice == null || !board.pieceLayer.isTouchable()) continue;
            if (board.dice.isTouchable()) {
                tap(board.dice);
                continue;
            }
            for (Piece2 p : board.columns[currentPlayer].pieces) {
                // A piece the human can pick is recognised by its running actions together with
                // enabled touch, and finished pieces are skipped.
                if (p.image.hasActions() && p.image.getTouchable() == Touchable.enabled && !p.finished) {
                    tap(p.image);
                    break;
                }
            }
        }
    }

    /** One human against one robot, on the human's first turn, before the dice is tapped. */
    static LudoScreen board() {
        startToMenu();
        startGame("ludobig", 1, 1, 0);
        return (LudoScreen) screen();
    }

    /**
     * Puts a piece on a path step without animating it. activeCount only goes up for a piece that
     * was at home, so placing it twice does not count it twice. row and col are copied from the
     * path tile so that capture checks find the piece there.
     */
    static void place(Piece2 piece, int step) {
        BoardTile tile = piece.column.path.get(step);
        if (!piece.active) piece.column.activeCount++;
        piece.active = true;
        piece.step = step;
        piece.row = tile.row;
        piece.col = tile.col;
    }

    @Test
    void aGameFromStartReachesTheResultDialogAndReplays() {
        LudoScreen board = board();
        playUntilResult(board, 200000);
        assertNotNull(board.winGroup, "no result dialog");
        frames(30);
        assertEquals(1, ludoGamesTotal);
        // Exactly one of the two seats won.
        assertEquals(1, ludoWinsYou + ludoWinsRr1);
        assertEquals(1, gameOvers);
        tap(board.winGroup.findActor("replay"));
        frames(30);
        assertNotSame(board, screen());
        assertTrue(screen() instanceof LudoScreen);
    }

    @Test
    void endGameMenuClosesTogglesSoundFinishesAndGoesHome() {
        LudoScreen board = board();
        board.keyDown(Input.Keys.ESCAPE);
        frames(20);
        assertNull(board.menuGroup.findActor("finish"), "no Finish before a player has finished");
        tap(board.menuGroup.findActor("back"));
        frames(20);
        assertNull(board.menuGroup);

        // One finished player with rank 1 is faked, so that the menu offers Finish.
        LudoScreen.finishedPlayers = 1;
        board.columns[0].rank = 1;
        tap(board.hudLayer.findActor("back"));
        frames(20);
        boolean sound = soundOn;
        tap(board.menuGroup.findActor(sound ? "soff" : "son"));
        assertEquals(!sound, soundOn);
        tap(board.menuGroup.findActor("finish"));
        frames(20);
        assertNotNull(board.winGroup);
        assertEquals(1, ludoWinsYou, "the seat name You is the player's own");
        tap(board.winGroup.findActor("home"));
        frames(30);
        assertTrue(screen() instanceof MainMenuScreen);

        startGame("ludobig", 1, 1, 0);
        board = (LudoScreen) screen();
        board.keyDown(Input.Keys.ESCAPE);
        frames(20);
        tap(board.menuGroup.findActor("home"));
        frames(30);
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    void choosePicksACaptureThenALeaveOnASixThenTheFurthestPiece() {
        LudoScreen board = board();
        Column mine = board.columns[0];
        Piece2 enemy = board.columns[1].pieces[0];
        place(mine.pieces[0], 2);
        place(mine.pieces[1], 20);
        BoardTile target = mine.path.get(5);
        // The enemy keeps step 31 on its own path but stands on my path's tile 5, which my piece
        // at step 2 reaches with a 3 (2 + 3 = 5).
        place(enemy, 31);
        enemy.row = target.row;
        enemy.col = target.col;

        moveCount = 3;
        assertSame(mine.pieces[0], board.choosePiece(mine), "a capture comes first");
        // Pieces 0 and 1 are placed, so piece 2 is the first one still at home.
        moveCount = 6;
        assertSame(mine.pieces[2], board.choosePiece(mine), "then leaving home on a six");
        // Only the enemy's step changes to 34 while its tile stays the same, and the pick becomes
        // piece 1 at step 20.
        enemy.step = 34;
        moveCount = 3;
        assertSame(mine.pieces[1], board.choosePiece(mine), "no capture on a safe square, so the furthest piece");

        enemy.step = 31;
        mine.pieces[0].move();
        frames(300);
        assertEquals(5, mine.pieces[0].step);
        assertFalse(enemy.active, "the captured piece is sent home");
        assertEquals(-1, enemy.step);
    }

    @Test
    void aPieceFinishesOnlyOnTheLastSquareExactly() {
        LudoScreen board = board();
        Column mine = board.columns[0];
        place(mine.pieces[0], 52);
        // From step 52, a 4 ends the path exactly, while a 5 would run one past it.
        moveCount = 5;
        assertNull(board.choosePiece(mine), "a roll past the end is no move");
        moveCount = 4;
        assertSame(mine.pieces[0], board.choosePiece(mine));
        mine.pieces[0].move();
        frames(60);
        assertTrue(mine.pieces[0].finished);
        assertEquals(1, mine.doneCount);
    }

    @Test
    void aThirdSixInARowCannotBeRolled() {
        LudoScreen board = board();
        Column mine = board.columns[0];
        place(mine.pieces[0], 10);
        alwaysHighest();
        // After an older 1 and a newer 6, the first highest roll makes two sixes in a row, so the
        // second roll under alwaysHighest is capped at 5.
        mine.lastRolls = new int[]{1, 6};
        board.rollDice();
        frames(30);
        assertEquals(6, moveCount);
        board.rollDice();
        frames(30);
        assertEquals(5, moveCount, "the last two rolls were sixes");
    }
}
