/*
 * Shows a profile form, fills it from the server, and sends edits back. On start it reads the
 * saved phone number from default shared preferences, wraps it in an ecs_user_info XML request and
 * runs ViewProfileTask. That task's result is stripped of its envelope and parsed by getProfile
 * into the form widgets through decode. On submit the click listener checks the required fields,
 * saves and broadcasts the new phone, builds an ecs_user_update request and runs
 * UpdateProfileTask, which maps postToServer's reply to a toast or a move to WelcomeActivity. Both
 * tasks post XML to the URL in R.string.url and share the preferences editor and the widget
 * fields.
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class UpdateProfileActivity extends Activity{
	/**
	 * Form inputs; getProfile writes them from the fetched profile and the submit listener reads
	 * them back, so both sides must cover the same fields.
	 */
	EditText fname,lname,address,phone,email,addr1,tel,age,email1,email2,email3,email4,medicine,history,doc,arerugitext;
	Button submitButton;
	RadioButton maleButton,femaleButton,yes,no;
	SharedPreferences sp;
	/**
	 * One editor is reused by the submit listener and UpdateProfileTask; each write through it is
	 * committed right away.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Phone number stored under "phone", read once in onCreate to name the profile to fetch; the
	 * submit listener uses its own local of the same name for the typed phone.
	 */
	String s_phone;
	DatePicker dob1;
	/**
	 * Records from the last getProfile call; null until a profile has been parsed.
	 */
	List<XmlValuesModel> myData = null;
	String view_profile;
	private String state = "";
	
	Spinner group;
	/**
	 * Blood group labels in spinner order. The submit listener turns the spinner position back
	 * into a label through this list, and getProfile finds the position with indexOf, so the list
	 * and the adapter must keep the same order.
	 */
	ArrayList<String> update_groups;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form);
		
		fname = (EditText)findViewById(R.id.firstName);
		lname = (EditText)findViewById(R.id.lastName);
		address = (EditText)findViewById(R.id.address);
		addr1 = (EditText)findViewById(R.id.addr1);
		phone = (EditText)findViewById(R.id.phoneFamily);
		tel = (EditText)findViewById(R.id.tel);
		dob1 = (DatePicker)findViewById(R.id.dob);
		age = (EditText)findViewById(R.id.age);
		email = (EditText)findViewById(R.id.email);
		
		email1 = (EditText)findViewById(R.id.email1);
		email2 = (EditText)findViewById(R.id.email2);
		email3 = (EditText)findViewById(R.id.email3);
		email4 = (EditText)findViewById(R.id.email4);
		
		medicine = (EditText)findViewById(R.id.medicine);
		history = (EditText)findViewById(R.id.history);
		doc = (EditText)findViewById(R.id.docin);
		arerugitext = (EditText)findViewById(R.id.arerugitext);
		
		maleButton = (RadioButton)findViewById(R.id.radioButton1);
		femaleButton = (RadioButton)findViewById(R.id.radioButton2);
		yes = (RadioButton)findViewById(R.id.radioButton3);
		no = (RadioButton)findViewById(R.id.radioButton4);
		
		// Male is the default; getProfile overrides it when a profile arrives.
		maleButton.setChecked(true);
		
		sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		editor=sp.edit();
		// Null if no phone has been saved yet.
		s_phone = sp.getString("phone", null);
		
		//Blood group code..................
		update_groups=new ArrayList<String>();
		update_groups.add("A+");update_groups.add("B+");update_groups.add("AB+");update_groups.add("O+");
		update_groups.add("A-");update_groups.add("B-");update_groups.add("AB-");update_groups.add("O-");
		group=(Spinner)findViewById(R.id.group);
		ArrayAdapter<String> grpadapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,update_groups);
		group.setAdapter(grpadapter);
	//................................ends here

		getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		submitButton = (Button)findViewById(R.id.button1);
		
		// Fetch request: an ecs envelope naming ecs_user_info with one property, the stored phone
		// number passed through Base64.encode and trimmed, the same form used for every value
		// sent.
		view_profile ="<?xml version=\"1.0\" encoding=\"utf-8\"?>"
			 + "<ecs version=\"1.0.0.0\">" + "<request>ecs_user_info</request>" +
			 "<fileids><fileids id=\"user\">";
		view_profile = view_profile + "<property name=\"phone_number\">"+Base64.encode(s_phone).trim()+"</property>";
		view_profile = view_profile + "</fileids></fileids></ecs>";
		
		Log.v("View Profile is", view_profile);
		
		// Only fetches when connected; otherwise the form keeps the defaults set above.
		if(CheckInternet.haveInternet(UpdateProfileActivity.this)){
			new ViewProfileTask().execute(view_profile);
		}
		else{
			AlertDialog.Builder builder1 = new AlertDialog.Builder(UpdateProfileActivity.this);
			builder1.setMessage("Unable to connect to the server. Please check your internet settings and try again later.");
			builder1.setTitle("Error");
			builder1.setPositiveButton("OK", null);
			builder1.show();
		}
		
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				String s_fname = fname.getText().toString();
				String s_lname = lname.getText().toString();
				String s_address = address.getText().toString();
				String s_phone = phone.getText().toString();
				String s_addr1 = addr1.getText().toString();
				
				String birth_month;
				// DatePicker months run 0 to 11, so 0 to 8 (January to September) get a leading
				// zero after adding one; e.g. getMonth() 2 gives "03".
				if(dob1.getMonth() < 9){
					birth_month = "0" + String.valueOf(dob1.getMonth() + 1);
				}
				else{
					birth_month = String.valueOf(dob1.getMonth() + 1);
				}
				
				String birth_day;
				// Days below 10 are padded too, so a four-digit year yields yyyy-MM-dd; e.g. 1990,
				// month 2, day 5 gives "1990-03-05", which getProfile splits back by position.
				if(dob1.getDayOfMonth() <10){
					birth_day = "0" + String.valueOf(dob1.getDayOfMonth());
				}
				else{
					birth_day = String.valueOf(dob1.getDayOfMonth());
				}
				
				String s_dob = String.valueOf(dob1.getYear()) + "-" + birth_month+ "-" + birth_day ;
				
				String s_age = age.getText().toString();
				String s_email = email.getText().toString();
				String s_email1 = email1.getText().toString();
				String s_email2 = email2.getText().toString();
				String s_email3 = email3.getText().toString();
				String s_email4 = email4.getText().toString();
				String s_medicine = medicine.getText().toString();
				String s_history = history.getText().toString();
				String s_doctor = doc.getText().toString();
				String s_tel = tel.getText().toString();
				
				//blood group spinner data
				 int selectedGroup=group.getSelectedItemPosition();
				 // The selected position indexes update_groups directly, which holds because the
				 // adapter was built from that list.
				 String s_group=update_groups.get(selectedGroup);
				
				// Stays empty when neither allergy button is checked; the no button is tested
				// last, so it wins if both were checked.
				String s_arerugi_flg = "";
				if(yes.isChecked()){
					s_arerugi_flg = "1";
				}
				if(no.isChecked()){
					s_arerugi_flg = "0";
				}
				
				String s_arerugitext = arerugitext.getText().toString();
				
				// Only first name, last name, address, phone, age and e-mail are required; the
				// other fields may be sent empty.
				if(s_fname.equals("") || (s_lname.equals("") || (s_address.equals("") || s_phone.equals("") || s_age.equals("") || s_email.equals("")))){
					
					Toast.makeText(UpdateProfileActivity.this, "Please enter the basic fields and try again", Toast.LENGTH_SHORT).show();
				}
				else{
					// The typed phone replaces the stored one before the update is sent, so the
					// next fetch in onCreate looks up this number even if the update fails.
					editor.putString("phone", s_phone);
					editor.commit();
					Intent phone_sending = new Intent();
					phone_sending.putExtra("phone", s_phone);
			        // Broadcast so any receiver registered for this action gets the new phone.
			        phone_sending.setAction("appwatcher.activity.data");
			        UpdateProfileActivity.this.sendBroadcast(phone_sending);
			        
			        // Gender is M unless the female button is checked.
			        String gender = "M";
			        if(femaleButton.isChecked()){
			        	gender = "F";
			        }
			        
					// Update request: the same envelope naming ecs_user_update, with every form
					// value, including the built date, group, gender and flag, passed through
					// Base64.encode and trimmed; getProfile reverses this with decode.
					String getinfo ="<?xml version=\"1.0\" encoding=\"utf-8\"?>"
							 + "<ecs version=\"1.0.0.0\">" + "<request>ecs_user_update</request>" +
							 "<fileids><fileids id=\"user\">";
					getinfo = getinfo + "<property name=\"first_name\">"+Base64.encode(s_fname).trim()+"</property>";
					getinfo = getinfo + "<property name=\"last_name\">"+Base64.encode(s_lname).trim()+"</property>";
					getinfo = getinfo + "<property name=\"address\">"+Base64.encode(s_address).trim()+"</property>";
					getinfo = getinfo + "<property name=\"address1\">"+Base64.encode(s_addr1).trim()+"</property>";
					getinfo = getinfo + "<property name=\"phone_number\">"+Base64.encode(s_phone).trim()+"</property>";
					getinfo = getinfo + "<property name=\"tel_number\">"+Base64.encode(s_tel).trim()+"</property>";
					getinfo = getinfo + "<property name=\"birth_date\">"+Base64.encode(s_dob).trim()+"</property>";
					getinfo = getinfo + "<property name=\"blood_group\">"+Base64.encode(s_group).trim()+"</property>";
					getinfo = getinfo + "<property name=\"age\">"+Base64.encode(s_age).trim()+"</property>";
					getinfo = getinfo + "<property name=\"gender\">"+Base64.encode(gender).trim()+"</property>";
					getinfo = getinfo + "<property name=\"e_mail_id\">"+Base64.encode(s_email).trim()+"</property>";
					getinfo = getinfo + "<property name=\"family_e_mail_id1\">"+Base64.encode(s_email1).trim()+"</property>";
					getinfo = getinfo + "<property name=\"family_e_mail_id2\">"+Base64.encode(s_email2).trim()+"</property>";
					getinfo = getinfo + "<property name=\"family_e_mail_id3\">"+Base64.encode(s_email3).trim()+"</property>";
					getinfo = getinfo + "<property name=\"family_e_mail_id4\">"+Base64.encode(s_email4).trim()+"</property>";
					
					getinfo = getinfo + "<property name=\"current_medicine\">"+Base64.encode(s_medicine).trim()+"</property>";
					getinfo = getinfo + "<property name=\"medicine_history\">"+Base64.encode(s_history).trim()+"</property>";
					getinfo = getinfo + "<property name=\"incharge_doctor\">"+Base64.encode(s_doctor).trim()+"</property>";
					getinfo = getinfo + "<property name=\"arerugi_flg\">"+Base64.encode(s_arerugi_flg).trim()+"</property>";
					getinfo = getinfo + "<property name=\"arerugi_txt\">"+Base64.encode(s_arerugitext).trim()+"</property>";
					
					getinfo = getinfo + "</fileids></fileids></ecs>";
					
					// Connectivity is checked again at click time since it may have changed after
					// onCreate.
					if(CheckInternet.haveInternet(UpdateProfileActivity.this)){
						new UpdateProfileTask().execute(getinfo);
					}
					else{
						AlertDialog.Builder builder1 = new AlertDialog.Builder(UpdateProfileActivity.this);
						builder1.setMessage("Unable to connect to the server. Please check your internet settings and try again later.");
						builder1.setTitle("Error");
						builder1.setPositiveButton("OK", null);
						builder1.show();
					}
				}

			}
		});
		
		if(!CheckInternet.haveInternet(UpdateProfileActivity.this)){
			AlertDialog.Builder builder1 = new AlertDialog.Builder(UpdateProfileActivity.this);
			builder1.setMessage("Unable to connect to the server. Please check your internet settings and try again later.");
			builder1.setTitle("Error");
			builder1.setPositiveButton("OK", null);
			builder1.show();
		}
	}
	
	/**
	 * Runs on UpdateProfileTask's background thread. Posts the request as UTF-8 text/xml to
	 * R.string.url and returns "1" or "0" when the body contains a code element with that value (1
	 * is tested first), otherwise the body itself; null when offline or when the HTTP call throws.
	 */
	String postToServer(String request)
	{
		String res = null;
		
		// Offline: nothing is sent and null is returned once the dialog is queued.
		if(!CheckInternet.haveInternet(UpdateProfileActivity.this)){
			// On the task's thread: the dialog is shown from the UI thread
			final AlertDialog.Builder builder1 = new AlertDialog.Builder(UpdateProfileActivity.this);
			builder1.setMessage("Unable to connect to the server. Please check your internet settings and try again later.");
			builder1.setTitle("Error");
			builder1.setPositiveButton("OK", null);
			runOnUiThread(new Runnable() {
				public void run() {
					builder1.show();
				}
			});
		}
		else{
			HttpClient httpclient = new DefaultHttpClient();
			
			// Prepare a request object
			HttpPost httppost = new HttpPost(getString(R.string.url));
			try {
				StringEntity entity = new StringEntity(request,"UTF-8");
				entity.setContentType("text/xml");
				httppost.setEntity(entity);
				// Execute the request
				HttpResponse response;
				
				response = httpclient.execute(httppost);

				// Get hold of the response entity
				HttpEntity responseEntity = response.getEntity();

				res = EntityUtils.toString(responseEntity);
			
				if(res != null){
					Log.v("String value response is", res);
					// A fixed three-character prefix that a response may start with is removed
					// before the body is examined.
					if(res.startsWith("\u00ef\u00bb\u00bf")){
						res = res.replace("\u00ef\u00bb\u00bf", "");
					}
					// Reduces the reply to the status string UpdateProfileTask compares; e.g. a
					// body containing <code>1</code> becomes "1".
					if(res.contains("<code>1</code>")){
						res = "1";
					}
					else{
						if(res.contains("<code>0</code>")){
							res = "0";
						}
					}
				}
				else{
					res = null;
				}
				
			} catch (ClientProtocolException e) {
				// Errors are only printed; res stays null, so the task reports a connection error.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return res;
	}
	/**
	 * Same POST as postToServer, but returns the whole body, with only the leading prefix removed,
	 * for ViewProfileTask to parse; null when offline or on an HTTP error.
	 */
	String getfromServer(String request)
	{
		String res = null;
		
		if(!CheckInternet.haveInternet(UpdateProfileActivity.this)){
			// On the task's thread: the dialog is shown from the UI thread
			final AlertDialog.Builder builder1 = new AlertDialog.Builder(UpdateProfileActivity.this);
			builder1.setMessage("Unable to connect to the server. Please check your internet settings and try again later.");
			builder1.setTitle("Error");
			builder1.setPositiveButton("OK", null);
			runOnUiThread(new Runnable() {
				public void run() {
					builder1.show();
				}
			});
		}
		else{
			HttpClient httpclient = new DefaultHttpClient();
			
			// Prepare a request object
			HttpPost httppost = new HttpPost(getString(R.string.url));
			try {
				StringEntity entity = new StringEntity(request,"UTF-8");
				entity.setContentType("text/xml");
				httppost.setEntity(entity);
				// Execute the request
				HttpResponse response;
				
				response = httpclient.execute(httppost);

				// Get hold of the response entity
				HttpEntity responseEntity = response.getEntity();

				res = EntityUtils.toString(responseEntity);
			
				if(res != null){
					Log.v("String value response is", res);
					if(res.startsWith("\u00ef\u00bb\u00bf")){
						res = res.replace("\u00ef\u00bb\u00bf", "");
					}
				}
				
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return res;
	}
	
	/**
	 * Fetches the profile off the UI thread while a progress dialog shows, then passes the cleaned
	 * XML to getProfile back on the UI thread.
	 */
	private class ViewProfileTask extends AsyncTask<String, Integer, String> {
		 
	    @Override
	    protected String doInBackground(String... params) {
	        return getfromServer(params[0]);                                                      
	    }
	 
	    @Override
	    protected void onPostExecute(String result) {
	        super.onPostExecute(result);
	        // pdialog is set at this point because onPreExecute runs before doInBackground.
	        pdialog.dismiss();
	        if(result != null){
	        	Log.v("Response View Profile Task is", result);
	        	// Removes the encoding attribute, the response name and the ecs wrapper by plain
	        	// text replacement, leaving the fileids content for the SAX parser; any other
	        	// envelope text stays in place.
	        	String encoding = "encoding=\"utf-8\"";
	        	String replace_me = result.replace(encoding, "");
	        	
		    	String replace_me1 = replace_me.replace("<response>ecs_user_info</response>","");
		    	String replace_me2 = replace_me1.replace("<ecs version=\"1.0.0.0\">","");
		    	String replace_me3 = replace_me2.replace("</ecs>","");
	        	
		    	Log.v("REplce Result is ", replace_me3);
		    	
		    	BufferedReader br = new BufferedReader(new StringReader(replace_me3));
		    	InputSource inputSource = new InputSource(br);
		    	
	        	getProfile(inputSource);
	        }
	        else{
	        	// A null result means the device was offline or the request failed.
	        	Toast.makeText(UpdateProfileActivity.this, "Unable to connect to the server. Please check your internet settings", Toast.LENGTH_LONG).show();
	        }
	    }
	 
	    ProgressDialog pdialog;
	    @Override
	    protected void onPreExecute() 
	    {
	    	super.onPreExecute();
	    	pdialog = new ProgressDialog(UpdateProfileActivity.this);
	    	pdialog.setMessage("Sending data to server..");
	    	pdialog.show();
	    }
	}
	
	
	/**
	 * Posts the update off the UI thread and acts on the status string from postToServer.
	 */
	private class UpdateProfileTask extends AsyncTask<String, Integer, String> {
		 
	    @Override
	    protected String doInBackground(String... params) {
	        return postToServer(params[0]);                                                      
	    }
	 
	    @Override
	    protected void onPostExecute(String result) {
	        super.onPostExecute(result);
	        // Errors while dismissing the dialog, e.g. when its window is gone, are swallowed so
	        // the result is still handled.
	        try{
		    	if(pd != null){
		    		if(pd.isShowing()){
		    			pd.dismiss();
		    		}
		    	}
		    }
	        catch(IllegalArgumentException ex){
	        }
	    	catch(Exception ex){
	    	}
	        MLog.e("map activity: gps not enabled and asking to user to enable gps", "ok");
	        // null: no connection or failed request; "1": saved; "0": rejected by the server;
	        // anything else: a body without a code element.
	        if(result == null){
	        	Toast.makeText(UpdateProfileActivity.this, "Error connecting the server. Please try again.", Toast.LENGTH_SHORT).show();
	        }
	        else if(result.equals("1")){
	        	// Marks the user as registered, so this flag is set whenever an update succeeds.
	        	editor.putInt("isRegistered", 1);
				editor.commit();
				
	        	Toast.makeText(UpdateProfileActivity.this, "Successfully Updated", Toast.LENGTH_SHORT).show();
	        	Intent next = new Intent(UpdateProfileActivity.this, WelcomeActivity.class);
				// The form is closed and WelcomeActivity started, so back does not return here.
				UpdateProfileActivity.this.finish();
				startActivity(next);
	        }
	        else if(result.equals("0")){
	        	Toast.makeText(UpdateProfileActivity.this, "Failed to update, please try again", Toast.LENGTH_SHORT).show();
	        }
	        else{
	        	Toast.makeText(UpdateProfileActivity.this, "Error connecting the server. Please try again.", Toast.LENGTH_SHORT).show();
	        }
	    }
	 
	    ProgressDialog pd;
	    @Override
	    protected void onPreExecute() 
	    {
	    	super.onPreExecute();
	    	pd = new ProgressDialog(UpdateProfileActivity.this);
	    	pd.setMessage("Sending data to server..");
	    	pd.show();
	    }
	}
	
	/**
	 * Parses the XML with XMLParser as the SAX handler and copies each record's decoded values
	 * into the widgets; with several records the last one wins. Any exception, from parsing or
	 * from a short birth date, is logged and stops the copy, leaving fields already set as they
	 * are.
	 */
	public void getProfile(InputSource inputSource) {
		Log.v("result xml=", "result=" + inputSource);
		try {
			XMLParser myXMLHandler = new XMLParser();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			/** Set the ContentHandler... */
			xr.setContentHandler(myXMLHandler);
			/** Parse the xml data. */
			xr.parse(inputSource);
			/**
			 * The handler now provides the parsed data to us.
			 */
			myData = myXMLHandler.list;

			Log.v("xmlRowData=", "" + myData);
			if (myData != null) {
				for (XmlValuesModel value : myData) 
				{
					if (value != null) 
					{
						Log.v("Age is", value.getAge());
						
						fname.setText(decode(value.getFirst_name()));
						lname.setText(decode(value.getLast_name()));
						addr1.setText(decode(value.getAddress1()));
						age.setText(decode(value.getAge()));
						address.setText(decode(value.getAddress()));
						phone.setText(decode(value.getPhone_number()));
						tel.setText(decode(value.getTel_number()));
						medicine.setText(decode(value.getCurrent_medicine()));
						history.setText(decode(value.getMedicine_history()));
						doc.setText(decode(value.getIncharge_doctor()));
						arerugitext.setText(decode(value.getArerugi_txt()));
						
						email.setText(decode(value.getE_mail_id()));
						email1.setText(decode(value.getFamily_e_mail_id1()));
						email2.setText(decode(value.getFamily_e_mail_id2()));
						email3.setText(decode(value.getFamily_e_mail_id3()));
						email4.setText(decode(value.getFamily_e_mail_id4()));
						String gender = decode(value.getGender());
						String arerugi = decode(value.getArerugi_flg());
						
						String bloodgroup = decode(value.getBlood_group());

						Log.v("Gender is", " "+gender);
						// Any gender other than "M", including the empty string decode gives for a
						// missing value, selects female.
						if(gender.equals("M")){
							maleButton.setChecked(true);
						}
						else{
							femaleButton.setChecked(true);
						}
						// A missing flag decodes to "" and so checks the no button.
						if(arerugi != null){
							if(arerugi.equals("1")){
								yes.setChecked(true);
							}
							else{
								no.setChecked(true);
							}
						}
						if(bloodgroup!=null){
							// indexOf gives -1 for a group not in the list, and then the spinner
							// keeps its current selection.
							int spinnerPosition = update_groups.indexOf(bloodgroup);
							if (spinnerPosition!=-1) {
								group.setSelection(spinnerPosition);
							}
						}
					
						
						
						//Date of birth set on datepicker when user open update activity............
						String dob_value = decode(value.getBirth_date());
						// Splits the yyyy-MM-dd form built on submit by fixed positions; e.g.
						// "1990-03-05" gives 1990, 3 and 5, and the month is lowered by one for
						// DatePicker. A value shorter than ten characters throws and is caught
						// below.
						if(dob_value != null){
							String year = dob_value.substring(0, 4);
							String month = dob_value.substring(5, 7);           
							String day =  dob_value.substring(8, 10);
							Log.v("Year is", year);
							Log.v("Month is", month);
							Log.v("Day is", day);
							dob1.init(Integer.valueOf(year), Integer.valueOf(month)-1, Integer.valueOf(day), null);						
						}
					}
				}
			}
		} catch (Exception ex) {
			Log.e("Jobs", "Exception parse xml :" + ex);
		}
	}
	
	 /**
	  * Reverses the Base64 used in requests with commons-codec and reads the bytes as UTF-8; a
	  * null value makes getBytes throw, so it returns the empty string, as it does for any other
	  * exception.
	  */
	 public static String decode(String value) 
	    {
	        byte[] bytes = null;
	        try 
	        {
	            bytes = org.apache.commons.codec.binary.Base64.decodeBase64(value.getBytes());
	            value = new String(bytes, "UTF-8");
	        } 
	        catch (Exception e) 
	        {
	            value = "";
	        }
	        return value;
	    }
	
	
}
