/*
 * Declares an empty final class with no members or behavior.
 */
package com.evvitec.android;

public final class Placeholder {
}
