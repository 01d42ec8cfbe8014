package com.valmerel.iclc.model.core.dto;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;

import java.lang.reflect.Constructor;

/**
 * base class for data transfer objects.
 *
 * @param <M> transfer model type
 */
public abstract class AbstractDto<M extends AbstractDto<M>> extends AbstractComplexPojo implements IDto, Cloneable {

    /**
     * clone -> create instance + call doApply
     *
     * @return new instance filled by doApply
     */
    @Override
    public final M clone() {
        try {
            // Needs a no-argument constructor declared on the runtime class itself; any reflective
            // failure, including a missing constructor, ends in IllegalStateException instead of
            // CloneNotSupportedException.
            Constructor<?> c = this.getClass().getDeclaredConstructor();
            @SuppressWarnings("unchecked") final M dtoClone = (M) c.newInstance();
            // The subclass copies state from this template into the fresh instance; the result is
            // only as deep as doApply makes it.
            dtoClone.doApply((M) this);
            return dtoClone;
        } catch (Exception e) {
            throw new IllegalStateException("clone failed", e);
        }
    }

    /**
     * fill new instance
     *
     * @param templateDto template
     */
    protected abstract void doApply(final M templateDto);
}
