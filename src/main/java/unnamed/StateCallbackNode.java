/*
 * Node that keeps the latest observed value in a snapshot state starting at null; onValueChanged
 * overwrites it, and construction delegates to a CallbackNode wrapping a lambda over this node.
 */
package unnamed;

public final class StateCallbackNode extends DelegatingNode implements NodeMarker, ValueObserverNode {
    public TwoArgFunction callback;
    public final SnapshotState valueState;

    public StateCallbackNode(TwoArgFunction callback) {
        this.callback = callback;
        SharedSingletons policy = SharedSingletons.STATE_POLICY;
        this.valueState = new SnapshotState(null, policy);
        NodeLambda lambda = new NodeLambda(this, (byte) 5);
        SharedNodeConfig config = SharedNodeConfigs.DEFAULT;
        delegate(new CallbackNode(null, null, lambda));
    }

    @Override
    public final void onValueChanged(ObservedValue value) {
        this.valueState.setValue(value);
    }
}
