/*
 * Runs after a piece's ladder climb ends: it sets the piece's cell to the ladder target and
 * re-lays out that cell. A six keeps the same player, and any other roll passes the turn.
 */
package app.loading;

class LadderCallback implements Runnable {
    final MoveFinished moveFinished;

    LadderCallback(MoveFinished moveFinished) {
        this.moveFinished = moveFinished;
    }

    @Override
    public void run() {
        moveFinished.piece.cell = SnakeLadderScreen.getLadderTarget(moveFinished.screen);
        System.out.println(" ladder found calling more than one");
        moveFinished.screen.stackPieces(moveFinished.piece, true);
        if (SnakeLadderScreen.getDieValue(moveFinished.screen) == 6) {
            moveFinished.screen.nextTurn(false);
        } else
            moveFinished.screen.nextTurn(true);
    }
}
