/*
 * Runs after a snake slide ends: it sets the piece's cell to the snake target and re-lays out the
 * pieces there. A six keeps the same player, and any other roll passes the turn.
 */
package app.loading;

class SnakeCallback implements Runnable {
    final MoveFinished moveFinished;

    SnakeCallback(MoveFinished moveFinished) {
        this.moveFinished = moveFinished;
    }

    @Override
    public void run() {
        moveFinished.piece.cell = SnakeLadderScreen.getSnakeTarget(moveFinished.screen);
        System.out.println(" snake bites calling more than one");
        moveFinished.screen.stackPieces(moveFinished.piece, true);
        if (SnakeLadderScreen.getDieValue(moveFinished.screen) == 6)
            moveFinished.screen.nextTurn(false);
        else
            moveFinished.screen.nextTurn(true);
    }
}
