/*
 * A function from one double to another double.
 */
package unnamed;

public interface DoubleTransform {
    double transform(double input);
}
