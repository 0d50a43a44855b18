/*
 * Static helper for the BadKey exception in which only id() yields a value, its repository id
 * string; insert, extract, read and write all throw MARSHAL and type throws BAD_OPERATION, so the
 * exception has no Any or stream form here.
 */
package com.veltania.FSSL.ManagerPackage;

final public class BadKeyHelper
{
    public static void insert(org.omg.CORBA.Any any, BadKey val)
    {
	throw new org.omg.CORBA.MARSHAL();
    }

    public static BadKey extract(org.omg.CORBA.Any any)
    {
	throw new org.omg.CORBA.MARSHAL();
    }

    public static org.omg.CORBA.TypeCode type()
    {
	throw new org.omg.CORBA.BAD_OPERATION();
    }

    public static String id()
    {
        return "IDL:ooc.com/FSSL/Manager/BadKey:1.0";
    }

    public static BadKey read(org.omg.CORBA.portable.InputStream in)
    {
	throw new org.omg.CORBA.MARSHAL();
    }

    public static void write(org.omg.CORBA.portable.OutputStream out,
			     BadKey val)
    {
	throw new org.omg.CORBA.MARSHAL();
    }
}
