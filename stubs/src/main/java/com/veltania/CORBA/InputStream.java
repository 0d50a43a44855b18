// Stand-in for the ORB host, not the ORB itself: a CDR input stream over a byte array.
package com.veltania.CORBA;

import org.jacorb.orb.CDRInputStream;

public class InputStream extends CDRInputStream
{
    public InputStream(byte[] data)
    {
        super(data);
    }

    //
    // Reads an encapsulation's byte-order flag and reads the rest in that order
    //
    public void _OB_readEndian()
    {
        setLittleEndian(read_boolean());
    }
}
