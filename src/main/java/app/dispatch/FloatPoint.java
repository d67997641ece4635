/*
 * Holds a mutable pair of float coordinates; the empty constructor leaves both at zero.
 */
package app.dispatch;

public final class FloatPoint
{
    public float posX;
    public float posY;

    public FloatPoint(float fx, float fy)
    {
        super();
        posX = fx;
        posY = fy;
    }

    public FloatPoint()
    {
    }
}
