/*
 * Collects one ImageModel per result element during a SAX parse. startDocument makes an empty
 * list, and startElement opens a fresh text buffer for every element and a new banner at each
 * result. characters fills the buffer, and endElement copies it into the current banner's image or
 * link, or adds the banner to the list when its result closes. The list is filled only once
 * parsing has run through the document.
 */
package ea.activity;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns each result element of the banner reply into one ImageModel, with the
 * text of its image and link elements.
 */
public class XMLBannerParser extends DefaultHandler {

    // ImageModel List :
    List<ImageModel> list = null;

    /**
     * The banner whose result element is open; image and link ends write into it, so they are
     * expected inside a result.
     */
    ImageModel banner = null;

    StringBuilder builder;

    @Override
    public void startDocument() throws SAXException {
        list = new ArrayList<ImageModel>();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // Reset at every start tag, so an element's text is only what came after its last child
        // opened.
        builder = new StringBuilder();
        if (localName.equals("result")) {
            banner = new ImageModel();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (localName.equals("result")) {
            list.add(banner);
        } else if (localName.equals("image")) {
            banner.setImage(builder.toString());
        } else if (localName.equals("link")) {
            banner.setLink(builder.toString());
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Appends rather than sets, as SAX may hand one element's text over in several chunks.
        builder.append(new String(ch, start, length));
    }
}
