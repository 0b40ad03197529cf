/*
 * Declares an empty utility class with no fields or methods.
 */
package com.solrano.fleamarket.util;

public class AppInfo {
}
