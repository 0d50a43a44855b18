/*
 * Static helper operations for ContextPolicy references. id returns the repository id and narrow
 * converts a plain object reference. insert, extract, read and write throw MARSHAL, and type
 * throws BAD_OPERATION, so policies cannot travel in an Any or a stream through this class.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final
class ContextPolicyHelper
{
    public
    ContextPolicyHelper()
    {
    }
    
    public static void
    insert(Any any, ContextPolicy obj)
    {
	throw new MARSHAL();
    }
    
    public static ContextPolicy
    extract(Any any)
    {
	throw new MARSHAL();
    }
    
    public static String
    id()
    {
	return "IDL:ooc.com/FSSL/ContextPolicy:1.0";
    }
    
    public static TypeCode
    type()
    {
	throw new BAD_OPERATION();
    }
    
    public static ContextPolicy
    read(InputStream in)
    {
	throw new MARSHAL();
    }
    
    public static void
    write(OutputStream out, ContextPolicy obj)
    {
	throw new MARSHAL();
    }
    
    public static ContextPolicy
    narrow(org.omg.CORBA.Object obj)
    {
	// A null object yields null right away.
	if (obj == null)
	    return null;
	
	try
	{
	    // A plain Java cast stands in for a remote type check. Objects of another class give null,
	    // not an exception, so the result needs a null check.
	    return (ContextPolicy)obj;
	}
	catch (ClassCastException exc)
	{
	    return null;
	}
    }
}
