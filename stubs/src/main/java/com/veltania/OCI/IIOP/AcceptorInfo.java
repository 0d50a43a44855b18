// Stand-in for the ORB host, not the ORB itself: the info of the BOA's IIOP acceptor, which
// gives the plug-in the host and port of the IIOP profile.
package com.veltania.OCI.IIOP;

import com.veltania.CORBA.LocalObject;
import com.veltania.OCI.AcceptCB;

import org.omg.CORBA.NO_IMPLEMENT;

public class AcceptorInfo extends LocalObject
    implements com.veltania.OCI.AcceptorInfo
{
    public AcceptorInfo(String host, short port)
    {
        host_ = host;
        port_ = port;
    }

    public int tag()
    {
        return 0;
    }

    public String host()
    {
        return host_;
    }

    public short port()
    {
        return port_;
    }

    public void add_accept_cb(AcceptCB cb)
    {
        throw new NO_IMPLEMENT();
    }

    public void remove_accept_cb(AcceptCB cb)
    {
        throw new NO_IMPLEMENT();
    }

    private String host_;
    private short port_;
}
