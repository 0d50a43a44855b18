// Stand-in for the ORB host, not the ORB itself: the ORB's registry of connector factories.
package com.veltania.OCI;

import com.veltania.CORBA.LocalObject;

import java.util.Vector;

public class ConFactoryRegistry extends LocalObject
{
    public synchronized void add_factory(ConFactory factory)
    {
        factories_.addElement(factory);
    }

    public synchronized ConFactory[] get_factories()
    {
        ConFactory[] list = new ConFactory[factories_.size()];
        factories_.copyInto(list);
        return list;
    }

    private Vector factories_ = new Vector();
}
