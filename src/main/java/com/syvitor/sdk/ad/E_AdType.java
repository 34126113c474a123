/*
 * Three ad kinds, whose ordinals follow declaration order.
 */
package com.syvitor.sdk.ad;

public enum E_AdType
{
	Static,
	Video,
	Scene,
}
