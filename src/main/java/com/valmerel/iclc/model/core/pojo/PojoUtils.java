/*
 * Collects and caches, per class, the non-static fields of that class and its superclasses,
 * stopping before Object. Each field is made accessible so that the reflective reads in
 * AbstractSimplePojo also reach private fields. Every cached list is unmodifiable and shared by
 * all callers.
 */
package com.valmerel.iclc.model.core.pojo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POJO utilities.
 *
 */
public final class PojoUtils {

    /**
     * cache of read-only field lists per class
     */
    private static final ConcurrentHashMap fieldsCache = new ConcurrentHashMap();

    /**
     * get fields including inherited ones
     * <p/>
     * <pre>
     * Attributes:
     *  - non-static instances only
     *  - improves performance using caches
     * </pre>
     *
     * @param cls the class
     * @return fields including inherited ones
     */
    public static List<Field> getFields(final Class<?> cls) {

        if (cls == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The check and the later put are separate steps, so two threads may both build the list
        // for a new class; both lists hold the same fields, and the later put replaces the earlier
        // one.
        if (!fieldsCache.containsKey(cls)) {

            final List<Field> fieldList = new ArrayList<Field>();

            Class<?> searchCls = cls;

            // Walks from the class itself up the superclass chain, so a subclass's own fields come
            // before inherited ones; an interface has no superclass, so its walk stops after one
            // step.
            while (searchCls != null && searchCls != Object.class) {

                final Field[] declaredFields = searchCls.getDeclaredFields();

                if (declaredFields != null && declaredFields.length != 0) {
                    for (final Field field : declaredFields) {
                        if (!Modifier.isStatic(field.getModifiers())) {
                            field.setAccessible(true);
                            fieldList.add(field);
                        }
                    }
                }

                if (!searchCls.isInterface()) {
                    for (final Class<?> inter : searchCls.getInterfaces()) {
                        fieldList.addAll(getFields(inter));
                    }
                }

                // change class:
                searchCls = searchCls.getSuperclass();
            }
            fieldsCache.put(cls, Collections.unmodifiableList(fieldList));
        }

        return (List<Field>) fieldsCache.get(cls);
    }

}
