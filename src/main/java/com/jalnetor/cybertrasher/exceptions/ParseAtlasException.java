/*
 * Unchecked exception that carries a message. getMessage returns that message unchanged.
 */
package com.jalnetor.cybertrasher.exceptions;

public class ParseAtlasException extends RuntimeException {
    public ParseAtlasException(String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
