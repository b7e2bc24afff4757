package unnamed;

public final class MutableStateDelegate extends PropertyRefBase implements PropertyGetter {
    public MutableStateDelegate(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
    @Override
    public final Object get() {
        // The receiver must be a MutableState2, and its current value is returned.
        return ((MutableState2) this.receiver).getValue();
    }

    @Override
    public final Object getSelf() {
        return this.get();
    }

    @Override
    public final CallableRef asProvider() {
        // getClass only forces a null check on the factory. The provider is this same object.
        ReflectionHolder.factory.getClass();
        return this;
    }
}
