/*
 * Keeps the connect callbacks for a ConFactory and reports the SSL tag. Callbacks are added and
 * removed by identity under this object's lock. ConFactory copies the list through
 * _OB_getConnectCBSeq each time it creates a connector.
 */
package com.veltania.OCI.SSL.impl;

import com.veltania.CORBA.LocalObject;
import com.veltania.OCI.ConnectCB;

import java.util.Vector;

import org.omg.IOP.TAG_SSL_SEC_TRANS;

public class ConFactoryInfo extends LocalObject
    implements com.veltania.OCI.SSL.ConFactoryInfo
{
    /**
     * Returns a new array in registration order, so callers can keep it while the list itself
     * changes.
     */
    synchronized ConnectCB[] _OB_getConnectCBSeq()
    {
        int size = connectCBVec_.size();
        ConnectCB[] seq = new ConnectCB[size];
        for (int i = 0; i < size; i++)
            seq[i] = (ConnectCB)connectCBVec_.elementAt(i);
        return seq;
    }
    
    //
    // Implementation of com.veltania.OCI.ConFactoryInfo
    //
    public int tag()
    {
        return TAG_SSL_SEC_TRANS.value;
    }
    
    /**
     * A callback already present, compared by identity, is not added again.
     */
    public synchronized void add_connect_cb(ConnectCB connectCB)
    {
        int size = connectCBVec_.size();
        for (int i = 0; i < size; i++)
            if (connectCBVec_.elementAt(i) == connectCB)
                return;
        connectCBVec_.addElement(connectCB);
    }
    
    /**
     * Removes the matching entry, found by identity; a callback that was never registered is
     * ignored.
     */
    public synchronized void remove_connect_cb(ConnectCB connectCB)
    {
        int size = connectCBVec_.size();
        for (int i = 0; i < size; i++)
            if (connectCBVec_.elementAt(i) == connectCB)
            {
                connectCBVec_.removeElementAt(i);
                return;
            }
    }
    
    /**
     * ConnectCB entries in registration order; add_connect_cb keeps them free of duplicates.
     */
    private Vector connectCBVec_ = new Vector();
}
