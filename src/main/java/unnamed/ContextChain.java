/*
 * Stores a coroutine context as a linked chain in which each node holds one element on top of a
 * parent context, and the innermost parent is a plain element. Lookup and removal walk from the
 * newest element toward the oldest through parent links, while fold hands elements to its
 * operation oldest first. Two chains are equal when they have the same element count and each
 * element of one is found, equal, under its key in the other.
 */
package unnamed;

import java.io.Serializable;

public final class ContextChain implements CoroutineContext, Serializable {
    /**
     * The rest of the chain. The code expects it to be either another ContextChain or an Element.
     */
    public final CoroutineContext parent;
    public final Element element;

    public ContextChain(Element element, CoroutineContext coroutineContext) {
        this.parent = coroutineContext;
        this.element = element;
    }

    @Override
    public final boolean equals(Object obj) {
        ContextChain chain = this;
        if (this == obj) {
            return true;
        }
        if (obj instanceof ContextChain) {
            ContextChain other = (ContextChain) obj;
            // Counts start at 2 because the shortest chain holds one node element plus a plain
            // tail element. A node over a node over a tail counts 3.
            int size = 2;
            ContextChain chain2 = other;
            int size2 = 2;
            while (true) {
                CoroutineContext next = chain2.parent;
                if (next instanceof ContextChain) {
                    chain2 = (ContextChain) next;
                } else {
                    chain2 = null;
                }
                if (chain2 != null) {
                    size2++;
                } else {
                    ContextChain chain3 = this;
                    while (true) {
                        CoroutineContext next2 = chain3.parent;
                        if (next2 instanceof ContextChain) {
                            chain3 = (ContextChain) next2;
                        } else {
                            chain3 = null;
                        }
                        if (chain3 != null) {
                            size++;
                        } else if (size2 != size) {
                            return false;
                        } else {
                            // every element of this chain must be found in the other chain
                            while (true) {
                                Element current = chain.element;
                                if (!ComposeHelpers.areEqual(other.get(current.getKey()), current)) {
                                    return false;
                                }
                                CoroutineContext next3 = chain.parent;
                                if (!(next3 instanceof ContextChain)) {
                                    // A non-chain parent is the tail element, so it is checked
                                    // last and decides the result.
                                    Element last = (Element) next3;
                                    return ComposeHelpers.areEqual(other.get(last.getKey()), last);
                                }
                                chain = (ContextChain) next3;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        // Adding an empty context returns this unchanged. Otherwise each element of the other
        // context is folded in with ContextFold, starting from this chain.
        return coroutineContext == EmptyCoroutineContext.INSTANCE ? this : (CoroutineContext) coroutineContext.fold(new ContextFold((byte) 5), this);
    }

    @Override
    public final int hashCode() {
        return element.hashCode() + parent.hashCode();
    }

    @Override
    public final Element get(Key key) {
        ContextChain chain = this;
        while (true) {
            // A non-null result from element.get(key) counts as a match, so the most recently
            // added matching element wins over older ones.
            Element e = chain.element.get(key);
            if (e != null) {
                return e;
            }
            CoroutineContext coroutineContext2 = chain.parent;
            if (!(coroutineContext2 instanceof ContextChain)) {
                return coroutineContext2.get(key);
            }
            chain = (ContextChain) coroutineContext2;
        }
    }

    @Override
    public final Object fold(SuspendFunction2 suspendFunction2, Object r) {
        // The parent is folded first, so the operation receives the oldest element first and this
        // node's element last.
        return suspendFunction2.invoke(this.parent.fold(suspendFunction2, r), this.element);
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        Element element = this.element;
        if (element.get(key) != null) {
            return this.parent;
        }
        CoroutineContext coroutineContext = this.parent;
        CoroutineContext minusKey = coroutineContext.minusKey(key);
        // An unchanged parent means the key was absent, so the same chain is returned without
        // allocating.
        if (minusKey == coroutineContext) {
            return this;
        }
        // If removal emptied the parent, the lone element stands as the whole context instead of a
        // one-element chain.
        return minusKey == EmptyCoroutineContext.INSTANCE ? element : new ContextChain(element, minusKey);
    }

    @Override
    public final String toString() {
        return "[" + ((String) fold(new ScreenLambda((byte) 2), "")) + "]";
    }
}
