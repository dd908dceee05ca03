/*
 * Writes and reads the header at the front of each FileCache file. The header holds the bytes of
 * "LK", then a length byte masked with 0x6E, then the version, tag and session id, each passed
 * through Utils.xorBytes. A new instance carries a random session id. writeHeader emits that id,
 * readHeader replaces it with the id stored in a file, and FileCache passes it to AesUtils as the
 * first argument.
 */
package com.nq.sdk.common.cache;

import com.nq.sdk.kr.codec.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

final class CacheHeader
{
	private String magic;
	private String version;
	private String tag;
	private String sessionId;
	private byte encodedLength;
	
	private static final int MAGIC_LENGTH = "LK".getBytes().length;
	private static final int VERSION_LENGTH = "1.0.0".getBytes().length;
	private static final int TAG_LENGTH = "Y".getBytes().length;
	/**
	 * Fixed part: 2 magic bytes, 5 version bytes, 1 tag byte and 1 length byte, 9 in all.
	 */
	private static final int HEADER_LENGTH = MAGIC_LENGTH + VERSION_LENGTH + TAG_LENGTH + 1;
	
	public CacheHeader()
	{
		magic = "LK";
		version = "1.0.0";
		tag = "Y";
		// The id is the decimal text of a negated random long, so its length varies with the
		// value.
		long sessionNum = new SecureRandom().nextLong()*-1;
		sessionId = sessionNum + "";
	}
	
	public final int readHeader(InputStream inputStream)
	{
		if (inputStream != null) 
		{
			try 
			{
				byte[] header = new byte[HEADER_LENGTH];
				inputStream.read(header);
				// The unmasked length byte is the whole header size, so the session id takes that
				// size minus the 9 fixed bytes; a 20-character id is stored with length 29.
				encodedLength = (byte) (header[MAGIC_LENGTH] ^ 0x6E); //110		
				byte[] session = new byte[encodedLength - HEADER_LENGTH];
				int len = inputStream.read(session);
				sessionId = new String(Utils.xorBytes(session));
				// The result is the offset where the encrypted payload starts; -1 means the stream
				// was null or reading threw.
				return HEADER_LENGTH + len;
			}
			catch(Exception e) 
			{
				e.printStackTrace();
			}
		}
		return -1;
	}

	public final String getSessionId() 
	{
		return sessionId;
	}

	public final void writeHeader(OutputStream outputStream) 
	{
		if (outputStream != null) 
		{
			try 
			{
				byte[] byteArrayOfMagic = magic.getBytes();  
				byte[] byteArrayOfVersion = version.getBytes();
				byte[] byteArrayOfTag = tag.getBytes();
				byte[] byteArrayOfSessionId = sessionId.getBytes();
				
				encodedLength = (byte) (HEADER_LENGTH + byteArrayOfSessionId.length);
				ByteArrayOutputStream stream = new ByteArrayOutputStream(HEADER_LENGTH + byteArrayOfSessionId.length);
				
				stream.write(byteArrayOfMagic);
				stream.write(encodedLength ^ 0x6E);//110
				stream.write(Utils.xorBytes(byteArrayOfVersion));
				stream.write(Utils.xorBytes(byteArrayOfTag));
				stream.write(Utils.xorBytes(byteArrayOfSessionId));

				outputStream.write(stream.toByteArray());
			}
			catch(Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
}
