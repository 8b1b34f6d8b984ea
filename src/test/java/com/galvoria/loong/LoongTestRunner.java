package com.galvoria.loong;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The host's Robolectric runner. Robolectric loads every javax.* class outside its sandbox, where
 * the Android classes are not shadowed; the game's javax.microedition.media is its own code, so
 * the sandbox takes it too.
 */
public class LoongTestRunner extends RobolectricTestRunner {

    public LoongTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new GameClasses(new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)));
    }

    private static class GameClasses extends InstrumentationConfiguration {

        GameClasses(Builder b) {
            super(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
                    b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire,
                    b.classesToNotInstrument, b.packagesToNotInstrument, b.classesToNotInstrumentRegex);
        }

        @Override
        public boolean shouldAcquire(String name) {
            return name.startsWith("javax.microedition.media.") || super.shouldAcquire(name);
        }
    }
}
