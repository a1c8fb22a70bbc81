package game.board;

/**
 * One square of the 15 by 15 Ludo grid, row 0 at the top.
 */
public class BoardTile {
    public final int row;
    public final int col;

    public BoardTile(int row, int col) {
        this.row = row;
        this.col = col;
    }
}
