package com.drabedex.a6w.misc;

public final class VigenereCipher
{
    private final static int alphabetSize = 26; // number of letters in the alphabet
    public static final char[] alphabet = {};

    /**
     * Creates a new VigenereCipher using the given key
     *
     * @param key The key to be used for the Cipher
     */
    public VigenereCipher(String key)
    {
        this.key = key;
    }

    public final String encode(String input)
    {
        int textLength = input.length();  //finds the length of the input string
        int keyLength = key.length();     //finds the length of the key
        StringBuilder sb = new StringBuilder();
        for (int i = 0, k = 0; i<textLength; i++, k++)
        {
            if (k == keyLength) k = 0;  //sets k back to 0 when at the end of the key string

            char character_in = input.charAt(i);
            int character_in_position = indexOf(character_in);   //converts each input character to its alphabet position
            int key_character_position = indexOf(key.charAt(k)); //converts each key character to its alphabet position

            if (character_in_position == -1 || key_character_position == -1)
                sb.append(character_in);
            else
            {
                int cipher_character_position = (character_in_position + (alphabetSize - key_character_position)) % alphabetSize; // Vigenere cipher decryption formula
                sb.append(alphabet[cipher_character_position]);
            }
        }
        return sb.toString();
    }

    private String key;

    /**
     * Finds the position of the specified letter in the alphabet
     * @param character The input character whose alphabet position is required
     * @return The alphabet position of the input character
     */
    private static int indexOf(char character)
    {
        for(int i = 0; i < alphabetSize; i++)
        {
            if(character == alphabet[i])
                return i;
        }
        return -1; //return -1 if character not found
    }
}
