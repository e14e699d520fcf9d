/*
 * Reads res/xml/config.xml from the assets as a compiled XML resource. It collects the key and
 * value attributes of Item elements nested in a Global element into a map. A two-state loop walks
 * the pull-parser events: state 0 waits for a Global start tag, and state 1 records each Item
 * start tag until the Global end tag returns the loop to state 0.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class XmlConfigReader {

    private XmlPullParser xmlParser = null;
    /**
     * Maps each key to its value; a repeated key keeps the last value read.
     */
    private HashMap<String, String> config = new HashMap<String, String>();

    final Context context;

    public XmlConfigReader(Context context) {
        this.context = context;
    }

    public final boolean load() {
        XmlResourceParser parser = null;
        try {
            parser = context.getAssets().openXmlResourceParser("res/xml/config.xml");
            xmlParser = parser;
            try {
                int evt;
                int state;
                String name;
                evt = this.xmlParser.getEventType();
                state = 0;
                // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
                while (evt != 1) {
                    name = this.xmlParser.getName();
                    if (evt == 2) {
                        switch (state) {
                            case 0:
                                // Item tags outside Global are ignored, because state 0 only looks
                                // for Global.
                                if ("Global".equals(name)) {
                                    state = 1;
                                    break;
                                }
                                break;
                            case 1:
                                if ("Item".equals(name)) {
                                    // getAttributeValue returns null for an absent attribute, so a
                                    // missing key or value is stored as null.
                                    String key = xmlParser.getAttributeValue(null, "key");
                                    String val = xmlParser.getAttributeValue(null, "value");
                                    this.config.put(key, val);
                                }
                                break;
                        }
                    } else if (evt == 3) {
                        switch (state) {
                            case 1:
                                if ("Global".equals(name)) {
                                    state = 0;
                                    break;
                                }
                                break;
                        }
                    }
                    evt = this.xmlParser.next();
                }
            } catch (Exception e) {
                // a malformed file keeps the entries read so far
            }
            // Returns true whenever the file opened, even if parsing stopped early. It returns
            // false only when opening threw IOException.
            return true;
        } catch (IOException e) {
        } finally {
            // The parser is closed on every path, including failure.
            if (parser != null) {
                parser.close();
            }
        }
        return false;
    }
}
