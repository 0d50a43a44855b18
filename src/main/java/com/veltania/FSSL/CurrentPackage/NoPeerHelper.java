/*
 * Groups static marshaling entry points for the NoPeer exception beside its identifier; the class
 * is final and has no fields, so no call depends on an earlier one.
 */
package com.veltania.FSSL.CurrentPackage;

import org.omg.CORBA.Any;

public final class NoPeerHelper
{
    public static NoPeer extract(Any _any)
    {
	throw new org.omg.CORBA.MARSHAL();
    }
    
    public static void insert(Any _any,NoPeer _value)
    {
	throw new org.omg.CORBA.MARSHAL();
    }
    
    /**
     * Returns the constant IDL repository identifier that names the NoPeer exception type, the
     * same string on every call.
     */
    public static java.lang.String id()
    {
        return "IDL:ooc.com/FSSL/Current/NoPeer:1.0";
    }

    public static org.omg.CORBA.TypeCode type()
    {
	throw new org.omg.CORBA.BAD_OPERATION();
    }

    public static void write(org.omg.CORBA.portable.OutputStream _out,
	NoPeer _value)
    {
	throw new org.omg.CORBA.MARSHAL();
    }

    public static NoPeer read(org.omg.CORBA.portable.InputStream _in)
    {
	throw new org.omg.CORBA.MARSHAL();
    }
}
