package com.renletia.ld.ws.dao;

/**
 * Checked: no external server is mapped under the id asked for.
 */
public class ServerNotFoundException extends Exception {

    public ServerNotFoundException(String message) {
        super(message);
    }
}
