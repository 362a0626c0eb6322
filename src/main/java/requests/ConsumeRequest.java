package requests;

/** An order the game has delivered. */
public class ConsumeRequest {
    public long id;
}
