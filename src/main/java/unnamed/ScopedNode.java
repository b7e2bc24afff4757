/*
 * Wraps a Composer as a scope object. Most calls go straight through to composer.scope, while
 * child tracking, key subscriptions and an active count are handled here. Children added with
 * addChild are held in an insertion-ordered set. Subscriptions are sets of keys, and removing a
 * child strips its key from each of them. acquire and release change composer.activeCount, and
 * getOwner and detach read composer.owner.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ScopedNode extends ScopeBase {
    public final Composer composer;
    public final long timeoutMillis;
    public final boolean isEnabled;
    public final boolean isActive;
    /**
     * Insertion-ordered, so clearChildren visits children in the order they were added. Adding the
     * same node twice keeps a single entry.
     */
    public final LinkedHashSet attachedNodes;
    public final ComparisonPoint lazyValue;
    /**
     * Null until the first addSubscription creates it. Both removal paths check for null before
     * walking it.
     */
    public HashSet subscriptions;

    public ScopedNode(Composer composer, long timeoutMillis, boolean isEnabled, boolean isActive, PathBuilder timeoutFn) {
        this.composer = composer;
        this.timeoutMillis = timeoutMillis;
        this.isEnabled = isEnabled;
        this.isActive = isActive;
        this.attachedNodes = new LinkedHashSet();
        // Built eagerly from Alignment.Default and the default text style. getValue reads it and
        // casts the result to Alignment.
        this.lazyValue = new ComparisonPoint(Alignment.Default, TextStyleDefaults.defaultStyle);
    }

    @Override
    public final void dispatchEvent(Event event, SuspendFunction2 action) {
        this.composer.scope.dispatchEvent(event, action);
    }

    @Override
    public final EventResult resolveEvent(Event event, EventData source, SuspendFunction2 successValue) {
        return this.composer.scope.resolveEvent(event, source, successValue);
    }

    @Override
    public final void release() {
        Composer composer = this.composer;
        // release and acquire move the composer's shared count by one in opposite directions, so a
        // balanced pair leaves it where it started.
        composer.activeCount--;
    }

    @Override
    public final boolean isReady() {
        return this.composer.scope.isReady();
    }

    @Override
    public final boolean isEnabledState() {
        return this.isEnabled;
    }

    @Override
    public final boolean isActiveState() {
        return this.isActive;
    }

    @Override
    public final long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    @Override
    public final Owner getOwner() {
        return this.composer.owner;
    }

    @Override
    public final Alignment getValue() {
        return (Alignment) this.lazyValue.getValue();
    }

    @Override
    public final Host getHost() {
        return this.composer.scope.getHost();
    }

    @Override
    public final boolean isAttached() {
        return this.composer.scope.isAttached();
    }

    @Override
    public final void detach(Event event) {
        Composer composer = this.composer;
        ScopeBase scope = composer.scope;
        Owner owner = composer.owner;
        // The owner is detached from the scope first and the event second, through two separate
        // detach calls on the same scope.
        scope.detach(owner);
        scope.detach(event);
    }

    @Override
    public final Subscription createSubscription(SubscriptionSpec cause) {
        return this.composer.scope.createSubscription(cause);
    }

    @Override
    public final EventResult mergeEvent(Event event, EventData source, EventResult block) {
        return this.composer.scope.mergeEvent(event, source, block);
    }

    @Override
    public final void addSubscription(Set set) {
        HashSet hashSet = this.subscriptions;
        if (hashSet == null) {
            hashSet = new HashSet();
            this.subscriptions = hashSet;
        }
        // The set itself is stored, not a copy. Because HashSet compares sets by content, an equal
        // set that is already present is not added again.
        hashSet.add(set);
    }

    @Override
    public final void addChild(Composer node) {
        this.attachedNodes.add(node);
    }

    @Override
    public final void attachListener(RecomposeScope listener) {
        this.composer.scope.attachListener(listener);
    }

    @Override
    public final void onEvent(Event e) {
        this.composer.scope.onEvent(e);
    }

    @Override
    public final EventHandler findHandler(HandlerKey key) {
        return this.composer.scope.findHandler(key);
    }

    @Override
    public final void acquire() {
        this.composer.activeCount++;
    }

    @Override
    public final void removeChild(Composer node) {
        // The node's key is removed from every subscription set before the node itself is
        // forgotten. With no subscriptions, only the node is dropped.
        HashSet hashSet = this.subscriptions;
        if (hashSet != null) {
            Iterator iterator = hashSet.iterator();

            while (iterator.hasNext()) {
                Set set = (Set) iterator.next();
                set.remove(node.getKey());
            }
        }
        this.attachedNodes.remove(node);
    }

    @Override
    public final void notifyEvent(Event e) {
        this.composer.scope.notifyEvent(e);
    }

    /**
     * Removes the key of every attached node from all subscriptions, then forgets the nodes.
     */
    public final void clearChildren() {
        LinkedHashSet nodes = this.attachedNodes;
        // With no children nothing is touched. With children but no subscriptions, the children
        // are still cleared.
        if (!nodes.isEmpty()) {
            HashSet hashSet = this.subscriptions;
            if (hashSet != null) {
                Iterator iterator = nodes.iterator();

                while (iterator.hasNext()) {
                    Composer node = (Composer) iterator.next();
                    Iterator setIterator = hashSet.iterator();

                    // Every child is checked against every subscription set. For example, two
                    // children and three sets run six removals.
                    while (setIterator.hasNext()) {
                        Set set = (Set) setIterator.next();
                        set.remove(node.getKey());
                    }
                }
            }
            nodes.clear();
        }
    }
}
