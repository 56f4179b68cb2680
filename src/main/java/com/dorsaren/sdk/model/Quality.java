package com.dorsaren.sdk.model;

/**
 * Quality of a segment's variant; the script gets the ordinal.
 */
public enum Quality {
    Unknown,
    Q240p,
    Q360p,
    Q480p,
    Q720p,
    Q1080p
}
