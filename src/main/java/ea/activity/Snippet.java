package ea.activity;

import org.apache.commons.codec.binary.Base64;

//This class will have snippet functions
public class Snippet {

     /**
     * A method which decodes a base64 encoded String
     * @param base64Encoded the base64 encoded text
     * @return the decoded UTF-8 text, or an empty string if decoding fails
     */
     public static String decode(String base64Encoded) {
         // Starts empty so any failure below, including a null argument, returns "" instead of
         // throwing.
         String message = "";
         try {
             // getBytes() uses the platform charset; Base64 text is ASCII so this is harmless.
             byte[] decoded = Base64.decodeBase64(base64Encoded.getBytes());
             message = new String(decoded, "UTF-8");

         } catch(Exception e) {
         }
         return message;
     }
}
