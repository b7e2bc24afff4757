/*
 * Carries no state and no default bodies; implementing classes supply all behavior.
 */
package unnamed;

/**
 * Declares int transforms U, Z, c0, f, plus e and j.
 */
public interface Measurable {
    int U(int value);

    int Z(int value);

    int c0(int value);

    o11 e(long value);

    int f(int value);

    Object j();
}
