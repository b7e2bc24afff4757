/*
 * A property reference whose value comes from a MutableState2 receiver. get and getSelf both
 * return the receiver's current value, and asProvider returns this reference itself.
 */
package unnamed;

public final class MutableStateDelegate extends PropertyRefBase implements PropertyGetter {
    public MutableStateDelegate(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
    @Override
    public final Object get() {
        return ((MutableState2) this.receiver).getValue();
    }

    @Override
    public final Object getSelf() {
        return this.get();
    }

    @Override
    public final CallableRef asProvider() {
        ReflectionHolder.factory.getClass();
        return this;
    }
}
