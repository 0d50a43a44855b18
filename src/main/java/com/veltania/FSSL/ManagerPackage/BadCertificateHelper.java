/*
 * Static helper for the BadCertificate exception in which only id() yields a value, its repository
 * id string; insert, extract, read and write all throw MARSHAL and type throws BAD_OPERATION, so
 * the exception has no Any or stream form through this class.
 */
package com.veltania.FSSL.ManagerPackage;

final public class BadCertificateHelper
{
    public static void insert(org.omg.CORBA.Any any, BadCertificate val)
    {
	throw new org.omg.CORBA.MARSHAL();
    }

    public static BadCertificate extract(org.omg.CORBA.Any any)
    {
	throw new org.omg.CORBA.MARSHAL();
    }

    public static org.omg.CORBA.TypeCode type()
    {
	throw new org.omg.CORBA.BAD_OPERATION();
    }

    public static String id()
    {
        return "IDL:ooc.com/FSSL/Manager/BadCertificate:1.0";
    }

    public static BadCertificate read(org.omg.CORBA.portable.InputStream in)
    {
	throw new org.omg.CORBA.MARSHAL();
    }

    public static void write(org.omg.CORBA.portable.OutputStream out,
			     BadCertificate val)
    {
	throw new org.omg.CORBA.MARSHAL();
    }
}
