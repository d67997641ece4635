/*
 * Decrypts Base64 text. decrypt first decodes the characters into bytes with a state machine over
 * Base64Table.decodeTable. It then runs those bytes through the AES cipher with the key built in
 * the constructor and returns the plaintext read as UTF-8. Malformed Base64 throws
 * IllegalArgumentException, and cipher set-up or decryption errors are wrapped in
 * IllegalStateException.
 */
package app.crypto;

import app.codec.Base64Table;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesBase64Decryptor
{
  public SecretKeySpec key;
  public Cipher cipher;

  public AesBase64Decryptor(String secretKey)
  {
    // Key bytes come from the default charset; AES accepts only 16, 24 or 32 of them, otherwise
    // cipher.init in decrypt fails.
    key = new SecretKeySpec(secretKey.getBytes(), "AES");

    try
    {
      cipher    = Cipher.getInstance("AES/ECB/PKCS5Padding");
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  public final String decrypt(String aBase64String)
  {
    byte[] byteBuf         = aBase64String.getBytes();
    int    inputLength     = byteBuf.length;
    // Upper bound of 3 bytes per 4 characters, e.g. 8 characters give 6; skipped or padding
    // characters only lower the real count, so the buffer is trimmed below.
    int    maxOutputLength = inputLength * 3 / 4;
    byte[] output          = new byte[maxOutputLength];
    int[]  decodetab       = Base64Table.decodeTable;

    int     inPos      = 0;
    int     outBufPosn = 0;
    // Counts data characters read in the current quad (0 to 3); 4 means one '=' after two
    // characters, 5 means padding is complete.
    int     state      = 0;
    int     lastData   = 0;
    boolean valid      = true;

    decoding:
    while(inPos < inputLength)
    {
      if(state == 0)
      {
        // Fast path: decode whole quads as long as they contain only alphabet characters
        while(inPos + 4 <= inputLength)
        {
          // A negative entry stays negative after shifting and sets the sign bit of the OR, so
          // lastData < 0 exactly when one of the four is not a data character, leaving it to the
          // per-character path.
          lastData =
              (decodetab[0xFF & byteBuf[inPos]]   << 18)
                  | (decodetab[0xFF & byteBuf[inPos + 1]] << 12)
                  | (decodetab[0xFF & byteBuf[inPos + 2]] << 6)
                  | (decodetab[0xFF & byteBuf[inPos + 3]]);
          if(lastData < 0)
            break;

          output[outBufPosn + 2] = (byte) lastData;
          output[outBufPosn + 1] = (byte) (lastData >> 8);
          output[outBufPosn]     = (byte) (lastData >> 16);
          outBufPosn += 3;
          inPos += 4;
        }
        if(inPos >= inputLength)
          break;
      }

      // -1 marks a character to skip, -2 the '=' padding, any other negative value is invalid
      int b = decodetab[0xFF & byteBuf[inPos++]];
      switch(state)
      {
        case 0:
          if(b >= 0)
          {
            state++;
            lastData = b;
          }
          else if(b != -1)
          {
            valid = false;
            break decoding;
          }
          break;

        case 1:
          if(b >= 0)
          {
            lastData = (lastData << 6) | b;
            state++;
          }
          else if(b != -1)
          {
            valid = false;
            break decoding;
          }
          break;

        case 2:
          if(b >= 0)
          {
            lastData = (lastData << 6) | b;
            state++;
          }
          else if(b == -2)
          {
            // Two characters carry 12 bits; dropping the low 4 leaves one byte, and a second '='
            // is then required.
            output[outBufPosn] = (byte) (lastData >> 4);
            outBufPosn++;
            state = 4;
          }
          else if(b != -1)
          {
            valid = false;
            break decoding;
          }
          break;

        case 3:
          if(b >= 0)
          {
            lastData = (lastData << 6) | b;
            output[outBufPosn + 2] = (byte) lastData;
            output[outBufPosn + 1] = (byte) (lastData >> 8);
            output[outBufPosn]     = (byte) (lastData >> 16);
            outBufPosn += 3;
            state = 0;
          }
          else if(b == -2)
          {
            // Three characters carry 18 bits; shifts of 10 and 2 give two bytes and drop the 2
            // spare bits.
            output[outBufPosn + 1] = (byte) (lastData >> 2);
            output[outBufPosn]     = (byte) (lastData >> 10);
            outBufPosn += 2;
            state = 5;
          }
          else if(b != -1)
          {
            valid = false;
            break decoding;
          }
          break;

        case 4:
          if(b == -2)
          {
            state++;
          }
          else if(b != -1)
          {
            valid = false;
            break decoding;
          }
          break;

        case 5:
          if(b != -1)
          {
            valid = false;
            break decoding;
          }
          break;
      }
    }

    if(valid)
    {
      // Ending after one character of a quad, or after only one of two '=', is rejected; a quad
      // cut after two or three characters without padding is still accepted.
      if(state == 1 || state == 4)
      {
        valid = false;
      }
      else if(state == 2)
      {
        output[outBufPosn] = (byte) (lastData >> 4);
        outBufPosn++;
      }
      else if(state == 3)
      {
        output[outBufPosn]     = (byte) (lastData >> 10);
        output[outBufPosn + 1] = (byte) (lastData >> 2);
        outBufPosn += 2;
      }
    }

    if(!valid)
      throw new IllegalArgumentException("bad base-64");

    if(outBufPosn != maxOutputLength)
    {
      byte[] trimmed = new byte[outBufPosn];
      System.arraycopy(output, 0, trimmed, 0, outBufPosn);
      output = trimmed;
    }

    try
    {
      // Re-initialised on every call; PKCS5 unpadding needs the decoded length to be a multiple of
      // the 16-byte AES block.
      cipher.init(Cipher.DECRYPT_MODE, key);
      return new String(cipher.doFinal(output), "UTF-8");
    }
    catch(Exception e)
    {
      throw new IllegalStateException(e);
    }
  }
}
