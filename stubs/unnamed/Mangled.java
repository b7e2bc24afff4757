package unnamed;

// Adapter support: finds a real Compose function whose JVM name Java source cannot spell (an inline-class-mangled name).

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.UndeclaredThrowableException;

final class Mangled {
    private Mangled() {}

    /** the static method {@code name} of {@code owner} with the JVM descriptor javap prints */
    static MethodHandle find(Class<?> owner, String name, String descriptor) {
        try {
            return MethodHandles.publicLookup().findStatic(owner, name,
                    MethodType.fromMethodDescriptorString(descriptor, owner.getClassLoader()));
        } catch (ReflectiveOperationException e) {
            throw new LinkageError(owner.getName() + "." + name, e);
        }
    }

    static RuntimeException rethrow(Throwable t) {
        if (t instanceof Error) throw (Error) t;
        return t instanceof RuntimeException ? (RuntimeException) t : new UndeclaredThrowableException(t);
    }
}
