// Stand-in for the sticker library (com.xiaopo.flying.sticker), written from its callers.
package com.xiaopo.flying.sticker;

/** The library's sticker type as the callers name it; every member lives in {@link Sticker}. */
public abstract class b extends Sticker {
}
