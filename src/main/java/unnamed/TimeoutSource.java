/*
 * Adapts an EditorState to TimeoutProvider. Each getTimeout call asks source.timeoutFor with the
 * enabled flag fixed at construction, and the result is not cached here.
 */
package unnamed;

public final class TimeoutSource implements TimeoutProvider {
    public final EditorState source;
    public final boolean enabled;

    public TimeoutSource(EditorState source, boolean enabled) {
        this.source = source;
        this.enabled = enabled;
    }

    @Override
    public final long getTimeout() {
        return source.timeoutFor(enabled);
    }
}
