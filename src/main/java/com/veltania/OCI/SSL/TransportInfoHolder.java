/*
 * Streamable holder that carries a TransportInfo in its public value field, the usual CORBA way of
 * passing out and inout arguments. Its read, write and type methods throw, so only the field
 * itself carries data.
 */
package com.veltania.OCI.SSL;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class TransportInfoHolder
    implements Streamable
{
    public TransportInfoHolder()
    {
    }

    public TransportInfoHolder(TransportInfo value)
    {
        this.value = value;
    }

    public void _read(InputStream in)
    {
        throw new MARSHAL();
    }

    public TypeCode _type()
    {
        throw new BAD_OPERATION();
    }

    public void _write(OutputStream out)
    {
        throw new MARSHAL();
    }

    public TransportInfo value;
}
