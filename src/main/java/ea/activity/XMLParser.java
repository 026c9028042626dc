/*
 * SAX handler that turns an XML stream into a list of XmlValuesModel records, one per result
 * element. The parser calls startDocument first, then startElement, characters and endElement for
 * each element in document order. startElement opens a record on a result tag and resets the
 * shared text buffer on every tag. endElement copies the buffered text into the open record's
 * matching field, or appends the record when a result closes. The finished list is left in the
 * package-private list field.
 */
package ea.activity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser extends DefaultHandler {

    // XmlValuesModel List :
    List<XmlValuesModel> list = null;

    /**
     * The record being filled; it is replaced on each result start tag and read by every field
     * branch in endElement.
     */
    XmlValuesModel userValues = null;

    /**
     * Holds only the text of the most recent element, because startElement swaps in a new buffer
     * at each start tag; the text is stored untrimmed, so whitespace inside a leaf tag is kept.
     */
    StringBuilder builder;

    // ===========================================================
    // Methods
    // ===========================================================
    @Override
    public void startDocument() throws SAXException {
        // The list is created once per parse, so reusing the handler for a second document starts
        // from an empty list; before any parse it is null.
        list = new ArrayList<XmlValuesModel>();

    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        builder = new StringBuilder();
        Log.v("result123=", localName);

        // Matching uses localName, which the parser fills only when namespace processing is on,
        // so the callers turn it on.
        if (localName.equals("result")) {
            userValues = new XmlValuesModel();
        }
    }

    /**
     * For <result><age>42</age></result>: the age start tag gives an empty buffer, characters
     * appends 42, the age end tag calls setAge("42"), and the result end tag adds the record. Tags
     * not listed here fall through and are ignored.
     */
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        if (localName.equals("result")) {
            // Adds the record object itself; any field whose tag never appeared keeps the model's
            // empty-string default.
            list.add(userValues);
        } else if (localName.equals("age")) {
            // Field tags need an open result to have created userValues first. A field before any
            // result causes a NullPointerException, and one after a result closes overwrites that
            // record.
            userValues.setAge(builder.toString());
        } else if (localName.equals("first_name")) {
            userValues.setFirst_name(builder.toString());
        } else if (localName.equals("gender")) {
            userValues.setGender(builder.toString());
        } else if (localName.equals("last_name")) {
            userValues.setLast_name(builder.toString());
        } else if (localName.equals("address")) {
            userValues.setAddress(builder.toString());
        } else if (localName.equals("address1")) {
            userValues.setAddress1(builder.toString());
        } else if (localName.equals("phone_number")) {
            userValues.setPhone_number(builder.toString());
        } else if (localName.equals("tel_number")) {
            userValues.setTel_number(builder.toString());
        } else if (localName.equals("blood_group")) {
            userValues.setBlood_group(builder.toString());
        } else if (localName.equals("medicine_history")) {
            userValues.setMedicine_history(builder.toString());
        } else if (localName.equals("current_medicine")) {
            userValues.setCurrent_medicine(builder.toString());
        } else if (localName.equals("incharge_doctor")) {
            userValues.setIncharge_doctor(builder.toString());
        } else if (localName.equals("arerugi_flg")) {
            userValues.setArerugi_flg(builder.toString());
        } else if (localName.equals("arerugi_txt")) {
            userValues.setArerugi_txt(builder.toString());
        } else if (localName.equals("birth_date")) {
            userValues.setBirth_date(builder.toString());
        } else if (localName.equals("e_mail_id")) {
            userValues.setE_mail_id(builder.toString());
        } else if (localName.equals("family_e_mail_id1")) {
            userValues.setFamily_e_mail_id1(builder.toString());
        } else if (localName.equals("family_e_mail_id2")) {
            userValues.setFamily_e_mail_id2(builder.toString());
        } else if (localName.equals("family_e_mail_id3")) {
            userValues.setFamily_e_mail_id3(builder.toString());
        } else if (localName.equals("family_e_mail_id4")) {
            userValues.setFamily_e_mail_id4(builder.toString());
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Read the characters
        String tempString = new String(ch, start, length);
        // SAX may deliver one run of text in several calls, so each piece is appended rather than
        // assigned.
        builder.append(tempString);
    }
}
