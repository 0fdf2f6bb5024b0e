/*
 * Checked exception that carries only a message, for failing pen operations.
 */
package com.galvero.pen;

public class PenException extends Exception {
    public PenException(String message) {
        super(message);
    }
}
