/*
 * Receives Firebase Cloud Messaging pushes: for a data payload it reads the title and body keys
 * and calls an empty handler, so nothing is shown, and new tokens are ignored.
 */
package com.briletia.speedboosternewdesign.Service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		try {
			if (remoteMessage.getData().size() > 0) {
				String title = remoteMessage.getData().get("title");
				String message = remoteMessage.getData().get("body");
				sendNotificationNull();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNewToken(String token) {
	}


	private void sendNotificationNull() {

	}

}
