/*
 * Declares a public final class that has no members.
 */
package com.solrano.login;

public final class LoginStyleRes {
}
