/*
 * Maps an enum constant of type A to its foreign counterpart F.
 */
package com.valmerel.droid.argo.sdk.internal.model.core;

public interface IArgoModelA2FEnumMapper<A extends Enum<A>, F> {

    F getForeignEntity(A argoEnum);
}
