package com.valmerel.droid.argo.sdk.internal.model.core;

/**
 * Maps a foreign entity F to its enum constant of type A.
 *
 * @see IArgoModelA2FEnumMapper
 */
public interface IArgoModelF2AEnumMapper<F, A extends Enum<A>> {

    A getArgoValue(F foreignEntity);
}
