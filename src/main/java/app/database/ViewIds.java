package app.database;

/**
 * The sync conflict resolver that DatabaseHelper holds; nothing in the program reads it yet.
 */
public class ViewIds {
}
