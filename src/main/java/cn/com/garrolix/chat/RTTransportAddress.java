/*
 * Describes a transport endpoint: an address, a port, and whether it is UDP or TCP.
 */
package cn.com.garrolix.chat;

class RTTransportAddress {

    public enum TransportType
    {
        Udp,
        Tcp
    }

    public String address = null;
    /**
     * -1 marks a port that has not been set.
     */
    public int port = -1;
    public TransportType type = TransportType.Udp;
}
