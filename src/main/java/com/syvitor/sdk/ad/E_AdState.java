/*
 * Ad lifecycle states sent to Unity by ordinal, so declaration order fixes each value.
 */
package com.syvitor.sdk.ad;

public enum E_AdState
{
	CallShow,
	Start,
	StartPlay,
	Click,
	LeftApplication,
	Completed,
	Rewarded,
	Close,
	DisplayFailed,
	LoadFailed,
	LoadSuccess,
}
