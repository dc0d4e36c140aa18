package com.renletia.ld.activities.runtimeaccess.builder;

/**
 * Checked: the runtime tree of a learning design could not be built from its definition.
 */
public class BuilderException extends Exception {

    public BuilderException(String message) {
        super(message);
    }
}
