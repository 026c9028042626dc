/*
 * Appends tagged lines to a file in external storage through one shared PrintStream, opened when
 * the class loads. clear reopens the file without append, which empties it, and e writes "tag :
 * msg" and flushes at once.
 */
package ea.activity;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class MLog {
	public static PrintStream out;

	static {
		try {
			File dir = Environment.getExternalStorageDirectory();
			File file = new File(dir, "parkingapplog.txt");
			out = new PrintStream(new FileOutputStream(file, true));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clear() {
		try {
			File dir = Environment.getExternalStorageDirectory();
			File file = new File(dir, "parkingapplog.txt");
			if (out != null)
				out.close();

			out = new PrintStream(new FileOutputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * If the stream could not be opened, the failure is caught and printed rather than thrown to
	 * the caller.
	 */
	public static void e(String tag, String msg) {
		try {
			out.println(tag + " : " + msg);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
