/*
 * Drives the snakes-and-ladders screen through a game harness: each test builds a board with one
 * human and two robots, then taps actors, advances frames and checks screen fields and statically
 * imported counters. The tests cover a full game to the result dialog and replay, the pause
 * popup's Finish and sound buttons, the ladder and snake tables, the rule that a move may not pass
 * cell 99, and the limit on sixes in a row. Setting piece fields directly before a roll reaches
 * each rule without playing a whole game.
 */
package app.loading;

import static app.loading.GameHarness.*;
import static app.ludo.LudoScreen.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;

import game.board.Piece;

class SnakesTest {

    /** One human and two robots, on the human's first turn. */
    static SnakeLadderScreen board() {
        startToMenu();
        tap(named("snakesmall"));
        frames(20);
        startGame("snakebig", 1, 2, 2);
        frames(5);
        return (SnakeLadderScreen) screen();
    }

    @Test
    void aGameFromStartReachesTheResultDialogAndReplays() {
        SnakeLadderScreen board = board();
        Actor dice = named("animation");
        // The dice are tapped only while both the dice and the piece group accept touches. The
        // frame bound ends the loop if no result dialog ever appears.
        for (int i = 0; i < 100000 && board.endGroup == null; i++) {
            frames(1);
            if (dice.isTouchable() && board.pieceGroup.isTouchable()) tap(dice);
        }
        assertNotNull(board.endGroup, "no result dialog");
        frames(30);
        assertEquals(1, snakeGamesTotal);
        assertEquals(1, snakeWinsYou + snakeWinsRr1 + snakeWinsR2, "the winner is counted under its seat name");
        assertEquals(1, gameOvers);
        tap(board.endGroup.findActor("replay"));
        frames(30);
        assertNotSame(board, screen());
        assertTrue(screen() instanceof SnakeLadderScreen);
    }

    @Test
    void endGamePopupClosesTogglesSoundFinishesAndGoesHome() {
        SnakeLadderScreen board = board();
        board.keyDown(Input.Keys.ESCAPE);
        frames(20);
        assertNull(board.pauseGroup.findActor("finish"), "no Finish before a piece has finished");
        tap(board.pauseGroup.findActor("back"));
        frames(20);
        assertNull(board.pauseGroup);

        // Marking the piece at index 2 as the first finisher, with one piece counted as finished,
        // makes the pause popup offer Finish, and that piece then wins.
        SnakeLadderScreen.getPieces(board)[2].finishRank = 0;
        SnakeLadderScreen.setFinishedPieces(board, (byte) 1);
        tap(named("back"));
        frames(20);
        // Taps "soff" when sound is on and "son" when it is off, so either way the flag must flip.
        boolean sound = soundOn;
        tap(board.pauseGroup.findActor(sound ? "soff" : "son"));
        assertEquals(!sound, soundOn);
        tap(board.pauseGroup.findActor("finish"));
        frames(20);
        assertNotNull(board.endGroup);
        assertEquals(1, snakeWinsR2, "Robot 2 finished first");
        assertEquals(0, snakeWinsYou);

        tap(board.endGroup.findActor("home"));
        frames(30);
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    void laddersClimbAndSnakesBite() {
        SnakeLadderScreen board = board();
        int[][] ladders = {{3, 24}, {12, 45}, {32, 48}, {41, 62}, {49, 68}, {61, 80}, {73, 91}};
        int[][] snakes = {{26, 4}, {39, 2}, {42, 17}, {53, 30}, {65, 44}, {75, 57}, {88, 52}, {98, 40}};
        for (int[] l : ladders) {
            assertTrue(board.checkLadder(l[0]));
            assertEquals(l[1], SnakeLadderScreen.getLadderTarget(board));
        }
        for (int[] s : snakes) {
            assertTrue(board.checkSnake(s[0]));
            assertEquals(s[1], SnakeLadderScreen.getSnakeTarget(board));
        }
        // Cell 4 is only a snake's tail, so neither check matches it.
        assertFalse(board.checkLadder(4) || board.checkSnake(4));

        Piece mine = SnakeLadderScreen.getPieces(board)[0];
        mine.cell = 20;
        // With the die forced to 6, 20 + 6 lands on 26, and its snake drops the piece to 4.
        alwaysHighest();
        board.rollDice();
        frames(120);
        assertEquals(4, mine.cell, "26 is a snake's head");
    }

    @Test
    void aMoveMustEndWithinCell99AndCell99Finishes() {
        SnakeLadderScreen board = board();
        Piece mine = SnakeLadderScreen.getPieces(board)[0];
        alwaysHighest();
        mine.cell = 95;
        board.rollDice();
        frames(60);
        assertEquals(95, mine.cell, "95 + 6 passes 99, so the turn passes");

        // Waits for the robots' turns to pass back to seat 0 before the next roll.
        for (int i = 0; i < 600 && SnakeLadderScreen.getCurrentPlayer(board) != 0; i++) frames(1);
        frames(5);
        // 93 + 6 lands exactly on 99, so the piece finishes with rank 0, first place.
        mine.cell = 93;
        board.rollDice();
        frames(120);
        assertTrue(mine.finished);
        assertEquals(0, mine.finishRank);
    }

    @Test
    void aThirdSixInARowCannotBeRolled() {
        SnakeLadderScreen board = board();
        Piece mine = SnakeLadderScreen.getPieces(board)[0];
        alwaysHighest();
        mine.cell = 10;
        // Two sixes are recorded as the latest rolls, so the forced 6 becomes 5. The history
        // shifts: the older 6 moves into slot 0 and the 5 fills slot 1.
        mine.lastRolls[0] = 6;
        mine.lastRolls[1] = 6;
        board.rollDice();
        frames(30);
        assertEquals(5, SnakeLadderScreen.getDieValue(board));
        assertEquals(6, mine.lastRolls[0]);
        assertEquals(5, mine.lastRolls[1]);
    }
}
