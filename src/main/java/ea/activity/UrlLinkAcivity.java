/*
 * Shows a WebView that loads one fixed web page when the activity starts; pressing back closes the
 * activity.
 */
package ea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class UrlLinkAcivity extends Activity{
	
	WebView web_view1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_url);
		
		web_view1=(WebView)findViewById(R.id.webView1);
		web_view1.loadUrl("http://www.vendor.example");
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		finish();
	}
	
}
