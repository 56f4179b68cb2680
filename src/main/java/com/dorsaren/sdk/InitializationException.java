package com.dorsaren.sdk;

public class InitializationException extends Exception {
    public InitializationException(String message) {
        super(message);
    }
}
