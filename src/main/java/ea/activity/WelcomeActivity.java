/*
 * Runs a panic button screen: holding the button steps through timed vibrations and audio clips,
 * and once the fourth step has run and a location-based request body exists, that XML is posted to
 * the server and the screen closes on success. On start it checks for a companion package (or
 * extracts a bundled APK and offers to install it), sends unregistered users to AggrActivity and
 * starts a location lookup. The lookup callback fills panicRequest and the step chain and
 * LocRespHandler both check count, so whichever comes last triggers the send. A banner request
 * runs in the background and its reply sets the banner image and link. Clips go through playAudio
 * and whenAudioEnds, which share mp and queued.
 */
package ea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class WelcomeActivity extends Activity {

	ImageButton panicButton;
	DisplayImageOptions opt;
	Timer timer;
	/**
	 * Hold steps done: 0 when idle, 1 to 4 while the chain runs, 5 once step 4 has run; release
	 * resets it only while it is at most 4, and a failed or offline send resets it too.
	 */
	int count;
	Handler handler;
	MediaPlayer mp;
	/**
	 * isCancel is raised on release so posted or pending steps stop; isSent stops a second send
	 * while one is running or has succeeded.
	 */
	boolean isCancel, isSent;
	MyLocation mLocation;
	LocRespHandler lhandler;
	/**
	 * panicRequest is the body built by the location callback; panicStr is its copy, empty until a
	 * location result arrives.
	 */
	String panicRequest = "", panicStr = "";
	SharedPreferences sp;
	/**
	 * Set once getLocation has started a lookup, so a press then only needs to start the step
	 * chain.
	 */
	boolean startSearching;
	ImageView banner_image, update_image;
	TextView url_link;
	int isReg = 0;
	String show_banner, banner_image_web_link;
	List<ImageModel> myData;
	ImageLoader image_load;
	Vibrator vibe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared image loader must be set up before getBanner displays the banner image.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		count = 0;
		// Vibration pattern of no delay then one pulse whose length in ms comes from a resource;
		// each step plays it once, as the repeat index passed is -1.
		pattern = new long[] { 0, Long.parseLong(getString(R.string.pattern)) };
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		handler = new Handler();
		lhandler = new LocRespHandler();
		isSent = false;
		sp = PreferenceManager.getDefaultSharedPreferences(this
				.getBaseContext());

		// appWatcher may start AggrActivity and call finish(), but onCreate still goes on to set
		// the layout and send the banner request.
		appWatcher();

		setContentView(R.layout.main);
		panicButton = (ImageButton) findViewById(R.id.imageButton1);
		url_link = (TextView) findViewById(R.id.url_link);
		update_image = (ImageView) findViewById(R.id.update_image);
		banner_image = (ImageView) findViewById(R.id.banner);

		// /-------- Touch Events Here---------- ////-----
		panicButton.setOnTouchListener(touchListener);
		update_image.setOnClickListener(updateListener);
		url_link.setOnClickListener(urlLinkListener);

		// Banner request body; the saved phone is Base64-encoded, with "12345678" used when none
		// is saved.
		show_banner = "<?xml version=\"1.0\" encoding=\"utf-8\"?><ecs version=\"1.0.0.0\">";
		show_banner += "<request>banner_data</request><fileids>";
		show_banner += "<fileids id=\"user\">";
		show_banner += "<property name=\"phone_number\">"
				+ Base64.encode(sp.getString("phone", "12345678")).trim()
				+ "</property>";
		show_banner += "</fileids></fileids> </ecs>";
		banner_image.setOnClickListener(bannerurlLinkListener);
		if (CheckInternet.haveInternet(WelcomeActivity.this)) {
			new BannerTask().execute(show_banner);
		} else {
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					WelcomeActivity.this);
			localBuilder
					.setMessage("Unable to connect to the server. Please check your internet settings and try again later.");
			localBuilder.setTitle("Error");
			localBuilder.setPositiveButton("OK", null);
			localBuilder.show();
		}

	}

	/**
	 * Chooses between the registered path and the install path by whether the companion package is
	 * installed.
	 */
	void appWatcher() {
		try {

			// ////////// Checking if AppWatcher is exist or not ///////////
			getPackageManager().getApplicationInfo("appwatcher.activity",
					PackageManager.GET_META_DATA);
			// ////////// Checking if registered ///////////////
			isReg = sp.getInt("isRegistered", 0);
			// Unregistered users go to AggrActivity; getLocation below still runs after finish().
			if (isReg == 0) {
				startActivity(new Intent(this, AggrActivity.class));
				finish();
			}
			getLocation();
		} catch (PackageManager.NameNotFoundException e) {

			// ////////// If not then install ///////////
			try {

				File file = new File(Environment.getDataDirectory().getPath(),
						"/data/ea.activity/files/AppWatcher.apk");
				// The bundled APK is copied out of assets only when no copy exists yet, one byte
				// per read until read() returns -1.
				if (!file.exists()) {
					AssetManager assetManager = getAssets();
					InputStream in = assetManager.open("AppWatcher.apk",
							AssetManager.ACCESS_RANDOM);
					if (in != null) {
						FileOutputStream out = openFileOutput("AppWatcher.apk",
								Context.MODE_WORLD_READABLE);
						int b = -1;
						while ((b = in.read()) != -1) {
							out.write(b);
						}
						out.close();
						in.close();
					}
				}
				Intent promptInstall = new Intent(Intent.ACTION_VIEW)
						.setDataAndType(Uri.fromFile(file),
								"application/vnd.android.package-archive");
				// The result of this prompt lands in onActivityResult, which ignores the request
				// and result codes.
				startActivityForResult(promptInstall, 101);
			} catch (Exception e2) {
				e2.printStackTrace();
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rereads the registration flag after the install prompt returns, whatever the prompt's
		// outcome.
		isReg = sp.getInt("isRegistered", 0);
		if (isReg == 0) {
			Intent intent = new Intent(this, AggrActivity.class);
			startActivity(intent);
			finish();
		} else {
			// Start sending Location
			getLocation();
		}
	}

	/**
	 * Receives the message sent after a location result. It acts only at count 5, meaning step 4
	 * already ran while panicStr was still empty and the send was deferred; at any lower count
	 * step 4 itself will send once it runs.
	 */
	class LocRespHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (count == 5) {
				// The fallback body sent without a fix carries Base64 of "Error", so its presence
				// selects clip ecs35 instead of ecs3.
				if (panicStr.contains(Base64.encode("Error"))) {
					Log.v("If Section", "playing");
					playAudio(R.raw.ecs35);
				} else {
					Log.v("Else Section", "Not playing");
					playAudio(R.raw.ecs3);
				}
				// Send Info to Web
				callSendPanicInfo();
			}
		}
	}

	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// Timer tasks run on the Timer's thread; posting to handler moves each step onto the
			// thread that created it in onCreate.
			handler.post(new VibThread());
		}
	}

	/**
	 * Only ever posted to handler as a Runnable, so run() executes on that handler's thread rather
	 * than as a started thread.
	 */
	class VibThread extends Thread {
		public void run() {

			// A step posted just before the button was released finds the timer cancelled
			if (isCancel)
				return;
			// Each step raises count by one and schedules the next: step 1 waits v2 ms, step 2
			// waits until its clip ends and then v3 ms, step 3 waits v4 ms, and step 4 ends the
			// chain.
			count++;
			if (count == 1) {
				vibe.vibrate(pattern, -1);
				timer.schedule(new MyTimerTask(),
						Integer.parseInt(getString(R.string.v2)));
			}
			if (count == 2) {
				vibe.vibrate(pattern, -1);
				try {
					Thread.sleep(300);
				} catch (Exception e) {
				}
				// Play Audio
				playAudio(R.raw.ecs1);
				// A separate thread polls until the step 2 clip stops, then schedules step 3
				// unless the button was released meanwhile.
				new Thread() {
					public void run() {
						if (mp != null) {
							while (mp != null && mp.isPlaying()) {
							}
						}
						if (!isCancel)
							timer.schedule(new MyTimerTask(),
									Integer.parseInt(getString(R.string.v3)));
					}
				}.start();
			}
			if (count == 3) {
				vibe.vibrate(pattern, -1);
				timer.schedule(new MyTimerTask(),
						Integer.parseInt(getString(R.string.v4)));
			}

			if (count == 4) {
				vibe.vibrate(pattern, -1);
				Log.e("", "11.. Flow Complete " + panicStr);
				// Raising count to 5 marks the chain complete, so release no longer resets it and
				// LocRespHandler knows a deferred send is due.
				count++;
				// An empty panicStr means no location result yet: clip ecs2 plays and the send
				// waits for LocRespHandler.
				if (panicStr.length() == 0) {
					playAudio(R.raw.ecs2);
				} else {
					if (panicStr.contains(Base64.encode("Error"))) {
						playAudio(R.raw.ecs35);
					} else {
						playAudio(R.raw.ecs3);
					}
					// Send Info to Web
					callSendPanicInfo();
				}
			}
		}
	}

	/**
	 * Synchronized with whenAudioEnds because both read and replace mp and queued.
	 */
	synchronized void playAudio(final int pid) {
		// *************************************
		// A clip asked for while another plays starts when that one ends, so the UI thread does
		// not wait for it
		if (mp != null && mp.isPlaying()) {
			whenAudioEnds(new Runnable() {
				public void run() {
					playAudio(pid);
				}
			});
			return;
		}
		// *************************************
		Log.e("", "" + pid);
		// A new player starts with no completion listener, so any chain kept for the old player is
		// dropped.
		queued = null;
		mp = null;
		// Retries until a player exists, sleeping 2 s after each exception thrown by create.
		while (mp == null) {
			try {
				mp = MediaPlayer.create(WelcomeActivity.this, pid);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					Thread.sleep(2000);
				} catch (Exception e2) {
				}
			}
		}
		if (mp != null)
			mp.start();
		// ecs15 is the clip played when the hold is released mid-chain; the activity closes once
		// it finishes.
		if (pid == R.raw.ecs15) {
			whenAudioEnds(new Runnable() {
				public void run() {
					finish();
				}
			});
		}
	}

	// What runs when the clip that plays ends; a clip that starts begins with nothing queued
	MediaPlayer.OnCompletionListener queued;

	/**
	 * Runs next once the clip that plays, and what was queued behind it before, have ended; at once
	 * when no clip plays.
	 */
	synchronized void whenAudioEnds(final Runnable next) {
		if (mp == null || !mp.isPlaying()) {
			next.run();
			return;
		}
		// Only one completion listener fits on a player, so the new one first runs the previously
		// queued listener and then calls whenAudioEnds(next) again; if that earlier work started
		// another clip, next waits for that clip as well.
		final MediaPlayer.OnCompletionListener before = queued;
		queued = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer done) {
				if (before != null)
					before.onCompletion(done);
				whenAudioEnds(next);
			}
		};
		mp.setOnCompletionListener(queued);
	}

	View.OnClickListener updateListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(WelcomeActivity.this,
					UpdateProfileActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * Opens the link from the last banner reply whose code was 1; before such a reply the link is
	 * null and a tap does nothing.
	 */
	View.OnClickListener bannerurlLinkListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (CheckInternet.haveInternet(WelcomeActivity.this)) {
				Log.v("Banner Url Link is", " " + banner_image_web_link);
				if (banner_image_web_link != null) {
					Uri uri = Uri.parse(banner_image_web_link);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			} else {
				final AlertDialog adialog;
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
						WelcomeActivity.this);
				adialog = alertBuilder.create();
				adialog.setTitle("Message");
				adialog.setMessage("Internet Error!");
				adialog.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						adialog.dismiss();
					}

				});
				adialog.show();
			}
		}
	};

	View.OnClickListener urlLinkListener = new View.OnClickListener() {
		// Homepage Call
		@Override
		public void onClick(View v) {
			if (CheckInternet.haveInternet(WelcomeActivity.this)) {
				Uri uri = Uri.parse("http://www.homepage.example");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} else {
				final AlertDialog adialog;
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
						WelcomeActivity.this);
				adialog = alertBuilder.create();
				adialog.setTitle("Message");
				adialog.setMessage("Internet Error!");
				adialog.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						adialog.dismiss();
					}

				});
				adialog.show();
			}
		}
	};

	View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// A new Timer is made on each press because a cancelled Timer cannot schedule again.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				isCancel = false;
				timer = new Timer();
				// When getLocation already started a lookup only the step chain starts, after v1
				// ms; otherwise a lookup starts too, and with no internet no step is scheduled,
				// only clip ecs9 and a dialog.
				if (startSearching) {
					timer.schedule(new MyTimerTask(),
							Integer.parseInt(getString(R.string.v1)));
				} else {
					if (CheckInternet.haveInternet(WelcomeActivity.this)) {
						mLocation = new MyLocation();
						mLocation.getLocation(WelcomeActivity.this,
								locationResult);
						timer.schedule(new MyTimerTask(),
								Integer.parseInt(getString(R.string.v1)));
					} else {
						playAudio(R.raw.ecs9);
						AlertDialog.Builder localBuilder = new AlertDialog.Builder(
								WelcomeActivity.this);
						localBuilder
								.setMessage("Unable to connect to the server. Please check your internet settings and try again later.");
						localBuilder.setTitle("Error");
						localBuilder.setPositiveButton("OK", null);
						localBuilder.show();
					}
				}
			}

			// Release stops the vibration and cancels any scheduled step.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				isCancel = true;
				vibe.cancel();
				if (timer != null)
					timer.cancel();
				// count 2 to 4 means the chain passed step 1 but is not complete: the running clip
				// stops and ecs15 plays, which closes the activity; a release at count 1 just
				// resets to 0 with no clip.
				if (count >= 2 && count <= 4) {
					if (mp != null && mp.isPlaying())
						mp.stop();
					playAudio(R.raw.ecs15);
				}
				if (count <= 4)
					count = 0;
			}
			// Returning false leaves the event to the button's own handling too.
			return false;
		}
	};
	long[] pattern;

	/**
	 * Starts the location lookup as soon as the screen knows the user is registered, so a press
	 * can use its result.
	 */
	void getLocation() {
		if (CheckInternet.haveInternet(WelcomeActivity.this)) {
			MLog.e(
					"map activity: gps not enabled and asking to user to enable gps",
					"ok");
			startSearching = true;
			mLocation = new MyLocation();
			mLocation.getLocation(this, locationResult);
		} else {
			playAudio(R.raw.ecs9);
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					WelcomeActivity.this);
			localBuilder
					.setMessage("Unable to connect to the server. Please check your internet settings and try again later.");
			localBuilder.setTitle("Error");
			localBuilder.setPositiveButton("OK", null);
			localBuilder.show();
		}
	}

	/**
	 * isSent is set before the task starts so step 4 and LocRespHandler cannot both send; it is
	 * cleared again with no internet, so a later hold can retry.
	 */
	public void callSendPanicInfo() {
		if (!isSent) {
			isSent = true;
			if (CheckInternet.haveInternet(WelcomeActivity.this)) {
				SendPanicInfo task = new SendPanicInfo();
				Log.v("Internet Full", "Support");
				// Sends panicRequest as it stands at this moment; when panicStr is non-empty it
				// holds the same body.
				task.execute(panicRequest);
			} else {
				isSent = false;
				count = 0;
				playAudio(R.raw.ecs9);
				AlertDialog.Builder localBuilder = new AlertDialog.Builder(
						WelcomeActivity.this);
				localBuilder
						.setMessage("Unable to connect to the server. Please check your internet settings and try again later.");
				localBuilder.setTitle("Error");
				localBuilder.setPositiveButton("OK", null);
				localBuilder.show();
			}
		}
	}

	private class SendPanicInfo extends AsyncTask<String, Integer, String> {
		ProgressDialog pd;

		@Override
		protected String doInBackground(String... strr) {
			return postToServer(strr[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			super.onPostExecute(result);
			// "1" means the reply held <code>1</code>; the activity waits for the current clip to
			// end and then closes. A null result covers network errors and replies with neither
			// code.
			if (result != null && result.equals("1")) {
				Log.e("", "Successfully Sent");
				whenAudioEnds(new Runnable() {
					public void run() {
						finish();
					}
				});
			} else {
				// The user is told to try again: the next hold runs the steps and sends anew
				isSent = false;
				count = 0;
				playAudio(R.raw.ecs4);
				Toast.makeText(WelcomeActivity.this,
						"Error connecting the server. Please try again.",
						Toast.LENGTH_SHORT).show();
				Log.e("", "Failed to Sent  " + result);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(WelcomeActivity.this);
			pd.setMessage("Sending data to server..");
			pd.show();
		}

	}

	public MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {

		@Override
		public void gotLocation(Location lstLoc) {
			// Without a fix the body carries an address property set to Base64 of "Error" instead
			// of latitude and longitude.
			if (lstLoc != null) {
				Log.e("", "6.. " + lstLoc.getLatitude() + ", "
						+ lstLoc.getLongitude());
				panicRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?><ecs version=\"1.0.0.0\"> <request>ecs_user_panic_data</request><fileids>"
						+ "<fileids id=\"user\">"
						+ "<property name=\"phone_number\">"
						+ Base64.encode(sp.getString("phone", "12345678"))
								.trim()
						+ "</property>"
						+ "<property name=\"latitude\">"
						+ Base64.encode(String.valueOf(lstLoc.getLatitude()))
								.trim()
						+ "</property>"
						+ "<property name=\"longitude\">"
						+ Base64.encode(String.valueOf(lstLoc.getLongitude()))
								.trim()
						+ "</property>"
						+ "</fileids></fileids></ecs>";
			} else {
				panicRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?><ecs version=\"1.0.0.0\">"
						+ "<request>ecs_user_panic_data</request><fileids><fileids id=\"user\">"
						+ "<property name=\"phone_number\">"
						+ Base64.encode(sp.getString("phone", "12345678"))
								.trim()
						+ "</property>"
						+ "<property name=\"address\">"
						+ Base64.encode("Error").trim() + "</property>"
						+ "</fileids></fileids></ecs>";
			}
			panicStr = panicRequest;
			Log.e("", "7.." + panicRequest);
			// The message reaches lhandler on the thread that created it in onCreate, whatever
			// thread delivers this result.
			lhandler.sendEmptyMessage(0);
		}
	};

	/**
	 * Runs on the send task's background thread and returns "1" or "0" for a reply holding
	 * <code>1</code> or <code>0</code>, else null, including on any IOException.
	 */
	String postToServer(String str) {
		String retMsg = null;
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(getString(R.string.url)); // URL
		try {
			StringEntity entity = new StringEntity(str, "UTF-8");
			entity.setContentType("text/xml");
			httppost.setEntity(entity);

			// Execute and get the reponse
			HttpResponse httpresponse = httpclient.execute(httppost);
			HttpEntity responseEntity = httpresponse.getEntity();
			String msg = EntityUtils.toString(responseEntity);
			Log.e("", "13..   " + msg);
			if (msg != null) {
				// Every copy of this three-character prefix is removed from the reply text before
				// the code is checked.
				if (msg.startsWith("\u00ef\u00bb\u00bf"))
					msg = msg.replace("\u00ef\u00bb\u00bf", "");
				if (msg.contains("<code>1</code>"))
					retMsg = "1";
				else if (msg.contains("<code>0</code>"))
					retMsg = "0";
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return retMsg;
	}

	/**
	 * Stops any pending step and ends the location lookup so neither calls back into a destroyed
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null)
			timer.cancel();
		if (mLocation != null)
			mLocation.finish();
	}

	@SuppressWarnings("deprecation")
	String getfromServer(String str) {
		String retMsgFromServer = null;
		if (CheckInternet.haveInternet(WelcomeActivity.this)) {
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(getString(R.string.url)); // URL

			try {
				StringEntity entity = new StringEntity(str, "UTF-8");
				entity.setContentType("text/xml");
				httppost.setEntity(entity);

				// Execute and get the reponse
				HttpResponse httpresponse = httpclient.execute(httppost);
				HttpEntity responseEntity = httpresponse.getEntity();
				retMsgFromServer = EntityUtils.toString(responseEntity);
				if (retMsgFromServer != null) {
					Log.v("String value response is", "" + retMsgFromServer);
					if (retMsgFromServer.startsWith("\u00ef\u00bb\u00bf"))
						retMsgFromServer = retMsgFromServer.replace("\u00ef\u00bb\u00bf",
								"");
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// This runs on the BannerTask's thread, and a dialog is shown from the UI thread
			final AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					WelcomeActivity.this);
			localBuilder
					.setMessage("Unable to connect to the server. Please check your internet settings and try again later.");
			localBuilder.setTitle("Error");
			localBuilder.setPositiveButton("OK", null);
			runOnUiThread(new Runnable() {
				public void run() {
					localBuilder.show();
				}
			});
		}
		return retMsgFromServer;
	}

	private class BannerTask extends AsyncTask<String, Integer, String> {
		ProgressDialog pdialog;

		@Override
		protected String doInBackground(String... strr) {
			return getfromServer(strr[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pdialog != null && pdialog.isShowing()) {
				try {
					pdialog.dismiss();
				} catch (IllegalArgumentException e1) {
				} catch (Exception e) {
				}
			}

			if (result != null) {
				Log.v("Response View Profile Task is", result);
				// Removes the encoding attribute, the response element and the ecs wrapper, so
				// XMLBannerParser parses only what lies between them.
				String replace = result.replace("encoding=\"utf-8\"", "");
				String replace1 = replace
						.replace("<response>banner-data</response>", "");
				String replace2 = replace1.replace(
						"<ecs version=\"1.0.0.0\">", "");
				String replace3 = replace2.replace("</ecs>", "");
				Log.v("REplce Result is ", replace3);

				BufferedReader reader = new BufferedReader(
						new StringReader(replace3));
				InputSource inputSource = new InputSource(reader);
				// The stripped text is passed as well so getBanner can check the reply's code.
				getBanner(inputSource, replace3);

			} else {
				Toast.makeText(
						WelcomeActivity.this,
						"Unable to connect to the server. Please check your internet settings",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(WelcomeActivity.this);
			pdialog.setMessage("Sending data to server..");
			pdialog.show();
		}
	}

	/**
	 * Runs from onPostExecute on the UI thread, so it may change the banner view. Each parsed
	 * entry's image and link are Base64-decoded; with several entries the last one sets the single
	 * banner view. Without <code>1</code> in the reply the banner is hidden, and a parse error
	 * leaves it as it was.
	 */
	public void getBanner(InputSource xml, String result) {
		Log.v("result xml=", "result=" + xml);
		try {
			XMLBannerParser parse = new XMLBannerParser();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(parse);
			xr.parse(xml);
			myData = parse.list;
			Log.v("xmlRowData=", "" + myData);
			if (myData != null) {
				for (ImageModel images : myData) {
					if (images != null) {
						Log.v("Image Url is", "" + decode(images.getImage()));
						opt = UniversalImageLoaderHelper.setImageOptions();
						image_load = ImageLoader.getInstance();
						if (result.contains("<code>1</code>")) {
							image_load.displayImage(
									decode(images.getImage()),
									banner_image, opt);
							banner_image.setVisibility(View.VISIBLE);
							banner_image_web_link = decode(images.getLink());
						}else{
							banner_image.setVisibility(View.GONE);
						}

					}
				}
			}
		} catch (Exception e) {
			Log.e("Jobs", "Exception parse xml :" + e);
		}

	}

	/**
	 * Base64-decodes the text and reads the bytes as UTF-8; any failure, including a null
	 * argument, returns an empty string.
	 */
	public static String decode(String url) {
		String decodeURL = "";
		try {
			decodeURL = new String(
					org.apache.commons.codec.binary.Base64.decodeBase64(url.getBytes()),
					"UTF-8");
		} catch (Exception e) {
		}
		return decodeURL;
	}
}
