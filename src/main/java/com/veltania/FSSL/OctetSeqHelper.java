/*
 * Static marshaling entry points for an octet sequence held as a plain Java byte array; the class
 * is final with no fields, so it keeps no state between calls.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Any;

public final class OctetSeqHelper
{
  public static byte[] extract(Any _any)
  {
      throw new org.omg.CORBA.MARSHAL();
  }
  
  public static void insert(Any _any, byte[] _value)
  {
      throw new org.omg.CORBA.MARSHAL();
  }
	
  /**
   * Returns the constant IDL repository identifier for the octet sequence type.
   */
  public static String id()
  {
    return "IDL:ooc.com/FSSL/OctetSeq:1.0";
  }
	
  public static org.omg.CORBA.TypeCode type()
  {
      throw new org.omg.CORBA.BAD_OPERATION();
  }
	
  public static void write(org.omg.CORBA.portable.OutputStream _out,
			   byte[] _value)
  {
      throw new org.omg.CORBA.MARSHAL();
  }

  public static byte[] read(org.omg.CORBA.portable.InputStream _in)
  {
      throw new org.omg.CORBA.MARSHAL();
  }
	
    
}
