/*
 * Declares no members, so it exposes no animation ids.
 */
package com.solrano.lexungallery;

public final class AnimIds {
}
