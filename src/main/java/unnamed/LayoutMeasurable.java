/*
 * Declares how an implementation returns a packed size and a layout rectangle for given
 * coordinates, and exposes its measure parameters.
 */
package unnamed;

public interface LayoutMeasurable {
    long measureSize(NodeCoordinates coordinates);

    LayoutRect measureLayout(NodeCoordinates coordinates);

    MeasureParams getMeasureParams();
}
