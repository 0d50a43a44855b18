/*
 * Wraps one TrustDecider reference in a mutable public field and implements Streamable, the
 * interface the CORBA portable stream layer uses for holder types.
 */
package com.veltania.FSSL;

public final class TrustDeciderHolder 
    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null after the no-argument constructor; the other constructor stores the given reference as
     * is.
     */
    public TrustDecider value;
    
    public TrustDeciderHolder()
    {  
    }
    
    public TrustDeciderHolder(TrustDecider _value)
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
