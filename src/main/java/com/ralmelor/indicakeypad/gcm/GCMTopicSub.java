/*
 * Subscribes and unsubscribes a GCM registration token to "/topics/<name>" topics through one
 * shared GcmPubSub, recording progress in MoxPrefs. The default topic set is two fixed names, the
 * lower-cased device manufacturer and the last selected language. Only the one-argument
 * subscribeTopics runs on the caller's thread and passes on IOException. The other methods start a
 * background thread and return at once, so callers see the outcome only through the stored
 * preferences.
 */
package com.ralmelor.indicakeypad.gcm;

import com.google.android.gms.gcm.GcmPubSub;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.prefs.MoxPrefs;
import com.ralmelor.indicakeypad.utils.MoxUtils;

import java.io.IOException;

public class GCMTopicSub {

	GcmPubSub pubSub= GcmPubSub.getInstance(IndicaApplication.sContext);
	MoxPrefs moxPrefs = new MoxPrefs();


	public void subscribeTopics(String token) throws IOException {


		String[] TOPICS = {"moxkeypad","wordsbizz",
				MoxUtils.getDeviceManufacturer().toLowerCase(),
				moxPrefs.getLastSelectedLanguage(IndicaApplication.sContext)};

		for (String topic : TOPICS) {
			// Each subscribe is a blocking network call; the first IOException leaves the loop, so
			// later topics stay unsubscribed.
			pubSub.subscribe(token, "/topics/" + topic, null);
		}

	}

	public void subscribeTopics(final String token, final String[] TOPICS){
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Each topic is tried on its own: a failure on one is caught and the loop goes on
				// to the next.
				for (String topic : TOPICS) {

					try
					{
						pubSub.subscribe(token, "/topics/" + topic, null);
					}catch (IOException e)
					{
						e.getMessage();
					}
				}
			}

		}).start();

	}

	public void unsubscribeTopics(final String token,final String [] TOPICS)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (String topic : TOPICS) {

					try
					{
						pubSub.unsubscribe(token, "/topics/" + topic);
					}catch (IOException e)
					{
						e.getMessage();
					}
				}
			}

		}).start();
	}

	public void firstTimeSubscribe(final String token) throws IOException {
		new Thread(new Runnable() {
			@Override
			public void run() {
				{
					String[] TOPICS = {"moxkeypad", "wordsbizz",
							MoxUtils.getDeviceManufacturer().toLowerCase(),
							moxPrefs.getLastSelectedLanguage(IndicaApplication.sContext)};

					// After each success the first-time flag is set to false; the first failure
					// sets it back to true and stops, so a later run can retry the whole set.
					for (String topic : TOPICS) {
						try {
							pubSub.subscribe(token, "/topics/" + topic, null);
							moxPrefs.setFirstTimeSubs(IndicaApplication.sContext, false);
						} catch (IOException e) {
							e.printStackTrace();
							moxPrefs.setFirstTimeSubs(IndicaApplication.sContext, true);
							return;
						}
					}
				}
			}

		}).start();

	}

	public void subscribeTopics(final String token, final String[] topicToSubscribe,final int maxId) throws IOException {

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Read before subscribing so the stored id can be put back if any subscribe fails.
				int lastId=moxPrefs.getMaxTopicId(IndicaApplication.sContext);
				for(int i=0; i<topicToSubscribe.length; i++)
				{
					try
					{
						pubSub.subscribe(token, "/topics/" + topicToSubscribe[i], null);
						// Store the new max id once the last topic is subscribed
						if(i==topicToSubscribe.length-1){
							moxPrefs.setmaxTopicId(IndicaApplication.sContext, maxId);
							moxPrefs.setIsNewTopic(IndicaApplication.sContext, false);
						}
					}catch (Exception e)
					{
						e.getMessage();
						// On failure the old max id is restored and the new-topic flag is set,
						// while topics already subscribed in this run stay subscribed; an empty
						// array writes nothing at all.
						moxPrefs.setmaxTopicId(IndicaApplication.sContext, lastId);
						moxPrefs.setIsNewTopic(IndicaApplication.sContext, true);
						return;
					}

				}

			}
		}).start();

	}

}
