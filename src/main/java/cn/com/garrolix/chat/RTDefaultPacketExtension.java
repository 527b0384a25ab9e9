/*
 * Builds XMPP delivery-receipt extensions in the receipts namespace. The caller picks the element
 * name and stores an id value, and the constants give element names and value keys.
 */
package cn.com.garrolix.chat;

import org.jivesoftware.smack.packet.DefaultPacketExtension;

public class RTDefaultPacketExtension extends DefaultPacketExtension
{
    public static final String namespace = "urn:xmpp:receipts";
    public static final String request = "request";
    public static final String id = "id";
    public static final String received = "received";
    public static final String acked = "acked";
    public static final String delivery = "delivery";

    /**
     * Creates a new receipt packet extension.
     *
     * @param elementName the name of the element.
     */
    public RTDefaultPacketExtension(String elementName) {
        super(elementName, namespace);
    }

    @Override
    public String toXML() {
        // Only the value stored under the id key is written, as a self-closing element; any other
        // stored values are left out.
        return "<" + getElementName() + " xmlns=\""
                + getNamespace() + "\" id=\""+ getValue(id)  +"\"/>";
    }
}
