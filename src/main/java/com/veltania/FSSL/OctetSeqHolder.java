/*
 * Wraps one byte array in a mutable public field and implements Streamable, the interface the
 * CORBA portable stream layer uses for holder types.
 */
package com.veltania.FSSL;

public final class OctetSeqHolder 
     implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until assigned; the one-argument constructor keeps the caller's array itself, so later
     * writes to that array show through value.
     */
    public byte[] value;
     
    public OctetSeqHolder()
    {
    }
     
    public OctetSeqHolder(byte[] _value)
    {
	value = _value;
    }
     
    public void _read(org.omg.CORBA.portable.InputStream _in)
    {
	throw new org.omg.CORBA.MARSHAL();
    }

    public void _write(org.omg.CORBA.portable.OutputStream _out)
    {
        throw new org.omg.CORBA.MARSHAL();
    }
    
    public org.omg.CORBA.TypeCode _type()  
    { 
        throw new org.omg.CORBA.BAD_OPERATION();
    }
     
}
