/*
 * An immutable pair of a group number and an optional data offset. Equality, hashing and text all
 * use both fields.
 */
package unnamed;

public final class ObjectLocation {

    public final int group;
    public final Integer dataOffset;

    public ObjectLocation(int group, Integer dataOffset) {
        this.group = group;
        this.dataOffset = dataOffset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObjectLocation)) {
            return false;
        }
        ObjectLocation objectLocation = (ObjectLocation) obj;
        // Objects are equal only when the groups match and ObjectUtils.areEqual accepts the two
        // offsets.
        if (this.group != objectLocation.group || !ObjectUtils.areEqual(this.dataOffset, objectLocation.dataOffset)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the group hash plus the offset hash, where a null offset adds 0.
        // For example, group 2 with offset 5 gives 62 + 5 = 67.
        int iHashCode = Integer.hashCode(this.group) * 31;
        Integer num = this.dataOffset;
        return iHashCode + (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        return "ObjectLocation(group=" + this.group + ", dataOffset=" + this.dataOffset + ")";
    }
}
