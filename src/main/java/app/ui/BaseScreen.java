package app.ui;

import app.core.CoreScreen;

/**
 * Adds no members and behaves exactly as CoreScreen.
 */
public class BaseScreen extends CoreScreen
{
}
