/*
 * Wraps a seed and a content function as a two-argument function that takes a composer and change
 * bits. When the composer says the group should run, it passes seed and content to
 * ComposeRunner.render; otherwise it skips the group.
 */
package unnamed;

public final class ContentLambda implements BinaryFunction {
    public final byte kind;
    public final long seed;
    public final BinaryFunction content;

    public ContentLambda(long seed, BinaryFunction content, byte kind) {
        this.kind = kind;
        this.seed = seed;
        this.content = content;
    }

    @Override
    public final Object invoke(Object arg, Object bits) {
        byte kind = this.kind;
        KotlinUnit retVal = KotlinUnit.instance;
        BinaryFunction content = this.content;
        long seed = this.seed;
        // Every kind value, 1 included, reaches identical code, so kind does not change the
        // result. A change made to one branch will not reach the other unless it is copied there
        // too.
        switch (kind) {
            default: {
                UiComposer composer = (UiComposer) arg;
                int changed = ((Number) bits).intValue();
                int selectorBit = changed & 1;
                // skip is false only when the low two bits are exactly binary 10. For example,
                // changed=2 gives false, while 0, 1 and 3 give true; bit 0 is passed separately as
                // selectorBit.
                boolean skip = (changed & 3) != 2;
                if (composer.shouldExecute(selectorBit, skip)) {
                    ComposeRunner.render(seed, content, composer, 0);
                } else {
                    // Leaves the group's previous output in place instead of rendering the content
                    // again.
                    composer.skipCurrentGroup();
                }
                return retVal;
            }
            case 1: {
                UiComposer composer = (UiComposer) arg;
                int changed = ((Number) bits).intValue();
                int selectorBit = changed & 1;
                boolean skip = (changed & 3) != 2;
                if (composer.shouldExecute(selectorBit, skip)) {
                    ComposeRunner.render(seed, content, composer, 0);
                } else {
                    composer.skipCurrentGroup();
                }
                return retVal;
            }
        }
    }
}
