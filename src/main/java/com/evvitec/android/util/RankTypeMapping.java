/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.evvitec.android.util;

class RankTypeMapping {
}
