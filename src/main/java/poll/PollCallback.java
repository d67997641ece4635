package poll;

/**
 * Outcome of a PollSubmission: status 0 with the server's reply, 2 (timeout) or 3 (other error) with "".
 */
public interface PollCallback
{
    void sendPollResponse(int statusCode, String result);
}
