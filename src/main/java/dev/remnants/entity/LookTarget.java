package dev.remnants.entity;

/** Entities that expose the id of the entity they are currently looking at. */
public interface LookTarget {
    /**
     * KeenerEntity reports -1 when it has no target.
     */
    int lookTargetId();
}
