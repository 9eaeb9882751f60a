/*
 * Empty final class with no members or behaviour of its own.
 */
package com.cyvolix.coolcam.effects.core;

public final class Placeholder {
}
