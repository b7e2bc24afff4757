/*
 * A modifier element that carries a data source, an owner and a mode into a Node. create builds a
 * new node holding the three values, and update copies them onto an existing node. equals and
 * hashCode compare the same three fields, so equal elements hash alike.
 */
package unnamed;

final class StateNodeElement extends ModifierNodeElement {

    public final DataSource dataSource;

    public final Owner owner;

    public final Mode mode;

    public StateNodeElement(DataSource dataSource, Owner owner, Mode mode) {
        this.dataSource = dataSource;
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final ModifierNode create() {
        Node node = new Node();
        node.dataSource = this.dataSource;
        node.owner = this.owner;
        node.mode = this.mode;
        return node;
    }

    @Override
    public final int hashCode() {
        // Computes (dataSource * 31 + owner) * 31, mixes it with a constant false, then adds
        // mode's hash. dataSource and owner are dereferenced directly, so neither may be null.
        return ComposeNodeUpdater.mixBoolean((this.owner.hashCode() + (this.dataSource.hashCode() * 31)) * 31, 31, false) + this.mode.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StateNodeElement) {
                StateNodeElement stateNodeElement = (StateNodeElement) obj;
                // The mode is compared by identity, while the other two fields go through
                // ObjectUtils.equal.
                if (ObjectUtils.equal(this.dataSource, stateNodeElement.dataSource) && ObjectUtils.equal(this.owner, stateNodeElement.owner) && this.mode == stateNodeElement.mode) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final void update(ModifierNode node) {
        // Overwrites all three fields of the existing node in place instead of creating a new one.
        Node node2 = (Node) node;
        node2.dataSource = this.dataSource;
        node2.owner = this.owner;
        node2.mode = this.mode;
    }
}
