/*
 * Static helpers for TrustDecider references: marshaling entry points, the type's repository
 * identifier and a narrow that converts a generic CORBA object; the class is final with no fields.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Any;

public final class TrustDeciderHelper
{
    public static TrustDecider extract(Any _any)
    {
	throw new org.omg.CORBA.MARSHAL();
    }

    public static void insert(Any _any, TrustDecider _value)
    {
	throw new org.omg.CORBA.MARSHAL();
    }
	
    /**
     * Returns the constant IDL repository identifier for the TrustDecider type.
     */
    public static String id()
    {
	return "IDL:ooc.com/FSSL/TrustDecider:1.0";
    }
	
    public static org.omg.CORBA.TypeCode type()
    {
	throw new org.omg.CORBA.BAD_OPERATION();
    }
	
    public static void write(org.omg.CORBA.portable.OutputStream _out,
			     TrustDecider _value)
    {
	throw new org.omg.CORBA.MARSHAL();
    }

    public static TrustDecider read(org.omg.CORBA.portable.InputStream _in)
    {
	throw new org.omg.CORBA.MARSHAL();
    }

    /**
     * Narrows with a plain Java cast: a null argument comes back as null, and an object that does
     * not implement TrustDecider also yields null because the ClassCastException is caught, so
     * callers must test the result for null.
     */
    public static TrustDecider narrow(org.omg.CORBA.Object x)
    {
	try
	{
	    return (TrustDecider)x;
	}
	catch(ClassCastException e)
	{
	}
	return null;
    }

}
