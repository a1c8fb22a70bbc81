/*
 * Decides what a finished move means once the piece's last step has run. It first stops the
 * actions of every piece. Then it either finishes a piece at cell 99 or beyond, or slides it up a
 * ladder or down a snake. In the plain case it stacks the piece on its cell and starts the next
 * turn. For ladders and snakes the rest is handed to LadderCallback or SnakeCallback, which reuse
 * the screen and piece fields. Those callbacks read the target that checkLadder or checkSnake left
 * on the screen.
 */
package app.loading;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.ludo.LudoScreen;

import tween.Easing;

import game.board.Piece;
import game.board.UiFactory;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

class MoveFinished implements Runnable {
    final SnakeLadderScreen screen;
    final Piece piece;

    MoveFinished(SnakeLadderScreen owner, Piece piece) {
        screen = owner;
        this.piece = piece;
    }

    @Override
    public void run() {
        System.out.println(" all movement finished " + piece.cell);
        boolean changeTurn = false;
        // Clearing every piece's actions ends a step tween that may still be running, so it cannot
        // pull the piece away after it has been placed.
        for (int i = (0); i < SnakeLadderScreen.getPieces(screen).length; i++) {
            SnakeLadderScreen.getPieces(screen)[i].clearActions();
        }

        if (piece.cell >= 99) {
            System.out.println(" object is red ");
            if (!LudoScreen.soundOn)
                LudoScreen.wonSound.play();
            piece.finished = true;
            // The rank is the count before this finish, so the first finisher gets 0, which
            // showWinScreen takes as the winner.
            piece.finishRank = SnakeLadderScreen.getFinishedPieces(screen);
            // The bracketed difference is zero, so x is boardLeft plus 0.2 cell for each earlier
            // finisher, and y is a quarter cell above the bottom of the top row.
            piece.setPosition(screen.boardLeft + (screen.cellSize * (10 - 1) - screen.cellSize * (10 - 1)) +
                    SnakeLadderScreen.getFinishedPieces(screen) * (screen.cellSize * 0.2f), (screen.boardTop + 9 * screen.cellSize + screen.cellSize * 0.25f));
            piece.setScale(0.5f);
            SnakeLadderScreen.setFinishedPieces(screen, (byte) (SnakeLadderScreen.getFinishedPieces(screen) + 1));
            // After the increment, a count of 1 picks one.png, 2 picks two.png and any higher
            // count picks three.png, drawn on the current player's panel.
            UiFactory.addImage(screen.pieceGroup, LudoScreen.basePath + ((SnakeLadderScreen.getFinishedPieces(screen) == 1) ? "one" :
                            (SnakeLadderScreen.getFinishedPieces(screen) == 2) ? "two" : "three") + ".png", SnakeLadderScreen.getCellImages(screen)[SnakeLadderScreen.getCurrentPlayer(screen)].getX() + (LudoScreen.designWidth * 0.025f),
                    SnakeLadderScreen.getCellImages(screen)[SnakeLadderScreen.getCurrentPlayer(screen)].getY() + LudoScreen.designWidth * 0.03f, LudoScreen.designWidth * 0.2f, LudoScreen.designWidth * 0.13f, 1, 1,
                    true, Touchable.disabled, screen.assets);

            // The game ends when one player is left unfinished: with four players the third finish
            // makes the count 3, and 3 + 1 == 4 opens the win screen.
            if (SnakeLadderScreen.getFinishedPieces(screen) + 1 == LudoScreen.selectedIndex) {
                screen.pieceGroup.setTouchable(Touchable.disabled);
                screen.showWinScreen();
            } else
                screen.nextTurn(true);
        } else {
            System.out.println(" object is not red  " + piece.cell);

            // Both checks run before either result is used; the ladder branch is tested first,
            // though the two tables share no cell.
            boolean ladderFound = screen.checkLadder(piece.cell);
            boolean snakeFound = screen.checkSnake(piece.cell);

            if (ladderFound) {
                screen.positionForCell(SnakeLadderScreen.getLadderTarget(screen));
                float[] pos = screen.piecePosition;
                // A climb takes 0.5 s and a snake slide 0.65 s; piece.cell keeps the landing cell
                // until the callback writes the target.
                piece.addAction(sequence(moveTo(pos[(0)], pos[(1)] + (screen.cellSize * 0.0f), .5f, Easing.slide
                ), Actions.run(new LadderCallback(this))));
            } else if (snakeFound) {
                if (!LudoScreen.soundOn)
                    LudoScreen.cutSound.play();
                screen.positionForCell(SnakeLadderScreen.getSnakeTarget(screen));
                float[] pos = screen.piecePosition;
                piece.addAction(sequence(moveTo(pos[(0)], pos[(1)] + (screen.cellSize * 0.0f), .65f, Easing.slide
                ), Actions.run(new SnakeCallback(this))));
            } else {
                System.out.println(" normal found so calling morethanone");
                screen.stackPieces(piece, true);
                // A six keeps the same player for another roll.
                if (SnakeLadderScreen.getDieValue(screen) != 6)
                    changeTurn = true;
                screen.nextTurn(changeTurn);
            }
        }
    }
}
