// Stand-in for the ORB host, not the ORB itself: the OCI transport type that the plug-in implements.
package com.veltania.OCI;

public interface Transport extends org.omg.CORBA.Object
{
    int tag();

    int fragmentation();

    int handle();

    TransportInfo get_info();

    void close(boolean force);

    void unblock_threads(boolean clean);

    void receive(Buffer buffer, boolean block);

    boolean receive_detect(Buffer buffer, boolean block);

    void receive_timeout(Buffer buffer, int timeout);

    void send(Buffer buffer, boolean block);

    boolean send_detect(Buffer buffer, boolean block);

    void send_timeout(Buffer buffer, int timeout);
}
