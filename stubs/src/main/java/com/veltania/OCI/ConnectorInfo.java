// Stand-in for the ORB host, not the ORB itself: the OCI connector info type.
package com.veltania.OCI;

public interface ConnectorInfo extends org.omg.CORBA.Object
{
    int tag();

    void add_connect_cb(ConnectCB cb);

    void remove_connect_cb(ConnectCB cb);
}
