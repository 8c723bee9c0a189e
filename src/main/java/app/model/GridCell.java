/*
 * Describes one cell of a three-column grid: its drawn position, its 1-based index and a display
 * state that starts as MODE_NONE.
 */
package app.model;

public class GridCell {

    public static int MODE_NONE = 0;
    public static int MODE_SELECTED = 1;
    public static int MODE_ERROR = 2;

    public int state = MODE_NONE;

    public float positionX;
    public float positionY;

    public int index = 0;

    /**
     * Index 5 gives column (5-1)%3 = 1 and row (5-1)/3 = 1. The default index 0 gives column -1,
     * so real cells start at index 1.
     */
    public int getColumn() {
        return (index - 1) % 3;
    }

    public int getRow() {
        return (index - 1) / 3;
    }

    public GridCell() {}

    public GridCell(float x, float y, int index) {
        this.positionX = x;
        this.positionY = y;
        this.index = index;
    }

}
