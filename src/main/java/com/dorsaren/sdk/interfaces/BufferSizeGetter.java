package com.dorsaren.sdk.interfaces;

import android.os.Looper;

/**
 * Gives the player's buffer size in ms, read on the looper it names (the main looper if none).
 */
public interface BufferSizeGetter {
    long getBufferSize();

    Looper looper();
}
