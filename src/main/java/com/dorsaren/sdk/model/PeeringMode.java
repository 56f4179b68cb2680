package com.dorsaren.sdk.model;

/**
 * Whether the P2P network shares segments; the script gets the ordinal.
 */
public enum PeeringMode {
    DISABLED,
    ENABLED
}
