/*
 * Base for model types that wrap one non-null foreign entity. It gives subclasses and callers
 * access to that entity and bases equals and hashCode on it.
 */
package com.valmerel.droid.argo.sdk.internal.model.core;

public abstract class AbstractArgoModelForeignEntityWrapper<M> {

    protected final M wrappedEntity;

    protected AbstractArgoModelForeignEntityWrapper(M fEntity) throws IllegalArgumentException {
        if (fEntity == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        wrappedEntity = fEntity;
    }


    public final M getWrappedEntity() {
        return wrappedEntity;
    }

    @Override
    public int hashCode() {
        return wrappedEntity.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only with the same runtime class, so two different wrapper classes around equal
        // entities are not equal.
        return (obj != null && this.getClass().equals(obj.getClass())
                && wrappedEntity.equals(((AbstractArgoModelForeignEntityWrapper) obj).wrappedEntity));
    }

}
