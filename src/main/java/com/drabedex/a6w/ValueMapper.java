/*
 * Pure integer mappings from a week count to an even bucket and from a bucket to one of three
 * groups.
 */
package com.drabedex.a6w;

public final class ValueMapper
{
    public static int toGroup(int bucket)
    {
        // Bucket 1 maps to 1, buckets 2 and 3 to 2, and every other value, including 0 and
        // negatives, to 3.
        switch (bucket)
        {
            case 1:
                return 1;
            case 2:
            case 3:
                return 2;
            default:
                return 3;
        }
    }

    public static int toBucket(int weeks)
    {
        // Four-week bands: below 7 gives 6, and each band up adds 2, e.g. 20 weeks falls in 19 to
        // 22 and gives 14; 39 or more gives 24.
        if (weeks < 7)
        {
            return 6;
        }
        else if (weeks < 11)
        {
            return 8;
        }
        else if (weeks < 15)
        {
            return 10;
        }
        else if (weeks < 19)
        {
            return 12;
        }
        else if (weeks < 23)
        {
            return 14;
        }
        else if (weeks < 27)
        {
            return 16;
        }
        else if (weeks < 31)
        {
            return 18;
        }
        else if (weeks < 35)
        {
            return 20;
        }
        else if (weeks < 39)
        {
            return 22;
        }
        else
        {
            return 24;
        }
    }
}
