package unnamed;

import java.util.HashMap;

/**
 * Where the list and its rows sit on screen (also called MeasureCache and MoveHandler): the list's
 * coordinates and each row's, by id, as their positioning callbacks report them.
 */
public final class ReorderController {
    /**
     * Null until the list's positioning callback first reports.
     */
    public LayoutCoordinates containerCoordinates;
    public final HashMap itemCoordinates = new HashMap();
}
