/*
 * Static helper for the SSL ConnectorInfo type: id gives its repository id string and narrow
 * converts a CORBA object with a plain Java cast. The Any, stream and type-code methods throw
 * MARSHAL or BAD_OPERATION rather than converting, so no ConnectorInfo passes through this helper
 * in marshalled form.
 */
package com.veltania.OCI.SSL;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class ConnectorInfoHelper
{
    public static ConnectorInfo extract(Any a)
    {
        throw new MARSHAL();
    }

    public static String id()
    {
        return "IDL:ooc.com/OCI/SSL/ConnectorInfo:1.0";
    }

    public static void insert(Any a, ConnectorInfo v)
    {
        throw new MARSHAL();
    }

    public static ConnectorInfo narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        // A null object and an object that does not implement ConnectorInfo both yield null,
        // because the failed cast is caught and ignored.
        try
        {
            return (ConnectorInfo)obj;
        }
        catch(ClassCastException ex)
        {
        }
        return null;
    }

    public static ConnectorInfo read(InputStream in)
    {
        throw new MARSHAL();
    }

    public static TypeCode type()
    {
        throw new BAD_OPERATION();
    }

    public static void write(OutputStream out,
			     ConnectorInfo v)
    {
        throw new MARSHAL();
    }
}
