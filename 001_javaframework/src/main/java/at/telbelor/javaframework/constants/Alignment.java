/*
 * Holds shared layout constants: two centering codes and the AWT insets for table cells.
 */
package at.telbelor.javaframework.constants;

import java.awt.Insets;

public class Alignment {

    /*
     * Private utility-class constructor
     *
     */
    private Alignment() { }

    /**
     * Center alignment used constants
     */
    public static final String CENTER_ON_SCREEN = "COS";
    public static final String CENTER_ON_APPLICATION = "COA";

    /**
     * Custom Insets
     */
    public static final Insets TABLE_CELL_EDITOR_INSETS = new Insets(0, 4, 0, 3);
    /**
     * Insets order is top, left, bottom, right, so renderers get 1 pixel vertically while editors
     * get none.
     */
    public static final Insets TABLE_CELL_RENDERER_INSETS = new Insets(1, 3, 1, 3);
}
