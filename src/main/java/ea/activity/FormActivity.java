/*
 * Collects a registration form, checks its basic fields and sends them to a server as an XML
 * request. On submit, the phone number is stored in default shared preferences and broadcast. Each
 * field is then passed through Base64.encode into a property element, and SendRegistration posts
 * the XML on a background thread through postToServer. The reply is reduced to "1", "0", the raw
 * body or null. onPostExecute turns "1" into a path that records isRegistered and opens
 * WelcomeActivity, and any other result into a toast. Connectivity is checked when the screen
 * opens, on submit, and again before posting.
 */
package ea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class FormActivity extends Activity {
	EditText fname, lname, address, addr1, phone, tel, age, email, email1,
			email2, email3, email4, medicine, history, doc, arerugitext;
	Button submitButton;
	RadioButton maleButton, femaleButton, yes, no;

	DatePicker dob;
	Spinner group;
	/**
	 * Blood group labels in spinner order. The selected position indexes straight back into this
	 * list, so its order must match the adapter built from it.
	 */
	ArrayList<String> groups;

	SharedPreferences sharedPreferences;
	/**
	 * The submit handler and SendRegistration share this editor; each writes through it and then
	 * commits.
	 */
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form);

		fname = (EditText) findViewById(R.id.firstName);
		lname = (EditText) findViewById(R.id.lastName);
		address = (EditText) findViewById(R.id.address);
		addr1 = (EditText) findViewById(R.id.addr1);
		phone = (EditText) findViewById(R.id.phoneFamily);
		tel = (EditText) findViewById(R.id.tel);
		dob = (DatePicker) findViewById(R.id.dob);
		age = (EditText) findViewById(R.id.age);
		email = (EditText) findViewById(R.id.email);
		email1 = (EditText) findViewById(R.id.email1);
		email2 = (EditText) findViewById(R.id.email2);
		email3 = (EditText) findViewById(R.id.email3);
		email4 = (EditText) findViewById(R.id.email4);
		medicine = (EditText) findViewById(R.id.medicine);
		history = (EditText) findViewById(R.id.history);
		doc = (EditText) findViewById(R.id.docin);
		arerugitext = (EditText) findViewById(R.id.arerugitext);
		maleButton = (RadioButton) findViewById(R.id.radioButton1);
		femaleButton = (RadioButton) findViewById(R.id.radioButton2);
		yes = (RadioButton) findViewById(R.id.radioButton3);
		no = (RadioButton) findViewById(R.id.radioButton4);
		// Male is preselected, so gender is M unless the female button is checked.
		maleButton.setChecked(true);
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		editor = sharedPreferences.edit();

		groups = new ArrayList<String>();
		groups.add("A+");
		groups.add("B+");
		groups.add("AB+");
		groups.add("O+");
		groups.add("A-");
		groups.add("B-");
		groups.add("AB-");
		groups.add("O-");

		group = (Spinner) findViewById(R.id.group);
		ArrayAdapter<String> groupAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, groups);
		group.setAdapter(groupAdapter);

		// Keeps the soft keyboard hidden when the form first appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		submitButton = (Button) findViewById(R.id.button1);

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String fnameStr = fname.getText().toString();
				String lnameStr = lname.getText().toString();
				String addressStr = address.getText().toString();
				String phoneStr = phone.getText().toString();

				String addr1Str = addr1.getText().toString();

				String month;
				String day;
				// DatePicker months are zero-based, so one is added, and a zero is padded in front
				// for values below 9. For example, getMonth 2 gives 03 and getMonth 9 gives 10.
				if (dob.getMonth() < 9) {
					month = "0" + (dob.getMonth() + 1);
				} else {
					month = (dob.getMonth() + 1) + "";
				}

				// Days are one-based and are only padded: day 7 gives 07, and day 15 stays 15.
				if (dob.getDayOfMonth() < 10) {
					day = "0" + (dob.getDayOfMonth());
				} else {
					day = dob.getDayOfMonth() + "";
				}

				// Produces ISO-style yyyy-MM-dd, such as 1990-03-07.
				String dateStr = dob.getYear() + "-" + month + "-" + day;

				Log.v("Get Date Foramta",dateStr);

				String ageStr = age.getText().toString();
				String emailStr = email.getText().toString();
				String email1Str = email1.getText().toString();
				String email2Str = email2.getText().toString();
				String email3Str = email3.getText().toString();
				String email4Str = email4.getText().toString();
				String medicineStr = medicine.getText().toString();
				String histStr = history.getText().toString();
				String docStr = doc.getText().toString();
				String telStr = tel.getText().toString();
				String bloodStr = groups.get(group.getSelectedItemPosition());
				// The blood group is encoded here, so it is not encoded again when it is put into
				// the XML.
				bloodStr = Base64.encode(bloodStr);
				// The allergy flag is 1 for yes and 0 for no, and it stays empty when neither
				// radio button is checked.
				String arrStr = "";
				if (yes.isChecked())
					arrStr = "1";
				if (no.isChecked())
					arrStr = "0";
				String arerugistr = arerugitext.getText().toString();
				// Only first name, last name, address, phone, age and e-mail are required. The
				// other fields may be empty and are still sent.
				if (fnameStr.equals("") || lnameStr.equals("")
						|| addressStr.equals("") || phoneStr.equals("")
						|| ageStr.equals("") || emailStr.equals("")) {
					Toast.makeText(FormActivity.this,
							"Please enter the basic fields and try again",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// The phone number is saved and broadcast to AppWatcher before the server is
				// contacted, so both happen even when registration later fails or there is no
				// network.
				editor.putString("phone", phoneStr);
				editor.commit();

				// The broadcast is limited to the appwatcher.activity package and carries the
				// phone number under the extra key phone.
				Intent in = new Intent();
				in.putExtra("phone", phoneStr);
				in.setAction("appwatcher.activity.data");
				in.setPackage("appwatcher.activity");
				sendBroadcast(in);

				String genderType = "M";
				if (femaleButton.isChecked()) {
					genderType = "F";
				}

				// Each property value is Base64.encode of one field, trimmed. The nested fileids
				// elements opened here are closed in reverse order after the last property.
				String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><ecs version=\"1.0.0.0\"><request>ecs_user_registration</request><fileids><fileids id=\"user\">";
				xml += "<property name=\"first_name\">"
						+ Base64.encode(fnameStr).trim() + "</property>";

				xml += "<property name=\"last_name\">"
						+ Base64.encode(lnameStr).trim() + "</property>";

				xml += "<property name=\"address\">"
						+ Base64.encode(addressStr).trim() + "</property>";

				xml += "<property name=\"address1\">"
						+ Base64.encode(addr1Str).trim() + "</property>";

				xml += "<property name=\"phone_number\">"
						+ Base64.encode(phoneStr).trim() + "</property>";

				xml += "<property name=\"tel_number\">"
						+ Base64.encode(telStr).trim() + "</property>";

				xml += "<property name=\"birth_date\">"
						+ Base64.encode(dateStr).trim() + "</property>";

				xml += "<property name=\"blood_group\">"
						+ bloodStr.trim() + "</property>";

				xml += "<property name=\"age\">" + Base64.encode(ageStr).trim()
						+ "</property>";
				xml += "<property name=\"gender\">"
						+ Base64.encode(genderType).trim() + "</property>";
				xml += "<property name=\"e_mail_id\">"
						+ Base64.encode(emailStr).trim() + "</property>";
				xml += "<property name=\"family_e_mail_id1\">"
						+ Base64.encode(email1Str).trim() + "</property>";
				xml += "<property name=\"family_e_mail_id2\">"
						+ Base64.encode(email2Str).trim() + "</property>";
				xml += "<property name=\"family_e_mail_id3\">"
						+ Base64.encode(email3Str).trim() + "</property>";
				xml += "<property name=\"family_e_mail_id4\">"
						+ Base64.encode(email4Str).trim() + "</property>";
				xml += "<property name=\"current_medicine\">"
						+ Base64.encode(medicineStr).trim() + "</property>";
				xml += "<property name=\"medicine_history\">"
						+ Base64.encode(histStr).trim() + "</property>";
				xml += "<property name=\"incharge_doctor\">"
						+ Base64.encode(docStr).trim() + "</property>";

				xml += "<property name=\"arerugi_flg\">"
						+ Base64.encode(arrStr).trim() + "</property>";
				xml += "<property name=\"arerugi_txt\">"
						+ Base64.encode(arerugistr).trim() + "</property>";

				xml += "</fileids></fileids></ecs>";
				// With a connection, the XML goes to SendRegistration; without one, the user only
				// sees an error dialog and can press submit again.
				if (CheckInternet.haveInternet(FormActivity.this)) {
					SendRegistration sr = new SendRegistration();
					sr.execute(xml);
				} else {

					AlertDialog.Builder dialogo1 = new AlertDialog.Builder(
							FormActivity.this);
					dialogo1.setMessage("Unable to connect to the server. Please check your internet settings and try again later.");
					dialogo1.setTitle("Error");
					dialogo1.setPositiveButton("OK", null);
					dialogo1.show();
				}
			}
		});

		// Warns on opening when there is no connection. The form stays usable, and the check is
		// repeated on submit.
		if (!CheckInternet.haveInternet(FormActivity.this)) {

			AlertDialog.Builder dialogo1 = new AlertDialog.Builder(
					FormActivity.this);
			dialogo1.setMessage("Unable to connect to the server. Please check your internet settings and try again later.");
			dialogo1.setTitle("Error");
			dialogo1.setPositiveButton("OK", null);
			dialogo1.show();
		}

	}

	/**
	 * Posts the XML to the address in R.string.url and reduces the reply. It returns "1" if the
	 * body contains <code>1</code>, otherwise "0" if it contains <code>0</code>, otherwise the
	 * body itself. Null means there was no connection or the request failed. It runs on the
	 * AsyncTask worker thread, so it must not touch views directly.
	 */
	String postToServer(String request) {
		String result = null;
		if (!CheckInternet.haveInternet(FormActivity.this)) {

			// This runs on the background thread when connectivity drops between the click and the
			// send, so the dialog is shown from the UI thread.
			final AlertDialog.Builder dialogo1 = new AlertDialog.Builder(
					FormActivity.this);
			dialogo1.setMessage("Unable to connect to the server. Please check your internet settings and try again later.");
			dialogo1.setTitle("Error");
			dialogo1.setPositiveButton("OK", null);
			runOnUiThread(new Runnable() {
				public void run() {
					dialogo1.show();
				}
			});
			return result;
		}
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(getString(R.string.url));
		try {
			StringEntity stringEntity = new StringEntity(request, "UTF-8");
			stringEntity.setContentType("text/xml");
			httppost.setEntity(stringEntity);
			// execute blocks until the server replies, which is why this method is called only
			// from doInBackground.
			HttpResponse httpResponse = httpclient.execute(httppost);
			HttpEntity responseEntity = httpResponse.getEntity();
			result = EntityUtils.toString(responseEntity);

			if (result == null)
				return result;

			// UTF-8 byte order mark as read in ISO-8859-1
			if (result.startsWith("\u00ef\u00bb\u00bf")) {
				result = result.replace("\u00ef\u00bb\u00bf", "");
				Log.v("String Response is", result);
			}
			MLog.e("map activity: gps not enabled and asking to user to enable gps",
					"ok");
			// Code 1 is checked first, so a reply containing both tags counts as success.
			if (result.contains("<code>1</code>"))
				return "1";

			if (result.contains("<code>0</code>"))
				return "0";

			return result;

		} catch (ClientProtocolException e) {
			// Any failure while sending or reading falls through to the null return, which
			// onPostExecute reports as a connection error.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Runs postToServer off the UI thread. A progress dialog is shown from onPreExecute until
	 * onPostExecute dismisses it.
	 */
	private class SendRegistration extends AsyncTask<String, Integer, String> {
		ProgressDialog pd;

		protected String doInBackground(String... parameters) {
			// Only the first parameter is used, because execute is called with the whole XML as
			// one string.
			return postToServer(parameters[0]);
		}

		protected void onPostExecute(String result) {
			// Exceptions from dismissing the dialog are swallowed so that the result is still
			// handled.
			try {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			} catch (IllegalArgumentException e) {

			} catch (Exception e) {

			}
			Log.v("Response Url Afterregistration is", String.valueOf(result));
			super.onPostExecute(result);

			// Null and any reply other than 1 or 0 both give the same connection-error toast.
			if (result == null) {
				Toast.makeText(FormActivity.this,
						"Error connecting the server. Please try again.",
						Toast.LENGTH_SHORT).show();
			} else if (result.equals("1")) {
				// isRegistered is saved as 1 before moving on, and this activity is finished so
				// that back does not return to the form.
				editor.putInt("isRegistered", 1);
				editor.commit();
				Toast.makeText(FormActivity.this, "Successfully Registered",
						Toast.LENGTH_SHORT).show();
				Intent in = new Intent(FormActivity.this,
						WelcomeActivity.class);
				FormActivity.this.finish();
				startActivity(in);
			} else if (result.equals("0")) {
				// A 0 leaves the user on the form with their entries intact, so they can submit
				// again.
				Toast.makeText(FormActivity.this,
						"Failed to register, please try again",
						Toast.LENGTH_SHORT).show();
			} else {// Error
				Toast.makeText(FormActivity.this,
						"Error connecting the server. Please try again.",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created on the UI thread before doInBackground starts. pd stays null until then,
			// which the null check in onPostExecute allows for.
			pd = new ProgressDialog(FormActivity.this);
			pd.setMessage("Sending data to server..");
			pd.show();
		}
	}
}
