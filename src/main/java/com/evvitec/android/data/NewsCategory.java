/*
 * Six feed kinds; NewsDao maps each to a type value in newslist.
 */
package com.evvitec.android.data;

public enum NewsCategory {
	LATEST, TOP, TOPIC, DAY_VIEW, DAY_CMT, DAY_SUPPORT
}
