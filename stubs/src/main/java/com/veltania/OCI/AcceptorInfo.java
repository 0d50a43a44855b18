// Stand-in for the ORB host, not the ORB itself: the OCI acceptor info type.
package com.veltania.OCI;

public interface AcceptorInfo extends org.omg.CORBA.Object
{
    int tag();

    void add_accept_cb(AcceptCB cb);

    void remove_accept_cb(AcceptCB cb);
}
