/*
 * Static helper operations for Certificate references. Only id and narrow return results. insert,
 * extract, read and write throw MARSHAL, and type throws BAD_OPERATION, so a Certificate cannot be
 * marshalled or put in an Any through this class.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final
class CertificateHelper
{
    public
    CertificateHelper()
    {
    }
    
    public static void
    insert(Any any, Certificate obj)
    {
	throw new MARSHAL();
    }
    
    public static Certificate
    extract(Any any)
    {
	throw new MARSHAL();
    }
    
    public static String
    id()
    {
	return "IDL:ooc.com/FSSL/Certificate:1.0";
    }
    
    public static TypeCode
    type()
    {
	throw new BAD_OPERATION();
    }
    
    public static Certificate
    read(InputStream in)
    {
	throw new MARSHAL();
    }
    
    public static void
    write(OutputStream out, Certificate obj)
    {
	throw new MARSHAL();
    }
    
    public static Certificate
    narrow(org.omg.CORBA.Object obj)
    {
	// A null reference narrows to null without attempting the cast.
	if (obj == null)
	    return null;
	
	try
	{
	    // Narrowing is a plain Java cast. An object of another class yields null instead of an
	    // exception, so callers must check the result.
	    return (Certificate)obj;
	}
	catch (ClassCastException exc)
	{
	    return null;
	}
    }
}
