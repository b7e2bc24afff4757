/*
 * A shared modifier with no elements: fold hands back its initial value, any reports no match, and
 * then returns the other modifier, so chaining onto it yields just that modifier.
 */
package unnamed;

public final class EmptyModifier implements ComposeModifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    @Override
    public final Object fold(BinaryFunction operation, Object arg) {
        // With no elements to visit, the operation is never called.
        return arg;
    }

    @Override
    public final boolean any(UnaryFunction predicate) {
        return false;
    }

    @Override
    public final ComposeModifier then(ComposeModifier composeModifier) {
        return composeModifier;
    }

    @Override
    public final String toString() {
        return "Modifier";
    }
}
