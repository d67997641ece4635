package app.data;

/**
 * A result that the service's DataConnector reports to the bound client, such as the outcome of a
 * history sync.
 */
public class DataEvent {
}
