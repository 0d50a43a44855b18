/*
 * Carries a BadCertificate in the public value field, filled by the one-argument constructor or by
 * direct assignment; _read and _write throw MARSHAL and _type throws BAD_OPERATION, so the holder
 * never touches a stream.
 */
package com.veltania.FSSL.ManagerPackage;

final public class BadCertificateHolder
    implements org.omg.CORBA.portable.Streamable
{
    public BadCertificate value;

    public BadCertificateHolder()
    {
    }

    public BadCertificateHolder(BadCertificate __arg)
    {
        value = __arg;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
	throw new org.omg.CORBA.MARSHAL();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
	throw new org.omg.CORBA.MARSHAL();
    }

    public org.omg.CORBA.TypeCode _type()
    {
	throw new org.omg.CORBA.BAD_OPERATION();
    }
}
