/*
 * Static helper operations for a Certificate array. id returns the sequence's repository id. Every
 * other method throws, MARSHAL for insert, extract, read and write and BAD_OPERATION for type, so
 * a certificate sequence cannot be streamed or stored in an Any here.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final
class CertificateSeqHelper
{
    public
    CertificateSeqHelper()
    {
    }
    
    public static void
    insert(Any any, Certificate[] obj)
    {
	throw new MARSHAL();
    }
    
    public static Certificate[]
    extract(Any any)
    {
	throw new MARSHAL();
    }
    
    public static String
    id()
    {
	return "IDL:ooc.com/FSSL/CertificateSeq:1.0";
    }
    
    public static TypeCode
    type()
    {
	throw new BAD_OPERATION();
    }
    
    public static Certificate[]
    read(InputStream in)
    {
	throw new MARSHAL();
    }
    
    public static void
    write(OutputStream out, Certificate[] obj)
    {
	throw new MARSHAL();
    }
}
