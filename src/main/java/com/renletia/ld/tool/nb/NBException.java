/*
 * Checked exception for notebook errors; each constructor passes its message and cause to
 * Exception.
 */
package com.renletia.ld.tool.nb;

/**
 * Notebook exception
 */
public class NBException extends Exception {
  public NBException() {
  }

  public NBException(String message) {
    super(message);
  }

  public NBException(String message, Throwable cause) {
    super(message,cause);
  }

  public NBException(Throwable cause) {
    super(cause);
  }
}
