/*
 * Shows the agreement text from an asset file and lets the user accept or decline it. Accepting
 * closes this screen and opens FormActivity; declining only closes it.
 */
package ea.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AggrActivity extends Activity {
	TextView txtAgr;
	Button btnAccept, btnDecline;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aggr);

		txtAgr = (TextView) findViewById(R.id.txtAgr);
		btnAccept = (Button) findViewById(R.id.btnAccept);
		btnDecline = (Button) findViewById(R.id.btnDecline);

		try {
			InputStream is = getAssets().open("aggrement.txt",
					AssetManager.ACCESS_RANDOM);

			// Bytes are collected one at a time until read returns -1 and are decoded only after
			// all are read, so multi-byte UTF-8 characters are never split.
			ArrayList<Byte> vals = new ArrayList<Byte>();
			while (true) {
				int x = is.read();
				if (x == -1)
					break;
				vals.add((byte) x);

			}
			is.close();
			byte[] buffer = new byte[vals.size()];
			for (int i = 0; i < vals.size(); i++)
				buffer[i] = vals.get(i);

			String whole = new String(buffer, "UTF-8");

			txtAgr.setText(whole);
		} catch (IOException e1) {
			// If the asset cannot be read, the stack trace is printed and the text view keeps its
			// layout text; the buttons are still wired below.
			e1.printStackTrace();
		}

		btnDecline.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnAccept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(AggrActivity.this, FormActivity.class);
				AggrActivity.this.finish();
				startActivity(in);
			}
		});

	}
}
