// Stand-in for the ORB host, not the ORB itself: a CDR output stream.
package com.veltania.CORBA;

import org.jacorb.orb.CDROutputStream;

public class OutputStream extends CDROutputStream
{
    //
    // Writes an encapsulation's byte-order flag: big-endian
    //
    public void _OB_writeEndian()
    {
        write_boolean(false);
    }

    public int _OB_count()
    {
        return size();
    }

    public byte[] _OB_buffer()
    {
        return getBufferCopy();
    }
}
