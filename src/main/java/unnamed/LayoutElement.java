/*
 * Carries a LayoutTarget to a LayoutElementNode. createNode builds a new node that holds the
 * target, and updateNode writes the current target into an existing node and invalidates its
 * layout. equals compares targets by identity (==), and hashCode uses the target's hashCode.
 */
package unnamed;

public final class LayoutElement extends NodeElement {
    public final LayoutTarget value;

    public LayoutElement(LayoutTarget layoutTarget) {
        this.value = layoutTarget;
    }

    @Override // unnamed.NodeElement
    public final ElementNode createNode() {
        LayoutElementNode node = new LayoutElementNode();
        node.target = this.value;
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LayoutElement)) {
            return false;
        }
        return this.value == ((LayoutElement) obj).value;
    }

    @Override // unnamed.NodeElement
    public final void updateNode(ElementNode elementNode) {
        LayoutElementNode node = (LayoutElementNode) elementNode;
        node.target = this.value;
        // Layout is invalidated on every update, even when the node already held this same target.
        VpnUtils.invalidateLayoutNode(node);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
