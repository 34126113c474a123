package com.syvitor.sdk.pay;

/**
 * Subscription states; the inline notes translate each name.
 */
public enum E_SubscriptionState {
	retain,// 保持
	recover,// 恢复
	cancel,// 取消
}
