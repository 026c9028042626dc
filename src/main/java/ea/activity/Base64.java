package ea.activity;

/**
 * Encodes the values of the server's XML protocol, handing on to commons-codec as Snippet.decode
 * does.
 */
public class Base64 {

	/**
	 * Encodes the UTF-8 bytes of plain as Base64 text; any failure, including a null argument,
	 * gives "".
	 */
	public static String encode(String plain) {
		// Stays "" when getBytes or the encoder throws, because the empty catch leaves it
		// unchanged.
		String encoded = "";
		try {
			encoded = new String(
					org.apache.commons.codec.binary.Base64.encodeBase64(plain
							.getBytes("UTF-8")), "UTF-8");
		} catch (Exception e) {
		}
		return encoded;
	}
}
