package com.renletia.ld;

/**
 * Checked: an imported file names no version, or one this program cannot read.
 */
public class UnsupportedVersionException extends Exception {

    public UnsupportedVersionException(String message) {
        super(message);
    }
}
