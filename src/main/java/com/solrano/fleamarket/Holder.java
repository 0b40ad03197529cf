/*
 * Empty public final class with no members or behavior of its own.
 */
package com.solrano.fleamarket;

public final class Holder {
}
