package app.licensing.test;

/**
 * The application marker handed to the licence policy; it carries no data.
 */
public final class DummyTestApp
{
}
