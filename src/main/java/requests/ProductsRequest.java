package requests;

import java.util.List;

/** Asks the game server for exchange items (by key) or the player's exchange records. */
public class ProductsRequest {
    public List<String> keys;
}
