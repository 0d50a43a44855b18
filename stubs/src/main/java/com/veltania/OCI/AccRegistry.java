// Stand-in for the ORB host, not the ORB itself: the BOA's registry of acceptors.
package com.veltania.OCI;

import com.veltania.CORBA.LocalObject;

import java.util.Vector;

public class AccRegistry extends LocalObject
{
    public synchronized void add_acceptor(Acceptor acceptor)
    {
        acceptors_.addElement(acceptor);
    }

    public synchronized Acceptor[] get_acceptors()
    {
        Acceptor[] list = new Acceptor[acceptors_.size()];
        acceptors_.copyInto(list);
        return list;
    }

    private Vector acceptors_ = new Vector();
}
