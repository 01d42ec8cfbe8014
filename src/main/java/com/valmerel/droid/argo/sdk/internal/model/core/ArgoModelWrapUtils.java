/*
 * Unwraps the foreign entity from a wrapper passed as a plain Object, and returns null for null
 * input.
 */
package com.valmerel.droid.argo.sdk.internal.model.core;

public final class ArgoModelWrapUtils {

    public static <C extends AbstractArgoModelForeignEntityWrapper<S>, S> S unwrapForeignEntity(Object argoModelObj)
    throws IllegalArgumentException {

        if (argoModelObj == null) {
            return null;
        }

        try {
            // The cast to C is unchecked and erased to the wrapper base class, so only
            // non-wrappers fail here. A wrong S type surfaces later at the caller.
            return ((C)argoModelObj).getWrappedEntity();
        }
        catch (ClassCastException e) {
            throw new IllegalArgumentException("unsupported model class: " + argoModelObj.getClass());
        }
        catch (RuntimeException e) {
            throw new IllegalArgumentException("internal error - " + e.getMessage(), e);
        }
    }
}
