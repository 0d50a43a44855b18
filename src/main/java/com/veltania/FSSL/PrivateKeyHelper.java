/*
 * Static marshaling entry points for a private key held as a raw byte array, the same Java type
 * the octet sequence helper uses; only the repository identifier tells them apart.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Any;

public final class PrivateKeyHelper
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
   * Returns the constant IDL repository identifier for the private key type.
   */
  public static String id()
  {
    return "IDL:ooc.com/FSSL/PrivateKey:1.0";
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
