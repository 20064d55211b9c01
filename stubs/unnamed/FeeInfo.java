/*
 * Stand-in for the game framework's fee data (not the project's code). Format of the file:
 * <feedata>
 *     <AppSecret>...</AppSecret>                              (any element with text is a value)
 *     <item id="1" price="100" code="..." desc="..."/>        (one per fee item; price in cents)
 * </feedata>
 */
package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class FeeInfo {
    private final Map<String, String> mValues = new HashMap<>();
    private final List<FeeItem> mItems = new ArrayList<>();

    public static FeeInfo parse(InputStream in) throws Exception {
        FeeInfo info = new FeeInfo();
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                .getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element e = (Element) nodes.item(i);
            if ("item".equals(e.getTagName())) {
                info.mItems.add(new FeeItem(Integer.parseInt(e.getAttribute("id")),
                        Integer.parseInt(e.getAttribute("price")), e.getAttribute("code"), e.getAttribute("desc")));
            } else {
                info.mValues.put(e.getTagName(), e.getTextContent().trim());
            }
        }
        return info;
    }

    public String getValue(String key) {
        return mValues.get(key);
    }

    /** The item with this pay id and price, or null. */
    public FeeItem getFeeItem(int payId, int price) {
        for (FeeItem item : mItems) {
            if (item.mId == payId && item.mPrice == price) {
                return item;
            }
        }
        return null;
    }

    public static class FeeItem {
        private final int mId;
        private final int mPrice;
        private final String mCode;
        private final String mDesc;

        FeeItem(int id, int price, String code, String desc) {
            mId = id;
            mPrice = price;
            mCode = code;
            mDesc = desc;
        }

        public String getCode() {
            return mCode;
        }

        public String getDesc() {
            return mDesc;
        }
    }
}
