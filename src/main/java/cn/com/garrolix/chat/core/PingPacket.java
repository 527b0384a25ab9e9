/*
 * Smack packet whose XML form is a single space, sent by the heartbeat receiver as a ping.
 */
package cn.com.garrolix.chat.core;

import org.jivesoftware.smack.packet.Packet;

public class PingPacket extends Packet {

    public PingPacket() {
        super();
    }

    @Override
    public String toXML() {
        return " ";
    }
}
