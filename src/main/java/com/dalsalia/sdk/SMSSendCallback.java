/*
 * Receives an SMS send result together with the sender's sendOrder string.
 */
package com.dalsalia.sdk;

public interface SMSSendCallback {
	public void smsSendCallback(Boolean flag, String sendOrder);
}
