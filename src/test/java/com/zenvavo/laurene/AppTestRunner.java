/*
 * Runs Robolectric tests with a class-loader configuration in which CalcCore and CalcCore$Context
 * are not loaded by each sandbox. They are left to the parent loader instead, so every sandbox
 * shares one copy of them and of the native library they load.
 */
package com.zenvavo.laurene;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Loads the engine's JNI classes (and so libcalccore.so) once, in the class loader shared by every
 * Robolectric sandbox; otherwise a second sandbox in the same JVM fails with
 * "Native Library ... already loaded in another classloader".
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starting from the default configuration keeps all of Robolectric's own rules;
        // doNotAcquireClass excludes only these two binary names, including the nested class's.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("com.zenvavo.laurene.calccore.CalcCore")
                .doNotAcquireClass("com.zenvavo.laurene.calccore.CalcCore$Context")
                .build();
    }
}
