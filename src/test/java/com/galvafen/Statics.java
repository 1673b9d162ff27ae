/*
 * Writes a static field by reflection, private ones included.
 */
package com.galvafen;

import java.lang.reflect.Field;

/**
 * Statics live on between tests that share a Robolectric sandbox; tests set the SDK's singletons
 * back with this.
 */
public class Statics {

    public static void set(Class<?> owner, String name, Object value) throws Exception {
        // getDeclaredField skips inherited fields, so owner must be the class that declares the
        // field.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
