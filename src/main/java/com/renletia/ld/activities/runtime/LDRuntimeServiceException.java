package com.renletia.ld.activities.runtime;

/**
 * Checked exception declared by the runtime service methods, so callers must catch or declare it.
 */
public class LDRuntimeServiceException extends Exception {

  /**
   * Constructor for LDRuntimeServiceException.
   */
  public LDRuntimeServiceException() {
    super();
  }

  /**
   * Constructor for LDRuntimeServiceException.
   */
  public LDRuntimeServiceException(String message) {
    super(message);
  }

  /**
   * Constructor for LDRuntimeServiceException.
   */
  public LDRuntimeServiceException(String message, Throwable cause) {
    // Keeps the underlying cause so its stack trace is preserved.
    super(message, cause);
  }

  /**
   * Constructor for LDRuntimeServiceException.
   */
  public LDRuntimeServiceException(Throwable cause) {
    super(cause);
  }

}
