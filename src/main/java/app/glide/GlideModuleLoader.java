/*
 * Loads a class by name and builds it through its no-argument constructor, turning each reflective
 * failure into an unchecked exception that names the class. A missing class gives
 * IllegalArgumentException, and constructor lookup, access, instantiation or constructor-thrown
 * errors are wrapped by throwModuleError. A successfully built object is also rejected with a
 * RuntimeException, so instantiateModule never returns normally.
 */
package app.glide;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

public final class GlideModuleLoader {
    public final Context context;

    public GlideModuleLoader(Context context) {
        this.context = context;
    }

    public static void instantiateModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object module;
        try {
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwModuleError(clazz, e);
            // throwModuleError always throws, so this line is never reached; it ends the branch so
            // that module counts as assigned below.
            throw null;
        } catch (IllegalAccessException e) {
            throwModuleError(clazz, e);
            throw null;
        } catch (NoSuchMethodException e) {
            throwModuleError(clazz, e);
            throw null;
        } catch (InvocationTargetException e) {
            throwModuleError(clazz, e);
            throw null;
        }

        // Every successfully created instance is rejected.
        throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }

    public static void throwModuleError(Class<?> clazz, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }
}
