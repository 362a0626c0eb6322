package requests;

import java.util.List;

/** Asks the game server for its product catalog. */
public class QueryRequest {
    public List<String> skus;
}
