/*
 * An empty final class with no fields or methods.
 */
package com.music.track;

public final class SoundConstants {
}
